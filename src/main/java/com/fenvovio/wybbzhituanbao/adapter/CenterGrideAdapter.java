/*
 * Binds each grid cell to txt[position] as its title and num.get(position) as its value, reusing
 * cells through a holder stored as the view's tag.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;

/**
 * Cells of the user-centre balance grid: each shows a value over its label (现金额, 金小豆 …);
 * labels and values are parallel.
 */
public class CenterGrideAdapter extends BaseAdapter {
	private Context context;
	private String[] txt;
	private ArrayList<String> num;

	public CenterGrideAdapter(Context context, String[] txt, ArrayList<String> num) {
		super();
		this.context = context;
		this.txt = txt;
		this.num = num;
	}

	/**
	 * The count follows the labels, so num must have at least as many entries as txt. getItem
	 * likewise returns only the label.
	 */
	public int getCount() {
		return txt.length;
	}

	public Object getItem(int position) {
		return txt[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;
		// A new cell is inflated and its two TextViews are cached in a HolderView set as the tag.
		// A recycled cell reuses that holder, so both texts are rewritten on every call.
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(R.layout.center_grid_item, null);
			holderView.num = (TextView) convertView.findViewById(R.id.center_grid_num);
			holderView.title = (TextView) convertView.findViewById(R.id.center_grid_title);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.title.setText(txt[position]);
		holderView.num.setText(num.get(position));
		return convertView;
	}

	private class HolderView {
		private TextView num;
		private TextView title;
	}
}
