/*
 * Lists repair shops from a list of maps, one maintenance_item row each, caching the four child
 * views in a ViewHolder tag.
 */
package com.fenvovio.wybbzhituanbao.adapter.service_center;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 网点维修点: one row per repair shop of data.factoryList (picture, name, address, phone).
 */
public class MaintenanceAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> data;

	public MaintenanceAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		super();
		this.context = context;
		this.data = data;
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
			convertView = LayoutInflater.from(context).inflate(R.layout.maintenance_item, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.maintenance_image);
			holder.name = (TextView) convertView.findViewById(R.id.maintenance_name);
			holder.address = (TextView) convertView.findViewById(R.id.maintenance_address);
			holder.mobile = (TextView) convertView.findViewById(R.id.maintenance_mobile);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> factory = data.get(position);
		// The picture is loaded through HttpManager.loadMaintenanceImg from the upload path joined
		// with the shop's image value.
		HttpManager.loadMaintenanceImg("http://app.example/uploads/" + factory.get("image"), holder.image);
		// Concatenation writes "null" for a missing key instead of throwing. The address and phone
		// get their 地址： and 电话： prefixes, so a mobile of 12345 reads 电话：12345.
		holder.name.setText("" + factory.get("factoryName"));
		holder.address.setText("地址：" + factory.get("address"));
		holder.mobile.setText("电话：" + factory.get("mobile"));
		return convertView;
	}

	private class ViewHolder {
		ImageView image;
		TextView name, address, mobile;
	}
}
