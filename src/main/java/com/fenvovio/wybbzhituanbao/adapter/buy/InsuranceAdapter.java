/*
 * Shows one insurance category as list rows, where each row is a map holding "key" (the name),
 * "value" (the chosen option text), "valueInx" (its index) and "middle" ("1" when the 不计免赔 toggle
 * is on). If the first row's key is 车辆损失险 (vehicle damage insurance), the list counts as the basic
 * list. Otherwise it counts as the add-on list, and add-ons can only be picked once vehicle damage
 * is chosen in the basic data. Tapping a row opens a right-side menu dialog, and its confirm
 * button writes the selection back into the row and saves the whole list to ProductDataCenter. It
 * then refreshes the list and reports through Callback whether vehicle damage is still unset.
 */
package com.fenvovio.wybbzhituanbao.adapter.buy;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.RightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InsuranceAdapter extends BaseAdapter implements OnClickListener{
	private ArrayList<String> basicList;
	/**
	 * basicPos is the row whose dialog is open, and basicInx is the option index last confirmed in
	 * it. Both are shared between showRight and its confirm listener.
	 */
	private int basicPos,basicInx=0;
	private String basicTitle;
	private Map<String, Object> basicMap;
	private Activity activity;
	private Context context;
	private List<Map<String, Object>> data;

	//接口回调
	private Callback mCallback;

	public InsuranceAdapter(List<Map<String, Object>> data, Activity activity, Callback click) {
		this.activity = activity;
		context = activity.getBaseContext();
		this.data = data;
		this.mCallback = click;
		// Resets the shared MenuResult singleton's position to 0 each time an adapter is built.
		MenuResult.getInstance().setPosition(0);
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
		final ViewHolder holder;
		// Recycled rows reuse their ViewHolder, so every row field below has to be set again on
		// each bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.insurance_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.insurance_item_title);
			holder.isInsurance = (TextView) convertView
					.findViewById(R.id.insurance_item_isInsurance);
			holder.insurance_item_buJiMianPei_tv = (TextView) convertView.findViewById(R.id.insurance_item_buJiMianPei_tv);
			holder.insurance_item = (LinearLayout)convertView.findViewById(R.id.insurance_item);
			holder.insurance_item_ll = (LinearLayout)convertView.findViewById(R.id.insurance_item_ll);
			holder.buJiMianPei=(RadioButton) convertView.findViewById(R.id.insurance_item_buJiMianPei);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Basic lists show the toggle on every row. Its background shows the row's current
		// "middle" flag.
		if ("车辆损失险".equals(data.get(0).get("key"))) {
			holder.buJiMianPei.setVisibility(View.VISIBLE);
			holder.insurance_item_buJiMianPei_tv.setVisibility(View.VISIBLE);
			if("1".equals(data.get(position).get("middle"))){
				buJiMianPeiType = true;
				holder.buJiMianPei.setBackgroundResource(R.drawable.rb_press);
			}else{
				buJiMianPeiType = false;
				holder.buJiMianPei.setBackgroundResource(R.drawable.rb_normal);
			}
		} else {

			// In the add-on list, rows 1 and 4 never get the toggle. showRight also hides it in
			// their dialog.
			if (position == 1 || position == 4) {
				holder.buJiMianPei.setVisibility(View.GONE);
				holder.insurance_item_buJiMianPei_tv.setVisibility(View.GONE);
			} else {
				holder.buJiMianPei.setVisibility(View.VISIBLE);
				holder.insurance_item_buJiMianPei_tv.setVisibility(View.VISIBLE);
				if("1".equals(data.get(position).get("middle"))){
					buJiMianPeiType = true;
					holder.buJiMianPei.setBackgroundResource(R.drawable.rb_press);
				}else{
					buJiMianPeiType = false;
					holder.buJiMianPei.setBackgroundResource(R.drawable.rb_normal);
				}
			}


		}
		
        // Adding "" turns a missing key or value into the text "null" rather than throwing.
        holder.title.setText(data.get(position).get("key") + "");
		String value = data.get(position).get("value") + "";
		holder.isInsurance.setText(value);
		// Listeners are replaced on every bind so that they hold the position of the row now
		// shown, not of the row this view was first built for.
		holder.isInsurance.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showRight(v, position);
			}
		});
		holder.insurance_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showRight(v, position);
			}
		});
        holder.buJiMianPei.setOnClickListener(new buJiMianPeiClick(position));
        holder.insurance_item_buJiMianPei_tv.setOnClickListener(new buJiMianPeiClick(position));
        return convertView;
	}

	private Map<String, String> calculateData;

	private ArrayList<String> middleBasic;


	/**
	 * Records the tapped row in the shared fields, then checks whether the dialog may open. The
	 * dialog's toggle starts from the row's "middle" flag, and its list starts at the row's stored
	 * valueInx.
	 */
	private void showRight(final View v, int position) {
		basicPos = position;
		basicTitle = data.get(position).get("key") + "";
		basicList = SystemConfig.getBasicList(basicTitle);
		basicMap = data.get(basicPos);
		if ("1".equals(basicMap.get("middle"))) {
			BujiFlag = true;
		} else {
			BujiFlag = false;
		}
		int inx = (Integer) basicMap.get("valueInx");
        boolean VisibleBuJi;
    	if ("车辆损失险".equals(data.get(0).get("key"))) {
			VisibleBuJi = true;
		} else {
			// Add-on mode checks row 0 of the basic data. If that row's value is still 请选择 (please
			// choose) or 不投保 (not insured), it shows a message and returns without opening the
			// dialog.
			String cheSunStr = ((Map) ProductDataCenter.getInstance().getBasicData().get(0)).get("value") + "";
			if ("请选择".equals(cheSunStr)) {//车损险未投保，附加险不可选
                T.show(activity,"购买附加险，请先选择车辆损失险",0);
                return;
			} else if ("不投保".equals(cheSunStr)) {
                T.show(activity,"购买附加险，请购买车辆损失险",0);
                return;
			}else {
				if (position == 1 || position == 4) {
					VisibleBuJi = false;
				} else {
					VisibleBuJi = true;
				}
			}
        }
		effect = Effectstype.Slideright;
		final RightMenuBuilder dialogBuilder = RightMenuBuilder.getInstance(activity);
		// The dialog's title, count and tip all come from SystemConfig, looked up by the row name;
		// the count is element 1 and the tip is element 0.
		dialogBuilder
				.withTitle(basicTitle)
				.withUserCount(SystemConfig.getBasicData(basicTitle)[1])
				.withUserTip(SystemConfig.getBasicData(basicTitle)[0])
				.setDefPosion(0)
				.setBujiFlag(BujiFlag)
				.isCancelableOnTouchOutside(true)
				.withDuration(500)
				.withEffect(effect)
				.isCancelableOnTouchOutside(false)
				.setData(basicList, (Integer) basicMap.get("valueInx"))
				.setVisibleBuJiMianPei(VisibleBuJi)
				.setButton1Click(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The toggle is stored as "1" only when it was on and the chosen option is
						// not 不投保. Choosing 不投保 therefore always clears it.
						if (MenuResult.getInstance().isBujiMIanpei() && !"不投保".equals(MenuResult.getInstance().getContent())) {
							basicMap.put("middle", "1");
						} else {
							basicMap.put("middle", "0");
						}
						basicInx = MenuResult.getInstance().getPosition();
						basicMap.put("value", basicList.get(basicInx));
						basicMap.put("valueInx", basicInx);
						// Writes the updated map back into the list at its position, then saves
						// the whole list to the basic or add-on slot, depending on which list this
						// is.
						data.set(basicPos, basicMap);
						//弹框之后判断是否是车损
						if ("车辆损失险".equals(data.get(0).get("key"))) {
							ProductDataCenter.getInstance().setBasicData(data);
						} else {
							ProductDataCenter.getInstance().setAddData(data);
						}
						notifyDataSetChanged();
						dialogBuilder.dismiss();
						// Runs after the dialog closes, so the callback sees the data just saved.
						showaddinsurancetype(v);
					}
				}).show();
	}

	/**
	 * Passes isCar=true when vehicle damage in the basic data is still 请选择 or 不投保, and false
	 * otherwise.
	 */
	private void showaddinsurancetype(View v) {
		String cheSunStr = ((Map) ProductDataCenter.getInstance().getBasicData().get(0)).get("value") + "";
		if ("请选择".equals(cheSunStr) || "不投保".equals(cheSunStr)) {//车损险未投保，附加险不可选
			mCallback.click(v, true);
		} else {
			mCallback.click(v, false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
	private class ViewHolder{
		TextView title,isInsurance,insurance_item_buJiMianPei_tv;

		LinearLayout insurance_item,insurance_item_ll;
		RadioButton buJiMianPei;

	}
	/**
	 * This field is static, so all adapters share it. showRight sets it to Slideright before each
	 * dialog opens.
	 */
	private static Effectstype effect;
	private boolean buJiMianPeiType ,BujiFlag;
	
	
	public interface Callback {
		void click(View v, boolean isCar);
	}
	
	
	/**
	 * Flips one row's 不计免赔 flag directly from the row, without opening a dialog.
	 */
	class buJiMianPeiClick implements OnClickListener{
		private int position;
		public buJiMianPeiClick(int i) {
			this.position = i;
		}
		@Override
		public void onClick(View v) {
			//点击单选按钮
			Object value = data.get(position).get("value");
			// Rows with no real choice are ignored. For example, a row with value 不投保 stays
			// unchanged, while a row with value "A" and middle "0" becomes "1". Any other middle
			// value, including "1", is set to "0".
			if(!"不投保".equals(value)&&!"请选择".equals(value)){
				Map<String, Object> basicMap = data.get(position);
				if("0".equals(basicMap.get("middle"))&&(!"不投保".equals((basicMap.get("value"))))&&(!"请选择".equals((basicMap.get("value"))))){
					basicMap.put("middle", "1");
				}else{
					basicMap.put("middle", "0");
				}
				data.set(position, basicMap);
				if ("车辆损失险".equals(data.get(0).get("key"))) {
					ProductDataCenter.getInstance().setBasicData(data);
				} else {
					ProductDataCenter.getInstance().setAddData(data);
				}
				notifyDataSetChanged();
			}
		}
		
	}
}
