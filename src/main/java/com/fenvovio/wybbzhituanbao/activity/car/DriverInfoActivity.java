/*
 * Lets the user correct the vehicle details in two server steps. The first step validates the four
 * fields and queries matching vehicle models with them. The second step lets the user pick one
 * model from a list and sends the same data map, now with the chosen model, as a car-info update.
 * Both replies arrive in doSucess, keyed by URL. After a successful update the screen moves to the
 * car info page with either the original extras or a fixed origin tag.
 */
package com.fenvovio.wybbzhituanbao.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarInfoAactivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.DateTimePickDialogUtil;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 完善车辆信息：查不到续保信息（beForm=105）或车辆信息有误（beForm=CarInfoAactivity）时，
 * 录入车架号、发动机号、品牌型号与初登日期，按这些信息查车型（app/ins/getCarList.json）并选定，
 * 更新到临时保单（app/ins/updateCarInfo.json）后回到车辆信息页重新计算。
 */
public class DriverInfoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.driver_carVin)
	private EditText driver_carVin;
	@ViewInject(R.id.driver_engineNo)
	private EditText driver_engineNo;
	@ViewInject(R.id.driver_moldName)
	private EditText driver_moldName;
	@ViewInject(R.id.driver_recordDate)
	private TextView driver_recordDate;
	@ViewInject(R.id.driver_submit)
	private Button driver_submit;

	private CustomProgressDialog progressDialog;
	/**
	 * Shared by both requests: the update reuses every query field and adds vehicleId and
	 * vehicleName, so it must only be sent after getCarList filled it.
	 */
	private Map<String, String> carData = new HashMap<String, String>();

	/**
	 * The date picker requires this callback, but the computed age is not used here.
	 */
	private DateTimePickDialogUtil.MyYearsOld myYearsOld = new DateTimePickDialogUtil.MyYearsOld() {
		@Override
		public void getYearsOld(int yearsold) throws Exception {}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_driver_info);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, "完善车辆信息");
	}

	@Override
	public void initData() {
		// 已查到的车辆信息（车辆信息页保存的 UserInfo）先填入，供用户修改
		Map<String, Object> userInfo = ProductDataCenter.getInstance().getUserInfoMap();
		// Origin "105" starts with an empty form; any other origin prefills from the stored user
		// info when it exists.
		if (userInfo != null && !"105".equals(getIntent().getStringExtra("beForm"))) {
			// A missing key shows an empty field instead of "null".
			driver_carVin.setText(userInfo.get("CarVin") == null ? "" : userInfo.get("CarVin") + "");
			driver_engineNo.setText(userInfo.get("EngineNo") == null ? "" : userInfo.get("EngineNo") + "");
			driver_moldName.setText(userInfo.get("MoldName") == null ? "" : userInfo.get("MoldName") + "");
		}
	}

	@Override
	public void initListener() {
		setBackListener();
		driver_recordDate.setOnClickListener(this);
		driver_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.driver_recordDate) {
			// The picker writes the chosen date straight into driver_recordDate; no request is
			// sent for this click.
			new DateTimePickDialogUtil(this, StrUtil.getDate()).dateTimePicKDialog(driver_recordDate, myYearsOld);
			return;
		}
		// Checked in this order and only the first empty field is reported; for example, a blank
		// engine number stops with "发动机号不能为空".
		TextView[] fields = { driver_carVin, driver_engineNo, driver_moldName, driver_recordDate };
		String[] names = { "车架号", "发动机号", "品牌型号", "车辆初登日期" };
		for (int i = 0; i < fields.length; i++) {
			if (fields[i].getText().toString().trim().length() == 0) {
				T.show(this, names[i] + "不能为空", Toast.LENGTH_SHORT);
				return;
			}
		}
		String memberCarId = getIntent().getStringExtra("memberCarId");
		carData.put("temporaryPolicyId", ProductDataCenter.getInstance().getTemporaryPolicyId());
		// A missing memberCarId is sent as an empty string.
		carData.put("memberCarId", memberCarId == null ? "" : memberCarId);
		carData.put("carVin", driver_carVin.getText().toString().trim());
		carData.put("engineNo", driver_engineNo.getText().toString().trim());
		carData.put("moldName", driver_moldName.getText().toString().trim());
		// The displayed date text is converted by StrUtil before sending; the label itself keeps
		// its display form.
		carData.put("recordDate", StrUtil.strToDate(driver_recordDate.getText().toString()));
		RequestCenter.getCarList(carData, this);
		// Started after the query is sent; the shared dismiss in doSucess/doFailure closes it.
		startProgressDialog();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		progressDialog.dismiss();
		if (resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {
				if (RequestCenter.GETCARLIST_URL.equals(url)) {
					// Expects data.vehicleList; chooseVehicle handles a null or empty list.
					chooseVehicle((ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) resultData.get("data"))
							.get("vehicleList"));
				} else if (RequestCenter.UPDATECARINFO_URL.equals(url)) {
					Intent intent = new Intent(this, CarInfoAactivity.class);
					// A carNo extra means the user came from the car insurance home screen, so
					// every original extra is forwarded to repeat that lookup.
					if (getIntent().getStringExtra("carNo") != null) {
						// 车险首页直接进入：带着原来的投保信息去车辆信息页查询
						intent.putExtras(getIntent().getExtras());
					} else {
						// Otherwise the car info page is told the origin and gets the plate area
						// kept in ProductDataCenter.
						intent.putExtra("beFrom", "DriverInfoActivity")
								.putExtra("carNoArea", ProductDataCenter.getInstance().getInsureCarNoArea());
					}
					startActivity(intent);
					// Finished so going back from the car info page does not return to this form.
					finish();
				}
			} else {
				T.show(this, resultData.get("message") + "", Toast.LENGTH_SHORT);
			}
		}
		return super.doSucess(data, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	private void chooseVehicle(final ArrayList<HashMap<String, Object>> vehicleList) {
		// No request is sent when nothing matches; the user can edit the brand and query again.
		if (vehicleList == null || vehicleList.size() == 0) {
			T.show(this, "未找到匹配的车型，请核对品牌型号", Toast.LENGTH_SHORT);
			return;
		}
		ArrayList<String> names = new ArrayList<String>();
		for (HashMap<String, Object> vehicle : vehicleList) {
			// Names are added in list order, so a picked position indexes vehicleList directly.
			names.add(vehicle.get("vehicleName") + "");
		}
		final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);
		// The first model starts selected; the menu cannot be closed by tapping outside it.
		dialogBuilder.withTitle("请选择车型").setDefPosion(0).isCancelableOnTouchOutside(false).withDuration(500)
				.withEffect(Effectstype.Slideright).setData(names, 0)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The picked index comes from the shared MenuResult singleton that the
						// menu updates.
						HashMap<String, Object> vehicle = vehicleList.get(MenuResult.getInstance().getPosition());
						carData.put("vehicleId", vehicle.get("vehicleId") + "");
						carData.put("vehicleName", vehicle.get("vehicleName") + "");
						// Sends the whole carData map, the query fields plus the chosen model, to
						// the update endpoint.
						RequestCenter.updateCarInfo(carData, DriverInfoActivity.this);
						startProgressDialog();
						dialogBuilder.dismiss();
					}
				}).show();
	}

	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}
}
