/*
 * Lists a member's cars, each row showing a plate number built from the area and number fields
 * plus an optional default label, and also acts as the network callback for its own data. When a
 * default-car request succeeds, it asks for the car list again with itself as the callback. When
 * that list arrives, it swaps in the new rows and redraws.
 */
package com.fenvovio.wybbzhituanbao.adapter.car;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCarAdapter extends BaseAdapter implements HttpCallBack {

	private Context context;
	/**
	 * Rows are key/value maps read by getView. doSucess replaces the whole list, so a caller still
	 * holding the original list no longer sees the adapter's data after a refresh.
	 */
	private List<HashMap<String, Object>> parentList;

	public MyCarAdapter(Context context,
			List<HashMap<String, Object>> parentList) {

		this.parentList = parentList;
		this.context = context;
	}

	@Override
	public int getCount() {
		return parentList.size();
	}

	@Override
	public Object getItem(int position) {
		return parentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder is stored in the view's tag on first inflation, so recycled views skip the
		// findViewById lookups.
		ParentViewHolder holder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.mycar_parent_item, null);
			holder = new ParentViewHolder();
			holder.car_num = (TextView) convertView.findViewById(R.id.car_num);
			holder.car_default_text = (TextView) convertView
					.findViewById(R.id.car_default_text);
			convertView.setTag(holder);
		} else {
			holder = (ParentViewHolder) convertView.getTag();
		}
		// The plate text is the area value followed by the number, e.g. area "A" and number
		// "12345" give "A12345". Both keys have toString called on them.
		String numStr = parentList.get(position).get("carNoArea").toString()
				+ parentList.get(position).get("carNo").toString();
		holder.car_num.setText(numStr);
		// An empty-string or missing default flag leaves the label as it already is. Otherwise the
		// value is cast to Boolean, showing the label when true and hiding it when false.
		if (""
				.equals(parentList.get(position).get(
						"default"))
				|| parentList.get(position).get("default") == null) {

		} else {
			if ((Boolean) parentList.get(position).get(
					"default")) {
				holder.car_default_text.setText("默认");
				holder.car_default_text.setVisibility(View.VISIBLE);
			} else {
				holder.car_default_text.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	private class ParentViewHolder {
		TextView car_num, car_default_text;
		LinearLayout top_car_layout;
	}

	/**
	 * Both branches compare the request path. The default-car branch starts the list request,
	 * whose response comes back into this same method through the second branch. The method always
	 * returns false.
	 */
	@Override
	public boolean doSucess(Object t, String m, String url) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> map = (HashMap<String, Object>) t;
		if ("app/member/car/defaultCar.json".equals(url)) {
			RequestCenter.getMyCar("", this);
		}
		if ("app/member/car/listCar2.json".equals(url)) {
			// Reads the new rows from the response's data map under memberCarList, then notifies
			// the list so getView runs against them.
			parentList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) map
					.get("data"))
					.get("memberCarList");
			notifyDataSetChanged();
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String m, String url) {
		return false;
	}

}
