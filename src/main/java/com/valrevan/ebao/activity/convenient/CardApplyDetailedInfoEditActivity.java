/*
 * Collects the remaining citizen-card application details, verifies an SMS code, and then submits
 * everything together with the applicant data passed in from the previous screen. onCreate binds
 * the views, reads the CardApplyBean from the intent, and asks the server for an existing photo.
 * After that, dialog picks, the date selector and the text watchers write the chosen values into
 * fields, and checkBtnStatus re-gates both buttons after each change. Pressing finish runs a
 * code-check request first; only when its response has code 0 does doSubmitRequest post the form.
 * postRequest routes every reply through doResponse by request code. The public static image
 * strings are shared state that onResume, the submit step and onDestroy all read or reset.
 */
package com.valrevan.ebao.activity.convenient;

import com.valrevan.ebao.config.ApiConfig;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.assistant.CardApplyPhoto;
import com.valrevan.app.vo.assistant.CardQuery;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.app.vo.calculator.CalDict;
import com.valrevan.ebao.activity.HomeActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.ebao.inject.annotation.OnClick;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.jyzs.adapter.DialogSimpleListAdapter;
import com.valrevan.ebao.model.CardApplyBean;
import com.valrevan.ebao.store.DictCache;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.EditTextWithDelete;
import com.valrevan.ebao.view.timer.TimeSelector;
import com.valrevan.nanning.R;
import com.jl.net.VolleyErrorHelper;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.util.DateUtils;
import com.jl.util.JsonUtil;
import com.jl.util.StringUtils;

import java.util.List;

/**
 * 此类描述的是： 市民卡申请
 */
@SuppressWarnings("deprecation")
@ContentView(value = R.layout.activity_card_apply_step_three)
public class CardApplyDetailedInfoEditActivity extends BaseActivity {

	/**
	 * Codes 1 to 4 tell popSelectedText which selected-value field to fill. Codes 5 to 7 identify
	 * the request so that postRequest and doResponse can route its reply.
	 */
	public static final int documentType = 1;
	public static final int nationType = 2;
	public static final int occupationType = 3;
	public static final int bankType = 4;
	public static final int sendCodeRequest = 5;
	public static final int checkCodeRequest = 6;
	public static final int submit = 7;

	/**
	 * Because these are static, they outlive any one activity instance until clean() clears them
	 * in onDestroy. onResume uses imageStr1 as the replacement photo, and doSubmitRequest sends
	 * imageStr2 to imageStr5.
	 */
	public static String imageStr1 = "";
	public static String imageStr2 = "";
	public static String imageStr3 = "";
	public static String imageStr4 = "";
	public static String imageStr5 = "";

	@BindView(value = R.id.btn_card_apply_send_code)
	private Button mBtnSendCode;
	@BindView(value = R.id.tv_card_apply_edit_name)
	private TextView mTvEditName;
	@BindView(value = R.id.tv_card_apply_edit_company_name)
	private TextView mTvCompany;
	@BindView(value = R.id.tv_card_apply_edit_id_num)
	private TextView mTvIdNum;
	@BindView(value = R.id.ll_view_date)
	private LinearLayout mLlValidDate;
	@BindView(value = R.id.ll_viewline)
	private View mLlviewline;
	@BindView(value = R.id.rb_convenient_card_apply_detail_male)
	private RadioButton mRbMale;
	@BindView(value = R.id.rb_convenient_card_apply_detail_female)
	private RadioButton mRbFemale;
	@BindView(value = R.id.rb_card_apply_detail_id_valid_date)
	private RadioButton mRbValidDate;
	@BindView(value = R.id.rb_card_apply_detail_id_valid_forever)
	private RadioButton mRbForever;
	@BindView(value = R.id.tv_card_apply_detail_valid_date)
	private TextView mTvValidDate;
	@BindView(value = R.id.et_card_apply_detail_address_phone)
	private EditTextWithDelete mEtAddressPhone;
	@BindView(value = R.id.et_card_apply_detail_phone)
	private EditTextWithDelete mEtMobilePhone;
	@BindView(value = R.id.et_card_apply_detail_address)
	private EditTextWithDelete mEtAddress;
	@BindView(value = R.id.et_card_apply_detail_address_no)
	private EditTextWithDelete mEtAddressNo;
	@BindView(value = R.id.et_card_apply_detail_check_code)
	private EditTextWithDelete mEtCheckCode;
	@BindView(value = R.id.iv_card_apply_photo)
	private ImageView mIvPhoto;
	@BindView(value = R.id.btn_card_apply_finish)
	private Button mBtnCommit;
	@BindView(value = R.id.view_bank_line)
	private View mViewBankLine;
	@BindView(value = R.id.ll_bank_layout)
	private LinearLayout mViewBankLayout;

