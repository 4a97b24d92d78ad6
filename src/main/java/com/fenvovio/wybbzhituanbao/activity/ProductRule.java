/*
 * Shows the product terms through BaiWaiTOSActivity: it tags the intent under "beForm" before
 * creation, then replaces the top bar title once the parent's views exist.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.os.Bundle;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWaiTOSActivity;

/**
 * 产品条款：在条款网页 BaiWaiTOSActivity 中打开其默认条款页。
 */
public class ProductRule extends BaiWaiTOSActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Written before super.onCreate so the parent reads "ProductRule", not the caller's value.
		getIntent().putExtra("beForm", "ProductRule");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		// Must follow super.initView, otherwise the parent's own title would overwrite this one.
		setTopbarMiddleText(R.string.app_name, "产品条款");
	}
}
