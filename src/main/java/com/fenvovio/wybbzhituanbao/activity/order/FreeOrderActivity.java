/*
 * Opens the member's free-insurance order list inside the inherited web container, setting only
 * the address and title before the parent is created.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.os.Bundle;

import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.utils.Constants;

/**
 * 免费保订单：在应用内网页容器 GasFillingCardActvity 中打开会员的免费保订单页
 * （登录令牌、支付、分享与菜单跳转沿用该容器）。
 */
public class FreeOrderActivity extends GasFillingCardActvity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Written before super.onCreate so the container sees this address and title; any values
		// the caller set under these keys are replaced.
		getIntent().putExtra(Constants.KEY_EXTRA_URL, "https://t.insure-host.example/wx/free/freeOrderList");
		getIntent().putExtra(Constants.KEY_EXTRA_TITLE, "免费保订单");
		super.onCreate(savedInstanceState);
	}
}
