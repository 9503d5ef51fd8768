/*
 * Lets a resident pick a contribution level from a dialog list loaded from DictCache, then asks
 * the host EbaoCalcultorActivity to calculate and shows the returned amount. The fragment
 * registers itself as the activity's CalculatorCallBack on attach and clears that registration
 * when its view is destroyed. Results come back through CallBackCalculaterResult, and
 * CallBackFilter reloads the dictionaries. The chosen dictionary id in input_param is the only
 * input, and the calculate button stays disabled until one is chosen. A subsidy tip appears only
 * when the government subsidy list has at least one entry.
 */
package com.valrevan.ebao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.app.vo.calculator.MedicalSalary;
import com.valrevan.ebao.activity.insurance.EbaoCalcultorActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.ebao.jyzs.adapter.DialogSimpleListAdapter;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

import java.util.List;

@ContentView(R.layout.fragment_cxjm)
public class DenizenCalcultorFragment extends BaseFragment implements
		EbaoCalcultorActivity.CalculatorCallBack {
	/**
	 * Set in onAttach; every calculation request and the callback registration go through it.
	 */
	private EbaoCalcultorActivity parentActivity;
	@BindView(R.id.jfje_tv)
	private TextView jfje_tv;

	@BindView(R.id.lc_ensure)
	private Button mBtnCal;

	@BindView(R.id.tv_cal_bz)
	private TextView cal_bz_tip;
	
	/**
	 * Level options from DictCache; a null or empty list makes the picker do nothing, and
	 * onDestroyView clears it.
	 */
	private List<CalDict> calTypeThreeType;
	/**
	 * Dictionary id of the chosen level, passed as the third argument to calculater; while null or
	 * empty, the button stays disabled.
	 */
	private String input_param;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only an EbaoCalcultorActivity host is accepted; any other host fails at once with
		// IllegalArgumentException, because every action depends on calculater.
		if (activity instanceof EbaoCalcultorActivity) {
			parentActivity = (EbaoCalcultorActivity) activity;
			parentActivity.setCallBack(this);
		} else {
			throw new IllegalArgumentException("wrong Activity");
		}
	}

	/**
	 * Index of the last chosen level, written by the dialog's item listener.
	 */
	int mPosition = 0;

	@Override
	protected void init() {
		
		calTypeThreeType = DictCache.getInstance().getResidentLevelDicts();
		
		// Only the first subsidy entry is used; its value is formatted by NumberUtils.double2 into
		// the city_bz string.
		if(DictCache.getInstance().getGovSubsidyDicts() != null && (DictCache.getInstance().getGovSubsidyDicts().size()>0)){
			CalDict dict =  DictCache.getInstance().getGovSubsidyDicts().get(0);
			
			cal_bz_tip.setVisibility(View.VISIBLE);
			cal_bz_tip.setText(getString(R.string.city_bz, NumberUtils.double2(dict.getVal())));
		}else{
			cal_bz_tip.setVisibility(View.GONE);
		}
		// After a reload input_param keeps its earlier value, so a level chosen before still
		// enables the button.
		checkBtnStatus();
	}

	private void checkBtnStatus() {
		if (TextUtils.isEmpty(input_param) ) {
			mBtnCal.setEnabled(false);
		} else {
			mBtnCal.setEnabled(true);
		}
	}

	@OnClick(R.id.lc_ensure)
	private void onClickCalcult(View v) {
		// Passes type code "3", no base value, and the chosen level id; the amount comes back
		// through CallBackCalculaterResult.
		parentActivity.calculater("3", null, input_param);
	}

	@OnClick(R.id.ybdc_ll)
	private void onClickJfry(View v) {
		if (calTypeThreeType != null && calTypeThreeType.size() > 0) {
			// The clicked view is cast to TextView so the chosen name can be written into it, so
			// the view bound to ybdc_ll must be a TextView.
			popSelectedText(calTypeThreeType, (TextView) v);
		}
	}

	private void popSelectedText(final List<CalDict> calTypeThreeType, final TextView tv) {
		final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(true);
		dlg.show();
		Window window = dlg.getWindow();
		// 设置窗口的宽度
		Display d = getActivity().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		window.setAttributes(p); // 设置生效
		window.setContentView(R.layout.mydialog);
		ListView listview = (ListView) window.findViewById(R.id.listview);
		listview.setAdapter(new DialogSimpleListAdapter(getActivity(),
				calTypeThreeType));
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// An entry named with the cancel label only closes the dialog and leaves the
				// current selection unchanged.
				if (!"取消".equals(calTypeThreeType
						.get(position).getCal_dict_name())) {
					mPosition = position;
					tv.setText(calTypeThreeType.get(
							position).getCal_dict_name());
					input_param = calTypeThreeType.get(position).getCal_dict_id();
					// Clears the old amount so it is not shown against the newly chosen level.
					jfje_tv.setText("");
				}
				dlg.cancel();
				// Runs after every item click, including cancel, so the button matches
				// input_param.
				checkBtnStatus();
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (parentActivity != null) {
			// Unregisters so the activity no longer delivers results to views that have been
			// destroyed.
			parentActivity.setCallBack(null);
		}
		calTypeThreeType = null;
		input_param = null;
	}

	@Override
	public void CallBackCalculaterResult(MedicalSalary cals) {
		// Shows only the personal contribution, formatted to two decimals by NumberUtils.double2.
		jfje_tv.setText(NumberUtils.double2(cals.getColl_p()));
	}

	@Override
	public void CallBackFilter(Boolean isUpdated) {
		if (isUpdated) {// filter重新更新过
			// Rebuilds the level list and the subsidy tip from DictCache.
			init();
		}
	}
}
