/*
 * Fills a grid of home-screen tool shortcuts, each a square cell a quarter of the given width
 * holding a square icon and a title. The width is passed in by the caller rather than read from
 * the display. Icons load through ImageLoader using the second set of default image options.
 */
package com.fenvovio.wybbzhituanbao.adapter.home;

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

import java.util.ArrayList;

public class ToolsAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HomeInfos.HomeInfo> list;

	private int itemWidth;

	public ToolsAdapter(Context context, int screenWidth,
			ArrayList<HomeInfos.HomeInfo> list) {
		super();
		this.context = context;
		this.list = list;
		// Integer division: a 1080 width gives 270-pixel cells.
		this.itemWidth = screenWidth / 4;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public HomeInfos.HomeInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		// The holder is built only for newly inflated views and is kept in the tag for reuse.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.listview_item_home_tools, null);

			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvCompanyName = (TextView) convertView
					.findViewById(R.id.tvCompanyName);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HomeInfos.HomeInfo t = getItem(position);
		ImageLoader
				.getInstance()
				.displayImage(
						"http://app.example/uploads/"
								+ t.advImagePath,
						holder.ivIcon, Constants.DEFAULT_IMAGE_OPTIONS2);

		// Multiplying before dividing keeps precision: 270*2/5 = 108, so a 270 cell holds a
		// 108x108 icon.
		int width = itemWidth * 2 / 5;
		holder.ivIcon.setLayoutParams(new LinearLayout.LayoutParams(width,
				width));

		holder.tvCompanyName.setText(t.advTitle);

		// The cell is forced square at itemWidth on every bind, overriding the inflated layout's
		// size.
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
				itemWidth));

		return convertView;
	}

	static class ViewHolder {
		public ImageView ivIcon;
		public TextView tvCompanyName;
	}
}
