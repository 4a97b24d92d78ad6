/*
 * Phone-number login screen. The user can request an SMS verification code or submit number and
 * password; both go through RequestCenter with this activity as the HttpCallBack, and doSucess
 * tells the two replies apart by request URL. A successful login stores the returned profile with
 * SPUtils and marks StateCenter as logged in. It then either broadcasts and returns to the caller
 * or goes to the main page, depending on whether the opening Intent has the
 * "key_extra_login_from_page" extra. The Back key follows the same split.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.ActivityTaskManager;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.MD5Util;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 登陆页面
 * 
 */
public class LoginActivity extends BaseActivity implements HttpCallBack,
		View.OnClickListener {

	private EditText login_user_et;
	private EditText login_password_et;
	private Button login_ok_bt;
	private Button login_getcode_bt;
	private ImageView register_ok_iv;
	private TextView forget_password;
	private RelativeLayout relativwloyout1;
	/**
	 * Request time in milliseconds, set just before the verification request; getMac reads it so
	 * the hash and the request carry the same value.
	 */
	private String timeMillis;
	/**
	 * Last parsed response map; saveUserInfo reads its "data" entry, so doSucess must set it
	 * first.
	 */
	private HashMap<String, Object> resultData;
	private String userName, password;
	/**
	 * Resend countdown; kept in a field so onDestroy can cancel it.
	 */
	private CountDownTimer timer;

	/**
	 * @param activity
	 *            上一个页面由于登录进入到登录且登录成功后需要返回上一页
	 */
	public static void start(Activity activity) {

		Intent intent = new Intent(activity, LoginActivity.class);

		// Later code only checks that this extra is present, never its value.
		intent.putExtra("key_extra_login_from_page", "NoClearCache");

		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initView();
		initListener();
	}

	@Override
	public void initView() {
		login_user_et = (EditText) findViewById(R.id.login_user_et);
		login_password_et = (EditText) findViewById(R.id.login_password_et);
		login_ok_bt = (Button) findViewById(R.id.login_ok_bt);
		login_getcode_bt = (Button) findViewById(R.id.login_getcode_bt);
		register_ok_iv = (ImageView) findViewById(R.id.register_ok_iv);
		forget_password = (TextView) findViewById(R.id.forget_password);
		relativwloyout1 = (RelativeLayout) findViewById(R.id.relativwloyout1);
		// Pre-fills the phone field with the number held by ProductDataCenter.
		login_user_et.setText(ProductDataCenter.getInstance().getPhoneNum());
	}

	@Override
	public void initData() {

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown so its callbacks no longer update the button after the activity is
		// destroyed.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void initListener() {
		login_ok_bt.setOnClickListener(this);
		relativwloyout1.setOnClickListener(this);
		register_ok_iv.setOnClickListener(this);
		forget_password.setOnClickListener(this);
		login_getcode_bt.setOnClickListener(this);
	}

	/** 接口请求成功 */
	@Override
	public boolean doSucess(Object data, String message, String url) {
		// A "code" of 1 means success; any other Integer shows the server's "message"; a missing
		// or non-Integer code shows a generic failure toast.
		resultData = (HashMap<String, Object>) data;
		if (resultData.get("code") instanceof Integer) {
			int sta = (Integer) resultData.get("code");
			if (sta == 1) {
				// The URL tells which request this reply answers; a code-1 reply for any other URL
				// does nothing.
				if ("api/member/login2.json".equals(url)) {// 登陆成功
					saveUserInfo();
					StateCenter.getIntance().setLoginState(true);
					Toast.makeText(LoginActivity.this, "登录成功",
							Toast.LENGTH_SHORT).show();
					MobclickAgent.onEvent(this, "Login_Count");
					// When the page was opened through start(), the broadcast lets the earlier
					// page react and finish() returns to it; otherwise the user goes to the main
					// page.
					if (getIntent().hasExtra("key_extra_login_from_page")) {
						sendBroadcast(new Intent(
								"key_action_login_status"));
						finish();
					} else {
						jump2MainActivity();
					}
				} else if ("app/member/getVerification.json".equals(url)) {// 获取验证码成功
					T.show(this, "短信已发出，请注意查收", Toast.LENGTH_SHORT);
				}
			} else {
				T.show(this, resultData.get("message").toString(),
						Toast.LENGTH_SHORT);
			}
		} else {
			Toast.makeText(this, "登录失败，请稍后重试", Toast.LENGTH_SHORT).show();
		}
		// Returns false in every branch.
		return false;
	}

	/** 缓存用户信息 */
	private void saveUserInfo() {
		// Each profile field is copied from the "data" map to its own preference key, so later
		// screens can read the user without another request.
		HashMap<String, Object> userinfo = (HashMap<String, Object>) resultData
				.get("data");
		SPUtils.put(this, "userId", userinfo.get("id"));
		SPUtils.put(this, "userCode", userinfo.get("code"));
		SPUtils.put(this, "userMobile", userinfo.get("mobile"));
		SPUtils.put(this, "userPoints", userinfo.get("points"));
		SPUtils.put(this, "userRealName", userinfo.get("realname"));
		SPUtils.put(this, "userUserName", userinfo.get("username"));
		SPUtils.put(this, "userEmail", userinfo.get("email"));
		SPUtils.put(this, "userAvatar", userinfo.get("avatar"));
		SPUtils.put(this, "userGender", userinfo.get("gender"));
		// The code typed to log in is not kept, as in JiuJiuLoginActivity.
		SPUtils.put(this, "LoginPassword", "");
		SPUtils.put(this, "wybbToken", userinfo.get("wybb-token"));
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relativwloyout1:
			// Tapping the background layout hides the soft keyboard.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		case R.id.login_getcode_bt://获取验证码
			requestPhoneCode();
			break;
		case R.id.register_ok_iv:// 跳转到注册页面
			startActivity(new Intent(this, RegisterOrPasswordActivity.class)
					.putExtra("befrom", 0));
			break;
		case R.id.forget_password :// 跳转到忘记密码页面
			startActivity(new Intent(this, RegisterOrPasswordActivity.class)
					.putExtra("befrom", 1));
			break;
		case R.id.login_ok_bt:// 登录
			// Trimmed input is kept in fields because landing reads these fields, not the views.
			userName = login_user_et.getText().toString().trim();
			password = login_password_et.getText().toString().trim();
			landing();
			break;

		default:
			break;
		}
	}

	/** 请求验证码 */
	public void requestPhoneCode() {
		// The emptiness check uses the untrimmed text, so a number made only of spaces passes here
		// and is left to RegexpUtils.
		if (TextUtils.isEmpty(login_user_et.getText().toString())) {
			T.show(mActivity, "手机号码不能为空！", Toast.LENGTH_SHORT);
		} else {
			initData();
			if (RegexpUtils.regexEdttext(this, login_user_et)) {
				// 定义一个倒计时的内部类
				timer = new CountDownTimer(60000, 1000) {
					public void onTick(long millisUntilFinished) {
						login_getcode_bt.setText(millisUntilFinished / 1000 + "秒");
					}

					public void onFinish() {
						login_getcode_bt.setText("重新发送");
						login_getcode_bt.setClickable(true);
					}
				};
				timer.start();
				// The button stays unclickable until onFinish re-enables it, so no second code
				// request can start during the countdown.
				login_getcode_bt.setClickable(false);
				// timeMillis must be set before the request line, because getMac is evaluated as
				// its argument and hashes this value.
				timeMillis = String.valueOf(Calendar.getInstance()
						.getTimeInMillis());
				RequestCenter.getVerification(login_user_et.getText()
						.toString(), timeMillis, getMac(), this);
			}
		}
	}

	/** 登录 */
	private void landing() {
		// RegexpUtils checks both fields first; if the check fails, no login request is sent.
		if (RegexpUtils.regexEdttext(this, login_user_et, login_password_et)) {
			RequestCenter.requestLogin(userName, password, this);
		}
	}

	/** 生成验证码Mac */
	public String getMac() {
		// Builds "mobile=…&resource=2&time=…&type=14&merkey=…" from the phone text, timeMillis and
		// SystemConfig.MER_KEY, then returns its MD5 hash from MD5Util.
		String mac = "mobile=" + login_user_et.getText().toString() + "&"
				+ "resource=2" + "&" + "time=" + timeMillis + "&" + "type=14"
				+ "&" + "merkey=" + SystemConfig.MER_KEY;
		return com.fenvovio.wybbzhituanbao.utils.comm.java.MD5Util
				.ToMD5(mac);
	}

	/** 监听Back键按下事件：从其他页面进入时直接返回；否则清空页面栈并跳转到主页面 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When opened through start(), Back gets the default handling; otherwise the activity
		// stack is cleared and the main page is opened in place of this one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (getIntent().hasExtra(
					"key_extra_login_from_page")) {
				
				return super.onKeyDown(keyCode, event);
			}else{
				ActivityTaskManager.getInstance().clearActivityTask();
				jump2MainActivity();
				finish();
			}
			

		}
		// Other keys are reported as not handled.
		return false;
	}

}
