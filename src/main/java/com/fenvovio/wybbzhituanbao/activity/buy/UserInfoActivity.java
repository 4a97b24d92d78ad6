/*
 * Shows the insured person's details held in ProductDataCenter's user-info submit map under
 * "insuredPeople": the name as stored, the ID card and mobile number passed through StrUtil
 * formatting helpers, and two card images loaded from an uploads path. The back key is swallowed,
 * so the screen is left only through its two buttons: edit simply finishes and returns to the
 * previous screen, while close opens OrderConfirmActivity and then finishes.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.order.OrderConfirmActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.Map;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(value = R.id.userinfo_edit)
	private Button userinfo_edit;
	@ViewInject(value = R.id.userinfo_close)
	private Button userinfo_close;

	@ViewInject(value = R.id.user_name)
	private TextView user_name;
	@ViewInject(value = R.id.user_idcard)
	private TextView user_idcard;

	@ViewInject(value = R.id.user_mobile)
	private TextView user_mobile;

	@ViewInject(value = R.id.holderpeople_image1_iv)
	private ImageView holderpeople_image1_iv;

	@ViewInject(value = R.id.holderpeople_image2_iv)
	private ImageView holderpeople_image2_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		// The submit map must hold a Map under "insuredPeople"; if it does not, userInfoMap is
		// null and the setText calls below throw NullPointerException. Each value is joined with
		// "" to make a string, so a missing key is shown as the text "null".
		Map<String, Object> userInfoMap = (Map<String, Object>) ProductDataCenter
				.getInstance().getUserInfoSubmitMap().get("insuredPeople");

		user_name.setText(userInfoMap.get("name") + "");
		user_idcard.setText(StrUtil
				.getForSixForString(userInfoMap.get("cardId") + ""));
		user_mobile.setText(StrUtil.getThreeForThreeString(userInfoMap
				.get("mobile") + ""));

		// The image path is the fixed uploads prefix followed by the stored file name, so a
		// missing cardImage1 or cardImage2 gives a path ending in "null".
		HttpManager.loadHeadImage(
				"http://app.uploads.example/uploads/" + userInfoMap.get("cardImage1"),
				holderpeople_image1_iv);
		HttpManager.loadHeadImage(
				"http://app.uploads.example/uploads/" + userInfoMap.get("cardImage2"),
				holderpeople_image2_iv);
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		userinfo_close.setOnClickListener(this);
		userinfo_edit.setOnClickListener(this);
	}

	/**
	 * 监听back键，修改默认action
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for KEYCODE_BACK consumes the event, so the back key never finishes this
		// activity; every other key goes to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(
				keyCode, event);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.userinfo_edit:
			finish();
			break;
		// Close moves forward to order confirmation, and finish removes this screen so that back
		// from the confirmation does not return here.
		case R.id.userinfo_close:
			intent = new Intent(UserInfoActivity.this,
					OrderConfirmActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

}
