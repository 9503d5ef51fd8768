/*
 * Shows the details of one medical visit, fetched by the "treatment_id" passed in the launching
 * Intent. onCreate hides the rows used only for treat type "1", builds one popup that is reused
 * for both explanatory tips, then posts the id. The response callback fills every label and
 * chooses which rows are visible from the visit's treat type and people type. Tapping the pay-line
 * or insurance row opens the popup under that row, and dispatchTouchEvent closes it on the next
 * touch, using the two range flags to decide whether that touch also reaches the views.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valrevan.app.vo.treatment.VisitRecord;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestParams;
import com.jl.util.NumberUtils;

@ContentView(value = R.layout.activity_jzjbxx)
public class TreatmentDetailActivity extends BaseActivity {

	private View mPopView;
	private TextView mTvPopTitle;
	private TextView mTvPopContent;
	private PopupWindow popupWindow;
	@BindView(value = R.id.amount_tv)
	private TextView amount_tv;
	@BindView(value = R.id.cp_acct_left_tv)
	private TextView cp_acct_left_tv;
	@BindView(value = R.id.hosp_tv)
	private TextView hosp_tv;
	@BindView(value = R.id.oup_diag_tv)
	private TextView oup_diag_tv;
	@BindView(value = R.id.treat_date_tv)
	private TextView treat_date_tv;
	@BindView(value = R.id.treat_type_tv)
	private TextView treat_type_tv;
	@BindView(value = R.id.cy_fa_big_tv)
	private TextView cy_fa_big_tv;
	@BindView(value = R.id.cy_fb_base_tv)
	private TextView cy_fb_base_tv;
	@BindView(value = R.id.pay_line_tv)
	private TextView pay_line_tv;
	@BindView(value = R.id.pay_fb_base_tv)
	private TextView pay_fb_base_tv;
	@BindView(value = R.id.pay_fa_big_tv)
	private TextView pay_fa_big_tv;
	@BindView(value = R.id.pay_fb_serv_assi_tv)
	private TextView pay_fb_serv_assi_tv;
	@BindView(value = R.id.pay_record_detail_army_cash)
	private TextView pay_army_cash;
	@BindView(value = R.id.pay_p_acct_tv)
	private TextView pay_p_acct_tv;
	@BindView(value = R.id.pay_p_cash_tv)
	private TextView pay_p_cash_tv;
	@BindView(value = R.id.jzfy_1_1)
	private TextView go_hosp_count;

	@BindView(value = R.id.pay_record_detail_other_cash)
	private TextView pay_other_toal_pay;//其他金额个人支付
	@BindView(value = R.id.pay_record_detail_retire_personal_pay)
	private TextView pay_per_pay_amount;//个人自付
	@BindView(value = R.id.record_detail_retire_treatment_pay)
	private TextView pay_re_medical_pay;//统筹支付
	@BindView(value = R.id.record_detail_retire_payable_pay)
	private TextView pay_should_pay;//应付金额

	private String treatment_id;
	private String ent_id;

	@BindView(value = R.id.jzjbxx_xm_mx)
	private ImageView mIvCostDetail;
	@BindView(value = R.id.ll_layout_hop)
	private LinearLayout mLayoutShow;
	@BindView(value = R.id.ll_pay_line)
	private LinearLayout mLayoutPayLine;
	@BindView(value = R.id.ll_pay_insurance)
	private LinearLayout mLayoutInsurance;
	/**
	 * Record which row opened the popup, so dispatchTouchEvent can tell a tap on the same row
	 * (only close) from a tap on the other row (close, then open that row's tip).
	 */
	private boolean isRangeLine = false;
	private boolean isRangeInsurance = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		tvTitle.setText("就诊基本信息");
		btnRight.setVisibility(View.INVISIBLE);

		// Sent unchanged as the request parameter and forwarded to the cost list, even if the
		// extra is missing.
		treatment_id = getIntent().getStringExtra("treatment_id");
		// These views stay hidden until a response with treat type "1" makes them visible, so
		// nothing flashes before the data arrives.
		go_hosp_count.setVisibility(View.GONE);
		mLayoutPayLine.setVisibility(View.GONE);
		mLayoutInsurance.setVisibility(View.GONE);
		cy_fa_big_tv.setVisibility(View.GONE);
		// The popup must exist before any row click or touch dispatch uses mTvPopTitle,
		// mTvPopContent or popupWindow.
		initPop();
		getData();
	}

	/**
	 * One popup view and window are built once here; setPopInfo only swaps its title and text, so
	 * both tips share the same window.
	 */
	private void initPop() {
		mPopView = LayoutInflater.from(TreatmentDetailActivity.this).inflate(
				R.layout.pop_reatment_basic, null);
		mTvPopTitle = (TextView) mPopView.findViewById(R.id.tv_pop_title);
		mTvPopContent = (TextView) mPopView.findViewById(R.id.tv_pop_content);
		popupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		// Tapping the popup's own content closes it.
		mPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
	}

	/**
	 * Opens the cost-item list for this visit. ent_id is null until the detail response has
	 * arrived, so a tap before that sends a null "ent_id".
	 */
	@OnClick(value = R.id.ll_hospital_more)
	private void onClickFymx(View v) {
		Intent intent = new Intent(TreatmentDetailActivity.this, CostListDetailsActivity.class);
		intent.putExtra("treatment_id",treatment_id);
		intent.putExtra("ent_id",ent_id);
		startActivity(intent);
	}

	@OnClick(value = R.id.ll_pay_line)
	private void onClickPayLine(View v) {
		isRangeLine = true;
		isRangeInsurance = false;
		setPopInfo(v, getString(R.string.treatment_basic_info_pop_title_pay),
				getString(R.string.treatment_basic_info_pop_content_pay));
	}

	@OnClick(value = R.id.ll_pay_insurance)
	private void onClickPayLastYear(View v) {
		isRangeInsurance = true;
		isRangeLine = false;
		setPopInfo(v, getString(R.string.treatment_basic_info_pop_title_insurance),
				getString(R.string.treatment_basic_info_pop_content_insurance));
	}

	/**
	 * Shows the tip text in the shared popup, anchored just below the tapped row.
	 */
	private void setPopInfo(View v, String title, String content) {
		mTvPopTitle.setText(title);
		mTvPopContent.setText(content);
		if(!popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		popupWindow.showAsDropDown(v);
	}

	private void getData() {
		RequestParams params = new RequestParams();
		params.put("treatment_id", treatment_id);
		loadForPost(1, ApiConfig.treatDetailUrl, params, VisitRecord.class,
				new RequestCallBack() {

					@Override
					public void requestSuccess(int what, Object result) {
						VisitRecord model = (VisitRecord) result;
						showRecord(what, model);
					}

					// Does nothing when the response is null. Otherwise it stores ent_id for the
					// cost list, then fills the labels.
					public void showRecord(int what, VisitRecord model) {
						if(model!= null){
							ent_id = model.getEnt_id();
							// For treat type "1" the date is a range, entry date + "至" + discharge
							// date. An empty part is dropped, so with only an entry date X the
							// text is "X至".
							if("1".equals(model.getTreat_type())) {
								StringBuilder builder = new StringBuilder();
								if(!TextUtils.isEmpty(model.getEntr_date())&&!"".equalsIgnoreCase(model.getEntr_date())){
									builder.append(model.getEntr_date()).append("至");
								}
								if(!TextUtils.isEmpty(model.getDisch_date())&&!"".equalsIgnoreCase(model.getDisch_date())){
									builder.append(model.getDisch_date());
								}


								treat_date_tv.setText(builder.toString());
							}else{
								treat_date_tv.setText(model.getTreat_date());
							}
							hosp_tv.setText(model.getHosp());
							treat_type_tv.setText(model.getTreat_type_name());
							amount_tv.setText(NumberUtils.double2(model.getAmount())+"(元)");
							// Shown by default. Only treat type "4" hides it, in the branch below.
							mIvCostDetail.setVisibility(View.VISIBLE);

							// Treat type "1" shows the hospital count, pay line, insurance row and
							// large-insurance total. Every other type hides them again, which
							// matters if the views were shown before.
							if("1".equals(model.getTreat_type())) {
								go_hosp_count.setVisibility(View.VISIBLE);
								mLayoutPayLine.setVisibility(View.VISIBLE);
								mLayoutInsurance.setVisibility(View.VISIBLE);
								cy_fa_big_tv.setVisibility(View.VISIBLE);
								go_hosp_count.setVisibility(View.VISIBLE);
								pay_line_tv.setText(NumberUtils.double2(model.getPay_line()));
								cy_fb_base_tv.setText(NumberUtils.double2(model.getCy_fb_base()));
								// The label from resources is joined with "%1$s", so the value is
								// appended directly after the label text.
								go_hosp_count.setText(String.format(getString(R.string.record_detail_treat_hosp_count)+"%1$s",model.getHosp_count()));
								cy_fa_big_tv.setText(String.format(getString(R.string.record_detail_large_insurance_total)+"%1$s", NumberUtils.double2(model.getCy_fa_big())));
							} else {
								if("4".equals(model.getTreat_type())){
									mIvCostDetail.setVisibility(View.GONE);
								}
								go_hosp_count.setVisibility(View.GONE);
								mLayoutPayLine.setVisibility(View.GONE);
								mLayoutInsurance.setVisibility(View.GONE);
								cy_fa_big_tv.setVisibility(View.GONE);
							}


							// This block only makes rows visible. A row not named in the chosen
							// branch keeps the visibility the layout gave it. People type "4"
							// shows the same rows as "3" except the service-assistance row. Any
							// unmatched type, including null, falls to the last branch.
							if("1".equals(model.getYl_people_type())){//退休人员
								pay_per_pay_amount.setVisibility(View.VISIBLE);
								pay_re_medical_pay.setVisibility(View.VISIBLE);
								pay_should_pay.setVisibility(View.VISIBLE);
							}else if("3".equals(model.getYl_people_type())){
								pay_fb_base_tv.setVisibility(View.VISIBLE);
								pay_fa_big_tv.setVisibility(View.VISIBLE);
								pay_fb_serv_assi_tv.setVisibility(View.VISIBLE);
								pay_army_cash.setVisibility(View.VISIBLE);
								pay_p_acct_tv.setVisibility(View.VISIBLE);
								pay_p_cash_tv.setVisibility(View.VISIBLE);
								pay_other_toal_pay.setVisibility(View.VISIBLE);
							}else if("4".equals(model.getYl_people_type())){
								pay_fb_base_tv.setVisibility(View.VISIBLE);
								pay_fa_big_tv.setVisibility(View.VISIBLE);
								pay_army_cash.setVisibility(View.VISIBLE);
								pay_p_acct_tv.setVisibility(View.VISIBLE);
								pay_p_cash_tv.setVisibility(View.VISIBLE);
								pay_other_toal_pay.setVisibility(View.VISIBLE);
							}else{
								pay_fb_base_tv.setVisibility(View.VISIBLE);
								pay_fa_big_tv.setVisibility(View.VISIBLE);
								pay_p_acct_tv.setVisibility(View.VISIBLE);
								pay_p_cash_tv.setVisibility(View.VISIBLE);
								pay_other_toal_pay.setVisibility(View.VISIBLE);
							}

							// An empty or null diagnosis is shown as "暂无".
							if(!TextUtils.isEmpty(model.getOup_diag())){
								oup_diag_tv.setText(model.getOup_diag());
							}else{
								oup_diag_tv.setText("暂无");
							}
							// Every payment label is filled whatever its visibility, so a row
							// hidden by the people-type branch still holds text.
							pay_per_pay_amount.setText(String.format(getString(R.string.record_detail_retire_personal_pay)+"%1$s",NumberUtils.double2(model.getPer_pay_amount())));
							pay_re_medical_pay.setText(String.format(getString(R.string.record_detail_retire_treatment_pay)+"%1$s",NumberUtils.double2(model.getPay_fb_base())));
							pay_should_pay.setText(String.format(getString(R.string.record_detail_retire_payable_pay)+"%1$s",NumberUtils.double2(model.getPay_p_cash())));

							pay_army_cash.setText(String.format(getString(R.string.record_detail_army_cash)+"%1$s",NumberUtils.double2(model.getDis_soder_pay_amount())));
							pay_other_toal_pay.setText(String.format(getString(R.string.record_detail_other_cash)+"%1$s",NumberUtils.double2(model.getOther_toal_pay())));
							pay_fa_big_tv.setText(String.format(getString(R.string.record_detail_large_insurance)+"%1$s",NumberUtils.double2(model.getPay_fa_big())));
							pay_fb_serv_assi_tv.setText(String.format(getString(R.string.record_detail_serv_assi)+"%1$s",NumberUtils.double2(model.getPay_fb_serv_assi())));
							// The account balance is shown as returned, without the two-decimal
							// formatting used for the other amounts.
							cp_acct_left_tv.setText(String.format(getString(R.string.record_detail_account_remaining_sum)+"%1$s",model.getCp_acct_left()));
							pay_fb_base_tv.setText(String.format(getString(R.string.record_detail_basic_insurance)+"%1$s",NumberUtils.double2(model.getPay_fb_base())));
							pay_p_acct_tv.setText(String.format(getString(R.string.record_detail_account_pay)+"%1$s",NumberUtils.double2(model.getPay_p_acct())));
							pay_p_cash_tv.setText(String.format(getString(R.string.record_detail_cash_pay)+"%1$s",NumberUtils.double2(model.getPay_p_cash())));
						}
					}
				});
	}

	/**
	 * While the popup is showing, any touch first closes it. A touch on the pay-line row is
	 * swallowed unless the insurance tip was open, and the same holds the other way round. A touch
	 * on the row that opened the tip therefore only closes it, while a touch on the other row goes
	 * on to its click handler and opens its tip. Touches elsewhere pass through normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(popupWindow!=null && popupWindow.isShowing()){
			popupWindow.dismiss();
			if(inRangeOfView(mLayoutPayLine,ev)){
				return isRangeInsurance?super.dispatchTouchEvent(ev):true;
			}else if(inRangeOfView(mLayoutInsurance,ev)){
				return isRangeLine?super.dispatchTouchEvent(ev):true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Edges count as inside. Example: a view at screen position (0, 400) that is 1080 wide and 120
	 * high contains a touch at y=520 but not one at y=521. The event's x and y are compared
	 * directly with the view's on-screen location.
	 */
	private boolean inRangeOfView(View view, MotionEvent ev){
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int x = location[0];
		int y = location[1];
		if (ev.getX() < x || ev.getX() > (x + view.getWidth()) || ev.getY() < y || ev.getY() > (y + view.getHeight())){
			return false;
		}
		return true;
	}
}
