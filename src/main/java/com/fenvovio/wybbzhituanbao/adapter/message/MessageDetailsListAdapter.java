/*
 * Binds a list of notification maps to rows that show a title, a body and a relative time. getView
 * inflates message_center_details_item only when there is no row to recycle, keeps its three
 * TextViews in a ViewHolder stored as the view tag, and then fills them from the map at that
 * position. Each map must hold "notifyTitle", "notifyText" and "createdAt", because toString on a
 * missing value throws NullPointerException.
 */
package com.fenvovio.wybbzhituanbao.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.java.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MessageDetailsListAdapter extends BaseAdapter{
	
	/**
	 * Held by reference, not copied, so getCount and getView always read the caller's current
	 * list.
	 */
	private ArrayList<HashMap<String, Object>> messageDetailsList;
	
	private Context context;
	
	public MessageDetailsListAdapter(
			ArrayList<HashMap<String, Object>> messageDetailsList,
			Context context) {
		this.messageDetailsList = messageDetailsList;
		this.context = context;
	}

	public int getCount() {
		return messageDetailsList.size();
	}

	public Object getItem(int position) {
		return messageDetailsList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no row to recycle; otherwise the holder taken from the
		// tag is reused and findViewById is skipped.
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_center_details_item, null);
			holder = new ViewHolder();
			holder.message_center_details_title = (TextView) convertView.findViewById(R.id.message_center_details_title);
			holder.message_center_details_content = (TextView) convertView.findViewById(R.id.message_center_details_content);
			holder.message_center_details_time = (TextView) convertView.findViewById(R.id.message_center_details_time);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.message_center_details_title.setText(messageDetailsList.get(position).get("notifyTitle").toString());
		holder.message_center_details_content.setText(messageDetailsList.get(position).get("notifyText").toString());
		String timeStr = messageDetailsList.get(position).get("createdAt").toString();
		
		// The stored time and the current time both go through TimeUtil.str2Date, and now is first
		// formatted as yyyy-MM-dd HH:mm:ss so it is parsed the same way as the stored string.
		Date timeD = TimeUtil.str2Date(timeStr);
	    Date now = new Date();
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("M月dd日");
        String timeN = dateFormat.format(now);
        Date timeDn = TimeUtil.str2Date(timeN);
        // The string from TimeUtil.patienage is parsed as an int, and a non-numeric result throws
        // NumberFormatException. A value of 0 shows 今天 plus HH:mm, 1 shows 昨天 plus HH:mm, and any
        // other value shows only month and day, so 09:05 on 3 July with day 2 shows 7月03日.
        int day = Integer.parseInt((TimeUtil.patienage(timeD, timeDn, 0)));
        String strTime = format.format(timeD);
        String strTime2 = format2.format(timeD);
        if (day == 0) { 
            holder.message_center_details_time.setText("今天 " + strTime);
       } else if (day == 1) { 
    	   holder.message_center_details_time.setText("昨天 " + strTime);
       } else { 
    	   holder.message_center_details_time.setText(strTime2);
       }
		
		return convertView;
	}
	/**
	 * Caches the row's views so that a recycled row is filled without searching its hierarchy
	 * again.
	 */
	private class ViewHolder{
		TextView message_center_details_title,message_center_details_content,message_center_details_time;
	}

}
