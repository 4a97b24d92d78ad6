/*
 * Logs a user in with a mobile number and an SMS code. Tapping the code button validates the
 * number and requests a code; on success the button stays disabled behind a 60-second countdown.
 * Tapping login validates both fields and sends them; a successful reply stores the returned user
 * fields in shared preferences, marks the app as logged in and closes the screen. Both replies
 * arrive through doSucess, which tells them apart by URL.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

/**
 * 酒酒保险登录
 *
 */
public class JiuJiuLoginActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	@ViewInject(R.id.title_content)
	private TextView title_content;
	@ViewInject(R.id.jiujiu_login_mobile)
	private EditText jiujiu_login_mobile;
	@ViewInject(R.id.jiujiu_login_code)
	private EditText jiujiu_login_code;
	@ViewInject(R.id.jiujiu_login_getCode)
	private Button jiujiu_login_getCode;
	@ViewInject(R.id.jiujiu_login)
	private Button jiujiu_login;
	/**
	 * The latest number, read from the input on each tap.
	 */
	private String mobile;
	private String code;
	/**
	 * Last server reply, kept so saveUserInfo can read its "data" map.
	 */
	private HashMap<String, Object> resultData;
	/**
	 * Kept so onDestroy can stop a running countdown.
	 */
	private CountDownTimer countDownTimer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiujiu_login);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.safe_rz);
		title_icon.setImageResource(R.drawable.jiujiu_icon1);
		title_content.setText("安全认证");
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListener() {
		setBackListener();
		jiujiu_login_getCode.setOnClickListener(this);
		jiujiu_login.setOnClickListener(this);
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// The reply is expected to be a map whose integer "code" is 1 on success. Any other value
		// shows the server's "message".
		resultData = (HashMap<String, Object>) data;
		int netCode = (Integer) resultData.get("code");
		if ("api/member/getVerificationCode.json".equals(url)) {
			if (netCode == 1) {
				T.show(this, "验证码已发送，请注意查收", 0);
				jiujiu_login_getCode.setClickable(false);
				// 设置倒计时
				countDownTimer = new CountDownTimer(60000, 1000) {
					// Shows whole seconds left; for example, 59500 ms remaining shows "59秒".
					@Override
					public void onTick(long millisUntilFinished) {
						jiujiu_login_getCode
								.setText(millisUntilFinished / 1000 + "秒");
					}

					@Override
					public void onFinish() {
						// After 60 seconds the button becomes clickable again so the user can
						// request a new code.
						jiujiu_login_getCode.setText("重新发送");
						jiujiu_login_getCode.setClickable(true);
					}
				}.start();
			} else {
				T.show(this, resultData.get("message").toString(), 0);
				// Re-enables the button that the click handler disabled before sending the
				// request.
				jiujiu_login_getCode.setClickable(true);
			}
		} else if ("app/mobileReg.json".equals(url)) {
			if (netCode == 1) {
				// 将用户信息保存到本地
				saveUserInfo();
				// 设置登录状态为已登录
				StateCenter.getIntance().setLoginState(true);
				finish();
			} else {
				T.show(this, resultData.get("message").toString(), 0);
			}
		}
		return super.doSucess(data, message, url);
	}

	/**
	 * Copies the reply's "data" fields into shared preferences under fixed keys. The stored
	 * password is set to empty, and "wybb-token" is saved as wybbToken.
	 */
	private void saveUserInfo() {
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
		SPUtils.put(this, "LoginPassword", "");
		SPUtils.put(this, "wybbToken", userinfo.get("wybb-token"));
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops any further ticks from updating the button after the screen is gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiujiu_login_getCode:
			// 校验手机号码是否正确
			if (RegexpUtils.regexEdttext(this, jiujiu_login_mobile)) {
				mobile = jiujiu_login_mobile.getText().toString();
				// Disabled before sending so repeated taps can't fire repeated requests. doSucess
				// re-enables it if the request fails.
				jiujiu_login_getCode.setClickable(false);
				RequestCenter.requestNoLoginGetCode(mobile, this);
			}
			break;
		case R.id.jiujiu_login:
			// Both fields are read first, but the request goes out only if RegexpUtils accepts
			// both of them.
			code = jiujiu_login_code.getText().toString();
			mobile = jiujiu_login_mobile.getText().toString();
			// 校验手机号码和验证码是否正确
			if (RegexpUtils.regexEdttext(this, jiujiu_login_mobile,
					jiujiu_login_code)) {
				RequestCenter.requestLoginGetCode(mobile, code, this);
			}
			break;

		default:
			break;
		}
	}
}
