/*
 * Confirms a red envelope purchase: the user picks a count from 1 to 1000, ticks the agreement
 * checkbox, and red_envelope_details_buy sends RequestCenter.confirm with the product id and title
 * from the launch intent. A code 1 reply to confirm.json opens OrderPaySelectionActivity with the
 * order id, product id and amount, and -2 opens JiuJiuLoginActivity. The launch intent must carry
 * redNumDes, tips, productId and titleStr, plus an optional laws list that fills the terms list
 * whose rows open BaiWaiTOSActivity. The two arrow animations start in initView and stop in
 * onDestroy.
 */
package com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWaiTOSActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuLoginActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;
import com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope.RedEnvelopeTosAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class RedEnvelopeConfirmActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.red_envelope_details_tips)
	private TextView red_envelope_details_tips;
	@ViewInject(R.id.red_envelope_details_rednum)
	private TextView red_envelope_details_rednum;
	@ViewInject(R.id.red_envelope_details_rednumdes)
	private TextView red_envelope_details_rednumdes;
	@ViewInject(R.id.red_envelope_details_check_ll)
	private LinearLayout red_envelope_details_check_ll;
	@ViewInject(R.id.red_envelope_details_check)
	private CheckBox red_envelope_details_check;
	@ViewInject(R.id.red_envelope_details_tos)
	private ListView red_envelope_details_tos;
	private HashMap<String, Object> resultData;
	AnimationDrawable anim,anim2;
	/**
	 * Index of the last count picked, starting at 0; handed back to the menu so it reopens at that
	 * choice.
	 */
	private int couPossion;
	private ArrayList<HashMap<String, Object>> laws;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelope_comfirm);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_red_envelope_confirm);
		red_envelope_details_rednumdes.setText(getIntent().getExtras().getString("redNumDes"));
		red_envelope_details_tips.setText(getIntent().getExtras().getString("tips"));
		anim = (AnimationDrawable) findViewById(R.id.ivArrowLeft).getBackground();
		anim.start();
		anim2 = (AnimationDrawable) findViewById(R.id.ivArrowRight).getBackground();
		anim2.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping anywhere on the row flips the checkbox; a tap on the box itself matches no case
		// here, since the CheckBox toggles its own state.
		case R.id.red_envelope_details_check_ll:
			if (red_envelope_details_check.isChecked()) {
				red_envelope_details_check.setChecked(false);
			} else {
				red_envelope_details_check.setChecked(true);
			}
			break;
		}
	}
	public void red_envelope_details_buy(View v) {
		if (red_envelope_details_check.isChecked()) {
			String rednumdes = red_envelope_details_rednumdes.getText().toString();
			// The count view still holding this prompt text means no count has been picked yet.
			if ("您要购买的红包数量".equals(rednumdes)) {
				T.show(this, "请选择购买红包数量。", 0);
			} else {
				// The chosen count is sent as the text shown, e.g. "5" after picking "5个".
				RequestCenter.confirm(getIntent().getExtras().getString("productId"), rednumdes,getIntent().getExtras().getString("titleStr"), this);
			}
		} else {
			T.show(this, "请您认真阅读条款，并同意", 0);
		}
	}
	public void red_envelope_details_rednum(View v) {
		ArrayList<String> dataCount = new ArrayList<String>();
		 	// Labels run from "1个" to "1000个"; list index i-1 holds count i.
		 	for (int i = 1; i < 1001; i++)
			 dataCount.add("" + i + "个");
		 	initMenuCount(dataCount, "请选择购买份数", red_envelope_details_rednumdes);
	}
	
	public void initMenuCount(final ArrayList<String> data, String title, final TextView textView) {
		Effectstype effect = null;
		effect = Effectstype.Slideright;
		final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		// couPossion is passed to setData as the initially selected entry.
		dialogBuilder.withTitle(title).setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(data, couPossion)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// MenuResult holds the picked position; e.g. position 4 maps to "5个", and
						// removing the suffix leaves "5" in the view, which
						// red_envelope_details_buy then sends.
						couPossion = MenuResult.getInstance().getPosition();
						textView.setText(data.get(couPossion).toString().replace("个", ""));
						textView.setTextColor(Color.parseColor("#FF4F4F4F"));
						dialogBuilder.dismiss();
					}
				}).show();
	}

	@Override
	public void initData() 
	{
		// The instanceof test also rejects a missing extra, since null is not an instance of any
		// type; an empty list leaves the terms list without an adapter.
		if(getIntent().getSerializableExtra("laws") instanceof ArrayList){
			laws=(ArrayList<HashMap<String, Object>>)getIntent().getSerializableExtra("laws");
			if (laws!=null&&laws.size()>0) {
				red_envelope_details_tos.setAdapter(new RedEnvelopeTosAdapter(laws, "redenvelope", this));
				red_envelope_details_tos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
						// Each law entry needs id, title and url values, since each is read with
						// toString.
						startActivity(new Intent(RedEnvelopeConfirmActivity.this, BaiWaiTOSActivity.class)
						.putExtra("beForm", "RedEnvelopeConfirmActivity")
                        .putExtra("index", laws.get(position).get("id").toString())
						.putExtra("title", laws.get(position).get("title").toString())
						.putExtra("url", laws.get(position).get("url").toString()));	
					}
				});
			}
		}
		
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// This override never calls the base doSucess and always returns false; a code that is not
		// an Integer is ignored.
		resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {
			int sta = (Integer) resultData.get("code");
			if (sta == 1) {
				if ("app/redProduct/confirm.json".equals(url)) {
					HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
					// Each value is joined to an empty string, so a missing key becomes the text
					// "null" rather than failing.
					startActivity(new Intent(this, OrderPaySelectionActivity.class).putExtra("beFrom", "RedEnvelopeConfirmActivity").putExtra("orderId", "" + Data.get("orderId")).putExtra("productId", "" + Data.get("productId")).putExtra("isWXView", "visible").putExtra("isFinish", "false").putExtra("insurancePrice", "" + Data.get("amount")));
				}
			} else if (sta == -2 && "app/redProduct/confirm.json".equals(url)) 
			{
				startActivity(new Intent(this, JiuJiuLoginActivity.class));
			} else {
				// Any other code, including -2 for another URL, passes the message to T.show.
				T.show(this, resultData.get("message").toString(), 0);
			}
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		return super.doFailure(error, message, url);
	}

	@Override
	public void initListener() {
		red_envelope_details_check_ll.setOnClickListener(this);
		red_envelope_details_check.setOnClickListener(this);
		setBackListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both arrow animations started in initView.
		if (anim != null) {
			anim.stop();
		}
		if (anim2 != null) {
			anim2.stop();
		}
	}
}
