/*
 * Fetches the user's insurance detail record with a parameterless post to the user-detail
 * endpoint. It renders the record as two plain-text blocks: identity fields, then coverage fields
 * followed by one line per insurance type. onCreate starts the request, and the success callback
 * writes straight into both text views.
 */
package com.valrevan.ebao.activity.insurance;

import com.valrevan.ebao.config.ApiConfig;
import android.os.Bundle;
import android.widget.TextView;

import com.valrevan.app.vo.insurance.SiUserDetailInfo;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;

import java.util.ArrayList;

public class BasicInfoActivity extends BaseActivity {

	private TextView user_basic_info_tv;
	private TextView user_more_info_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fw_jbxx);
		initTopbar();
		tvTitle.setText("基本信息");
		user_basic_info_tv = (TextView)findViewById(R.id.user_basic_info_tv);
		user_more_info_tv = (TextView)findViewById(R.id.user_more_info_tv);

		// Must run after both findViewById calls, because the callback writes into those fields.
		getUserInfo();
	}

	private void getUserInfo() {

		loadForPost(1, ApiConfig.siUserDetailUrl, null, SiUserDetailInfo.class, new RequestCallBack() {

			@Override
			public void requestSuccess(int requestType, Object response) {
				showUserInfo(requestType, (SiUserDetailInfo)response);
			}
			
			
			// A null response writes nothing, so the views keep their layout text. Each field is
			// one "label：value" line, and the identity block has no newline after its last line.
			public void showUserInfo(int requestType, SiUserDetailInfo suInfo){
				if(suInfo!=null){
					StringBuffer userInfoBuf = new StringBuffer();
					userInfoBuf.append("姓名：").append(suInfo.getName()).append("\n");
					userInfoBuf.append("性别：").append(suInfo.getGender()).append("\n");
					userInfoBuf.append("出生日期：").append(suInfo.getBirthday()).append("\n");
					userInfoBuf.append("身份证号：").append(suInfo.getId_no());
					user_basic_info_tv.setText(userInfoBuf.toString());
					
					StringBuffer moreInfoBuf = new StringBuffer();
					moreInfoBuf.append("参保人员类别：").append(suInfo.getP_mi_cat_name()).append("\n");
					moreInfoBuf.append("参保区县：").append(suInfo.getP_mi_county()).append("\n");
					moreInfoBuf.append("证件类型：").append(suInfo.getCard_type()).append("\n");
					moreInfoBuf.append("证件号码：").append(suInfo.getSi_card_no()).append("\n");
					// The double newline leaves a blank line before the insurance-type heading.
					moreInfoBuf.append("参保状态：").append(suInfo.getCard_status()).append("\n\n");
					moreInfoBuf.append("参保险种类型：").append("\n");
					
					ArrayList<SiUserDetailInfo.InsuranceType> insuranceTypeList = suInfo.getInsuranceType();
					// A null or empty type list still shows the heading with nothing under it.
					// Otherwise each type adds one "name：type" line, so two types give two lines.
					if(insuranceTypeList!=null && !insuranceTypeList.isEmpty()){		
						for (int i = 0; i < insuranceTypeList.size(); i++) {
							SiUserDetailInfo.InsuranceType insuranceType = insuranceTypeList.get(i);
							moreInfoBuf.append(insuranceType.getMi_type_name()).append("：").append(insuranceType.getType()).append("\n");
						}
					}
					user_more_info_tv.setText(moreInfoBuf.toString());
				}
			}
			
		});
	}
}
