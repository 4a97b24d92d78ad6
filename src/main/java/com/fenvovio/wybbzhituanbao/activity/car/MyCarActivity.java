/*
 * Lists the member's cars and acts on one through a detail menu or returns it to violation lookup.
 * doSucess rebuilds the adapter from each list reply and, after a delete, has the adapter reload
 * itself. Editing, default toggling and the insurance purchase flow start from the detail menu.
 * The list is fetched again in onRestart, so changes saved on the add/edit screen appear on
 * return.
 */
package com.fenvovio.wybbzhituanbao.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuySelectActivity;
import com.fenvovio.wybbzhituanbao.activity.weiZhangCheck.weiZhangCheckActivity;
import com.fenvovio.wybbzhituanbao.adapter.car.MyCarAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.CarInfo;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.GoInsurance;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.MyCarRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的车库：车辆列表（app/member/car/listCar2.json），点击车辆查看详情、修改、设为/取消默认、删除、去投保；
 * 从违章查询进入（beForm=weiZhangCheckActivity）时，点击车辆即带 carId 回到违章查询。
 */
public class MyCarActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	@ViewInject(R.id.title_content)
	private TextView title_content;
	@ViewInject(R.id.add_car)
	private LinearLayout add_car;
	@ViewInject(R.id.mycar_list)
	private ListView mycar_list;

	/**
	 * Origin tag read once in initData; it decides whether a row click returns a car or opens the
	 * menu.
	 */
	private String beForm;
	/**
	 * Replaced by a new instance on every list reply; default-toggle and post-delete reloads use
	 * it as their callback.
	 */
	private MyCarAdapter adapter;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycar);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	/**
	 * 从新增车辆返回时刷新列表
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// No progress dialog is shown for this refresh.
		RequestCenter.getMyCar("", this);
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_mycar);
		title_icon.setImageResource(R.drawable.new_center_my_car);
		title_content.setText("我的车库");
	}

	@Override
	public void initData() {
		beForm = getIntent().getStringExtra("beForm");
		RequestCenter.getMyCar("", this);
		// Shown after the first list request; doSucess and doFailure dismiss it.
		startProgressDialog();
	}

	@Override
	public void initListener() {
		setBackListener();
		add_car.setOnClickListener(this);
		mycar_list.setOnItemClickListener(this);
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {
				// Each list reply builds a new adapter, so the rows always match the latest server
				// data.
				if ("app/member/car/listCar2.json".equals(url)) {
					ArrayList<HashMap<String, Object>> carList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) resultData
							.get("data")).get("memberCarList");
					adapter = new MyCarAdapter(this, carList);
					mycar_list.setAdapter(adapter);
				} else if ("app/member/car/removeCar.json".equals(url)) {
					T.show(this, "车辆已删除", Toast.LENGTH_SHORT);
					// 列表由适配器按 listCar2 的回复自行替换
					RequestCenter.getMyCar("", adapter);
				}
			} else {
				T.show(this, resultData.get("message") + "", Toast.LENGTH_SHORT);
			}
		}
		return super.doSucess(data, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		return super.doFailure(error, message, url);
	}

	@Override
	public void onClick(View v) {
		// 新增车辆，保存后回到本页时在 onRestart 中刷新
		startActivity(new Intent(this, AddCarActivity.class).putExtra("isEdit", "0"));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows are raw maps from memberCarList, read by key below.
		HashMap<String, Object> car = (HashMap<String, Object>) adapter.getItem(position);
		if ("weiZhangCheckActivity".equals(beForm)) {
			// 违章查询页在 onNewIntent 中读取 beForm 与 carId 并重新查询
			startActivity(new Intent(this, weiZhangCheckActivity.class)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
					.putExtra("beForm", "MyCarActivity").putExtra("carId", String.valueOf(car.get("id"))));
			// Finished so going back does not reopen the garage.
			finish();
		} else {
			showRightMenu(car);
		}
	}

	private void showRightMenu(final HashMap<String, Object> car) {
		// A missing id becomes the string "null".
		final String carId = String.valueOf(car.get("id"));
		// Only a Boolean true counts; a string "true" or a missing value is treated as not
		// default.
		final boolean isDefault = Boolean.TRUE.equals(car.get("default"));
		final MyCarRightMenuBuilder dialogBuilder = MyCarRightMenuBuilder.getInstance(this);
		// 修改：带着这辆车的信息打开编辑表单，保存后回到本页时在 onRestart 中刷新
		dialogBuilder.findViewById(R.id.car_edit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyCarActivity.this, AddCarActivity.class).putExtra("isEdit", "1")
						.putExtra("key", new CarInfo(car)));
				dialogBuilder.dismiss();
			}
		});
		// The leading empty string makes this a string join, for example area "粤" and number
		// "B12345" show as "粤B12345".
		dialogBuilder.withTitle("车辆详情").withCarNUm("" + car.get("carNoArea") + car.get("carNo"))
				.withCejiahao("车架号: " + car.get("carVin")).withFadongjiHao("发动机号: " + car.get("engineNo"))
				.withPPxinghao("品牌型号: " + car.get("moldName")).withCddate("初登日期: " + car.get("recordDate"))
				.isDefaultCar(isDefault).withDuration(500).withEffect(Effectstype.Slideright)
				.isCancelableOnTouchOutside(false)
				.setConfirmClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).setDefaultClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 切换默认；适配器收到 defaultCar.json 的回复后自行重新加载列表
						RequestCenter.requestDefaultCar(isDefault ? "false" : "true", carId, adapter);
						dialogBuilder.dismiss();
					}
				}).setDeleteClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The menu is closed first so the confirmation dialog is not shown on top
						// of it.
						dialogBuilder.dismiss();
						deleteDialogShow(carId);
					}
				}).setGotbClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						GoInsurance goInsurance = new GoInsurance();
						goInsurance.setCarNoArea(car.get("carNoArea") + "");
						goInsurance.setCarNo(car.get("carNo") + "");
						// The buy flow receives only the plate area and number through
						// GoInsurance.
						startActivity(new Intent(MyCarActivity.this, CarBuySelectActivity.class)
								.putExtra("beForm", "MyCarAdapter").putExtra("backVisible", true)
								.putExtra("goInsurance", goInsurance));
						dialogBuilder.dismiss();
					}
				}).show();
	}

	private void deleteDialogShow(final String carId) {
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
		dialogBuilder.withTitle("提示").withTitleColor("#000000").withMessage("确定删除该车辆?")
				.withMessageColor("#FF787878").isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("确定").withButton2Text("取消").withEffect(Effectstype.Slit)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Uses this activity as the callback, so the removeCar reply reaches
						// doSucess here, which then asks the adapter to reload.
						RequestCenter.deleteCar(carId, MyCarActivity.this);
						startProgressDialog();
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}

	private void startProgressDialog() {
		// Created once and reused for later requests.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}
}
