/*
 * Collects a social security card number and a name, asks the server for that person, and on an
 * acceptable record passes a CardApplyBean to the check screen. Typing in either field rechecks
 * the next button through one shared TextWatcher. Clicking next posts both values through
 * loadForPost. The success callback hands a non-null result to doCheck, which either shows a
 * single error toast or builds the bean and starts CardApplyBasicInfoCheckActivity. The radio
 * button the user picks must agree with the returned person_type.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.valrevan.app.vo.assistant.CardApplyUserInfo;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.CardApplyBean;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;

@ContentView(value = R.layout.activity_card_apply_step_one)
public class CardApplyBasicInfoInputActivity extends BaseActivity {

	@BindView(value = R.id.et_card_apply_stepone_insurancecardnum) private EditTextWithDelete mEtInsuranceCardNum;
	@BindView(value = R.id.et_card_apply_stepone_name) private EditTextWithDelete mEtName;
	@BindView(value = R.id.rb_convenient_card_apply_in_service) private RadioButton mRbInServicestaff;
	@BindView(value = R.id.rb_convenient_card_apply_others) private RadioButton mRbOthers;
	@BindView(value = R.id.btn_card_apply_stepone_next) private Button mBtnNext;
	
	/**
	 * Extra key shared with CardApplyBasicInfoCheckActivity, which reads the bean back with it.
	 */
	public static final String CARDAPPLYRESOURCE = "com.valrevan.ebao.CardApplyResource";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		tvTitle.setText(getString(R.string.convenient_card_apply));
		
		// Starts with the in-service option selected, so a person_type of "1" is expected unless
		// the user changes it.
		mRbInServicestaff.setChecked(true);
		
		setListener();
		// Runs once so the button matches the fields' initial text before any edit triggers the
		// watcher.
		checkBtnStatus();
		
	}

	private void setListener() {
		btnLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				InputUtils.hideKeyboard(CardApplyBasicInfoInputActivity.this, null);
				// Short pause so the keyboard is gone before the screen closes
				try {
					Thread.sleep(300);
				} catch(InterruptedException ex) {
					ex.printStackTrace();
				}
				finish();
			}
		});
		
		// Only afterTextChanged does work. It recomputes the button state after every edit in
		// either field.
		TextWatcher tw = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
			}
		};
		mEtInsuranceCardNum.addTextChangedListener(tw);
		mEtName.addTextChangedListener(tw);
	}
	
	@OnClick(value = R.id.btn_card_apply_stepone_next)
	private void clickNext(View view) {
		
		getData();
		
	}

	protected void getData() {
		
		// The request keys ss_card_no and person_name take the raw field text, with no trimming.
		RequestParams mParams = new RequestParams();
		mParams.put("ss_card_no", mEtInsuranceCardNum.getText().toString());
		mParams.put("person_name", mEtName.getText().toString());
		// Request code 1 comes back as requestCode, but the callback ignores it and casts the
		// result to CardApplyUserInfo.
		loadForPost(1, ApiConfig.queryUserInfoUrl, mParams, CardApplyUserInfo.class, new RequestCallBack() {
			
			@Override
			public void requestSuccess(int requestCode, Object result) {
				handleUserInfo(requestCode, (CardApplyUserInfo) result);
			}
			
			public void handleUserInfo(int requestCode, CardApplyUserInfo result) {
				// A null result does nothing, so this screen shows no message in that case.
				if(result != null) {
					doCheck(result);
				}
			}
		});
	}
	
	private void doCheck(CardApplyUserInfo info) {
		// Situation codes are tested first, in the order 7, 0, 2, 3, 4, and each blocks with its
		// own tip. person_type is compared with the selected radio button only when none of them
		// matches.
		if(info.getSituation_type().equals("7")) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_error_tip_three));
		} else if(info.getSituation_type().equals("0")) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_error_tip_four));
		} else if(info.getSituation_type().equals("2")) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_error_tip_five));
		} else if(info.getSituation_type().equals("3")) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_error_tip_six));
		} else if(info.getSituation_type().equals("4")) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_error_tip_seven));
		} else if(mRbInServicestaff.isChecked() && !"1".equals(info.getPerson_type())) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_error_tip_one));
		} else if(mRbOthers.isChecked() && !"2".equals(info.getPerson_type())) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_error_tip_two));
		} else {
			// Copies six values from the server record, not from the edit boxes, so the next
			// screen shows the server's card number and name.
			CardApplyBean cardApplyBean = new CardApplyBean();
			cardApplyBean.setCardNo(info.getCard_no());
			cardApplyBean.setPersonName(info.getPerson_name());
			cardApplyBean.setPersonNo(info.getPerson_no());
			cardApplyBean.setPersonType(info.getPerson_type());
			cardApplyBean.setUnitNo(info.getUnit_no());
			cardApplyBean.setUnitName(info.getUnit_name());
			
			Intent intent = new Intent(this, CardApplyBasicInfoCheckActivity.class);
			intent.putExtra(CARDAPPLYRESOURCE, cardApplyBean);
			startActivity(intent);
		}
	}
	
	/**
	 * Enabled only when both fields are non-empty; a field holding only spaces still counts as
	 * filled.
	 */
	private void checkBtnStatus() {
		if(TextUtils.isEmpty(mEtInsuranceCardNum.getText().toString()) || 
				TextUtils.isEmpty(mEtName.getText().toString())) {
			mBtnNext.setEnabled(false);
		} else {
			mBtnNext.setEnabled(true);
		}
	}
}
