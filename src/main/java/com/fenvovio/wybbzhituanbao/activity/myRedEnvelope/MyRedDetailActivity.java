/*
 * Shows a received red envelope's web page: initData reads the "url" extra, loads it into the
 * injected WebView, and turns on default caching, DOM storage and JavaScript. onDestroy releases
 * the WebView after the activity is torn down.
 */
package com.fenvovio.wybbzhituanbao.activity.myRedEnvelope;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

public class MyRedDetailActivity extends BaseActivity{
	@ViewInject(R.id.myred_web)
	private WebView myred_web;
	private String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_red_detail);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_new_myred);
	}

	@Override
	public void initData() {
		// Throws if the starting Intent carries no extras; the list screen puts "url" here when it
		// opens a row of type "2".
		url = (String) getIntent().getExtras().get("url");
		myred_web.loadUrl(url);
		WebSettings webSettings = myred_web.getSettings();
		(myred_web.getSettings()).setCacheMode(WebSettings.LOAD_DEFAULT);

		(myred_web.getSettings()).setDomStorageEnabled(true);

		webSettings.setJavaScriptEnabled(true);
	}

	@Override
	public void initListener() {
		setBackListener();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (myred_web != null) {
			myred_web.destroy();
		}
	}
}
