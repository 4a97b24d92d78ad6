/*
 * Fills a grid of insurance companies, each cell one fifth of the screen wide, with a remotely
 * loaded logo and the item's title. Logos load through the shared ImageLoader singleton from a
 * fixed upload base joined with each item's image path.
 */
package com.fenvovio.wybbzhituanbao.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.entity.HomeInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;

import java.util.List;

public class InsuranceCompanyAdapter extends BaseAdapter {
	private Context context;
	private List<HomeInfos.HomeInfo> list;

	private int itemWidth;

	public InsuranceCompanyAdapter(Activity context,
			List<HomeInfos.HomeInfo> list) {
		this.context = context;
		this.list = list;

		// Fixed at construction as the default display width divided by five, using integer
		// division.
		this.itemWidth = context.getWindowManager().getDefaultDisplay()
				.getWidth() / 5;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomeInfos.HomeInfo getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every row reports id 0, so ids do not tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = View.inflate(context,
					R.layout.listview_item_insurancecompany, null);

			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvCompanyName = (TextView) convertView
					.findViewById(R.id.tvCompanyName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomeInfos.HomeInfo t = getItem(position);
		// The item's image path is appended unchanged to the fixed upload base.
		ImageLoader.getInstance().displayImage(
				"http://app.example/uploads/" + t.advImagePath, holder.ivIcon,
				Constants.DEFAULT_IMAGE_OPTIONS);

		int width = this.itemWidth;
		// The icon keeps a 216:188 ratio. A 1080-pixel screen gives itemWidth 216 and a 216x188
		// icon.
		holder.ivIcon.setLayoutParams(new LinearLayout.LayoutParams(width,
				width * 188 / 216));

		holder.tvCompanyName.setText(t.advTitle);

		// Each bind sets the cell to a 216:270 ratio, e.g. 216x270 on a 1080-pixel screen,
		// overriding the inflated layout's size.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
				itemWidth * 270 / 216));

		return convertView;
	}

	static class ViewHolder {
		public ImageView ivIcon;
		public TextView tvCompanyName;
	}
}
