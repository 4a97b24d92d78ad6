/*
 * Shows a fixed fee-point web page in a WebView. Tapping the next-step view passes the purchase
 * details this screen was started with on to CarBuyCompanyActivity. onCreate injects the annotated
 * views before initView uses them, and onDestroy releases the WebView.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.utils.bean.GoInsurance;

public class FeePointActivity extends BaseActivity {
	@ViewInject(R.id.fee_point_web)
	private WebView fee_point_web;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fee_point);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_fee_point);

		fee_point_web
				.loadUrl("http://app.example/statics/wx/fgPoint.html");
		WebSettings mWebSettings = fee_point_web.getSettings();
		fee_point_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		fee_point_web.getSettings().setDomStorageEnabled(true);
		mWebSettings.setJavaScriptEnabled(true);

	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		setBackListener();
	}
	
	/**
	 * Takes a single View, the signature an android:onClick handler in a layout needs. It copies
	 * seven purchase extras by key from the starting intent into the next one. If that intent
	 * carries no extras, getExtras() returns null and this call throws.
	 */
	public void fee_point_nest(View v) {
		startActivity(new Intent(this, CarBuyCompanyActivity.class)
	     .putExtra("productPackageId", getIntent().getExtras().getString("productPackageId"))
		 .putExtra("productPackageName", getIntent().getExtras().getString("productPackageName"))
		 .putExtra("goInsurance", (GoInsurance)getIntent().getExtras().get("goInsurance"))
		 .putExtra("carNoArea", getIntent().getExtras().getString("carNoArea"))
		 .putExtra("carNo", getIntent().getExtras().getString("carNo"))
		 .putExtra("beForm", getIntent().getExtras().getString("beForm"))
		 .putExtra("areaId", getIntent().getExtras().getString("areaId")));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers the case where injection never set the field, so destroy is only
		// called on a real WebView.
		if (fee_point_web != null) {
			fee_point_web.destroy();
		}
	}
}
