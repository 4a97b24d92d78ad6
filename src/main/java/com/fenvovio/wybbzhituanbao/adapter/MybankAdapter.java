/*
 * Lists bank accounts with the bank name, a masked account number and a default marker. As its own
 * HttpCallBack it keeps the list current: a set-default or remove reply triggers a new list
 * request, and the list reply replaces parentList and calls notifyDataSetChanged so the ListView
 * redraws. The constructor sizes the per-row defaultBank and flag arrays to the list it is given.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MybankAdapter extends BaseAdapter implements HttpCallBack{
	private List<HashMap<String, Object>> parentList;
	private Context context;
	private String[] flag = null;
	private String from;
	private boolean[] defaultBank;
	
	public MybankAdapter(Context context,List<HashMap<String, Object>> parent,String from) {
		this.parentList = parent;
		this.context = context;
		this.from = from;
		// Sized once from the initial list; replacing parentList in doSucess does not resize these
		// arrays.
		defaultBank = new boolean[parent.size()];
		flag = new String[parent.size()];
		initDefaultBank();
	}
	
	/**
	 * Both loops are bounded by defaultBank.length, which equals flag.length because the
	 * constructor sizes both arrays from the same list.
	 */
	public void initDefaultBank(){
		for(int i = 0;i<defaultBank.length;i++){
			defaultBank[i] = false;
		}
		for(int i = 0;i<defaultBank.length;i++){
			flag[i] = "1";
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ParentViewHolder holder;
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.bank_item, null);
			holder = new ParentViewHolder();
			holder.bank_name = (TextView) convertView.findViewById(R.id.bank_name);
			holder.default_bank = (TextView) convertView.findViewById(R.id.default_bank);
			holder.bank_num = (TextView) convertView.findViewById(R.id.bank_num);
			convertView.setTag(holder);
		}else{
			holder = (ParentViewHolder) convertView.getTag();
		}
		// An empty string marks a row with no bank; otherwise "bank" is cast to a map and its
		// "name" shown. With no bank the name view is not set.
		if (!parentList.get(position).get("bank").equals("")){
			String bankName = (String)((HashMap)(parentList.get(position).get("bank"))).get("name");
			holder.bank_name.setText(bankName);
		}

		String bankNum = (String) parentList.get(position).get("account");
		// Accounts shorter than 10 characters are shown whole, e.g. "( 12345)". Longer ones show
		// only the last three characters, so a 13-character account ending in 123 shows "(****
		// 123)".
		if (bankNum.length()<10){
			holder.bank_num.setText("( "+bankNum+")");
		}else{
			holder.bank_num.setText("(**** "+bankNum.substring(bankNum.length()-3,bankNum.length())+")");
		}
		// The cast needs isDefault to be a non-null Boolean; otherwise getView throws.
		boolean isDefault = (Boolean) parentList.get(position).get("isDefault");
		if(isDefault){
			holder.default_bank.setVisibility(View.VISIBLE);
		}else{
			holder.default_bank.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	private class ParentViewHolder{
		TextView bank_name,default_bank,bank_num;
		ImageView bank_go;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
			// Dispatches on URL alone, without checking a response code. Set-default and remove
			// both re-request the list with this adapter as the callback, so their effect shows
			// once the list reply arrives.
			if ("app/member/bank/defaultBank.json".equals(url)) {
				RequestCenter.getMyBankList(this);
			} else if ("app/member/bank/listBank.json".equals(url)) {
				// Reads data.memberBankList. parentList then points at the server's list, and
				// notifyDataSetChanged makes the ListView call getCount and getView again.
				HashMap<String, Object> resultData = (HashMap<String, Object>) ((HashMap<String, Object>) data).get("data");
					parentList = new ArrayList<HashMap<String,Object>>();
					parentList = (ArrayList<HashMap<String, Object>>) resultData.get("memberBankList");
					notifyDataSetChanged();
				}else if("app/member/bank/removeBank.json".equals(url)){
					RequestCenter.getMyBankList(this);
			}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Failures are ignored, so the list keeps its last contents.
		return false;
	}

}
