/*
 * Shows a payer's saved bank cards as rows for OrderPayActivity. Each card map supplies bankNo for
 * the bank logo, cardType for a label looked up in SystemConfig.cardTypeMap, and cardNo for the
 * shortened number text.
 */
package com.fenvovio.wybbzhituanbao.adapter.order;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPayActivity;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;

public class bankListAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, Object>> cards;
	/**
	 * Held as a plain Activity although the constructor only accepts OrderPayActivity; it is used
	 * only as the inflation context.
	 */
	private Activity orderPayActivity;

	public bankListAdapter(ArrayList<HashMap<String, Object>> cards,
			OrderPayActivity orderPayActivity) {
		this.orderPayActivity = orderPayActivity;
		this.cards = cards;
	}

	@Override
	public int getCount() {
		return cards.size();
	}

	@Override
	public Object getItem(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(orderPayActivity).inflate(
					R.layout.banklist_item, null);
			holder = new ViewHolder();
			holder.orderpay_bankimg = (ImageView) convertView
					.findViewById(R.id.orderpay_bankimg);
			holder.orderpay_cardinfo = (TextView) convertView
					.findViewById(R.id.orderpay_cardinfo);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Prefixing with "" turns a numeric bankNo into text, and a missing one into "null",
		// before the image source is built; loading is handed to HttpManager.
		HttpManager.loadImg(SystemConfig.getImgsrc("" + cards.get(position).get("bankNo")),holder.orderpay_bankimg);
		// cardType is used as the map key exactly as stored in the card map, without conversion,
		// so its type must match the map's keys.
		holder.orderpay_cardinfo.setText(SystemConfig.cardTypeMap.get((cards.get(position).get("cardType"))) + "尾号**"
				+ StrUtil.subString("" + cards.get(position).get("cardNo"), 4));
		return convertView;

	}

	private class ViewHolder {
		ImageView orderpay_bankimg;
		TextView orderpay_cardinfo;
	}

}
