/*
 * Shows the electronic-policy type page with a fixed icon and title. Its next button passes the
 * lifeInsurancePolicyId extra it was started with on to NoticeActivity.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

/**
 * 电子保单
 * 
 */
public class DbdActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.jiujiu_next_dbd)
	private Button jiujiu_next_dbd;
	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	@ViewInject(R.id.title_content)
	private TextView title_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dbd);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.bd_type);
		title_icon.setImageResource(R.drawable.jiujiu_icon2);
		title_content.setText("电子保单");
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		jiujiu_next_dbd.setOnClickListener(this);
		setBackListener();
	}

	@Override
	public void onClick(View v) {
		startActivity(new Intent(this, NoticeActivity.class).putExtra(
				"lifeInsurancePolicyId",
				getIntent().getExtras().getString("lifeInsurancePolicyId")));
	}
}
