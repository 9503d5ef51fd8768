/*
 * Shared base for screens: lifecycle bookkeeping, a lazily built progress dialog, an optional top
 * bar, and typed GET/POST helpers. loadForGet and loadForPost send through RequestManager, parse
 * the JSON body into the given class and call back only when its BaseEntity code is 0. Other
 * codes, network failures and, for POST, parse or callback exceptions go to onErrorResponse, which
 * handles session and permission codes before calling the overridable handleError. Requests sent
 * with the default class-name tag are cancelled in onStop.
 */
package com.valrevan.ebao.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.format.DateFormat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.application.NanNingApplication;
import com.valrevan.ebao.setup.ActivitySetup;
import com.valrevan.ebao.config.ErrorMessages;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.store.UserSession;
import com.valrevan.ebao.util.FileLogUtil;
import com.valrevan.ebao.util.ToastUtil;
import com.valrevan.ebao.view.CustomProgressDialog;
import com.valrevan.nanning.R;
import com.jl.request.RequestCallBack;
import com.jl.request.RequestListener;
import com.jl.request.RequestManager;
import com.jl.request.RequestParams;
import com.jl.ui.support.ActivityHelper;
import com.jl.util.JsonUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class BaseActivity extends FragmentActivity {

	public NanNingApplication getAndroidApplication() {
		return (NanNingApplication) getApplication();
	}

	/**
	 * Created on the first showProgressDialog and reused afterwards; it stays null until then.
	 */
	private Dialog mProgressDialog;
	/**
	 * 图片加载默认加载器
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivitySetup.setup(this);
		// Paired with popActivity in onDestroy, so the two calls must stay together.
		ActivityHelper.getInstance().pushActivity(this);
		MobclickAgent.setDebugMode(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The short load overloads tag their requests with the class name, which is the value
		// passed in this second call.
		RequestManager.cancelAll(this);
		RequestManager.cancelAll(getClass().getName());
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so a dialog that is still showing does not outlive the
		// activity.
		dismissProgressDialog();
		super.onDestroy();
		ActivityHelper.getInstance().popActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
		// The Up button closes the screen, and the event is reported as handled.
		case android.R.id.home:
			finish();
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return (ret);
	}

	// 进度条
	public void showProgressDialog() {
		if (mProgressDialog == null) {
			mProgressDialog = new CustomProgressDialog(this, 0);
			// The back key can cancel the dialog, but touches outside it cannot.
			mProgressDialog.setCanceledOnTouchOutside(false);
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	protected ImageButton btnLeft;
	protected ImageButton btnRight;
	protected TextView tvTitle;

	// 初始化topbar
	protected void initTopbar() {
		// Each top-bar view is optional: without leftBtn no close handler is set, and btnRight or
		// tvTitle stay null when their ids are missing from the layout.
		btnLeft = (ImageButton) findViewById(R.id.leftBtn);
		if (btnLeft != null) {
			btnLeft.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
		btnRight = (ImageButton) findViewById(R.id.rightBtn);
		tvTitle = (TextView) findViewById(R.id.tv_title);
	}

	/**
	 * Handles the body only when callBack is non-null and the parsed object is a BaseEntity;
	 * otherwise the response is dropped without calling the callback or handleError. No progress
	 * dialog is shown, and parse exceptions are not caught here.
	 */
	public <T> void loadForGet(final int requestCode, String url, Object tag, RequestParams params, final Class<T> clazz, final RequestCallBack<T> callBack) {
		RequestManager.get(url, tag, params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				if (callBack != null) {
					Object object = JsonUtil.jsonToBean(response, clazz);
					if (object instanceof BaseEntity) {
						int code = ((BaseEntity) object).getCode();
						String message = ((BaseEntity) object).getMessage();
						if (code != 0) {
							onErrorResponse(requestCode, new ApiError(code, message));
						} else {
							callBack.requestSuccess(requestCode, (T) object);
						}
					}
				}
			}

			@Override
			public void requestError(VolleyError error) {
				onErrorResponse(requestCode, error);
			}
		});

	}

	public <T> void loadForGet(final int requestCode, String url, RequestParams params, final Class<T> clazz, final RequestCallBack<T> callBack) {
		loadForGet(requestCode, url, getClass().getName(), params, clazz, callBack);
	}

	/**
	 * extras are passed unchanged to RequestManager.post. The dialog is dismissed first in both
	 * listener methods, so it closes even when parsing or the callback throws.
	 */
	public <T> void loadForPost(final int requestCode, final String url, Object tag, final RequestParams params, final Class<T> clazz, final RequestCallBack<T> callBack, String... extras) {
		showProgressDialog();
		RequestManager.post(url, tag, params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				dismissProgressDialog();
				try {
					if (response == null) {
						// A null body becomes a plain VolleyError, which handleError receives as
						// an ApiError whose code is the requestCode.
						onErrorResponse(requestCode, new VolleyError());
					} else {
						if (callBack != null) {
							Object object = JsonUtil.jsonToBean(response, clazz);
							if (object instanceof BaseEntity) {
								int code = ((BaseEntity) object).getCode();
								String message = ((BaseEntity) object).getMessage();
								printLog(url, params, code, message);
								if (code != 0) {
									onErrorResponse(requestCode, new ApiError(code, message));
								} else {
									callBack.requestSuccess(requestCode, (T) object);
								}
							}
						}
					}

				} catch (Exception e) {
					// Exceptions from parsing or from callBack are logged, with code -1, and reach
					// the caller as an error.
					e.printStackTrace();
					printLog(url, params, -1, e.toString());
					onErrorResponse(requestCode, new VolleyError(e));

				}
			}

			@Override
			public void requestError(VolleyError error) {
				dismissProgressDialog();
				onErrorResponse(requestCode, error);
			}
		}, extras);

	}

	/**
	 * Appends an entry to a log file in the application's cache directory, and only when params is
	 * non-null. Failures are printed and swallowed, so logging cannot break request handling. An
	 * entry is a dashed line, the local time and the url, followed for example by 'code
	 * ：-1:message :' and the exception text.
	 */
	protected void printLog(String url, RequestParams params, int code, String message) {
		if (null != params) {
			try {
				StringBuilder stringBuilder = new StringBuilder();

				stringBuilder.append("\n");
				stringBuilder.append("---------------------------------------");
				stringBuilder.append("\n");

				DateFormat formatter = new DateFormat();
				stringBuilder.append("时间：" + formatter.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));// 时间戳转换成时间

				stringBuilder.append("\n");
				stringBuilder.append("url:" + url);
				stringBuilder.append("\n");
				stringBuilder.append("code ：" + code + ":message :" + message);

				FileLogUtil.writeLog(new File(getAndroidApplication().getCacheDirPath()), stringBuilder.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public <T> void loadForPost(final int requestCode, String url, RequestParams params, final Class<T> clazz, final RequestCallBack<T> callBack, String... extras) {
		loadForPost(requestCode, url, getClass().getName(), params, clazz, callBack, extras);
	}

	/**
	 * Per-request hook for subclasses; the default only toasts the message, after any toast that
	 * onErrorResponse has already shown.
	 */
	public void handleError(final int requestCode, final ApiError error) {
		ToastUtil.show(this, error.getMessage());
	}

	/**
	 * Code 1000 clears the cookie, logs the session out and opens LoginActivity; 403 adds a
	 * permission toast; every ApiError then reaches handleError. Other VolleyErrors are wrapped
	 * with the requestCode as code and an ErrorMessages text, so a timeout on request 7 arrives as
	 * ApiError(7, message).
	 */
	private void onErrorResponse(int requestCode, VolleyError error) {
		System.out.println(error);
		if (error instanceof ApiError) {
			final int code = ((ApiError) error).getCode();
			if (code == 1000) {
				NanNingApplication.setCookie("");
				UserSession.getInstance().logout();
				ToastUtil.show(this, error.getMessage());
				startActivity(new Intent(this, LoginActivity.class));
			} else if (code == 403) {

				ToastUtil.show(this, "您没有权限访问该项功能");
			}
			handleError(requestCode, (ApiError) error);
		} else {
			handleError(requestCode, new ApiError(requestCode, ErrorMessages.getErrorMessage(error, this)));
		}
	}

	protected boolean onErrorClosePage(VolleyError error) {

		return true;
	}
}
