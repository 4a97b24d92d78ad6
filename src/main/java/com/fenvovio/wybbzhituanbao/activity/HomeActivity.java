/*
 * Hosts four child activities as tabs of a TabHost and switches between them from a radio group.
 * The service-center and user-center tabs need a logged-in user; otherwise the login screen opens
 * and the home button is checked again. The back key is caught so that two presses within two
 * seconds close the app, with a toast after the first.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvovio.wybbzhituanbao.MainActivity;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.serviceCenter.ServiceCenterActivity;
import com.fenvovio.wybbzhituanbao.base.StateCenter;

import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends TabActivity {

	@InjectView(R.id.radiogroup)
	RadioGroup mTabButtonGroup;
	@InjectView(R.id.radio_homepage)
	RadioButton radio_homepage;
	@InjectView(R.id.radio_insurance)
	RadioButton radio_insurance;
	@InjectView(R.id.radio_maintain)
	RadioButton radio_maintain;
	@InjectView(R.id.radio_my)
	RadioButton radio_my;
	private TabHost mTabHost;
	public static final String TAB_MAIN = "MAIN_ACTIVITY";
	public static final String TAB_CAR_BUY_SELECT = "CAR_BUY_SELECT_ACTIVITY";
	public static final String TAB_SERVICE_CENTER = "SERVICE_CENTER_ACTIVITY";
	public static final String TAB_USER_CENTER = "USER_CENTER_ACTIVITY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		// Must run after setContentView so the annotated ids exist in the inflated layout.
		ButterKnife.inject(this);
		initView();
		initData();
		initListener();

	}

	private void initListener() {

	}

	private void initData() {

	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mTabHost = this.getTabHost();
		// 设置切换页面
		Intent i_main = new Intent(this, MainActivity.class);
		// Each child receives backVisible false; the car-insurance child also receives an empty
		// beForm extra.
		Intent i_car_buy_select = new Intent(this, CarInsuranceActivity.class)
				.putExtra("beForm", "").putExtra("backVisible", false);

		Intent i_service_center = new Intent(this, ServiceCenterActivity.class).putExtra("backVisible", false);
		Intent i_user_center = new Intent(this, UserCenterNewActivity.class).putExtra("backVisible", false);

		// 建立TabHost
		mTabHost.addTab(mTabHost.newTabSpec(TAB_MAIN)
				.setIndicator(TAB_MAIN)
				.setContent(i_main));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_CAR_BUY_SELECT)
				.setIndicator(TAB_CAR_BUY_SELECT)
				.setContent(i_car_buy_select));

		mTabHost.addTab(mTabHost.newTabSpec(TAB_SERVICE_CENTER)
				.setIndicator(TAB_SERVICE_CENTER)
				.setContent(i_service_center));
		mTabHost.addTab(mTabHost.newTabSpec(TAB_USER_CENTER)
				.setIndicator(TAB_USER_CENTER)
				.setContent(i_user_center));

		// 设置TAB点击事件
		mTabButtonGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup radioGroup,
							int checkId) {

						switch (checkId) {
						case R.id.radio_homepage:
							mTabHost.setCurrentTabByTag(TAB_MAIN);
							break;
						case R.id.radio_insurance:
							mTabHost.setCurrentTabByTag(TAB_CAR_BUY_SELECT);
							break;
						case R.id.radio_maintain:
							// Checking the home button fires this listener again with
							// radio_homepage, which switches to TAB_MAIN, so the protected tab is
							// not shown while logged out.
							if (!StateCenter.getIntance().isLoginState()) {
								LoginActivity.start(HomeActivity.this);
								radio_homepage.setChecked(true);
							} else {
								mTabHost.setCurrentTabByTag(TAB_SERVICE_CENTER);
							}
							break;
						case R.id.radio_my:
							if (!StateCenter.getIntance().isLoginState()) {
								LoginActivity.start(HomeActivity.this);
								radio_homepage.setChecked(true);
							} else {
								mTabHost.setCurrentTabByTag(TAB_USER_CENTER);
							}
							break;
						default:
							break;
						}
					}
				});
	}

	/**
	 * 点击两次退出应用
	 */

	private static Boolean isExit = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is handled; the method returns false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click();

		}
		return false;

	}

	/**
	 * The first press sets the static isExit and starts a Timer that clears it after 2000 ms on
	 * the timer's own thread, then cancels itself; a second press while it is still set finishes
	 * the activity and ends the process with System.exit(0). Because isExit is static, the
	 * two-second window is shared by all HomeActivity instances.
	 */
	private void exitBy2Click() {
		if (isExit == false) {

			isExit = true;

			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();

			final Timer tExit = new Timer();

			tExit.schedule(new TimerTask() {

				@Override
				public void run() {

					isExit = false;
					tExit.cancel();

				}

			}, 2000);

		} else {

			finish();

			System.exit(0);
		}
	}
}
