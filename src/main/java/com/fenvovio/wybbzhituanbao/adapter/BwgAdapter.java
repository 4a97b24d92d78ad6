/*
 * Renders account-style records as list rows: a signed amount in a custom font, a description, a
 * day and a creation-time string. The font is loaded once in the constructor and shared by all
 * rows. getView inflates bwg_list_item only when no view is recycled, keeps its four TextViews in
 * a tagged holder, and rebinds the text on every call.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.HashMap;
import java.util.List;

public class BwgAdapter extends BaseAdapter{
	private List<HashMap<String,Object>> data;
	private Context context;
	private Typeface typeface;
	public BwgAdapter(List<HashMap<String,Object>> data, Context context) {
		this.data = data;
		this.context = context;
		// Loaded from the assets folder once per adapter rather than per row.
		this.typeface = Typeface.createFromAsset(context.getAssets(), "fonts/impact.ttf");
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
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder ;
		if (convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.bwg_list_item,null);
			holder = new ViewHolder();
			holder.bwg_gold_count = (TextView) convertView.findViewById(R.id.bwg_gold_count);
			holder.bwg_gold_describe = (TextView) convertView.findViewById(R.id.bwg_gold_describe);
			holder.bwg_gold_date = (TextView) convertView.findViewById(R.id.bwg_gold_date);
			holder.bwg_gold_year = (TextView) convertView.findViewById(R.id.bwg_gold_year);
			holder.bwg_gold_count.setTypeface(typeface);
			holder.bwg_gold_count.setTypeface(typeface);
			convertView.setTag(holder);
		}else{
			holder= (ViewHolder) convertView.getTag();
		}
		// String.valueOf lets an Integer 0 and the string "0" both match. A 0 gives a minus sign
		// and anything else, including a missing key ("null"), gives a plus. For example, amount
		// 50 with optMark 0 shows "-50".
		if (!String.valueOf(data.get(position).get("optMark")).equals("0")){
			holder.bwg_gold_count.setText("+"+data.get(position).get("amount"));
		}else {
			holder.bwg_gold_count.setText("-"+data.get(position).get("amount"));
		}
		// Plain concatenation, so a missing tradeType or factoryName shows as "null".
		holder.bwg_gold_describe.setText(data.get(position).get("tradeType")+" "+data.get(position).get("factoryName"));
		holder.bwg_gold_date.setText(String.valueOf(data.get(position).get("day")));
		// The cast throws ClassCastException if createAt is anything but a String; a missing key
		// gives null, which clears the text.
		String date = (String) data.get(position).get("createAt");
		holder.bwg_gold_year.setText(date);
		return convertView;
	}
	private class ViewHolder{
		TextView bwg_gold_count,bwg_gold_describe,bwg_gold_date,bwg_gold_year;
	}
}
