/*
 * Lists term titles from a list of maps and styles every row according to a beform string fixed at
 * construction. With "baiwan", the second text view is hidden, the container's gravity is cleared
 * and one text color is used. With "redenvelope", that view is shown, the container is centered
 * horizontally and another color is used. Any other value sets only the title text and leaves the
 * rest as inflated or as a recycled row last had it.
 */
package com.fenvovio.wybbzhituanbao.adapter.wxRedEnvelope;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 
 * 红包详情条款适配器
 * 
 */
@SuppressWarnings("unused")
public class RedEnvelopeTosAdapter extends BaseAdapter {
	private ArrayList<HashMap<String, Object>> data;
    private Context context;

    private String beform;

    public RedEnvelopeTosAdapter(ArrayList<HashMap<String, Object>> data,
                                 String beform, Context context) {
		super();
		this.data = data;
		this.context = context;
        this.beform = beform;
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
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.red_envelope_tos_item, null);
			viewHolder = new ViewHolder();
			viewHolder.red_envelope_details_tos_title = (TextView) convertView.findViewById(R.id.red_envelope_details_tos_title);
			viewHolder.red_envelope_details_tos_xian = (TextView) convertView.findViewById(R.id.red_envelope_details_tos_xian);
			viewHolder.red_envelope_details_tos_ll = (LinearLayout) convertView.findViewById(R.id.red_envelope_details_tos_ll);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		// toString is called on the title value, so each map needs a non-null title or binding
		// throws a NullPointerException.
		viewHolder.red_envelope_details_tos_title.setText(""+data.get(position).get("title").toString());
		
		 // Fresh params are built on each bind by copying the title's width and height, then given
		 // a gravity below and applied to the container.
		 LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(viewHolder.red_envelope_details_tos_title.getLayoutParams());
		 // Putting the literal first means a null beform skips both branches instead of throwing.
		 if ("baiwan".equals(beform)) {
			  layout.gravity = Gravity.NO_GRAVITY;
			  viewHolder.red_envelope_details_tos_xian.setVisibility(View.GONE);
			  viewHolder.red_envelope_details_tos_ll.setLayoutParams(layout);
			  viewHolder.red_envelope_details_tos_title.setTextColor(Color.parseColor("#FFf98561"));
		}else if ("redenvelope".equals(beform)) {
			  layout.gravity = Gravity.CENTER_HORIZONTAL;
			  viewHolder.red_envelope_details_tos_xian.setVisibility(View.VISIBLE);
			  viewHolder.red_envelope_details_tos_ll.setLayoutParams(layout); 
			  viewHolder.red_envelope_details_tos_title.setTextColor(Color.parseColor("#FFFFFF"));
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		LinearLayout red_envelope_details_tos_ll;
		TextView red_envelope_details_tos_title;
		TextView red_envelope_details_tos_xian;
	}
	

}
