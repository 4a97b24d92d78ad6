/*
 * Feeds a grid of discount options, each cell showing a title and a description taken from its
 * map. Alongside the rows it keeps a checked map keyed by row position. The constructor seeds that
 * map and configCheckMap overwrites it. getView does not read it.
 */
package com.fenvovio.wybbzhituanbao.adapter.gasFilling;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class gasFillingDiscountAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater mInflater;
	private ArrayList<HashMap<String, Object>> mDiscountList;
	private Callback mCallback;
	public int mcheckType;
	/**
	 * Sets every index from 0 up to the current list size minus one to the same value. Any higher
	 * index left over from an earlier, longer list keeps its old entry.
	 */
	public void configCheckMap(boolean bool) {
		for (int i = 0; i < mDiscountList.size(); i++) {
			isCheckMap.put(i, bool);
		}
	}
	/**
	 * Keys are row positions, not items, so entries follow positions if the list changes.
	 */
	private Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
	public gasFillingDiscountAdapter(Context context, ArrayList<HashMap<String, Object>> discountList) {
		super();
		mDiscountList = discountList;
		mcontext = context;
		mInflater = LayoutInflater.from(mcontext);
		// only the first item starts checked
		for (int i = 0; i < mDiscountList.size(); i++) {
			isCheckMap.put(i, false);
			if (i==0) {
				isCheckMap.put(i, true);
			}
		}
	}

	@Override
	public int getCount() {
		// Returns 0 for a null or empty list, otherwise the list size.
		if (mDiscountList != null && mDiscountList.size() > 0) {
			return mDiscountList.size();
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return mDiscountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is created once per inflated view and kept in its tag, so recycled cells
		// reuse the found TextViews.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.gasfilling_discount_grid_item, null);
			viewHolder.gasfilling_discount_grid_title = (TextView) convertView
					.findViewById(R.id.gasfilling_discount_grid_title);
			viewHolder.gasfilling_discount_grid_describe = (TextView) convertView
					.findViewById(R.id.gasfilling_discount_grid_describe);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Appending an empty string turns whatever object is stored under title or describe into
		// its text form.
		viewHolder.gasfilling_discount_grid_title.setText(mDiscountList.get(
				position).get("title") + "");
		viewHolder.gasfilling_discount_grid_describe.setText(mDiscountList.get(
				position).get("describe") + "");
		return convertView;
	}

	private class ViewHolder {
		public TextView gasfilling_discount_grid_title;
		public TextView gasfilling_discount_grid_describe;
	}

	public static interface Callback {
		public void click(View v, int index);
	}
}