	private TimeSelector timeSelector;
	private String validDate;
	/**
	 * Starts at "1", so the ID-type requirement in checkBtnStatus is already met before the user
	 * opens the ID-type dialog.
	 */
	private String documentTypeValue = "1";
	private String nationTypeValue;
	private String occupationTypeValue;
	private String bankTypeValue;
	private Bitmap mPhotoBitmap;
	private String photo = "";
	private CardApplyBean cardApplyBean;
	/**
	 * Stays true unless setInfo finds person type "2". When false, checkBtnStatus also requires a
	 * bank selection.
	 */
	private boolean isInWork = true;

	/**
	 * Counts down 60 seconds in one-second ticks; with 45000 ms left the button reads "45秒后重新获取".
	 * Each tick disables the send button and the phone field, so the number cannot change while a
	 * code is pending. onFinish re-enables both.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@Override
		public void onTick(long millisUntilFinished) {
			mBtnSendCode.setEnabled(false);
			mBtnSendCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
			changeEditTextState(mEtMobilePhone, false);
		}

		@Override
		public void onFinish() {
			mBtnSendCode.setEnabled(true);
			mBtnSendCode.setText("重新获取");
			changeEditTextState(mEtMobilePhone, true);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		tvTitle.setText(getString(R.string.convenient_card_apply_stepthree_title));
		initView();
		setListener();
		setInfo();
		// setInfo must run before checkBtnStatus because it sets isInWork. getPhoto needs the
		// cardApplyBean that setInfo loads.
		checkBtnStatus();// 检查下一步按钮的可点击
		getPhoto();// 获取照片
	}

	/**
	 * 设置信息
	 */
	private void setInfo() {
		// 获取传递过来的数据
		cardApplyBean = getIntent().getParcelableExtra(
				CardApplyBasicInfoInputActivity.CARDAPPLYRESOURCE);
		// 设置信息
		if (cardApplyBean != null) {
			// Person type "2" shows the bank row and makes a bank choice mandatory; any other
			// value hides it. With no bean at all, the row is hidden and isInWork keeps its
			// default of true.
			if ("2".equals(cardApplyBean.getPersonType())) { // 判断是否是在业人员
				isInWork = false;
				mViewBankLine.setVisibility(View.VISIBLE);
				mViewBankLayout.setVisibility(View.VISIBLE);
			} else {
				isInWork = true;
				mViewBankLine.setVisibility(View.GONE);
				mViewBankLayout.setVisibility(View.GONE);
			}
			mTvEditName.setText(cardApplyBean.getName());
			mTvCompany.setText(cardApplyBean.getUnitName());
			mTvIdNum.setText(cardApplyBean.getIdNumber());
		} else {
			mViewBankLine.setVisibility(View.GONE);
			mViewBankLayout.setVisibility(View.GONE);
		}
	}

