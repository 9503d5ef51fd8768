/*
 * Offers the same lifecycle registration, progress dialog, top bar and typed GET/POST helpers as
 * BaseActivity, but with no analytics calls, no request cancellation in onStop and no file
 * logging. Load results with a nonzero BaseEntity code, and network failures, go to the private
 * onErrorResponse, whose per-request hook handleError(int, ApiError) does nothing here. Unless a
 * subclass overrides that hook, only the 1000 and 403 branches give visible feedback. It also
 * implements Volley's Response.ErrorListener: that public onErrorResponse dismisses the dialog,
 * lets ApiError handle its own code and forwards to the empty handleError(ApiError) hook.
 */
package com.valrevan.ebao.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valrevan.app.vo.base.BaseEntity;
import com.valrevan.ebao.activity.profile.LoginActivity;
import com.valrevan.ebao.application.NanNingApplication;
import com.valrevan.ebao.setup.ActivitySetup;
import com.valrevan.ebao.config.ErrorMessages;
import com.valrevan.ebao.net.ApiError;
import com.valrevan.ebao.store.UserSession;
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

public class BaseStatisticsActivity extends FragmentActivity implements Response.ErrorListener {

	public NanNingApplication getAndroidApplication() {
		return (NanNingApplication) getApplication();
	}

	private final String mPageName = "BaseActivity";

	private Dialog mProgressDialog;
	/**
	 * 图片加载默认加载器
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivitySetup.setup(this);
		// Paired with popActivity in onDestroy.
		ActivityHelper.getInstance().pushActivity(this);
	}

	/**
	 * Only delegates to super; pending requests are not cancelled here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
		ActivityHelper.getInstance().popActivity(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;

		switch (item.getItemId()) {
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
			// Only the cancelable flag is set, so touches outside the dialog follow the Dialog
			// default.
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}

	protected ImageButton btnLeft;
	protected ImageButton btnRight;
	protected TextView tvTitle;

	// 初始化topbar
	protected void initTopbar() {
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

	@Override
	public void onErrorResponse(VolleyError error) {
		dismissProgressDialog();

		if (error instanceof ApiError) {
			final int code = ((ApiError) error).handleError(this);
			if (code != 1000) {
				handleError((ApiError) error);
			}
		} else {
			ToastUtil.show(this, ErrorMessages.getErrorMessage(error, this));
		}
	}

	/**
	 * Empty hook for subclasses; it receives ApiErrors from the listener path except those with
	 * code 1000.
	 */
	public void handleError(final ApiError error) {
	}

	/**
	 * Same flow as BaseActivity.loadForGet, except that the raw response is also printed to
	 * standard output before parsing. A null callBack or a result that is not a BaseEntity drops
	 * the response.
	 */
	public <T> void loadForGet(final int requestCode, String url, Object tag, RequestParams params, final Class<T> clazz, final RequestCallBack<T> callBack) {
		RequestManager.get(url, tag, params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				if (callBack != null) {
					System.out.println(response);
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
	 * Unlike BaseActivity.loadForPost, a null response and parse or callback exceptions are not
	 * caught here, and nothing is written to the log file. The dialog is still dismissed before
	 * parsing.
	 */
	public <T> void loadForPost(final int requestCode, String url, Object tag, final RequestParams params, final Class<T> clazz, final RequestCallBack<T> callBack, String... extras) {
		showProgressDialog();
		RequestManager.post(url, tag, params, new RequestListener() {

			@Override
			public void requestSuccess(String response) {
				dismissProgressDialog();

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
				dismissProgressDialog();
				onErrorResponse(requestCode, error);
			}
		}, extras);

	}

	public <T> void loadForPost(final int requestCode, String url, RequestParams params, final Class<T> clazz, final RequestCallBack<T> callBack, String... extras) {
		loadForPost(requestCode, url, getClass().getName(), params, clazz, callBack, extras);
	}

	/**
	 * Empty per-request hook that the load helpers' failures reach, including network errors
	 * wrapped with the requestCode as their code.
	 */
	public void handleError(final int requestCode, final ApiError error) {
	}

	private boolean isFirstError = true;

	private void onErrorResponse(int requestCode, VolleyError error) {
		System.out.println(error);
		// Network errors from loadForGet and loadForPost reach handleError as an ApiError whose
		// code is the requestCode, as in BaseActivity.
		if (error instanceof ApiError) {
			final int code = ((ApiError) error).getCode();
			// Code 1000 ends the session before the hook runs: the cookie is cleared, the user is
			// logged out and the login screen is opened. Code 403 only adds a permission toast.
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
