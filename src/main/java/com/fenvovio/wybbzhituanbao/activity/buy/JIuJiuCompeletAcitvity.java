/*
 * Final screen after payment. On creation it reports the payment with the orderId extra, then
 * shows the order number from the reply. Back arrow, back handling and the finish button all go to
 * the main screen.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;

import java.util.HashMap;

/**
 * 结束页面
 * 
 */
public class JIuJiuCompeletAcitvity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.jiujiu_complete)
	private Button jiujiu_complete;

	@ViewInject(R.id.complete_orderid)
	private TextView complete_orderid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiujiu_compelete);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_jiujiu);
		String orderId = getIntent().getExtras().getString("orderId");
		// The reply arrives in doSucess, which fills complete_orderid.
		RequestCenter.paySuccess(orderId, this);
	}

	@Override
	public void initData() {
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		 HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		 // Assumes the reply holds a "data" map with an "orderNo" entry.
		 HashMap<String, String> Data = (HashMap<String, String>) resultData.get("data");
		 
		 String orderNo = Data.get("orderNo");
		 
		 complete_orderid.setText(orderNo);
		return super.doSucess(data, message, url);
	}

	@Override
	public void initListener() {

		// Wires the back arrow here instead of through setBackListener, because this class
		// overrides that method to navigate.
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setOnClickListener(this);
		jiujiu_complete.setOnClickListener(this);
	}

	@Override
	public void setBackListener() {
		jump2MainActivity();
	}

	@Override
	public void onClick(View v) {
		jump2MainActivity();
	}
}
