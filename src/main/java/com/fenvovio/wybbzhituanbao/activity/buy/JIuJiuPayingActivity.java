/*
 * Submits a payment as soon as the screen opens, using bankNo, custName, cardNo, prem and orderId
 * Intent extras, with no form of its own. A reply code of 0 shows the server's message and closes
 * the screen; any other code opens the completion screen for the same order.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

public class JIuJiuPayingActivity extends BaseActivity{
	private String orderId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_jiujiu_paying);
		ViewUtils.inject(this);

		initView();
		initData();
		initListener();
	}
	@Override
	public void initView() {
		
	}

	@Override
	public void initData() {
		// Requires the Intent to carry extras; a missing key simply yields null.
		String bankNo = getIntent().getExtras().getString("bankNo");
		String custName = getIntent().getExtras().getString("custName");
		String cardNo = getIntent().getExtras().getString("cardNo");
		String prem = getIntent().getExtras().getString("prem");
		orderId = getIntent().getExtras().getString("orderId");
		
		RequestCenter.toPayAnBan(bankNo, custName, cardNo, prem, orderId, this);
	}

	@Override
	public void initListener() {
		
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String,Object> result = (HashMap<String,Object>) data;
		// The reply must hold an Integer "code", or the unboxing throws.
		int code = (Integer) result.get("code");
		
		String message1 = (String) result.get("message");
		
		if(code==0){
			T.show(this, message1, Toast.LENGTH_SHORT);
			finish();
		}else{
			startActivity(new Intent(this,JIuJiuCompeletAcitvity.class).putExtra("orderId", orderId));
		}
		// The server's message, not the one given by the caller, is passed on to the base class.
		return super.doSucess(data, message1, url);
	}
	
	
}
