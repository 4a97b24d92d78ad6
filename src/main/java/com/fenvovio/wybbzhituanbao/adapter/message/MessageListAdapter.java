/*
 * Binds a list of message-category maps to rows that show an icon, a title, the latest text and a
 * relative time. Each map holds "icon" and "title" plus a nested "messageLog" map whose "text" and
 * "createdAt" fill the content and the time, and a missing entry throws NullPointerException.
 * getView recycles rows through a ViewHolder kept in the view tag, asks HttpManager.loadImg for
 * the icon under a fixed upload path, and picks the time label from the TimeUtil results.
 */
package com.fenvovio.wybbzhituanbao.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.java.TimeUtil;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MessageListAdapter extends BaseAdapter{

	private ArrayList<HashMap<String, Object>> messageList;
	private final Integer[] messageImgList; 
	private Context context;
	
	public MessageListAdapter(
			ArrayList<HashMap<String, Object>> messageList,Integer[] messageImgList, Context context) {
		this.messageList = messageList;
		this.context = context;
		this.messageImgList=messageImgList;
	}

	
	public int getCount() {
		return messageList.size();
	}

	
	public Object getItem(int position) {
		return messageList.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_center_item, null);
			holder = new ViewHolder();
			holder.message_center_title = (TextView) convertView.findViewById(R.id.message_center_title);
			holder.message_center_content = (TextView) convertView.findViewById(R.id.message_center_content);
			holder.message_center_time = (TextView) convertView.findViewById(R.id.message_center_time);
			holder.message_center_image = (ImageView) convertView.findViewById(R.id.message_center_image);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Called on every bind, recycled rows included, with this position's icon path appended to
		// the upload prefix.
		HttpManager.loadImg("http://app.example/wybb_uploads/"+messageList.get(position).get("icon"), holder.message_center_image);
		
		holder.message_center_title.setText(messageList.get(position).get("title").toString());
		// Unchecked cast, so messageLog must be a HashMap; any other map type fails with
		// ClassCastException.
		HashMap<String, Object> messageLog = (HashMap<String, Object>) messageList.get(position).get("messageLog");
		holder.message_center_content.setText(messageLog.get("text").toString());
		String timeStr = messageLog.get("createdAt").toString();
		
		// The current time is formatted and then reparsed through str2Date so that both dates come
		// from the same parser.
		Date timeD = TimeUtil.str2Date(timeStr);
	    Date now = new Date();
	    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("M月dd日");
        String timeN = dateFormat.format(now);
        Date timeDn = TimeUtil.str2Date(timeN);
        // A non-numeric result throws NumberFormatException. A value of 0 gives 今天 HH:mm, 1 gives
        // 昨天 HH:mm, and any other value gives M月dd日, so 23:40 with day 1 shows 昨天 23:40.
        int day = Integer.parseInt((TimeUtil.patienage(timeD, timeDn, 0)));
        String strTime = format.format(timeD);
        String strTime2 = format2.format(timeD);
        if (day == 0) { 
            holder.message_center_time.setText("今天 " + strTime);
       } else if (day == 1) { 
    	   holder.message_center_time.setText("昨天 " + strTime);
       } else { 
    	   holder.message_center_time.setText(strTime2);
       }
		return convertView;
	}
	private class ViewHolder{
		TextView message_center_title,message_center_content,message_center_time;
		ImageView message_center_image;
	}
}
