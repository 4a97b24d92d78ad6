/*
 * Shows a static notice page for the product, whose only actions close it.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

/**
 * 百万须知
 * 
 */
public class BaiWanNoticeActivity extends BaseActivity implements View.OnClickListener{

	@ViewInject(R.id.baiwan_statement)
	private Button baiwan_statement;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baiwan_notice);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		//设置标题
		setTopbarMiddleText(R.string.app_name, R.string.top_baiwan_notice);
	}

	@Override
	public void initData() {

	}

	@Override  
	public void initListener() {
		
		setBackListener();
		
	}

	@Override
	public void onClick(View v) {
		// Any click delivered here closes the page.
		finish();
	}

	/**
	 * Has the public (View) signature that a layout's android:onClick attribute needs; it also
	 * just finishes.
	 */
	public void statement(View v){
		finish();
	}
}
