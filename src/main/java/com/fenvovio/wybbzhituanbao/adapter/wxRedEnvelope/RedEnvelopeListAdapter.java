/*
 * Binds each map in a list to a row of five text views showing its title, outline, sumInsured,
 * priceName and priceDes values. A fixed label is added before sumInsured and a colon after
 * priceName. Child views are found once per inflated row and kept in a holder tagged on the row,
 * so recycled rows are refilled without lookups.
 */
package com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressWarnings("unused")
public class RedEnvelopeListAdapter extends BaseAdapter {
	/**
	 * Held by reference; getCount and getView read it on each call, so it must not be null.
	 */
	private ArrayList<HashMap<String, Object>> listVos;

    private Context context;

	public RedEnvelopeListAdapter(ArrayList<HashMap<String, Object>> listVos,
			Context context) {
		super();
		this.listVos = listVos;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listVos.size();
	}

	@Override
	public Object getItem(int position) {
		return listVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a fresh row is inflated; a recycled convertView already carries its holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.red_envelope_item, null);
            viewHolder = new ViewHolder();
            viewHolder.red_envelope_title = (TextView) convertView.findViewById(R.id.red_envelope_title);
            viewHolder.red_envelope_outline = (TextView) convertView.findViewById(R.id.red_envelope_outline);
            viewHolder.red_envelope_sum_insured = (TextView) convertView.findViewById(R.id.red_envelope_sum_insured);
            viewHolder.red_envelope_price_name = (TextView) convertView.findViewById(R.id.red_envelope_price_name);
            viewHolder.red_envelope_price_des = (TextView) convertView.findViewById(R.id.red_envelope_price_des);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Concatenation with "" turns any value into a string and shows a missing key as "null".
        viewHolder.red_envelope_title.setText("" + listVos.get(position).get("title"));
        viewHolder.red_envelope_outline.setText("" + listVos.get(position).get("outline"));
        viewHolder.red_envelope_sum_insured.setText("保额：" + listVos.get(position).get("sumInsured"));
        // The colon is appended after the value, so a priceName of X renders as X followed by the
        // colon.
        viewHolder.red_envelope_price_name.setText(listVos.get(position).get("priceName") + "：");
        viewHolder.red_envelope_price_des.setText("" + listVos.get(position).get("priceDes"));
        return convertView;
    }

	private class ViewHolder {
		TextView red_envelope_title;
		TextView red_envelope_outline;
		TextView red_envelope_sum_insured;
		TextView red_envelope_price_name;
		TextView red_envelope_price_des;
	}
}
