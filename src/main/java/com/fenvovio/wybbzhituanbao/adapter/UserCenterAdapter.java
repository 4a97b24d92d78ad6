/*
 * Feeds a list of menu rows from two parallel arrays, one of labels and one of drawable resource
 * ids, and reuses each row's inflated views through a holder kept in the view tag. Each row gets
 * its label and icon. Three decorations are switched by comparing the label with fixed strings: a
 * separator line, a spacer block, and a marker whose target label depends on the app type read
 * from Constants.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.Constants;

public class UserCenterAdapter extends BaseAdapter {
	private String[] txt;
	private Integer[] img;
	private Context context;

	public UserCenterAdapter(String[] txt, Integer[] img, Context context) {
		super();
		this.txt = txt;
		this.img = img;
		this.context = context;
	}

	/**
	 * The count comes from the label array alone, so the icon array must have at least as many
	 * entries or getView throws on the last rows.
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
		HolderView holderView = null;
		if (convertView == null) {
			holderView = new HolderView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.usercenter_adapter, null);
			holderView.img = (ImageView) convertView
					.findViewById(R.id.user_center_img);
			holderView.title = (TextView) convertView
					.findViewById(R.id.user_center_title);
			holderView.isNew = (ImageView) convertView
					.findViewById(R.id.user_center_new);
			holderView.xian = (TextView) convertView
					.findViewById(R.id.user_center_xian);
			holderView.ge = (LinearLayout) convertView
					.findViewById(R.id.user_center_ge);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		// 处理虚线
		if ("关于微云".equals(txt[position])) {
			holderView.xian.setVisibility(View.GONE);
		} else {
			holderView.xian.setVisibility(View.VISIBLE);
		}
		// This check runs after the separator check and hides the separator again for its label,
		// so that row shows the spacer block instead of the line.
		if ("推荐有奖".equals(txt[position])) {
			holderView.ge.setVisibility(View.VISIBLE);
			holderView.xian.setVisibility(View.GONE);
		} else {
			holderView.ge.setVisibility(View.GONE);
		}
		// For any app type other than these three, the marker's visibility is not set here, so a
		// recycled row keeps whatever the previous binding or the layout gave it.
		if ((Constants.getAppType(context) == Constants.AppType.FenvoVio)||(Constants.getAppType(context) == Constants.AppType.BaoBeiJiaYou)) {
			if ("我的加油卡".equals(txt[position])) {
				holderView.isNew.setVisibility(View.VISIBLE);
			} else {
				holderView.isNew.setVisibility(View.GONE);
			}
		} else if(Constants.getAppType(context) == Constants.AppType.YeWuYuan){
			if ("我的红包".equals(txt[position])) {
				holderView.isNew.setVisibility(View.VISIBLE);
			} else {
				holderView.isNew.setVisibility(View.GONE);
			}
		}

		holderView.title.setText(txt[position]);
		holderView.img.setImageResource(img[position]);
		return convertView;
	}

	private class HolderView {
		private ImageView img;
		private TextView title;
		private TextView xian;
		private ImageView isNew;
		private LinearLayout ge;
	}
}
