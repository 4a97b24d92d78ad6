/*
 * Shows saved delivery addresses, one row each with consignee, mobile number and a marker that is
 * visible only for the default address. The adapter is also an HttpCallBack: set-default and
 * remove replies only raise a toast, and the list itself is not refreshed here. initData, called
 * from the constructor, builds per-row state sized to the list at that moment.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyAddressAdapter extends BaseAdapter implements HttpCallBack{
	private Context context;
	private List<HashMap<String, Object>> parentList;
	private List<HashMap<String, String>> falgList;
	private boolean[] defaultAddress;
	private HashMap<String, Object> resultData;
	public MyAddressAdapter(Context context,List<HashMap<String, Object>> parent) {
		this.context = context;
		this.parentList = parent;
		initData();
	}
	
	/**
	 * Adds one map with "flag" set to "1" and one false entry per row. Sizes come from parentList
	 * now, so a later change to the list does not resize them unless this is called again.
	 */
	public void initData() {
		falgList = new ArrayList<HashMap<String,String>>();
		defaultAddress = new boolean[parentList.size()];
		for(int i = 0;i<parentList.size();i++){
			HashMap<String,String> map = new HashMap<String, String>();
			map.put("flag", "1");
			defaultAddress[i] = false;
			falgList.add(map);
		}
	}

	@Override
	public int getCount() {
		return parentList.size();
	}

	@Override
	public Object getItem(int position) {
		return parentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ParentViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.myaddress_item,null);
			holder = new ParentViewHolder();
			holder.sjr_name = (TextView) convertView.findViewById(R.id.sjr_name);
			holder.mobile_phone_num = (TextView) convertView.findViewById(R.id.mobile_phone_num);
			holder.default_address_tv = (TextView) convertView.findViewById(R.id.default_address_tv);
			convertView.setTag(holder);
		}else{
			holder = (ParentViewHolder) convertView.getTag();
		}
		holder.sjr_name.setText(String.valueOf(parentList.get(position).get("consignee")));
		holder.mobile_phone_num.setText(String.valueOf(parentList.get(position).get("mobile")));
		// The casts need isDefault to be a non-null Boolean; otherwise getView throws.
		boolean isDefault = (Boolean) parentList.get(position).get("isDefault");
		if ((Boolean) parentList.get(position).get("isDefault")){
			holder.default_address_tv.setVisibility(View.VISIBLE);
		}else {
			holder.default_address_tv.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		this.resultData = (HashMap<String, Object>) data;
		if(resultData.get("code") instanceof Integer){
			if(((Integer) resultData.get("code")).intValue() == 1){
				if("app/member/address/defaultAddress.json".equals(url))
					T.show(context, "设置成功", Toast.LENGTH_SHORT);
				if("/app/member/address/removeAddress.json ".equals(url))
					T.show(context, "删除成功", Toast.LENGTH_SHORT);
			}else {
				T.show(context, resultData.get("message").toString(), Toast.LENGTH_SHORT);
			}
		}
		return false;
	}
	
	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Failures are ignored, with no toast or retry.
		return false;
	}
	
	private class ParentViewHolder{
		TextView sjr_name,mobile_phone_num,default_address_tv;
	}
}
