/*
 * Shows a points ledger where each row gives the signed point change, a description with an
 * optional order number, and the entry's month/day and year. The Impact font is loaded once from
 * assets in the constructor. It is applied to the numeric fields only when a row view is first
 * inflated, which recycled views then carry with them.
 */
package com.fenvovio.wybbzhituanbao.adapter.gold;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;

import java.util.HashMap;
import java.util.List;

public class GoldAdapter extends BaseAdapter {

	private List<HashMap<String, Object>> data;
	private Context context;
	private Typeface typeface;

	public GoldAdapter(List<HashMap<String, Object>> data, Context context) {

		this.data = data;
		this.context = context;

		// Loaded once here rather than per row, so every inflated row shares the same Typeface.
		typeface = Typeface.createFromAsset(context.getAssets(),
				"fonts/impact.ttf");
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.gold_list_item, null);
			holder = new ViewHolder();
			holder.gold_count = (TextView) convertView
					.findViewById(R.id.gold_count);
			holder.gold_describe = (TextView) convertView
					.findViewById(R.id.gold_describe);
			holder.gold_date = (TextView) convertView
					.findViewById(R.id.gold_date);
			holder.gold_year = (TextView) convertView
					.findViewById(R.id.gold_year);
			// The font is set only at inflation; recycled views already have it.
			holder.gold_count.setTypeface(typeface);
			holder.gold_year.setTypeface(typeface);
			holder.gold_date.setTypeface(typeface);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The points value is cast to Integer, and its sign comes from the type field rather than
		// from the number.
		int gold_count_str = (Integer)data.get(position)
				.get("points");
		// Only "plus" and "relPlus" get a plus sign. Any other type turns points 30 into "-30".
		if (data.get(position).get("type").equals("plus") || data.get(position).get("type").equals("relPlus")) {
			holder.gold_count.setText("+" + String.valueOf(gold_count_str));
		} else {
			holder.gold_count.setText("-" + String.valueOf(gold_count_str));

		}
		String descrbe = (String) data.get(position).get(
				"description");
		// The order number is appended after the description only when it is present and
		// non-empty.
		if (data.get(position).get("orderNo") != null
				&& !"".equals(data.get(position).get("orderNo"))) {
			holder.gold_describe.setText(descrbe + "订单号:"
					+ data.get(position).get("orderNo"));
		} else {
			holder.gold_describe.setText(descrbe);
		}
		String dateStr = (String) data.get(position).get(
				"createdAt");
		// shift the timestamp by 480 minutes (8 hours)
		String newDateStr = StrUtil.addDateMinut(dateStr, 480);
		// Parts are cut by position: year from the first four characters, month from zero-based
		// indexes 5 and 6, and day from the last two characters. The shifted string must keep that
		// layout.
		if (!"".equals(newDateStr) && newDateStr != null) {
			String year = newDateStr.substring(0, 4);
			String mon = newDateStr.substring(5, 7);
			String day = newDateStr.substring(newDateStr.length() - 2,
					newDateStr.length());
			holder.gold_date.setText(mon + "/" + day);
			holder.gold_year.setText(year);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView gold_count, gold_describe, gold_date, gold_year;
	}

}
