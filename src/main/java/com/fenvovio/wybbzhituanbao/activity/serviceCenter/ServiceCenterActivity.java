/*
 * Hosts three service pages in one container, swapped by the top tabs. showPage builds a new
 * fragment for the chosen tab, recolors the tabs, and shows the region selector only for the
 * repair-network page. The region list starts with an "all regions" entry with an empty id, and
 * the area reply appends one entry per server area. Picking a region updates provinceId and
 * rebuilds the repair-network page, which reads that id through getProvinceId.
 */
package com.fenvovio.wybbzhituanbao.activity.serviceCenter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.fragment.CompensateGuideFragment;
import com.fenvovio.wybbzhituanbao.fragment.MaintenanceFragment;
import com.fenvovio.wybbzhituanbao.fragment.VipFragment;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 服务中心：VIP专享（VipSpecialVisible 为 true 时显示）、维修网点（按所选地区列出，地区来自
 * app/maintenance/getAreaList.json）与理赔指南三页，由顶部标签切换。
 */
public class ServiceCenterActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.service_tab_vip)
	private TextView service_tab_vip;
	@ViewInject(R.id.service_tab_maintenance)
	private TextView service_tab_maintenance;
	@ViewInject(R.id.service_tab_compensate)
	private TextView service_tab_compensate;
	@ViewInject(R.id.service_province)
	private TextView service_province;

	/**
	 * Empty string means all regions; it changes only in chooseProvince.
	 */
	private String provinceId = "";
	/**
	 * Index of the current choice, shared by provinceNames and provinceIds.
	 */
	private int provincePos = 0;
	/**
	 * provinceNames and provinceIds are parallel lists: index 0 is always "全部地区" with id "", and
	 * server areas start at index 1.
	 */
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private ArrayList<String> provinceIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_center);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, "服务中心");
		// The back arrow is hidden unless the caller asks for it.
		if (!getIntent().getBooleanExtra("backVisible", false)) {
			setTopbarLeftImageVisible(View.GONE);
		}
		boolean vipVisible = getIntent().getBooleanExtra("VipSpecialVisible", false);
		service_tab_vip.setVisibility(vipVisible ? View.VISIBLE : View.GONE);
		// Without the VIP flag the VIP tab is hidden and the repair-network page opens first.
		showPage(vipVisible ? service_tab_vip : service_tab_maintenance);
	}

	@Override
	public void initData() {
		// Seeded before the request so the all-regions entry stays at index 0 whatever the server
		// returns.
		provinceNames.add("全部地区");
		provinceIds.add("");
		RequestCenter.getAreaList(this);
	}

	@Override
	public void initListener() {
		setBackListener();
		service_tab_vip.setOnClickListener(this);
		service_tab_maintenance.setOnClickListener(this);
		service_tab_compensate.setOnClickListener(this);
		service_province.setOnClickListener(this);
	}

	/**
	 * 维修网点页创建时读取的地区 id，空串表示全部地区
	 */
	public String getProvinceId() {
		return provinceId;
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		// Only a successful area reply is used; otherwise the list keeps just the all-regions
		// entry.
		if (RequestCenter.AREALIST_URL.equals(url) && resultData.get("code") instanceof Integer
				&& (Integer) resultData.get("code") == 1) {
			ArrayList<HashMap<String, Object>> areaList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) resultData
					.get("data")).get("areaList");
			// Each area adds one name and one id at the same index, keeping the two lists aligned.
			for (HashMap<String, Object> area : areaList) {
				provinceNames.add(area.get("name") + "");
				provinceIds.add(area.get("id") + "");
			}
		}
		return super.doSucess(data, message, url);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.service_province) {
			chooseProvince();
		} else {
			// Every other click comes from one of the three tabs.
			showPage((TextView) v);
		}
	}

	private void showPage(TextView tab) {
		Fragment page;
		// A fresh fragment is created on every switch, so each page starts from scratch.
		if (tab == service_tab_vip) {
			page = new VipFragment();
		} else if (tab == service_tab_maintenance) {
			page = new MaintenanceFragment();
		} else {
			page = new CompensateGuideFragment();
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.service_center_content, page).commit();
		for (TextView t : new TextView[] { service_tab_vip, service_tab_maintenance, service_tab_compensate }) {
			t.setTextColor(t == tab ? getResources().getColor(R.color.theme_color) : Color.parseColor("#7a7a7a"));
		}
		// The region selector only applies to the repair-network page.
		service_province.setVisibility(tab == service_tab_maintenance ? View.VISIBLE : View.GONE);
	}

	private void chooseProvince() {
		final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		dialogBuilder.withTitle("选择地区").setDefPosion(provincePos).isCancelableOnTouchOutside(false)
				.withDuration(500).withEffect(Effectstype.Slideright).setData(provinceNames, provincePos)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Example: picking the third row gives position 2, which selects the
						// second server area's id.
						provincePos = MenuResult.getInstance().getPosition();
						provinceId = provinceIds.get(provincePos);
						// The "▼" suffix keeps the label looking like a drop-down.
						service_province.setText(provinceNames.get(provincePos) + " ▼");
						// 维修网点页在创建时读取地区，换地区后重建该页
						showPage(service_tab_maintenance);
						dialogBuilder.dismiss();
					}
				}).show();
	}
}
