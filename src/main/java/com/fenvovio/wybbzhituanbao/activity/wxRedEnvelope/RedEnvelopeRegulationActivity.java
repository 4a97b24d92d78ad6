/*
 * Shows a fixed page: onCreate sets the layout, then initView sets the title, initData does
 * nothing and initListener wires the back button.
 */
package com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope;

import android.os.Bundle;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

/**
 * 微红包规则：只有标题、返回键与规则说明的静态页面（同 GoldRegexActivity）。
 */
public class RedEnvelopeRegulationActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelope_regulation);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, "红包规则");
	}

	/**
	 * Left empty because the page loads no data.
	 */
	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		setBackListener();
	}
}
