/*
 * Calculates an employee's contribution from the local average salary cached in DictCache and a
 * monthly wage the user types. A TextWatcher normalises the wage text as it is typed. Each change
 * clears earlier results and rechecks whether both the base and a wage are present. On click the
 * wage is parsed, rejected with a toast if not positive, and sent with the base to the host
 * EbaoCalcultorActivity. That activity answers through the CalculatorCallBack methods with the
 * contribution and large-cost amounts.
 */
package com.valrevan.ebao.fragment;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valrevan.app.vo.calculator.MedicalSalary;
import com.valrevan.ebao.activity.insurance.EbaoCalcultorActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.nanning.R;
import com.jl.util.NumberUtils;

@ContentView(R.layout.fragment_zgjf)
public class EmployeeCalcultorFragment extends BaseFragment implements
		EbaoCalcultorActivity.CalculatorCallBack {
	private EbaoCalcultorActivity parentActivity;
	/**
	 * Local average salary parsed in setSalary; it stays 0 while the cache value is missing or
	 * unparsable, which keeps calculation disabled.
	 */
	private double base = 0d;

	@BindView(R.id.city_x_tv)
	private TextView city_x_tv;

	@BindView(R.id.sygz_et)
	private EditText sygz_et;

	@BindView(R.id.jfje_tv)
	private TextView jfje_tv;

	@BindView(R.id.defy_tv)
	private TextView defy_tv;

	@BindView(R.id.lc_ensure)
	private Button mBtnCal;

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
		sygz_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					// 小数点后最多保留两位
					if (s.length() -1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0, 
								s.toString().indexOf(".") + 3);
						// setText fires this watcher again with the shortened text, which then
						// passes the check; setSelection keeps the cursor at the end.
						sygz_et.setText(s);
						sygz_et.setSelection(s.length());
					}
				}
				// 当只输入.的时候会转化为0.
				if (s.toString().trim().substring(0).equals(".")) {
					// A lone "." becomes "0.", with the cursor placed after the point.
					s = "0" + s;
					sygz_et.setText(s);
					sygz_et.setSelection(2);
				}
				// 以0开头且第二位不是小数点时，只保留0
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// For "05" the second character is not a point, so only "0" is kept; "0.5" is
					// left alone.
					if (!s.toString().substring(1, 2).equals(".")) {
						sygz_et.setText(s.subSequence(0, 1));
						sygz_et.setSelection(1);
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
				// Any edit invalidates earlier results, so both outputs are cleared.
				jfje_tv.setText("");
				defy_tv.setText("");
			}
		});
		// Loads the base before the first button check so the initial enabled state is correct.
		setSalary();

		checkBtnStatus();
	}

	private void checkBtnStatus() {
		if (base <= 0d || TextUtils.isEmpty(sygz_et.getText().toString())) {
			mBtnCal.setEnabled(false);
		} else {
			mBtnCal.setEnabled(true);
		}
	}

	private void setSalary() {
		try {
			String xzResult = DictCache
					.getInstance().getLocalSalary();
			// Only a non-empty value is parsed; a non-numeric one throws, is caught and printed,
			// and base keeps its previous value.
			if (!TextUtils.isEmpty(xzResult)
					&& !xzResult.equalsIgnoreCase("")) {
				base = Double.parseDouble(xzResult);
				city_x_tv.setText(getString(R.string.city_x, xzResult));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.lc_ensure)
	private void onClickCalcult(View v) {
		double salary = 0d;
		// Repeats the checkBtnStatus rule so a click with no base sends nothing.
		if (base <= 0) {
			return;
		}
		String salaryText = sygz_et.getText().toString();
		try {
			// A parse failure and a non-positive wage both show the same toast and stop the
			// request.
			salary = Double.parseDouble(salaryText);
			if (salary <= 0) {
				Toast.makeText(mContext, "请输入正确的工资", Toast.LENGTH_SHORT).show();
				return;
			}
		} catch (Exception e) {
			Toast.makeText(mContext, "请输入正确的工资", Toast.LENGTH_SHORT).show();
			return;
		}
		if (parentActivity != null) {
			// Sends type code "1" with the base and the wage as String.valueOf text, for example
			// 3500.0 becomes "3500.0".
			parentActivity.calculater("1", String.valueOf(base),
					String.valueOf(salary));
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (parentActivity != null) {
			parentActivity.setCallBack(null);
		}
	}

	@Override
	public void CallBackCalculaterResult(MedicalSalary cals) {
		// A null result leaves the outputs unchanged; both amounts are formatted to two decimals.
		if (cals != null) {
			jfje_tv.setText(NumberUtils.double2(cals.getColl_p()));
			defy_tv.setText(NumberUtils.double2(cals.getLarge_costs()));
		}
	}

	@Override
	public void CallBackFilter(Boolean isUpdated) {
		if (isUpdated) {// filter重新更新过
			// Only the salary base is reloaded; the typed wage stays in the field.
			setSalary();
		}
	}
}
