/*
 * Binds title/content rows for a life policy order and, in payable mode, offers a pay link that
 * either opens OrderPaySelectionActivity or first requests payment data from the server. The mode
 * is the string passed as isPay. With "top", row 1 is coloured and the link shows on row 2 when
 * that row's content is "待付款"; any other value hides the link and colours row 0. For typeId "3"
 * the click calls RequestCenter.goTooABPay with this adapter as callback, and doSucess turns the
 * response into a PayInfo through getData before opening JIuJiuPayInfoActivity.
 */
package com.fenvovio.wybbzhituanbao.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.JIuJiuPayInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.bean.PayInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifePolicyAdapter extends BaseAdapter implements HttpCallBack{

	private List<HashMap<String, Object>> data;
	private Context context;
	private String flag;
	private String id;
	/**
	 * Set from row 1's content whenever a row is bound in "top" mode, so it stays an empty string
	 * until getView has run at least once.
	 */
	private String price="";
	private String typeId;

	public LifePolicyAdapter(List<HashMap<String, Object>> data, Context context, String isPay, String orderId,String typeId) {
		this.data = data;
		this.context = context;
		this.flag = isPay;
		this.id = orderId;
		this.typeId = typeId;
	}

	@Override
	public int getCount() {

		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holer;
		if (convertView == null) {
			holer = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.life_detail_item, null);
			holer.title = (TextView) convertView.findViewById(R.id.title_detail);
			holer.content = (TextView) convertView.findViewById(R.id.content_detail);
			holer.goPay = (TextView) convertView.findViewById(R.id.goPay_detail);
			convertView.setTag(holer);
		}else {
			holer = (ViewHolder) convertView.getTag();
		}
		holer.title.setText((String)data.get(position).get("title"));
		// Only row 1 titled "金额" gets the "元" suffix; the price field keeps the raw content
		// without it.
		if (position==1 && "金额".equals(data.get(position).get("title"))) {
			holer.content.setText((String)data.get(position).get("content")+"元");
		}else {
			holer.content.setText((String)data.get(position).get("content"));
		}

		// flag must be non-null, since equals is called on it directly.
		if(flag.equals("top")){
			price = (String)data.get(1).get("content");
		}
		if (!flag.equals("top")) {
			holer.goPay.setVisibility(View.GONE);
			if (position==0) {
				holer.content.setTextColor(Color.parseColor("#FA8562"));
			}else {
				holer.content.setTextColor(Color.parseColor("#828282"));
			}
		}else {
			 if(position==1){
				holer.content.setTextColor(Color.parseColor("#FA8562"));
			 }else {
				holer.content.setTextColor(Color.parseColor("#828282"));
			}
			 // toString() requires the current row's content to be non-null.
			 if(data.get(position).get("content").toString().equals("待付款")&&position==2){
				holer.goPay.setVisibility(View.VISIBLE);
				holer.goPay.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				holer.goPay.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String status = data.get(0).get("content").toString();
						// Types "4" and "57" and every type other than "3" launch the same
						// activity with identical extras; only "3" goes through the server
						// request.
						if("4".equals(typeId)||"57".equals(typeId)){
							context.startActivity(new Intent(context, OrderPaySelectionActivity.class)
							.putExtra("beFrom","baiwanConfirmInfoActivity")
							.putExtra("orderId", id).putExtra("isYBView", "visible")
							.putExtra("insurancePrice", price+"元").putExtra("isWXView", "visible"));

						}else if("3".equals(typeId)){
							RequestCenter.goTooABPay(id,LifePolicyAdapter.this);
						}else{
							context.startActivity(new Intent(context, OrderPaySelectionActivity.class)
							.putExtra("beFrom","baiwanConfirmInfoActivity")
							.putExtra("orderId", id).putExtra("isYBView", "visible")
							.putExtra("insurancePrice", price+"元").putExtra("isWXView", "visible"));
						}

					}
				});

			 }else {
				holer.goPay.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Copies price and orderNo into a PayInfo and converts the response's rootAreaList and
	 * bankList, found under data, into AddressOrPosion lists. The response must contain data.order
	 * and both lists, or a cast or a for-each loop fails. The local list named data hides the
	 * adapter's row list inside this method.
	 */
	public void getData(Intent intent,HashMap<String, Object> item_data){
		PayInfo info = new PayInfo();
		info.setPrice(price);
		HashMap<String, Object> subData = (HashMap<String, Object>) item_data.get("data");
		HashMap<String, Object> order = (HashMap<String, Object>) subData.get("order");
		info.setOrderNo((String) order.get("orderNo"));
		List<AddressOrPosion> rootAreaList = new ArrayList<AddressOrPosion>();
		List<AddressOrPosion> bankList = new ArrayList<AddressOrPosion>();
		ArrayList<HashMap<String,Object>> data = (ArrayList<HashMap<String, Object>>) subData.get("rootAreaList");
		addListData(data, rootAreaList);
		info.setRootAreaList(rootAreaList);
		ArrayList<HashMap<String, Object>> data2 = (ArrayList<HashMap<String, Object>>) subData
				.get("bankList");
		addBankListData(data2, bankList);
		info.setBankList(bankList);
		intent.putExtra("orderId", id);
		intent.putExtra("payInfo", info);
	}


	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String error, String url) {
		HashMap<String, Object> json = (HashMap<String, Object>) data;
		// Only the payment response is handled; any other url is ignored, and the method returns
		// false either way.
		if ("app/pay/abLifeInsurePay.json".equals(url)) {
			Intent intent = new Intent(context, JIuJiuPayInfoActivity.class);
			getData(intent,(HashMap<String, Object>)json);
			context.startActivity(intent);
		}
		return false;
	}

	@SuppressWarnings("unchecked")
	public void addListData(List<HashMap<String, Object>> data,
		List<AddressOrPosion> aopList) {
		for (HashMap<String, Object> temp : data) {
			AddressOrPosion aop = new AddressOrPosion();
			aop.setName((String) temp.get("name"));
			// id must be an Integer in the parsed map; any other numeric type throws
			// ClassCastException.
			aop.setId((Integer) temp.get("id"));
			aopList.add(aop);
		}
	}
	@SuppressWarnings("unchecked")
	public void addBankListData(List<HashMap<String, Object>> data,
		List<AddressOrPosion> aopList) {
		for (HashMap<String, Object> temp : data) {
			AddressOrPosion aop = new AddressOrPosion();
			aop.setName((String) temp.get("bankName"));
			// Bank entries carry their id as a String under "bankID", unlike area ids.
			aop.setBankId((String) temp.get("bankID"));
			aopList.add(aop);
		}
	}

	/**
	 * Nothing is shown or logged here for a failed request.
	 */
	@Override
	public boolean doFailure(HttpException error, String error_str, String url) {

		return false;
	}
	private class ViewHolder{

		private TextView title;
		private TextView content;
		private TextView goPay;
	}

}
