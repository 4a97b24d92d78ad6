/*
 * Builds the wallet category screen: onCreate sets the top bar, asks RequestCenter.getPurseInfo
 * for data with this activity as the callback, and doSucess fills the list once the reply arrives.
 * When the reply's code is 1, data.valueList feeds a WalletInfoAdapter placed below an inflated
 * header row, and taps on rows open GoldActivity, BWGoldActivity or WalletActivity.
 */
package com.fenvovio.wybbzhituanbao.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.bwgold.BWGoldActivity;
import com.fenvovio.wybbzhituanbao.activity.gold.GoldActivity;
import com.fenvovio.wybbzhituanbao.adapter.WalletInfoAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletClassifyActivity extends BaseActivity {

	private Context context;
	@ViewInject(R.id.wallet_info)
	private ListView wallet_info;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet_classify);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		context = this;
		setTopbarMiddleText(R.string.app_name, R.string.my_wallet);
	}

	// 获取数据
	@Override
	public void initData() {
		// The reply is delivered to doSucess below, which is where the list gets built.
		RequestCenter.getPurseInfo(WalletClassifyActivity.this);
	}

	@Override
	public void initListener() {
		setBackListener();
	}

	// 添加数据
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> result = (HashMap<String, Object>) data;
		if ((Integer) result.get("code") == 1) {

			ArrayList<HashMap<String, Object>> walletInfos = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) result.get("data")).get("valueList");
			// The header takes list position 0, so the first adapter row is position 1; the switch
			// below depends on this offset.
			View view = LayoutInflater.from(this).inflate(R.layout.add, null);
			wallet_info.addHeaderView(view);
			wallet_info.setAdapter(new WalletInfoAdapter(walletInfos, this));
			wallet_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		             
		             // Positions 1, 2 and 3 are the first three valueList rows; a tap on the
		             // header (position 0) or on any later row does nothing.
		             switch (position) {
					case 1:
						 startActivity(new Intent(WalletClassifyActivity.this, GoldActivity.class));
						break;
					case 2:
						startActivity(new Intent(WalletClassifyActivity.this,BWGoldActivity.class));
						break;
					case 3:
						  startActivity(new Intent(WalletClassifyActivity.this,WalletActivity.class));
						break;
		             }		
				}
			});
		}
		// The base class result is returned whatever the code was.
		return super.doSucess(data, message, url);
	}

}
