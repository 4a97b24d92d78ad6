/*
 * Shows a web page chosen from the "beForm" extra that the launching screen puts in the intent.
 * initView sets a default title, picks the URL (and sometimes a different title) for each known
 * caller, then turns on JavaScript, DOM storage, zoom, a wide viewport and single-column layout.
 * onDestroy destroys the WebView.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

public class BaiWaiTOSActivity extends BaseActivity {

	private String beForm;
	@ViewInject(R.id.top_bar_title2)
	private TextView top_bar_title2;
	@ViewInject(R.id.jiujiu_web)
	private WebView jiujiu_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_notice);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name,R.string.top_baiwan);
		// getExtras() must be non-null here, so starting this screen without any extras throws.
		beForm = getIntent().getExtras().getString("beForm");
		// Each branch appends an extra straight onto the path, so a missing key puts the text
		// "null" into the URL.
		if ("RegisterOrPasswordActivity".equals(beForm)) {
			jiujiu_web.loadUrl("http://app.insure-app.example/app/news/infoNoTitle/"+ getIntent().getExtras().getString("index"));
			// Register and password callers get the untitled info page and the user-protocol title
			// in place of the default one.
			setTopbarMiddleText(R.string.app_name, R.string.top_userprotocol);
		} else if ("baiwanConfirmInfoActivity".equals(beForm)) {
			jiujiu_web.loadUrl("http://app.insure-app.example/app/news/info/"+ getIntent().getExtras().getString("index"));
		} else if ("RedEnvelopeConfirmActivity".equals(beForm)) {
			// The title comes straight from the "title" extra and replaces the string set at the
			// top, and the page is built from the "url" extra, not "index".
			top_bar_title2.setText(getIntent().getExtras().getString("title"));
			String infoUrl="http://app.insure-app.example/app/news/info/"+getIntent().getExtras().getString("index");
			String webUrl="http://app.insure-app.example/"+getIntent().getExtras().getString("url");
			jiujiu_web.loadUrl("http://app.insure-app.example/"+getIntent().getExtras().getString("url"));
		} else if ("BaiWanInfoActivity".equals(beForm)){//百万详情
			jiujiu_web.loadUrl("http://app.insure-app.example/"+ getIntent().getExtras().getString("index"));
		}else{
			// Any other or absent caller falls back to info page 10.
			jiujiu_web.loadUrl("http://app.insure-app.example/app/news/info/10");
		}
		
		WebSettings webSettings = jiujiu_web.getSettings();
		webSettings.setJavaScriptEnabled(true);  
		webSettings.setBuiltInZoomControls(true); //是否可以缩放
		webSettings.setDomStorageEnabled(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	}

	@Override
	public void initData() {
		
		
	}

	@Override
	public void initListener() {
		setBackListener();
	}
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (jiujiu_web != null) {
			jiujiu_web.destroy();
		}
	}
}
