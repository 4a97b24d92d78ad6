/*
 * Fills a list of red-envelope order rows from a list of string-keyed maps, inflating one item
 * layout per row and caching its child views in a holder stored as the row's tag. A type string
 * fixed at construction picks one of two display modes for every row. With "1", rows show the
 * claimed count against the total. Any other value makes rows show the sender and an order-type
 * icon. Rows read the map keys orderNo, productName, redNum, finishNum, sendPeople and
 * redOrderType.
 */
package com.fenvovio.wybbzhituanbao.adapter.red;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class MyRedAdapter extends BaseAdapter {
	/**
	 * Held by reference and read on every getCount and getView call, so it must not be null.
	 */
	private ArrayList<HashMap<String, Object>> dataSource;
	private String type;
	private Context context;

	public MyRedAdapter(ArrayList<HashMap<String, Object>> dataSource,
                        String type, Context context) {
		super();
		this.dataSource = dataSource;
		this.type = type;
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflate and look up children only for a fresh row; a recycled row brings its holder back
		// through getTag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myredebvelope_item, null);
			viewHolder.myred_orderid = (TextView) convertView.findViewById(R.id.myred_orderid);
			viewHolder.myred_name = (TextView) convertView.findViewById(R.id.myred_name);
			viewHolder.myred_detail = (TextView) convertView.findViewById(R.id.myred_detail);
			viewHolder.myred_count = (TextView) convertView.findViewById(R.id.myred_count);
			viewHolder.myred_ispay = (TextView) convertView.findViewById(R.id.myred_ispay);
            viewHolder.go = (ImageView) convertView.findViewById(R.id.go);
            viewHolder.redOrderType = (ImageView) convertView.findViewById(R.id.redOrderType);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each branch sets the visibility of both the icon and the claimed label, because a
		// recycled row keeps whatever the previous bind left.
		if ("1".equals(type)) {
			viewHolder.redOrderType.setVisibility(View.INVISIBLE);
			viewHolder.myred_ispay.setVisibility(View.VISIBLE);
			viewHolder.myred_orderid.setText("订单号:"+dataSource.get(position).get("orderNo"));
			viewHolder.myred_name.setText(String.valueOf(dataSource.get(position).get("productName")));
			viewHolder.myred_count.setText("数量:"+dataSource.get(position).get("redNum"));
			// Concatenation shows a missing key as "null"; for example, finishNum 2 and redNum 5
			// render as the label followed by 2/5.
			viewHolder.myred_ispay.setText("已领取:"+dataSource.get(position).get("finishNum")+"/"+dataSource.get(position).get("redNum"));
		} else {
            // Reset to visible first, since the final else below may have hidden this view on an
            // earlier bind of a recycled row.
            viewHolder.redOrderType.setVisibility(View.VISIBLE);
			viewHolder.myred_ispay.setVisibility(View.INVISIBLE);
			viewHolder.myred_orderid.setText("订单号:"+dataSource.get(position).get("orderNo"));
			viewHolder.myred_name.setText(String.valueOf(dataSource.get(position).get("productName")));
			viewHolder.myred_count.setText("赠送人:"+dataSource.get(position).get("sendPeople"));
            // String.valueOf lets both a String "0" and an Integer 0 match; a missing key becomes
            // "null" and falls through to hiding the icon.
            if ("0".equals(String.valueOf(dataSource.get(position).get("redOrderType")))) {
                viewHolder.redOrderType.setImageResource(R.drawable.baozhang);
            } else if ("1".equals(String.valueOf(dataSource.get(position).get("redOrderType")))) {
                viewHolder.redOrderType.setImageResource(R.drawable.guoqi);
            } else {
                viewHolder.redOrderType.setVisibility(View.INVISIBLE);
            }
		}
		return convertView;
	}

	private class ViewHolder {
		TextView myred_orderid;
		TextView myred_name;
		TextView myred_detail;
		TextView myred_count;
		TextView myred_ispay;
		ImageView go;
        ImageView redOrderType;
	}
}
