/*
 * Final screen of the new-car flow. Both its back handling and its only button send the user to
 * the main screen through jump2MainActivity, instead of popping back to the previous step.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;

public class NewCarCompleteAcitvity extends BaseActivity implements
		View.OnClickListener,HttpCallBack {
	@ViewInject(R.id.complete_orderid)
	private TextView complete_orderid;
	@ViewInject(R.id.newcar_complete)
	private Button newcar_complete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newcar_compelete);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_newcar);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		newcar_complete.setOnClickListener(this);
	}

	/**
	 * Overridden so that back handling inherited from BaseActivity goes to the main activity.
	 */
	@Override
	public void setBackListener() {
		jump2MainActivity();
	}

	/**
	 * Only newcar_complete registers this listener, so tapping it always leads to the main
	 * activity.
	 */
	@Override
	public void onClick(View v) {
		jump2MainActivity();
	}

}
