/*
 * Shows a remote H5 page in a WebView with DOM storage, JavaScript and zoom enabled, and keeps
 * link navigation inside that same WebView. MobclickAgent records the page under the name "保人寿"
 * from onResume to onPause. The WebView is destroyed in onDestroy.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

public class LongLifeActvity extends BaseActivity {

	@ViewInject(R.id.longlife_web)
	private WebView longlife_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_longlife);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.long_life);
		longlife_web.loadUrl("http://203.0.113.10:8080/wybb-interface/wap/h5/index.html");
		longlife_web.getSettings().setDomStorageEnabled(true);
		WebSettings webSettings = longlife_web.getSettings();
		webSettings.setJavaScriptEnabled(true);// 设置js脚本生效
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		// Loading the URL in this view and returning true keeps every followed link inside this
		// WebView instead of passing it to another app.
		longlife_web.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);// 使用当前WebView加载新的Url
				return true;
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and resume here pair with page end and pause in onPause, so the recorded
		// duration covers only the time the page is visible.
		MobclickAgent.onPageStart("保人寿");
		MobclickAgent.onResume(LongLifeActvity.this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("保人寿");
		MobclickAgent.onPause(LongLifeActvity.this);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		// Back navigation comes from BaseActivity's setBackListener.
		setBackListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Destroying the WebView releases its resources once the activity is gone.
		if (longlife_web != null) {
			longlife_web.destroy();
		}
	}
}
