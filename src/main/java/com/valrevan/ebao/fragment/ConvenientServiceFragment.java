/*
 * Serves as a menu of convenience services. Each click handler bound through @OnClick opens one
 * activity with a plain Intent built from the host activity. The two document buttons both open
 * DocKnowledgeActivity and differ only in the constant passed under the "Extra" key, so that
 * activity chooses its content from that value. No state is kept between clicks.
 */
package com.valrevan.ebao.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valrevan.ebao.activity.convenient.CardApplyBasicInfoInputActivity;
import com.valrevan.ebao.activity.convenient.CardCancelLossActivity;
import com.valrevan.ebao.activity.convenient.CardQueryActivity;
import com.valrevan.ebao.activity.convenient.CardTempLossActivity;
import com.valrevan.ebao.activity.convenient.DocKnowledgeActivity;
import com.valrevan.ebao.activity.convenient.FindAgencyActivity;
import com.valrevan.ebao.activity.convenient.FindDrugStoreActivity;
import com.valrevan.ebao.activity.convenient.FindHospitalActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseFragment;
import com.valrevan.nanning.R;

@ContentView(R.layout.fragment_treatment_assistant)
public class ConvenientServiceFragment extends BaseFragment {

	@BindView(R.id.tv_title)
	private TextView tv_title;

	@Override
	protected void init() {
		tv_title.setText("便民服务");
	}

	/** 社保卡申领 */
	@OnClick(R.id.btn_cardApply)
	private void cardApply(View view) {
		// getActivity() supplies the Intent's context and is null once the fragment is detached,
		// so these handlers rely on clicks arriving only while attached.
		startActivity(new Intent(getActivity(),
				CardApplyBasicInfoInputActivity.class));
	}

	/** 社保卡查询 */
	@OnClick(R.id.btn_cardQuery)
	private void cardQuery(View view) {
		startActivity(new Intent(getActivity(), CardQueryActivity.class));
	}

	/** 社保卡挂失 */
	@OnClick(R.id.btn_loss)
	private void cardLoss(View view) {
		startActivity(new Intent(getActivity(), CardTempLossActivity.class));
	}

	/** 社保卡取消挂失 */
	@OnClick(R.id.btn_cancelLoss)
	private void onClickCancelLoss(View view) {
		startActivity(new Intent(getActivity(), CardCancelLossActivity.class));
	}

	/** 定点医院查询 */
	@OnClick(R.id.btn_findHospital)
	private void findHospital(View view) {
		startActivity(new Intent(getActivity(), FindHospitalActivity.class));
	}

	/** 定点药店查询 */
	@OnClick(R.id.btn_findPharmacy)
	private void findPharmacy(View view) {
		startActivity(new Intent(getActivity(), FindDrugStoreActivity.class));
	}

	/** 社保机构查询 */
	@OnClick(R.id.btn_findSiAgency)
	private void findAgency(View view) {
		startActivity(new Intent(getActivity(), FindAgencyActivity.class));
	}

	/** 医保政策 */
	@OnClick(R.id.btn_healthInsurancePolicy)
	private void healthInsurancePolicy(View view) {
		Intent intent = new Intent(getActivity(), DocKnowledgeActivity.class);
		// The "Extra" key and this constant must match what DocKnowledgeActivity reads;
		// HEALTH_INSURANCE_POLICY selects the policy content.
		intent.putExtra("Extra", DocKnowledgeActivity.HEALTH_INSURANCE_POLICY);
		startActivity(intent);
	}

	/** 便民业务办理指南 */
	@OnClick(R.id.btn_convenientServiceGuide)
	private void convenientService(View view) {
		Intent intent = new Intent(getActivity(), DocKnowledgeActivity.class);
		// Same activity and key as the policy button; only the SERVICE constant differs, selecting
		// the service guide content instead.
		intent.putExtra("Extra", DocKnowledgeActivity.SERVICE);
		startActivity(intent);
	}

}
