/*
 * Lists category names read from maps under "typeName" and highlights one row chosen at
 * construction. getView compares each position with selectPosition. The matching row shows its
 * image, theme-colored text and a gray background, while every other row hides the image and uses
 * normal text on white. Rows are recycled through a ViewHolder on the view tag, and getTitleString
 * reads the same key for a given position.
 */
package com.fenvovio.wybbzhituanbao.adapter.refuel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter extends BaseAdapter {
	/**
	 * The empty initial list is replaced by the constructor's list, which is held by reference.
	 */
	public ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();
	private Context context;
	private String titleText;
	/**
	 * Index of the highlighted row, where a value outside 0..count-1 highlights no row.
	 */
	private int selectPosition = 0;
	private LayoutInflater inflater;

	public ListViewAdapter(Context context, ArrayList<HashMap<String, Object>> arrayList, String titleText, int selectPosition) {
		super();
		this.arrayList = arrayList;
		this.context = context;
		this.titleText = titleText;
		this.selectPosition = selectPosition;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return arrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return arrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View contentView, ViewGroup group) {
		ViewHolder holder = null;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = View.inflate(context, R.layout.layout_item, null);
			holder.item_text = (TextView) contentView.findViewById(R.id.item_text);
			holder.item_image = (ImageView) contentView.findViewById(R.id.item_image);
			holder.item_ll = (RelativeLayout) contentView.findViewById(R.id.item_ll);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		String str = arrayList.get(position).get("typeName").toString();
		holder.item_text.setText(str);

		// Both branches set the image visibility, text color and background, because a recycled
		// row may still carry the selected styling from an earlier position.
		if (selectPosition == position) {
			holder.item_image.setVisibility(View.VISIBLE);
			holder.item_text.setTextColor(context.getResources().getColor(R.color.theme_color));
			holder.item_ll.setBackgroundResource(R.color.bbjy_gray);
		} else {
			holder.item_image.setVisibility(View.INVISIBLE);
			holder.item_text.setTextColor(context.getResources().getColor(R.color.bbjy_norm));
			holder.item_ll.setBackgroundResource(R.color.white);
		}
		return contentView;
	}

	private class ViewHolder {
		TextView item_text;
		ImageView item_image;
		public RelativeLayout item_ll;
	}

	/**
	 * Returns a row's "typeName" as text, throwing IndexOutOfBoundsException for a bad position
	 * and NullPointerException if the key is missing.
	 */
	public String getTitleString(int position) {

		String str = arrayList.get(position).get("typeName").toString();
		return str;
	}
}
