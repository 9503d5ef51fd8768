/*
 * Shows the unit name, person name and card number received from the input screen, read-only, and
 * lets the user go on to the detailed edit screen. onCreate reads the CardApplyBean extra, fills
 * the three text views and then sets the next button's state from them. The click handler reuses
 * the incoming intent, so the bean and any other extras are carried forward to
 * CardApplyDetailedInfoEditActivity.
 */
package com.valrevan.ebao.activity.convenient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.model.CardApplyBean;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;

@ContentView(value = R.layout.activity_card_apply_step_two)
public class CardApplyBasicInfoCheckActivity extends BaseActivity {

	@BindView(value = R.id.tv_card_apply_company_name) private TextView mTvCompanyName;
	@BindView(value = R.id.tv_card_apply_name) private TextView mTvName;
	@BindView(value = R.id.tv_card_apply_id_num) private TextView mTvIDNum;
	@BindView(value = R.id.btn_card_apply_steptwo_next) private Button mBtnNext;
	
	private CardApplyBean cardApplyBean;
	/**
	 * Kept from onCreate so clickNext can retarget it with setClass and pass on everything it
	 * already carries.
	 */
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		tvTitle.setText(getString(R.string.convenient_card_apply_check));
		
		intent = getIntent();
		cardApplyBean = intent.getParcelableExtra(CardApplyBasicInfoInputActivity.CARDAPPLYRESOURCE);
		if(cardApplyBean != null) {
			mTvCompanyName.setText(cardApplyBean.getUnitName());
			mTvName.setText(cardApplyBean.getPersonName());
			mTvIDNum.setText(cardApplyBean.getCardNo());
		}
		
		// Must run after the text views are filled, because it reads their text rather than the
		// bean.
		checkBtnStatus();
	}

	/**
	 * Enables next only when a bean arrived and both the card number and name views show non-empty
	 * text; the company name is not considered.
	 */
	private void checkBtnStatus() {
		if(cardApplyBean == null) {
			mBtnNext.setEnabled(false);
		} else {
			if(!TextUtils.isEmpty(mTvIDNum.getText().toString()) && !TextUtils.isEmpty(mTvName.getText().toString())) {
				mBtnNext.setEnabled(true);
			} else {
				mBtnNext.setEnabled(false);
			}
		}
		
	}
	
	@OnClick(value = R.id.btn_card_apply_steptwo_next)
	private void clickNext(View view) {
		// Reads the displayed number. For example, an 18-character value continues, while a
		// 15-character one shows the tip.
		String idNum = mTvIDNum.getText().toString();
		// Empty or 15-character ID numbers cannot continue
		if(TextUtils.isEmpty(idNum) || idNum.length() == 15) {
			ToastUtil.show(this, getString(R.string.convenient_card_apply_check_tip));
		} else {
			intent.setClass(this, CardApplyDetailedInfoEditActivity.class);
			startActivity(intent);
		}
		
	}
	
	
}
