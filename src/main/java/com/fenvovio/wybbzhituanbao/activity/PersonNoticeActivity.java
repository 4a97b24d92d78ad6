/*
 * Reuses the notice/terms page of BaiWaiTOSActivity, tags the launching intent with its own name
 * under "beForm", and swaps the top bar title after the parent builds its views.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.os.Bundle;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWaiTOSActivity;

/**
 * 投保须知：与 BaiWaiTOSActivity 是同一页面（activity_person_notice），未指定来源时打开其默认告知页。
 */
public class PersonNoticeActivity extends BaiWaiTOSActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the parent's creation already reads this tag; it overwrites
		// any "beForm" the caller supplied.
		getIntent().putExtra("beForm", "PersonNoticeActivity");
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		super.initView();
		// Runs after super.initView so this title replaces whatever title the parent set.
		setTopbarMiddleText(R.string.app_name, "投保须知");
	}
}
