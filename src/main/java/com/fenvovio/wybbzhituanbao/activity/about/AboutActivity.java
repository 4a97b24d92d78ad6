/*
 * Shows the about page: it sets the title, writes the app's version name into a label, and wires
 * the back button.
 */
package com.fenvovio.wybbzhituanbao.activity.about;

import android.os.Bundle;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;

/**
 * 关于我们：应用名称与当前版本号
 */
public class AboutActivity extends BaseActivity {

	@ViewInject(R.id.about_version)
	private TextView about_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// Must run after setContentView and before initView/initData, because about_version is
		// only filled in by this injection.
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, "关于我们");
	}

	@Override
	public void initData() {
		// Prefixes the version name, for example "1.2.0" becomes "版本号：1.2.0".
		about_version.setText("版本号：" + AppUtils.getVersionName(this));
	}

	@Override
	public void initListener() {
		setBackListener();
	}
}
