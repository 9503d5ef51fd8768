package com.valrevan.ebao.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valrevan.ebao.base.BaseActivity;
import com.valrevan.ebao.inject.annotation.BindView;
import com.valrevan.ebao.inject.annotation.ContentView;
import com.valrevan.nanning.R;

/**
 * Shows a web page: the top bar with the given title (empty when none is given) and a WebView
 * that loads the given url. Back leaves it.
 */
@ContentView(R.layout.activity_webview)
public class EbaoWebViewActivity extends BaseActivity {

	private static final String ExtraWebViewURL = "com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewURL";
	private static final String ExtraWebViewTitle = "com.valrevan.ebao.EbaoWebViewActivity.ExtraWebViewTitle";

	@BindView(R.id.webView)
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTopbar();
		tvTitle.setText(getIntent().getStringExtra(ExtraWebViewTitle));
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(ExtraWebViewURL));
	}
}
