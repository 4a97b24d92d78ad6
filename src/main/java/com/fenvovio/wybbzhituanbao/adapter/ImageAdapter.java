package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.view.MyGridView;

/**
 * Function grid of the YeWuYuan home: an icon and its name per cell, from parallel arrays of
 * drawable and string ids. An icon id of 0 leaves the cell without a picture.
 */
public class ImageAdapter extends BaseAdapter {
	private Context context;
	private Integer[] pics;
	private Integer[] names;

	public ImageAdapter(Context context, Integer[] pics, Integer[] names) {
		super();
		this.context = context;
		this.pics = pics;
		this.names = names;
	}

	@Override
	public int getCount() {
		return pics.length;
	}

	@Override
	public Object getItem(int position) {
		return pics[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.listview_item_home_tools, null);
			holder = new ViewHolder();
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvCompanyName);
			// The YeWuYuan home sizes its MyGridView as a square of the screen's width: each cell is
			// a square too, so that three rows fill it and the buy button covers only the centre cell.
			if (parent instanceof MyGridView) {
				convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						parent.getLayoutParams().width / ((GridView) parent).getNumColumns()));
			}
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ivIcon.setImageResource(pics[position]);
		holder.tvName.setText(names[position]);
		return convertView;
	}

	static class ViewHolder {
		public ImageView ivIcon;
		public TextView tvName;
	}
}
