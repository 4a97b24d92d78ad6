/*
 * Abstract base for the app's screens. onCreate sets mActivity and records the screen in
 * ActivityTaskManager, and onResume and onPause report to MobclickAgent. As the HttpCallBack,
 * doSucess sends the user to LoginActivity when a response map carries code -1. It also offers
 * helpers for the shared top bar, a lazily created loading dialog, network checks and toasts,
 * DiaLogUtil dialogs, a driving-route intent, and routing to the main screen by app type. The top
 * bar helpers look their views up by id on every call, so the current layout must contain those
 * ids.
 */
package com.fenvovio.wybbzhituanbao.base;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.HomeActivity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.yewuyuan.MainActivity;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.comm.android.DiaLogUtil;
import com.fenvovio.wybbzhituanbao.utils.http.NetUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends FragmentActivity implements
		HttpCallBack {

	/**
	 * Set to this in onCreate; checkLogin and jump2MainActivity read it, so they must run after
	 * onCreate.
	 */
	protected FragmentActivity mActivity;

	/**
	 * These top bar fields are assigned by the setters below, each of which repeats findViewById,
	 * so a field is null until one of its setters has run.
	 */
	public ImageView topbarLeftImage;
	public TextView topbarMiddleText;
	public TextView topbarMiddleText2;
	public ImageView topbarRightImage;
	public TextView topbarRightText;

	/**
	 * Created on the first startLoadingDialog call and reused afterwards.
	 */
	private CustomProgressDialog loadingDialog;

	/**
	 * 初始化组件
	 */
	public abstract void initView();

	/**
	 * 初始化事件
	 */
	public abstract void initListener();

	/**
	 * 获取数据
	 */
	public abstract void initData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		// Registering here lets ActivityTaskManager.clearActivityTask, as used by doSucess on code
		// -1, finish this screen together with the others.
		ActivityTaskManager.getInstance().saveActivity(this);
		if (filterSystemkill(savedInstanceState)) {
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so each visible period is reported as a
		// start and an end.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 过滤系统重起后的界面恢复
	 *
	 * @param savedInstanceState
	 * @return true: 表示要处理
	 */
	private boolean filterSystemkill(Bundle savedInstanceState) {
		return savedInstanceState != null;
	}

	/**
	 * 网络请求成功后的回调
	 */
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// Responses for app/ins/getAreas.json skip the check; every other url requires data to be
		// a HashMap whose "code" entry is an Integer, or the cast or unboxing throws.
		if (!"app/ins/getAreas.json".equals(url)) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> fData = (HashMap<String, Object>) data;
			if (!("").equals(fData) && fData != null && fData.size() != 0) {
				// 重复登录，则跳转至登录页
				if (((Integer) fData.get("code")).intValue() == -1) {
					// Finishes every tracked activity, this one included, then starts the login
					// screen from this still-valid context.
					ActivityTaskManager.getInstance().clearActivityTask();
					Intent mIntent = new Intent(this, LoginActivity.class);
					startActivity(mIntent);
				}
			}
		}
		// Returns false in every case, including after the redirect to login.
		return false;
	}

	/**
	 * Runs the same code -1 test as doSucess but leaves the activity stack alone; it returns true
	 * after LoginActivity.start so the caller can stop handling the response, and false otherwise.
	 */
	protected final boolean checkLogin(Object data) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> fData = (HashMap<String, Object>) data;
		if (!("").equals(fData) && fData != null && fData.size() != 0) {
			// 重复登录，则跳转至登录页
			if (((Integer) fData.get("code")).intValue() == -1) {
				LoginActivity.start(mActivity);
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// The default failure handler does nothing and reports false.
		return false;
	}

	/**
	 * 左上角返回按钮图片
	 *
	 * @param resId
	 */
	public void setTopbarLeftImage(int resId) {
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setImageResource(resId);
	}

	/**
	 * 左上角返回按钮图片是否显示
	 *
	 * @param visibility
	 */
	public void setTopbarLeftImageVisible(int visibility) {
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setVisibility(visibility);
	}

	/**
	 * 中间标题文字
	 *
	 * @param resId2
	 */
	public void setTopbarMiddleText(int resId1, int resId2) {
		// Writes resId2, as a string resource, into top_bar_title2 and hides top_bar_title; the
		// String overload below does the same with literal text.
		topbarMiddleText = (TextView) findViewById(R.id.top_bar_title);
		topbarMiddleText2 = (TextView) findViewById(R.id.top_bar_title2);
		topbarMiddleText2.setText(resId2);
		topbarMiddleText.setVisibility(View.GONE);
	}

	/**
	 * 中间标题文字
	 *
	 * @param resId2
	 */
	public void setTopbarMiddleText(int resId1, String resId2) {
		topbarMiddleText = (TextView) findViewById(R.id.top_bar_title);
		topbarMiddleText2 = (TextView) findViewById(R.id.top_bar_title2);
		topbarMiddleText2.setText(resId2);
		topbarMiddleText.setVisibility(View.GONE);
	}

	/*
	 * 左上角返回按钮监听
	 */
	public void setBackListener() {
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		// A listener is attached only if image_back exists and is visible at call time, so
		// visibility must be set first; an image shown later gets no listener from this method.
		if (topbarLeftImage != null
				&& topbarLeftImage.getVisibility() == View.VISIBLE) {
			topbarLeftImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}
	}

	/*
	 * 左上角按钮监听
	 */
	public void setTopBarLeftClickListener(View.OnClickListener listener) {
		topbarLeftImage = (ImageView) findViewById(R.id.image_back);
		topbarLeftImage.setOnClickListener(listener);
	}

	/**
	 * 右上角文字
	 */
	public void setTopbarRightText(String text) {
		topbarRightText = (TextView) findViewById(R.id.top_bar_right);
		topbarRightText.setText(text);
	}

	/*
	 * 右上角文字监听
	 */
	public void setTopbarRightTextClickListener(View.OnClickListener listener) {
		topbarRightText = (TextView) findViewById(R.id.top_bar_right);
		topbarRightText.setOnClickListener(listener);
	}

	/**
	 * 显示加载中对话框
	 */
	public void startLoadingDialog() {
		// Repeated calls re-show the same dialog instance instead of creating another.
		if (loadingDialog == null) {
			loadingDialog = CustomProgressDialog.createDialog(this);
		}
		loadingDialog.show();
	}

	/**
	 * 关闭加载中对话框
	 */
	public void dismissLoadingDialog() {
		// Does nothing when the dialog was never created or is already hidden.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 网络是否可用，不可用时提示
	 */
	public boolean checkNetWork() {
		// Shows the toast only when offline; returns true without any message when online.
		if (NetUtils.isOnline(this)) {
			return true;
		}
		T.show(this, "请检查您的网络", 0);
		return false;
	}

	/**
	 * 网络请求出错提示
	 */
	public void netError() {
		T.show(this, "网络异常，请稍后重试", 0);
	}

	/**
	 * 加载失败：关闭加载中对话框并提示
	 */
	public void loadFailed() {
		dismissLoadingDialog();
		T.show(this, "加载失败，请稍后重试", 0);
	}

	/**
	 * 用百度地图导航到目的地（坐标为百度坐标）
	 */
	public static void ShowGPS(String myLat, String myLng, String destName,
			String destLat, String destLng, Activity activity) {
		// Builds a driving-route URI in bd09ll coordinates. Example: myLat "30.1", myLng "120.2",
		// destName "A", destLat "31.0", destLng "121.0" gives origin=name:<encoded
		// 我的位置>|latlng:30.1,120.2&destination=name:A|latlng:31.0,121.0&coord_type=bd09ll&mode=driving.
		// Only the names pass through Uri.encode; the coordinates are inserted as given.
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("baidumap://map/direction?origin=name:"
						+ Uri.encode("我的位置") + "|latlng:" + myLat + "," + myLng
						+ "&destination=name:" + Uri.encode(destName) + "|latlng:"
						+ destLat + "," + destLng
						+ "&coord_type=bd09ll&mode=driving"));
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			T.show(activity, "请先安装百度地图", 0);
		}
	}

	/*
	 * 双按钮对话框
	 */
	public void showDoubleDialog(Context context, String title,
			String message, String buttonText1, String buttonText2) {
		DiaLogUtil du = new DiaLogUtil(context, title, message, buttonText1,
				buttonText2);
		du.doubleButtonDialogShow();
	}

	/*
	 * 双按钮对话框
	 */
	public void showDoubleButtonDialog(Context context, String title,
			String message, String buttonText1, String buttonText2) {
		DiaLogUtil du = new DiaLogUtil(context, title, message, buttonText1,
				buttonText2);
		du.doubleButtonDialogShow();
	}

	/*
	 * 版本更新对话框
	 */
	public void upDateDoubleDialog(Context context, String title,
			String message, String buttonText1, String url) {
		// Passes null as the second button text and hands url to upDateButtonDialogShow, which
		// shows the update dialog.
		DiaLogUtil du = new DiaLogUtil(context, title, message, buttonText1,
				null);
		du.upDateButtonDialogShow(url);
	}

	/**
	 * 跳转至主页
	 */
	protected final void jump2MainActivity() {
		// FenvoVio, JingTieCheGuanJia and BaoBeiJiaYou open HomeActivity, YeWuYuan opens the
		// yewuyuan MainActivity, and any other type starts nothing; getAppType is evaluated up to
		// four times.
		if (Constants.getAppType(mActivity) == Constants.AppType.FenvoVio
				|| Constants.getAppType(mActivity) == Constants.AppType.JingTieCheGuanJia
				|| Constants.getAppType(mActivity) == Constants.AppType.BaoBeiJiaYou) {
			Intent intent = new Intent(mActivity, HomeActivity.class);
			startActivity(intent);
		} else if (Constants.getAppType(mActivity) == Constants.AppType.YeWuYuan) {
			Intent intent = new Intent(mActivity, MainActivity.class);
			startActivity(intent);
		}
	}
}
