/*
 * Calculates a flexibly employed person's contribution from the cached local average salary and a
 * contribution level. init reloads both from DictCache and defaults the level to the first entry
 * of the individual level list, so the user does not pick a level here. The button is enabled
 * whenever a positive base and a level id exist. Results from the host EbaoCalcultorActivity
 * arrive through the CalculatorCallBack methods.
 */
package com.valrevan.ebao.fragment;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.app.vo.calculator.MedicalSalary;
import com.valrevan.ebao.activity.insurance.EbaoCalcultorActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

import java.util.List;

@ContentView(R.layout.fragment_lhjy)
public class FlexibleEmploymentCalcultorFragment extends BaseFragment implements
		EbaoCalcultorActivity.CalculatorCallBack {
	private EbaoCalcultorActivity parentActivity;
	private double base = 0d;

	@BindView(R.id.city_x_tv)
	private TextView city_x_tv;

	@BindView(R.id.jfje_tv)
	private TextView jfje_tv;

	@BindView(R.id.defy_tv)
	private TextView defy_tv;

	@BindView(R.id.ybdc)
	private TextView mTvType;

	@BindView(R.id.lc_ensure)
	private Button mBtnCal;
	private List<CalDict> calTypeTwoType;
	private String input_param;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof EbaoCalcultorActivity) {
			parentActivity = (EbaoCalcultorActivity) activity;
			parentActivity.setCallBack(this);
		} else {
			throw new IllegalArgumentException("wrong Activity");
		}
	}

	@Override
	protected void init() {
		String xz = DictCache.getInstance().getLocalSalary();
		calTypeTwoType = DictCache.getInstance().getIndividualLevelDicts();
		// Reset before loading so an empty level list leaves the button disabled.
		input_param = "";
		try {
			if (!TextUtils.isEmpty(xz)) {
				base = Double.parseDouble(xz);
				city_x_tv.setText(getString(R.string.city_x, xz));
			}
		} catch (Exception e) {
		}
		if (null != calTypeTwoType && calTypeTwoType.size() > 0) {
			// Always takes the first level; mTvType only displays its name.
			CalDict cd = calTypeTwoType.get(0);
			input_param = cd.getCal_dict_id();
			mTvType.setText(cd.getCal_dict_name());
		}
		checkBtnStatus();
	}

	private void checkBtnStatus() {
		if (base <= 0d || TextUtils.isEmpty(input_param)) {
			mBtnCal.setEnabled(false);
		} else {
			mBtnCal.setEnabled(true);
		}
	}

	@OnClick(R.id.lc_ensure)
	private void onClickCalcult(View v) {
		// Repeats the button rule so a click without a base, a host or a level sends nothing.
		if (base <= 0 || parentActivity == null
				|| TextUtils.isEmpty(input_param)) {
			return;
		}
		// Sends type code "2", the base as text, and the level id.
		parentActivity.calculater("2", String.valueOf(base), input_param);
	}

	@Override
	public void CallBackCalculaterResult(MedicalSalary cals) {
		if (cals != null) {
			// The contribution is formatted by double1 and the large-cost amount by double2,
			// whereas the employee screen uses double2 for both.
			jfje_tv.setText(NumberUtils.double1(cals.getColl_p()));
			defy_tv.setText(NumberUtils.double2(cals.getLarge_costs()));
		}
	}

	@Override
	public void CallBackFilter(Boolean isUpdated) {
		if (isUpdated) {// filter重新更新过
			// Full reload: the base, the level list and the default selection are all rebuilt.
			init();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (parentActivity != null) {
			parentActivity.setCallBack(null);
		}
		calTypeTwoType = null;
		input_param = null;
	}
}
