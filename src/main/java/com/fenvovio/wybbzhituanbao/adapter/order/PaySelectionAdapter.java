/*
 * Lists payment method names for OrderPaySelectionActivity, one row per string, with an icon
 * chosen by exact match on the name.
 */
package com.fenvovio.wybbzhituanbao.adapter.order;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;

import java.util.ArrayList;

public class PaySelectionAdapter extends BaseAdapter {


	/**
	 * The activity serves as the inflation context. Because the field has the same name as its
	 * type, that name refers to the field wherever it is used as an expression in this class.
	 */
	private final OrderPaySelectionActivity OrderPaySelectionActivity ;
	private final ArrayList<String> paylist;

	public PaySelectionAdapter(ArrayList<String> paylist,
			OrderPaySelectionActivity OrderPaySelectionActivity) {
		this.OrderPaySelectionActivity = OrderPaySelectionActivity;
		this.paylist = paylist;
	}

	@Override
	public int getCount() {
		return paylist.size();
	}

	@Override
	public Object getItem(int position) {
		return paylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(OrderPaySelectionActivity).inflate(
					R.layout.payselection_item, null);
			holder = new ViewHolder();
			holder.payselection_payimg = (ImageView) convertView
					.findViewById(R.id.payselection_payimg);
			holder.payselection_payname = (TextView) convertView
					.findViewById(R.id.payselection_payname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only "银行卡", "支付宝" and "微信" have icons. Any other name leaves the image as the layout or
		// the recycled row last set it, so a reused row may show another method's icon.
		if ("银行卡".equals(paylist.get(position))) {
			holder.payselection_payimg
					.setImageResource(R.drawable.payselection_bank);
		} else if ("支付宝".equals(paylist.get(position))) {
			holder.payselection_payimg
					.setImageResource(R.drawable.payselection_zfb);
		} else if ("微信".equals(paylist.get(position))) {
			holder.payselection_payimg
					.setImageResource(R.drawable.payselection_wx);
		}
		// The name text is set for every row, whether or not an icon matched.
		holder.payselection_payname.setText(paylist.get(position));
		return convertView;
	}

	private class ViewHolder {
		ImageView payselection_payimg;
		TextView payselection_payname;
	}

}
