/*
 * Binds each order map into a list row showing kind, number, product name, amount and status. What
 * goes into the kind and name fields depends on productType. lifePolicy rows get a fixed kind
 * label and the product name. insurancePolicy rows show the product name as kind and allCarNo as
 * name.
 */
package com.fenvovio.wybbzhituanbao.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.HashMap;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

	private List<HashMap<String, Object>> data;
	private Context context;

	public MyOrderAdapter(List<HashMap<String, Object>> data, Context context) {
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

		ViewHolder holder = null;
		// Views are recycled, so every TextView is written on each call; this is why the branch
		// for other types clears kind and name instead of skipping them.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_order_list_item, null);
			holder = new ViewHolder();

			holder.order_kind = (TextView) convertView
					.findViewById(R.id.order_kind);
			holder.order_num = (TextView) convertView
					.findViewById(R.id.order_num);
			holder.order_name = (TextView) convertView
					.findViewById(R.id.order_name);
			holder.order_money = (TextView) convertView
					.findViewById(R.id.order_money);
			holder.order_state = (TextView) convertView
					.findViewById(R.id.order_state);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋予数据
		final String productType_old = (String) data.get(position).get("productType");
		// Both locals refer to the same String, and neither is modified.
		final String productType = productType_old;
		// Only lifePolicy and insurancePolicy set the kind and name fields. Any other productType
		// clears those two TextViews.
		if ("lifePolicy".equals(productType)) {
			holder.order_kind.setText("寿险");
			holder.order_name.setText((String) data.get(position).get("orderProductName"));
		} else
		if ("insurancePolicy".equals(productType)) {
			holder.order_kind.setText((String) data.get(position).get("orderProductName"));	//车险类型名称
			holder.order_name.setText((String) data.get(position).get("allCarNo"));//车牌号存到车险名称字段
		} else {
			holder.order_kind.setText("");
			holder.order_name.setText("");
		}
		// String concatenation turns a missing orderNo into the text "null" instead of failing.
		holder.order_num.setText("订单号：" + data.get(position).get("orderNo"));
		String actualMoney = (String) data.get(position).get("actualMoney");
		// Likewise, a missing actualMoney shows as "null元"; the amount is displayed as sent, with
		// no formatting.
		holder.order_money.setText(actualMoney + "元");
		holder.order_state.setText((String) data.get(position).get("status"));
		return convertView;
	}

	private class ViewHolder {
		TextView order_kind;
		TextView order_num;
		TextView order_name;
		TextView order_money;
		TextView order_state;
	}
}