	private void setListener() {
		// Choosing a dated ID validity shows the date row, and choosing forever hides it. The
		// button state is rechecked because a picked date is required only in the dated case.
		mRbValidDate
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							mLlviewline.setVisibility(View.VISIBLE);
							mLlValidDate.setVisibility(View.VISIBLE);
						} else {
							mLlviewline.setVisibility(View.GONE);
							mLlValidDate.setVisibility(View.GONE);
						}
						checkBtnStatus();
					}
				});
		// One watcher serves the four fields below. The landline field is not watched because it
		// plays no part in enabling either button.
		TextWatcher textWatcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkBtnStatus();
			}

		};
		mEtAddress.addTextChangedListener(textWatcher);
		mEtAddressNo.addTextChangedListener(textWatcher);
		mEtMobilePhone.addTextChangedListener(textWatcher);
		mEtCheckCode.addTextChangedListener(textWatcher);
	}

	/**
	 * The send button needs only a non-empty mobile number. The finish button needs nation, ID
	 * type, occupation, address, postcode and check code. It also needs a picked date when the
	 * dated option is checked, and a bank when isInWork is false. For example, with every field
	 * filled and the dated option checked but no date chosen, finish stays disabled.
	 */
	protected void checkBtnStatus() {
		// 获取验证码
		if (TextUtils.isEmpty(mEtMobilePhone.getText().toString())) {
			mBtnSendCode.setEnabled(false);
		} else {
			mBtnSendCode.setEnabled(true);
		}
		// 点击确定的按钮
		if (!TextUtils.isEmpty(nationTypeValue)
				&& !TextUtils.isEmpty(documentTypeValue)
				&& !TextUtils.isEmpty(occupationTypeValue)
				&& !TextUtils.isEmpty(mEtAddress.getText().toString())
				&& !TextUtils.isEmpty(mEtAddressNo.getText().toString())
				&& !TextUtils.isEmpty(mEtCheckCode.getText().toString())) {
			if (mRbValidDate.isChecked() && TextUtils.isEmpty(validDate)) {
				mBtnCommit.setEnabled(false);
			} else {
				if (isInWork==false && TextUtils.isEmpty(bankTypeValue)) {
					mBtnCommit.setEnabled(false);
				} else {
					mBtnCommit.setEnabled(true);
				}
			}
		} else {
			mBtnCommit.setEnabled(false);
		}
	}

	private void initView() {
		mLlviewline.setVisibility(View.GONE);
		mLlValidDate.setVisibility(View.GONE);
		// These defaults keep the date row hidden and start with no date requirement.
		mRbMale.setChecked(true);
		mRbForever.setChecked(true);

		// The picked value is stored with its dashes removed, so "2030-05-01" becomes "20300501",
		// the form sent as card_valid_time. The displayed text keeps the dashes.
		timeSelector = new TimeSelector(this, new TimeSelector.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(String time) {
				validDate = time.replace("-", "");
				mTvValidDate.setText(time);
				checkBtnStatus();
			}
		}, "1900-01-01 00:00", "2099-12-31 00:00");
		timeSelector.setCyclic(true); // 时间是否开启滚动
		timeSelector.setTimeType(TimeSelector.TimeType.YMD); // 日期格式
		setImageView(mIvPhoto);
	}

	/**
	 * 自适性问题
	 * 
	 * @param mImageView
	 *            :需要适配的图片控件
	 */
	private void setImageView(ImageView mImageView) {
		// Measures the image view and writes the measured width and height back into its layout
		// params. Any failure is only logged, and the view keeps its layout size.
		try {
			ViewGroup.LayoutParams mLayoutParams;
			int height;
			int widht;
			widht = InputUtils.getViewWidth(mImageView);
			height = InputUtils.getViewHeight(mImageView);
			mLayoutParams = mImageView.getLayoutParams();
			mLayoutParams.width = widht;
			mLayoutParams.height = height;
			mImageView.setLayoutParams(mLayoutParams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择显示在输入框里面
	 * 
	 * @param list
	 * @param tv
	 * @param type
	 */
	private void popSelectedText(final List<CalDict> list, final TextView tv,
			final int type) {
		// The dialog is shown before its window is changed, because the width and content view are
		// set on the shown window. The width is 0.6 of the screen, so a 1080 px display gives 648
		// px.
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(true);
		dlg.setCancelable(true);
		dlg.show();
		Window window = dlg.getWindow();
		Display d = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
		android.view.WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (d.getWidth() * 0.6); // 宽度设置为屏幕的0.6
		window.setAttributes(p); // 设置生效

		window.setContentView(R.layout.mydialog);
		ListView lv = (ListView) window.findViewById(R.id.listview);
		lv.setAdapter(new DialogSimpleListAdapter(CardApplyDetailedInfoEditActivity.this,list));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The clicked entry's name goes into the tapped TextView, and its id goes into the
				// field chosen by type. Then the dialog closes and the buttons are re-gated.
				tv.setText(list.get(position).getCal_dict_name());
				switch (type) {
				case documentType:
					documentTypeValue = list.get(position).getCal_dict_id();
					break;
				case nationType:
					nationTypeValue = list.get(position).getCal_dict_id();
					break;
				case occupationType:
					occupationTypeValue = list.get(position).getCal_dict_id();
					break;
				case bankType:
					bankTypeValue = list.get(position).getCal_dict_id();
					break;
				}
				dlg.cancel();
				checkBtnStatus();
			}
		});
	}

	@OnClick(value = R.id.tv_card_apply_detail_id_type)
	private void clickSelectIdType(View v) {
		// The clicked view itself is passed as the TextView that shows the chosen name.
		popSelectedText(DictCache.getInstance().cardTypeList(),(TextView)v, documentType);
	}

	@OnClick(value = R.id.tv_card_apply_detail_nation)
	private void clickSelectNation(View v) {
		popSelectedText(DictCache.getInstance().ethnicList(),(TextView)v, nationType);
	}

	@OnClick(value = R.id.tv_card_apply_detail_occupation)
	private void clickSelectOccupation(View v) {
		popSelectedText(DictCache.getInstance().industryList(),(TextView)v, occupationType);
	}

	@OnClick(value = R.id.tv_card_apply_detail_back)
	private void clickSelectBack(View v) {
		// Offers the bank list, which checkBtnStatus requires only for applicants who are not in
		// work.
		popSelectedText(DictCache.getInstance().bankList(), (TextView)v, bankType);
	}

	@OnClick(value = R.id.tv_card_apply_detail_valid_date)
	private void clickSelectValidDate(View v) {
		try {
			// The current text is reused as the selector's start date unless it is empty or still
			// the placeholder prompt. In that case the current date and time are used.
			String mDefaultDate = ((TextView)v).getText().toString();
			if (StringUtils.isValid(mDefaultDate)
					&& !getString(R.string.convenient_card_apply_detail_select)
							.equals(mDefaultDate)) {
				timeSelector.setDefaultDate(mDefaultDate);
			} else {
				timeSelector.setDefaultDate(DateUtils.getCurrentDateAndTime());
			}
			timeSelector.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 发送验证码
	@OnClick(value = R.id.btn_card_apply_send_code)
	private void clickSendSMSCode(View v) {
		// The countdown starts before the request so the button locks at once. The error paths in
		// postRequest and doSendCodeResponse cancel it again.
		timer.start();
		doSendCodeRequest();
	}

	// 发送短信请求
	private void doSendCodeRequest() {
		RequestParams params = new RequestParams();
		params.put("phone_no", mEtMobilePhone.getText().toString());
		// A fixed type value "5" is sent with the mobile number.
		params.put("type", "5");
		postRequest(sendCodeRequest, ApiConfig.sendCodeRequestUrl,params,"SendSmsCode");
	}

	// 判断验证码是否正确
	@OnClick(value = R.id.btn_card_apply_finish)
	private void clickFinish(View v) {
		// This only verifies the code; the actual submission follows from doCheckCodeResponse when
		// verification succeeds.
		doCheckCodeRequest();
	}

	private void doCheckCodeRequest() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		params.put("phone_no", mEtMobilePhone.getText().toString());
		params.put("verify_code", mEtCheckCode.getText().toString());
		postRequest(checkCodeRequest, ApiConfig.assistantCheckSmsCodeUrl,
				params, null);
	}

	@OnClick(value = R.id.tv_card_apply_photo)
	private void clickChangePhoto(View v) {
		// When the user returns here, onResume picks up imageStr1 if it has been set.
		Intent intent = new Intent(this, SelectPhotoActivity.class);
		startActivity(intent);
	}

	// 提交市民卡申请资料
	private void doSubmitRequest() {
		showProgressDialog();
		RequestParams params = new RequestParams();
		// Applicant identity comes from the bean passed in, and the remaining fields come from
		// this screen.
		if (cardApplyBean != null) {
			params.put("unit_no", cardApplyBean.getUnitNo());
			params.put("unit_name", cardApplyBean.getUnitName());
			params.put("person_no", cardApplyBean.getPersonNo());
			params.put("name", cardApplyBean.getName());
			params.put("card_no", cardApplyBean.getIdNumber());
			// Sends "1" for male and "2" for female, based on the radio group.
			if (mRbMale.isChecked()) {
				params.put("sex", "1");
			} else {
				params.put("sex", "2");
			}
			params.put("nation", nationTypeValue);
			params.put("card_type", documentTypeValue);
			// Sends the picked date when the dated option is checked; otherwise it sends the fixed
			// "99991231".
			if (mRbValidDate.isChecked()) {
				params.put("card_valid_time", validDate);
			} else {
				params.put("card_valid_time", "99991231");
			}

			params.put("telephone", mEtAddressPhone.getText().toString());
			params.put("phone", mEtMobilePhone.getText().toString());
			params.put("profession", occupationTypeValue);
			params.put("postcode", mEtAddressNo.getText().toString());
			params.put("address", mEtAddress.getText().toString());
			// bank_no is sent in every case and holds null if no bank was ever chosen.
			params.put("bank_no", bankTypeValue);

			params.put("person_type", cardApplyBean.getPersonType());
			// photo holds either the string fetched in getPhoto or imageStr1 taken over in
			// onResume, whichever was set last.
			params.put("phtotbase", photo);
			params.put("phtotbase1", imageStr2);
			params.put("phtotbase2", imageStr3);
			params.put("phtotbase3", imageStr4);
			params.put("phtotbase4", imageStr5);
			postRequest(submit, ApiConfig.submitSaveUrl, params, null);
		}
	}

	/**
	 * Looks up an existing photo by ID number and name. A request_result of "1" stores the photo
	 * string and decodes it through InputUtils.loadBitmap for display; any other result shows the
	 * server's illustrate text.
	 */
	private void getPhoto() {
		if (cardApplyBean != null) {
			RequestParams params = new RequestParams();
			params.put("identitycard", cardApplyBean.getIdNumber());
			params.put("name", cardApplyBean.getName());
			loadForPost(1, ApiConfig.getPhotoUrl, params, CardApplyPhoto.class,
					new RequestCallBack() {

						@Override
						public void requestSuccess(int reqId, Object data) {
							showPhoto(reqId, (CardApplyPhoto) data);
						}

						public void showPhoto(int reqId, CardApplyPhoto data) {
							if (data != null) {
								try {
									if ("1".equals(data.getRequest_result())) {
										photo = data.getPhoto();
										mPhotoBitmap = InputUtils
												.loadBitmap(photo);
										if (mPhotoBitmap != null) {
											mIvPhoto.setImageBitmap(mPhotoBitmap);
										}
									} else {
										ToastUtil.show(
												CardApplyDetailedInfoEditActivity.this,
												data.getIllustrate());
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// This also runs right after onCreate. A non-empty imageStr1 replaces the current photo
		// and is what gets submitted.
		if(!imageStr1.equals("")){
			photo = imageStr1;
			mPhotoBitmap = InputUtils.loadBitmap(photo);
			if (mPhotoBitmap != null) {
				mIvPhoto.setImageBitmap(mPhotoBitmap);
			}
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops ticks from touching views after destroy. clean() empties the
		// static images so the next instance starts fresh, and the bitmap is recycled once.
		timer.cancel();
		clean();
		if (mPhotoBitmap != null && !mPhotoBitmap.isRecycled()) {
			mPhotoBitmap.recycle();
			mPhotoBitmap = null;
		}
		System.gc();
	}

	/**
	 * 发送请求
	 * 
	 * @param requestCode
	 *            :请求码
	 * @param url
	 *            :请求地址
	 * @param params
	 *            :请求参数
	 * @param requestTag
	 *            :请求的标签
	 */
	private void postRequest(final int requestCode, String url,
			RequestParams params, String requestTag) {
		// A null or empty tag is normalized to "".
		requestTag = TextUtils.isEmpty(requestTag) ? "" : requestTag;
		RequestManager.post(url, this, params, new RequestListener() {

			@Override
			public void requestSuccess(String result) {
				doResponse(requestCode, result);
			}

			@Override
			public void requestError(VolleyError error) {
				// Every failure hides the progress dialog. A failed send-code request also resets
				// the countdown UI so the user can request a code again.
				dismissProgressDialog();
				if (requestCode == sendCodeRequest) {
					timer.cancel();
					mBtnSendCode.setEnabled(true);
					mBtnSendCode.setText("重新获取");
					changeEditTextState(mEtMobilePhone, true);
				}
				ToastUtil.show(CardApplyDetailedInfoEditActivity.this,
						VolleyErrorHelper.getMessage(error,
								CardApplyDetailedInfoEditActivity.this));
			}
		}, requestTag);
	}

	/**
	 * Request codes with no matching case are ignored.
	 */
	protected void doResponse(int requestCode, String result) {
		switch (requestCode) {
		case sendCodeRequest:
			doSendCodeResponse(result);
			break;
		case checkCodeRequest:
			doCheckCodeResponse(result);
			break;
		case submit:
			doSubmitResponse(result);
			break;
		}
	}

	/**
	 * Success needs both code 0 and request_result "1". It then returns to HomeActivity with
	 * CLEAR_TOP and SINGLE_TOP, which removes the activities stacked above it. A parse exception
	 * shows the generic error text.
	 */
	private void doSubmitResponse(String result) {
		dismissProgressDialog();
		try {
			if (!TextUtils.isEmpty(result)) {
				CardQuery data = JsonUtil.jsonToBean(result, CardQuery.class);
				if (data.getCode() == 0) {
					if ("1".equals(data.getRequest_result())) {
						ToastUtil.show(getApplicationContext(),
								data.getIllustrate());
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
								| Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.setClass(this, HomeActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.show(getApplicationContext(),
								data.getIllustrate());
					}
				} else {
					ToastUtil.show(getApplicationContext(), data.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.show(getApplicationContext(), getString(R.string.generic_error));
		}

	}

	/**
	 * Code 0 chains straight into doSubmitRequest, which shows its own progress dialog. Other
	 * codes show the server message when there is one.
	 */
	private void doCheckCodeResponse(String result) {
		dismissProgressDialog();
		try {
			if (!TextUtils.isEmpty(result)) {
				BaseEntity data = JsonUtil.jsonToBean(result,
						BaseEntity.class);
				if (data.getCode() == 0) {
					doSubmitRequest();
				} else {
					dismissProgressDialog();
					if (!TextUtils.isEmpty(data.getMessage())) {
						ToastUtil.show(this, data.getMessage());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A successful send produces no feedback here. Only a non-zero code that also carries a
	 * message resets the countdown and shows that message.
	 */
	private void doSendCodeResponse(String result) {
		try {
			if (!TextUtils.isEmpty(result)) {
				BaseEntity data = JsonUtil.jsonToBean(result,
						BaseEntity.class);
				if (data.getCode() != 0 & !TextUtils.isEmpty(data.getMessage())) {
					timer.cancel();
					mBtnSendCode.setEnabled(true);
					mBtnSendCode.setText("重新获取");
					changeEditTextState(mEtMobilePhone, true);
					ToastUtil.show(this, data.getMessage());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enabled state and both focus flags are switched together, so a disabled field can be neither
	 * edited nor focused.
	 */
	private void changeEditTextState(EditText editText, boolean flag) {
		if (editText != null) {
			editText.setEnabled(flag);
			editText.setFocusable(flag);
			editText.setFocusableInTouchMode(flag);
		}
	}
	
	/**
	 * Resets every shared image string to empty. onResume treats empty as "no replacement photo".
	 */
	private void clean(){
		imageStr1="";
		imageStr2="";
		imageStr3="";
		imageStr4="";
		imageStr5="";
	}

}
