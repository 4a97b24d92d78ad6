/*
 * Shows who is being insured: one name from the launching Intent fills both the applicant and the
 * insured name fields, and both relation fields get the fixed text 本人. The next button sends the
 * stored policy id to RequestCenter, with this activity as the callback. When a successful
 * response for the URL checked in doSucess arrives, DbdActivity is started with the same policy
 * id.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;

public class JiuJiuUserInfoActivity extends BaseActivity implements
		View.OnClickListener {
	@ViewInject(R.id.jiujiu_next_userinfo)
	private Button jiujiu_next_userinfo;
	@ViewInject(R.id.jiujiu_by_username)
	private TextView jiujiu_by_username;
	@ViewInject(R.id.jiujiu_by_relaction)
	private TextView jiujiu_by_relaction;
	@ViewInject(R.id.jiujiu_for_username)
	private TextView jiujiu_for_username;
	@ViewInject(R.id.jiujiu_for_relacte)
	private TextView jiujiu_for_relacte;
	private String lifeInsurancePolicyId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiujiu_userinfo);
		// Injection has to run before initView, initData and initListener, because they use the
		// annotated view fields.
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.tbxx_tx);
	}

	@Override
	public void initData() {
		// Expects the launching Intent to carry extras with lifeInsurancePolicyId and name. The id
		// is kept in a field because the click handler and the success callback both read it
		// later.
		lifeInsurancePolicyId = getIntent().getExtras().getString(
				"lifeInsurancePolicyId");
		String name = getIntent().getExtras().getString("name");
		jiujiu_by_username.setText(name);
		jiujiu_for_username.setText(name);
		jiujiu_by_relaction.setText("本人");
		jiujiu_for_relacte.setText("本人");
	}

	@Override
	public void initListener() {
		setBackListener();
		jiujiu_next_userinfo.setOnClickListener(this);
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// 当确认接口返回来了数据后，跳转页面
		if ("app/product/insNotice.json".equals(url)) {
			startActivity(new Intent(this, DbdActivity.class).putExtra(
					"lifeInsurancePolicyId", lifeInsurancePolicyId));
		}
		// Responses for any other URL skip the navigation and go only to the base handling.
		return super.doSucess(data, message, url);
	}

	// 点击投保， 使用保单ID获取被保人信息
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiujiu_next_userinfo:
			// 调用获取被保人信息接口
			RequestCenter.requestJiuJIuConfirm(lifeInsurancePolicyId, this);
			break;

		default:
			break;
		}
	}
}
