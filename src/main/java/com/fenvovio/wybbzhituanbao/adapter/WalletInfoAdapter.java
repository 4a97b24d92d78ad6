/*
 * Binds wallet category rows from maps holding a title, amount, tip, unit and HTML note. Title and
 * amount are shown through toString, the tip and unit are hidden when empty, and the note is
 * parsed as HTML so its markup appears as styled text.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletInfoAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<HashMap<String, Object>> walletInfos;

	public WalletInfoAdapter(ArrayList<HashMap<String, Object>> walletInfos,
			Context context) {
		this.context = context;
		this.walletInfos = walletInfos;
	}

	public int getCount() {
		return walletInfos.size();
	}

	public Object getItem(int position) {
		return walletInfos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wallet_classify_item, null);
			holder.wallet_title = (TextView) convertView.findViewById(R.id.wallet_title);
			holder.show_title = (TextView) convertView.findViewById(R.id.show_title);
			holder.show_unit = (TextView) convertView.findViewById(R.id.show_unit);
			holder.wallet_classify_count = (TextView) convertView
					.findViewById(R.id.wallet_classify_count);
			holder.wallet_content = (TextView) convertView
					.findViewById(R.id.wallet_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Title and amount must be present, since toString on a missing entry throws.
		holder.wallet_title.setText(walletInfos.get(position).get("title").toString());
		holder.wallet_classify_count.setText(walletInfos.get(position).get("amount").toString());
		String show_title = (String) walletInfos.get(position).get("tip");
		
		// Tip and unit must be non-null strings. When empty they use INVISIBLE rather than GONE,
		// so each view keeps its space and the row layout does not shift.
		if(show_title.length()==0){
			holder.show_title.setVisibility(View.INVISIBLE);
		}else{
			holder.show_title.setVisibility(View.VISIBLE);
			holder.show_title.setText(show_title);
		}
		
		String unit = (String) walletInfos.get(position).get("unit");
		if(unit.length()==0){
			holder.show_unit.setVisibility(View.INVISIBLE);
		}else{
			holder.show_unit.setVisibility(View.VISIBLE);
			holder.show_unit.setText(unit);
		}
		String html =(String) walletInfos.get(position).get("note"); 
		// Html.fromHtml turns the note's tags into formatted spans instead of showing them as
		// literal text.
		CharSequence charSequence = Html.fromHtml(html);
		holder.wallet_content.setText(charSequence);
		return convertView;
	}

	private class ViewHolder {
		TextView wallet_title;
		TextView show_title;
		TextView show_unit;
		TextView wallet_classify_count;
		TextView wallet_content;
	}
}
