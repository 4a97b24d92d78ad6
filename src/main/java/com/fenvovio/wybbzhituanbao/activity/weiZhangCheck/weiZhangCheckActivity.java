/*
 * Runs a wzQuery for one car and shows its result list, or a dialog or empty view chosen by the
 * reply code. initData and onNewIntent both read beForm and carId from the intent, call
 * RequestCenter.wzQuery with this activity as callback and show the progress dialog, which
 * doSucess, doFailure or showErrorMessage later dismiss. carId is taken from the intent only when
 * beForm is "MyCarActivity"; otherwise the earlier value, initially empty, is sent. Dialog buttons
 * send the user to MyCarActivity or CarIdOCRActivity with beForm and codeNum extras, or repeat the
 * query.
 */
package com.fenvovio.wybbzhituanbao.activity.weiZhangCheck;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.adapter.weiZhangCheck.weiZhangCheckAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class weiZhangCheckActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.weizhang_check_change)
	private LinearLayout weizhang_check_change;
	@ViewInject(R.id.weizhang_check_list)
	private ListView weizhang_check_list;
	@ViewInject(R.id.weizhang_check_no)
	private LinearLayout weizhang_check_no;
	@ViewInject(R.id.weizhang_check_car_num)
	private TextView weizhang_check_car_num;


	private CustomProgressDialog progressDialog;

	/**
	 * Empty until an intent from MyCarActivity supplies a car id; the value is kept across
	 * onNewIntent calls that come from other screens.
	 */
	private String carId = "";
	private HashMap<String, Object> resultData;
	private String beForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weizhang_check);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.weizhang_check_change:
			// Same target and extras as the -107 dialog button in showErrorMessage.
			startActivity(new Intent(this, MyCarActivity.class).putExtra("beForm", "weiZhangCheckActivity").putExtra("codeNum", "107"));
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent lets a later initData call, such as a reload from the code 0
		// dialog, read the new extras instead of the launch ones.
		this.setIntent(intent);
		beForm = (String) intent.getExtras().get("beForm");
		if ("MyCarActivity".equals(beForm)) {
			carId = (String) intent.getExtras().get("carId");
		}
		RequestCenter.wzQuery(carId,weiZhangCheckActivity.this);
		startProgressDialog();

	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_bar_mycar);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	public void initData() {
		beForm = getIntent().getStringExtra("beForm");
		
		if ("MyCarActivity".equals(beForm)) {
			carId = (String) getIntent().getExtras().get("carId");
		}
		RequestCenter.wzQuery(carId,weiZhangCheckActivity.this);
		startProgressDialog();
	}

	/**
	 * Creates the dialog only once and reuses it, so repeated queries share one instance that the
	 * reply handlers dismiss.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// The base handler runs first; this method then returns false whatever branch is taken.
		// Nothing below runs if code is not an Integer.
		super.doSucess(data, message, url);
		resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {
			int sta = (Integer) resultData.get("code");
			if (sta == 1) {
				if ("app/member/car/wzQuery.json".equals(url)) {
					progressDialog.dismiss();
					weizhang_check_list.setVisibility(View.VISIBLE);
					weizhang_check_no.setVisibility(View.GONE);
					ArrayList<HashMap<String, Object>> weizhangList = (ArrayList<HashMap<String, Object>>) resultData.get("data");
					weizhang_check_list.setAdapter(new weiZhangCheckAdapter(weizhangList, this));
					// The car number comes from the first row's allCarNo, so this branch expects
					// data to hold at least one row.
					weizhang_check_car_num.setText(weizhangList.get(0).get("allCarNo") + "");
				} else if ("app/member/car/distinguishLicense.json".equals(url)) {

				} else if ("app/ins/getAllCarNoAreaList.json".equals(url)) {

				}
			} else if (sta == -106 && "app/member/car/wzQuery.json".equals(url)) {
				showErrorMessage(resultData.get("message").toString(), sta);
			} else if (sta == -107 && "app/member/car/wzQuery.json".equals(url)) {
				showErrorMessage(resultData.get("message").toString(), sta);
			} else if (sta == -108 && "app/member/car/wzQuery.json".equals(url)) {
				// For -108 the reply's memberCar map is stored in ProductDataCenter as
				// notMemberCar before the dialog opens; if memberCar is not a map, no dialog is
				// shown.
				HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
				if (Data.get("memberCar") instanceof HashMap) {
					HashMap<String, Object> notMemberCar = ((HashMap<String, Object>) Data.get("memberCar"));
					ProductDataCenter.getInstance().setNotMemberCar(notMemberCar);
					showErrorMessage(resultData.get("message").toString(), sta);
				}
			} else if (sta == -109 && "app/member/car/wzQuery.json".equals(url)) {
				// For -109 the list is hidden and the empty layout shown, with the plate text
				// built by joining carNoArea and carNo, e.g. area "A" and number "12345" give
				// "A12345".
				progressDialog.dismiss();
				HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
				if (Data.get("memberCar") instanceof HashMap) {
					weizhang_check_list.setVisibility(View.GONE);
					weizhang_check_no.setVisibility(View.VISIBLE);
					HashMap<String, Object> notMemberCar = (HashMap<String, Object>) Data.get("memberCar");
					weizhang_check_car_num.setText(notMemberCar.get("carNoArea").toString() + notMemberCar.get("carNo"));
				}
			} else if (sta == 0 && "app/member/car/wzQuery.json".equals(url)) {
				showErrorMessage(resultData.get("message").toString(), sta);
			} else {
				// Any other code, or one of the listed codes for a different URL, dismisses the
				// progress dialog and passes the message to T.show.
				progressDialog.dismiss();
				T.show(this, resultData.get("message").toString(), 0);
			}
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}
  
	/**
	 * Dismisses the progress dialog and opens a dialog whose first button label and action depend
	 * on code: 0 reloads, -108 and -106 open CarIdOCRActivity and finish this screen, -107 opens
	 * MyCarActivity and keeps this screen. The second button gets a label only for code 0, while
	 * its listener is set for every code.
	 */
	private void showErrorMessage(String message, final int code) {
		progressDialog.dismiss();
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
		Effectstype effect = null;
		effect = Effectstype.Slit;
		dialogBuilder.withTitle("提示");
		dialogBuilder.withTitleColor("#000000");
		dialogBuilder.withMessage(message);
		dialogBuilder.withMessageColor("#FF787878");
		dialogBuilder.isCancelableOnTouchOutside(true);
		dialogBuilder.withDuration(500);
		if (code == 0) {
			dialogBuilder.withButton1Text("重新加载");
			dialogBuilder.withButton2Text("更换车辆");
		} else if (code == -108) {
			dialogBuilder.withButton1Text("完善车辆信息");
		} else if (code == -107) {
			dialogBuilder.withButton1Text("选择车辆");
		} else if (code == -106) {
			dialogBuilder.withButton1Text("新增车辆");
		}
		dialogBuilder.withEffect(effect);
		dialogBuilder.setButton1Click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
				// -108 passes codeNum 108, while -106 passes beForm "NullMyCarActivity" and no
				// codeNum, so CarIdOCRActivity receives different extras for the two cases.
				if (code == 0) {
					initData();
				} else if (code == -108) {
					startActivity(new Intent(weiZhangCheckActivity.this, CarIdOCRActivity.class).putExtra("beForm", "weiZhangCheckActivity").putExtra("codeNum", "108"));
					weiZhangCheckActivity.this.finish();
				} else if (code == -107) {
					startActivity(new Intent(weiZhangCheckActivity.this, MyCarActivity.class).putExtra("beForm", "weiZhangCheckActivity").putExtra("codeNum", "107"));
				} else if (code == -106) {
					startActivity(new Intent(weiZhangCheckActivity.this, CarIdOCRActivity.class).putExtra("beForm", "NullMyCarActivity"));
					weiZhangCheckActivity.this.finish();
				}
			}
		});
		dialogBuilder.setButton2Click(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
				startActivity(new Intent(weiZhangCheckActivity.this, MyCarActivity.class).putExtra("beForm", "weiZhangCheckActivity").putExtra("codeNum", "107"));
			}
		});
		// Closing the dialog also finishes this activity.
		dialogBuilder.setalertCloseClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
				weiZhangCheckActivity.this.finish();
			}
		});
		dialogBuilder.show();

	}

	private void upView() {

	}

	@Override
	public void initListener() {
		setBackListener();
		// Only the change layout is wired here; the dialog buttons get their listeners in
		// showErrorMessage.
		weizhang_check_change.setOnClickListener(this);
	}

}
