/*
 * Shows a web page in a WebView under the shared top bar; the launching intent must carry "url"
 * and "advTitle" extras, which become the page and its title. onCreate sets the layout, lets
 * ViewUtils fill the @ViewInject field, then runs initView and initListener. Back presses walk the
 * page history before closing, and the WebView is torn down in finish and onDestroy.
 */
package com.fenvovio.wybbzhituanbao.base;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;

public class BaseWebViewActivity extends BaseActivity {

	private String url = "";
	private String advTitle = "";
	@ViewInject(R.id.base_web)
	private WebView base_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_web_view);
		// Injection must come before initView, which dereferences base_web.
		ViewUtils.inject(this);
		initView();
		initListener();
	}

	@Override
	public void initView() {
		// Throws NullPointerException if the intent was started without extras.
		url = this.getIntent().getExtras().getString("url");
		advTitle = this.getIntent().getExtras().getString("advTitle");
		topbarMiddleText2 = (TextView) findViewById(R.id.top_bar_title2);
		topbarMiddleText2.setText(advTitle);
		base_web.loadUrl(url);
		base_web.getSettings().setDomStorageEnabled(true);
		WebSettings webSettings = base_web.getSettings();
		webSettings.setJavaScriptEnabled(true); // webview支持Javascript
		// 缩放
		webSettings.setBuiltInZoomControls(true); // 原有放大缩小按钮出现
		webSettings.setSupportZoom(true); // 支持缩放
		base_web.setWebViewClient(new WebViewClient() {
			// 在webview中加载页面而不是使用浏览器
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link loads in this same WebView, and returning true keeps the system from
				// handing it to another app.
				view.loadUrl(url);
				return true;
			}

			// 页面加载完成时
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
	}

	@Override
	public void finish() {
		ViewGroup view = (ViewGroup) getWindow().getDecorView();
		view.removeAllViews();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		if (base_web != null) {
			base_web.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		setBackListener();
	}

	@Override
	public void onBackPressed() {
		if (base_web.canGoBack()) {
			base_web.goBack();
			return;
		} else {
			finish();
		}
	}
}
