/*
 * Adapts a list of maps into life_detail_item rows, one per map, and caches the two TextViews in a
 * holder stored as the view's tag.
 */
package com.fenvovio.wybbzhituanbao.adapter.buy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Coverage rows of the BaiWan product (sumInsuredList): the cover's name and its sum insured.
 */
public class BaiWanInfoAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> data;
	private Context context;

	public BaiWanInfoAdapter(ArrayList<HashMap<String, Object>> data, Context context) {
		super();
		this.data = data;
		this.context = context;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.life_detail_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title_detail);
			holder.content = (TextView) convertView.findViewById(R.id.content_detail);
			// The shared row layout has a pay link, which is hidden once at inflation. Recycled
			// rows were inflated here, so the link stays hidden.
			convertView.findViewById(R.id.goPay_detail).setVisibility(View.GONE);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// String concatenation turns a missing name or sumInsured into the text "null" instead of
		// throwing, and turns a number into its decimal form.
		holder.title.setText("" + data.get(position).get("name"));
		holder.content.setText("" + data.get(position).get("sumInsured"));
		return convertView;
	}

	private class ViewHolder {
		TextView title, content;
	}
}
