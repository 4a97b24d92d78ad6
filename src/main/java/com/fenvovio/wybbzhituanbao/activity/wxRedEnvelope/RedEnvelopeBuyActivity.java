/*
 * Shows the red envelope purchase entry screen: initView loads an animated GifView from a
 * drawable, and initListener routes taps on it and on the rules image through onClick. Tapping the
 * animation opens RedEnvelopeDetailsActivity with beForm set to this class name; tapping the rules
 * image opens RedEnvelopeRegulationActivity. initData sends no request, and doSucess checks a
 * reply's integer code, passing the message of any code other than 1 to T.show.
 */
package com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.view.GifView;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class RedEnvelopeBuyActivity extends BaseActivity implements View.OnClickListener{
	@ViewInject(R.id.red_envelope_buy_gifview)
	private GifView red_envelope_buy_gifview;
	@ViewInject(R.id.red_envelope_regulation)
	private ImageView red_envelope_regulation;
	AnimationDrawable anim,anim2;
	private HashMap<String, Object> resultData;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelope_buy);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_red_envelope);
		red_envelope_buy_gifview.setMovieResource(R.drawable.red_envelope_buy_gifview);
		red_envelope_buy_gifview.setVisibility(View.VISIBLE);
	}
	@Override
	public void initData() {
		
	}
	@Override
	public boolean doSucess(Object data, String message, String url) {
		resultData = (HashMap<String, Object>) data;
		
		// A reply whose code is missing or not an Integer is ignored; the method returns false in
		// every case.
		if (resultData.get("code") instanceof Integer) {
			if((Integer) resultData.get("code")==1){
				if ("app/redProduct/getRedPackageImg.json ".equals(url)) {
					ArrayList<HashMap<String, Object>> list=(ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>)resultData.get("data")).get("discountList");
				}
			} else {
				T.show(this, resultData.get("message").toString(), 0);
			}
		}
		return false;
	}
	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Failures get only the base class handling.
		return super.doFailure(error, message, url);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.red_envelope_buy_gifview:
			// The beForm extra names this activity as the source screen.
			startActivity(new Intent(this, RedEnvelopeDetailsActivity.class).putExtra("beForm", "RedEnvelopeBuyActivity"));
			break;
		case R.id.red_envelope_regulation:
			startActivity(new Intent(this, RedEnvelopeRegulationActivity.class));
			break;
		}
	}
	@Override
	public void initListener() {
		setBackListener();
		// Both views share this activity's onClick, which tells them apart by view id.
		red_envelope_buy_gifview.setOnClickListener(this);
		red_envelope_regulation.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
