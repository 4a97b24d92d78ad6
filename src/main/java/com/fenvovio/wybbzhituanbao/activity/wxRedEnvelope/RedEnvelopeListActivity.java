/*
 * Shows a header plus a list of red-envelope products fetched from the server. The header is
 * inflated and added in initView before any adapter exists, because older ListView versions reject
 * addHeaderView after setAdapter. doSucess fills the header text and sets both the adapter and the
 * row click listener from the same listVos list. Clicks convert ListView positions into list
 * indices and forward six product fields as intent extras.
 */
package com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope.RedEnvelopeListAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.T;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists red-envelope products under a header showing the ad title; tapping a row opens
 * RedEnvelopeConfirmActivity with that product.
 */
public class RedEnvelopeListActivity extends BaseActivity{
	@ViewInject(R.id.red_envelope_lv)
	private ListView red_envelope_lv;
	private TextView red_envelope_top_tv;
	private HashMap<String, Object> resultData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_red_envelope_list);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}
	
	
	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name,
				R.string.top_red_envelope);
     // Inflated with no parent; only its title TextView is kept for doSucess to fill.
     View view=LayoutInflater.from(this).inflate(R.layout.red_envelope_top_title, null);
     red_envelope_top_tv=(TextView) view.findViewById(R.id.red_envelope_top_tv);
     red_envelope_lv.addHeaderView(view);
	}
	@Override
	public void initData() {
		
		RequestCenter.getList(this);
	}
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// Acts only when "code" is the Integer 1 and the URL is the product-list one. Other
		// integer codes toast the server message, and a missing or non-Integer code is ignored.
		// Always returns false.
		this.resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {
			if (((Integer) resultData.get("code")).intValue() == 1) {
				if ("app/redProduct/getList.json".equals(url)) {
					HashMap<String, Object> Data=(HashMap<String, Object>) resultData.get("data");
					// Appending "" turns a missing adtitle into the text "null" instead of
					// throwing.
					red_envelope_top_tv.setText(Data.get("adtitle")+"");
					// Kept final so the click listener indexes the same list the adapter displays.
					final ArrayList<HashMap<String, Object>> listVos=(ArrayList<HashMap<String, Object>>) Data.get("listVos");
					red_envelope_lv.setAdapter(new RedEnvelopeListAdapter(listVos, this));
					red_envelope_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// position 0 is the header view
							if (position < 1) {
								return;
							}
							// The row index is position minus one, so tapping position 1 opens
							// listVos entry 0. "laws" is passed as a Serializable object. The
							// other five extras use toString, so a row missing any of those keys
							// throws NullPointerException on tap.
							startActivity(new Intent(RedEnvelopeListActivity.this, RedEnvelopeConfirmActivity.class)
							.putExtra("web_url", listVos.get(position-1).get("url").toString())
							.putExtra("laws",(Serializable)listVos.get(position-1).get("laws"))
							.putExtra("redNumDes", listVos.get(position-1).get("redNumDes").toString())
							.putExtra("thirdTitle", listVos.get(position-1).get("thirdTitle").toString())
							.putExtra("productId", listVos.get(position-1).get("productId").toString())
							.putExtra("tips", listVos.get(position-1).get("tips").toString()));
						}
					});
				}
			} else {
				// Failure replies must carry "message", or toString throws.
				T.show(this, resultData.get("message").toString(),
						Toast.LENGTH_SHORT);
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
		// Only the back handler is registered here; row clicks are wired in doSucess once data
		// exists.
		setBackListener();
	}
	
}
