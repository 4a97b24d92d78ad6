/*
 * A bottom popup with two selectable lists that filter by discount and by station category. Each
 * list shares a position-to-checked map with its adapter, and the click handlers rewrite that map.
 * The chosen typeValue strings go into static fields, so the static getters return the last choice
 * made in any instance, or "-1" when nothing is chosen. The confirm and reset buttons run the
 * caller's listener, and a tap above the panel closes it.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.PopupWindow;

import com.custom.vg.list.CustomListView;
import com.custom.vg.list.OnItemClickListener;
import com.custom.vg.list.OnItemLongClickListener;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.refuel.MyRoleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PublishSelectPicPopupWindow extends PopupWindow
{
	private Button btnHand, btnLibrary, btnTwocode, btnCancel;
	public boolean refurbishImg = true;
	private View mMenuView;

	//选择框内的属性
	//优惠方式
	private final ArrayList<HashMap<String, Object>> mFavorableList;
	private final MyRoleAdapter favorableAdapter;
	private final CustomListView refuel_favorable_lv;
	/**
	 * Set only by a click on the discount list. It is null until then, or when the checked item is
	 * clicked again.
	 */
	private static String FavorableStr;
	//加油品牌
	private final ArrayList<HashMap<String, Object>> mGasStationCategoryList;
	private final MyRoleAdapter gasStationCategoryAdapter;
	private final CustomListView refuel_brand_lv;

	/**
	 * Holds the typeValue of every checked category item. It is rebuilt on each click of the
	 * category list.
	 */
	private static ArrayList<String> GasStationCategory;

	//控件
	private final Button refuel_reset_bt;
	private final Button refuel_confirm_bt;

	public PublishSelectPicPopupWindow(Activity context, ArrayList<HashMap<String, Object>> mFavorableList,
									   ArrayList<HashMap<String, Object>> mGasStationCategoryList, View.OnClickListener itemsOnClick)
	{
		super(context);
		this.mFavorableList = mFavorableList;
		this.mGasStationCategoryList = mGasStationCategoryList;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.publish_dialog, null);

		refuel_favorable_lv = (CustomListView) mMenuView.findViewById(R.id.refuel_favorable_lv);
		refuel_brand_lv = (CustomListView) mMenuView.findViewById(R.id.refuel_brand_lv);
		refuel_reset_bt = (Button) mMenuView.findViewById(R.id.refuel_reset_bt);
		refuel_confirm_bt = (Button) mMenuView.findViewById(R.id.refuel_confirm_bt);


		//-------设置优惠方式的监听事件
		refuel_favorable_lv.setDividerHeight(25);
		refuel_favorable_lv.setDividerWidth(25);
		//设置提示框状态
		final Map<Integer, Boolean> isCheckMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mFavorableList.size(); i++) {
			if(i == 0){
				isCheckMap.put(i, true);
			}else{
				isCheckMap.put(i, false);
			}
		}
		favorableAdapter = new MyRoleAdapter(mFavorableList, isCheckMap, context);
		refuel_favorable_lv.setAdapter(favorableAdapter);
		refuel_favorable_lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Toggling first and then clearing every other index keeps at most one item
				// checked. For example, with 0 checked, a click on 2 checks 2, unchecks 0 and
				// stores item 2's typeValue.
				if (isCheckMap.get(position)) {
					isCheckMap.put(position, false);
				} else {
					isCheckMap.put(position, true);
				}
				// If the click unchecked the only checked item, no index matches and the value
				// stays null, so getFavorable returns "-1".
				FavorableStr = null;
				for (int i = 0; i < mFavorableList.size(); i++) {
					if (isCheckMap.get(i)) {
						if (position != i) {
							isCheckMap.put(i, false);
						} else {
							FavorableStr = mFavorableList.get(i).get("typeValue") + "";
						}
					}
				}
				favorableAdapter.notifyDataSetChanged();
			}
		});
		refuel_favorable_lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				return true;
			}
		});
		//-------设置优惠方式的监听事件完毕

		//------设置加油品牌的监听事件
		refuel_brand_lv.setDividerHeight(25);
		refuel_brand_lv.setDividerWidth(25);
		//设置提示框状态
		final Map<Integer, Boolean> GisCheckMap = new HashMap<Integer, Boolean>();
		for (int i = 0; i < mGasStationCategoryList.size(); i++) {
			if(i == 0){
				GisCheckMap.put(i, true);
			}else{
				GisCheckMap.put(i, false);
			}
		}
		gasStationCategoryAdapter = new MyRoleAdapter(mGasStationCategoryList, GisCheckMap, context);
		refuel_brand_lv.setAdapter(gasStationCategoryAdapter);
		refuel_brand_lv.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (GisCheckMap.get(position)) {
					GisCheckMap.put(position, false);
				} else {
					GisCheckMap.put(position, true);
				}
				// This selection is a fresh list built from scratch on each click.
				GasStationCategory = new ArrayList<String>();
				for (int i = 0; i < mGasStationCategoryList.size(); i++) {
					// Picking any item other than 0 unchecks item 0. Once item 0 is checked, it
					// unchecks every other index. With 0 checked, a click on 2 gives [v2]. With 1
					// and 2 checked, a click on 0 gives [v0].
					if (GisCheckMap.get(i) && position != 0) {
						GisCheckMap.put(0, false);
					}
					if (GisCheckMap.get(0) && i != 0) {
						GisCheckMap.put(i, false);
					}
					if(GisCheckMap.get(i))
						GasStationCategory.add(mGasStationCategoryList.get(i).get("typeValue") + "");
				}
				gasStationCategoryAdapter.notifyDataSetChanged();
			}
		});
		refuel_brand_lv.setOnItemLongClickListener(new OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
				return true;
			}
		});
		//------设置加油品牌的监听事件完毕

		//------设置确认和重置按钮
		refuel_confirm_bt.setOnClickListener(itemsOnClick);
		refuel_reset_bt.setOnClickListener(itemsOnClick);

		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// ARGB value: black with alpha 0xb0, so the area behind the panel is dimmed, not hidden.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				// getTop of pop_layout and event.getY are both in mMenuView coordinates, so y <
				// height means the finger was lifted above the visible panel.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				// Every touch is consumed. Only an ACTION_UP above the panel dismisses the popup.
				return true;
			}
		});
	}

	public static String getFavorable(){
		// An empty string is treated the same as no choice and returns "-1".
		return FavorableStr != null && FavorableStr.length() > 0 ? FavorableStr : "-1";
	}

	public static String getGasStationCategory(){
		String result = "-1";
		if(GasStationCategory != null && GasStationCategory.size() > 0){
			String GasStationCategoryStr = "";
			for(int i = 0; i < GasStationCategory.size(); i++){
				GasStationCategoryStr += GasStationCategory.get(i) + ",";
			}
			// Joins the values with commas and then drops the trailing comma, so ["1","3"] builds
			// "1,3," and returns "1,3".
			result = GasStationCategoryStr.substring(0, GasStationCategoryStr.length()-1);
		}
		return result;
	}
}
