/*
 * Shows a fixed remote page in a WebView with JavaScript, DOM storage and zoom enabled, keeps link
 * navigation inside the view, and reports the page to the analytics agent while it is visible. The
 * page is reloaded each time the activity stops, and the view is destroyed with the activity.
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

public class InLoveActivity extends BaseActivity {

	@ViewInject(R.id.inlove_web)
	private WebView inlove_web;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inlove);
		ViewUtils.inject(this);
		
		initView();
		initData();
		initListener();
		
	
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("保爱情"); //统计页面
		MobclickAgent.onResume(this);          //统计时长
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("保爱情"); // 保证 onPageEnd 在onPause 之前调用,因为 onPause 中会保存信息
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_inlove);
		inlove_web.loadUrl("http://app.insure-host.example/app/product/getLoveIndex");
		inlove_web.getSettings().setDomStorageEnabled(true);
		WebSettings webSettings = inlove_web.getSettings();  
        webSettings.setJavaScriptEnabled(true);  
        webSettings.setBuiltInZoomControls(true);  
        webSettings.setSupportZoom(true);
		inlove_web.setWebViewClient(new WebViewClient(){  
            @Override  
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
                // Loading the link here and returning true keeps it in this WebView instead of
                // handing it to another app.
                view.loadUrl(url);  
                return true;  
            }
        });
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();

	}
	@Override
	public void initData() {
	}
	@Override
	public void initListener() {
		setBackListener();
	}
	@Override
	public void onStop() {
		super.onStop();
		// Reloads the current page whenever the activity leaves the screen, so coming back shows
		// it freshly loaded.
		inlove_web.reload();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inlove_web != null) {
			inlove_web.destroy();
		}
	}
	
}
