/*
 * Feedback form where the user types text, sees a live count against a 500-character limit, and
 * submits the text together with device details. After every edit, a text watcher recolours and
 * updates the counter and re-checks the submit button, which is enabled only while the trimmed
 * text is non-empty. submit rejects text over 500 characters or containing special characters with
 * a toast; otherwise it posts the text and closes the screen on a code 0 reply.
 */
package com.valrevan.ebao.activity.profile;

import com.valrevan.ebao.config.ApiConfig;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.ebao.util.InputUtils;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestError;
import com.jl.request.RequestParams;
import com.jl.util.AppUtils;
import com.jl.util.UIUtils;

public class FeedBackActivity extends BaseActivity {
	private Context mContext;
	private TextView totalTv;
	private EditText contentTv;
	private Button submitBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initTopbar();
		btnRight.setVisibility(View.INVISIBLE);
		mContext = this;
		tvTitle.setText(R.string.advise);
		totalTv = (TextView) findViewById(R.id.totalTv);
		contentTv = (EditText) findViewById(R.id.contentTv);
		submitBtn = (Button) findViewById(R.id.submitBtn);
		submitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		contentTv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				int count = s.length();
				// The limit colour starts at exactly 500 and counts the raw, untrimmed text: 499
				// characters show 499/500 in the normal colour, and 500 show 500/500 in the limit
				// colour.
				if (count >= 500) {
					totalTv.setTextColor(getResources().getColor(R.color.limit_count_color));
				} else {
					totalTv.setTextColor(getResources().getColor(R.color.unlimit_count_color));
				}
				totalTv.setText(count + "/500");
				btnStateChange();
			}
		});

		// Sets the starting state, so an empty field begins with the button disabled.
		btnStateChange();
	}

	private void btnStateChange() {
		String content = contentTv.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			submitBtn.setEnabled(false);
		} else {
			submitBtn.setEnabled(true);
		}
	}

	private void submit() {
		String content = contentTv.getText().toString().trim();
		// The length check uses the trimmed text, so leading or trailing spaces do not count
		// toward the 500.
		if (content.length() > 500) {
			ToastUtil.show(this, "最多支持输入500个字符");
		} else if (!TextUtils.isEmpty(content)) {
			if (InputUtils.hasSpecialChars(content)) {
				ToastUtil.show(this, "提交失败，存在特殊字符");
			} else {
				showProgressDialog();
				RequestParams params = new RequestParams();
				// Requires a logged-in user, since p_mi_id is read from the UserSession user info.
				params.put("p_mi_id", UserSession.getInstance().getUserInfo().getP_mi_id());
				params.put("app_ver", AppUtils.getVersionName(this));
				params.put("phone_model", android.os.Build.MODEL);
				// The screen size is sent as height x width, for example 1920x1080.
				params.put("phone_screen", UIUtils.getScreenHeight(this)+"x"+UIUtils.getScreenWidth(this));
				params.put("phone_sys_ver", android.os.Build.VERSION.RELEASE);
				// The untrimmed text is what gets sent, unlike the trimmed copy used for the
				// checks above.
				params.put("content", contentTv.getText().toString());
				params.put("phone_os_type_id", "1");
				loadForPost(1, ApiConfig.adviceUrl, params, BaseEntity.class, new RequestCallBack() {
					@Override
					public void requestSuccess(int op, Object resp) {
						BaseEntity entity = (BaseEntity) resp;
						handleSubmitResult(op, entity);
					}

					private void handleSubmitResult(int op, BaseEntity resp) {
						if (resp != null && resp.getCode() == 0) {
							UIUtils.showToast(mContext, "建议已提交，感谢您为我们提供宝贵的意见");
							finish();
						}
					}
				});
			}
		}

	}

	public void handleError(RequestError error) {
		UIUtils.showToast(this, error.getMessage());
	}
}
