/*
 * Binds a list of title/content string maps into detail rows with an optional pay link for an
 * insurance order. How rows are styled depends on the flag passed as isPay. When it is "2", the
 * pay link is hidden and the first three rows are coloured. Any other non-empty value colours row
 * 1 and shows the link on row 2 when that row's content is "待付款". Clicking the link opens
 * OrderPaySelectionActivity with the flag as orderId and the price and order number read from rows
 * 1 and 3, so the list needs at least four rows.
 */
package com.fenvovio.wybbzhituanbao.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;

import java.util.HashMap;
import java.util.List;

public class InsurancePolicyDetailAdapter extends BaseAdapter{


	private List<HashMap<String, String>> data;
	private Context context;
	/**
	 * Recomputed from row 0 on every getView call and read only when the pay link is clicked, so
	 * all rows share the same value.
	 */
	private String isWXView;
	private String flag;
	
	public InsurancePolicyDetailAdapter(List<HashMap<String, String>> data, Context context, String isPay) {
		this.data = data;
		this.context = context;
		this.flag = isPay;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holer;
		if (convertView == null) {
			holer = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.life_detail_item, null);
			holer.title = (TextView) convertView.findViewById(R.id.title_detail);
			holer.content = (TextView) convertView.findViewById(R.id.content_detail);
			holer.goPay = (TextView) convertView.findViewById(R.id.goPay_detail);
			convertView.setTag(holer);
		}else {
			holer = (ViewHolder) convertView.getTag();
		}
		holer.title.setText((String)data.get(position).get("title"));
		holer.content.setText((String)data.get(position).get("content"));
		// Reads row 0, not the current row, so row 0's content must be non-null before any row can
		// bind.
		if(data.get(0).get("content").contains("百万畅行")){
			isWXView ="visible";
		}else{
			isWXView ="gone";
		}
		
			// A null or empty flag passes this test but fails the inner one, so no colour or
			// pay-link visibility is set and a recycled row keeps whatever its previous binding
			// left.
			if (flag == null || "".equals(flag) || flag.equals("2")) {
				if (flag != null && !"".equals(flag) && flag.equals("2")) {
					holer.goPay.setVisibility(View.GONE);
					if (position==0 || position==1 || position==2) {
						holer.content.setTextColor(Color.parseColor("#FA8562"));
					}else {
						holer.content.setTextColor(Color.parseColor("#787878"));
					}
				}
			} else {
				 if(position==1){
					holer.content.setTextColor(Color.parseColor("#FA8562"));
				 }else {
					holer.content.setTextColor(Color.parseColor("#787878"));
				}
				 if("待付款".equals((String)data.get(position).get("content"))&&position==2){
					holer.goPay.setVisibility(View.VISIBLE);
					// setFlags replaces every flag on the paint instead of adding the underline
					// flag to those already set.
					holer.goPay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
					holer.goPay.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							context.startActivity(new Intent(context, OrderPaySelectionActivity.class)
							.putExtra("beFrom","InsurancePolicyDetailAdapter").putExtra("isWXView", isWXView)
							.putExtra("isYBView", "visible")
							.putExtra("orderId", flag).putExtra("orderPrice", (String)data.get(1).get("content")+"元")
							.putExtra("orderNo", (String)data.get(3).get("content")));
						}
					});
					 
				 }else {
					holer.goPay.setVisibility(View.GONE);
				}
		}
		
		return convertView;
	}
	
	
	private class ViewHolder{
		
		private TextView title;
		private TextView content;
		private TextView goPay;
	}

}
