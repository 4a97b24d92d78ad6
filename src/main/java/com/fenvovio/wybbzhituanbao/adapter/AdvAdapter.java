/*
 * List adapter for advertisement entries that draws one of two layouts, chosen by the location
 * string given at construction. "H" gives square cells a quarter of the screen wide, showing an
 * icon and the ad title. "V" gives full-width rows with a banner a third of the screen high and a
 * fixed label. getView inflates a layout only when no recycled view is supplied and caches its
 * child views in a ViewHolder stored as the view's tag. Each image URL is a fixed host prefix plus
 * the row's advImagePath, loaded through the Universal Image Loader singleton.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.comm.android.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 功能描述： 广播适配器
 */
public class AdvAdapter extends BaseAdapter {
	/**
	 * Rows are read by position; each needs advImagePath, and "H" rows also need advTitle.
	 */
	private ArrayList<HashMap<String, Object>> horizontallist;
	private Context context;
	/**
	 * Must be "H" or "V"; any other value leaves convertView null, and findViewById then throws.
	 */
	private String location;

	public AdvAdapter(ArrayList<HashMap<String, Object>> horizontallist, String location, Context context) {
		this.horizontallist = horizontallist;
		this.location = location;
		this.context = context;
	}

	@Override
	public int getCount() {
		return horizontallist.size();
	}

	@Override
	public Object getItem(int position) {
		return horizontallist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		if (convertView == null) {
			if ("H".equals(location)) {
				convertView = View.inflate(context, R.layout.listview_item_home_tools, null);
			} else if ("V".equals(location)) {
				convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_insurancecompany, null);
			}
			holder = new ViewHolder();
			// The H branch never touches tvCompanyName_tv and the V branch never touches
			// listview_item_home_tools, so each layout needs only the ids its branch uses.
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvCompanyName_tv = (TextView) convertView.findViewById(R.id.tvCompanyName_tv);
			holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tvCompanyName);
			holder.listview_item_home_tools = (LinearLayout) convertView.findViewById(R.id.listview_item_home_tools);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding and sizing run on every call, for new and recycled views alike, so a recycled
		// cell is resized for its new row.
		if ("H".equals(location)) {
			// 设置图片
			final String imageurl = "http://images.example/uploads/" + horizontallist.get(position).get("advImagePath");
			ImageLoader.getInstance().displayImage(imageurl, holder.ivIcon, Constants.DEFAULT_IMAGE_OPTIONS2);
			holder.listview_item_home_tools.setBackgroundColor(Color.parseColor("#FFFFFF"));
			// For a 1080 px wide screen the cell is 270 x 270 and the icon 108 x 108, since 270 *
			// 2 / 5 = 108 in integer math.
			int itemWidth = ScreenUtils.getScreenWidth(context) / 4;
			int imageWidth = itemWidth * 2 / 5;
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth);
			holder.ivIcon.setLayoutParams(imageParams);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
			convertView.setLayoutParams(layoutParams);
			// toString throws if advTitle is missing.
			holder.tvCompanyName.setText(horizontallist.get(position).get("advTitle").toString());

		} else if ("V".equals(location)) {
			// 设置图片
			final String imageurl = "http://images.example/uploads/" + horizontallist.get(position).get("advImagePath");
			ImageLoader.getInstance().displayImage(imageurl, holder.ivIcon);
			// For a 1080 px screen the image is 1080 x 360 and the row 1080 x 460; the extra 100
			// px leaves room for the label below the image.
			int itemWidth = ScreenUtils.getScreenWidth(context);
			int imageWidth = ScreenUtils.getScreenWidth(context);
			LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(imageWidth, imageWidth / 3);
			holder.ivIcon.setLayoutParams(imageParams);
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth / 3 + 100);
			convertView.setLayoutParams(layoutParams);

			holder.tvCompanyName_tv.setVisibility(View.VISIBLE);
			// "V" rows show this fixed label and the visible tvCompanyName_tv instead of the ad
			// title.
			holder.tvCompanyName.setText("立即查看");
			holder.tvCompanyName.setTextSize(16);
			holder.tvCompanyName.setTextColor(Color.rgb(13, 184, 246));
		}
		return convertView;
	}

	private class ViewHolder {
		ImageView ivIcon;
		TextView tvCompanyName_tv;
		TextView tvCompanyName;
		LinearLayout listview_item_home_tools;
	}
}
