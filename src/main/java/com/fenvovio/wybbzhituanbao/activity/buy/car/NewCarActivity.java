/*
 * Collects policy-holder and insured-person details, validates them, and sends them to one of two
 * endpoints depending on the launch mode. When launched from the policy detail page, initData
 * fills the form from the passed MemberInfo. Keeping that object non-null is what later routes the
 * submit to the update request together with the original ids and image fields. Replies come back
 * through doSucess, which dismisses the progress dialog and branches on the request URL. A
 * new-order reply leads on to delivery details; a successful update returns result 1.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.MemberInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 投保人/被保人信息：选定保险公司后（beFrom=InsuranceKindInfo）填写并提交（app/ins/userInfoSubmit.json），
 * 回复的订单信息存入 ProductDataCenter 后进入配送信息；从保单详情修改（beFrom=InsurancePolicyDetailActivity）
 * 时带出原信息，提交 app/ins/updateUserInfo.json 后以结果码 1 返回。
 */
public class NewCarActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	@ViewInject(R.id.newcar_license)
	private TextView newcar_license;
	@ViewInject(R.id.holder_name)
	private EditText holder_name;
	@ViewInject(R.id.holder_mobile)
	private EditText holder_mobile;
	@ViewInject(R.id.holder_cardId)
	private EditText holder_cardId;
	@ViewInject(R.id.holder_email)
	private EditText holder_email;
	@ViewInject(R.id.newcar_same)
	private CheckBox newcar_same;
	@ViewInject(R.id.insured_layout)
	private LinearLayout insured_layout;
	@ViewInject(R.id.insured_name)
	private EditText insured_name;
	@ViewInject(R.id.insured_mobile)
	private EditText insured_mobile;
	@ViewInject(R.id.insured_cardId)
	private EditText insured_cardId;
	@ViewInject(R.id.insured_email)
	private EditText insured_email;
	@ViewInject(R.id.newcar_submit)
	private Button newcar_submit;

	/**
	 * Non-null only in edit mode; onClick relies on this to choose between update and first
	 * submit.
	 */
	private MemberInfo memberInfo;
	/**
	 * Created lazily on the first request and reused; doSucess and doFailure dismiss it for every
	 * reply.
	 */
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_car);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, "投保人信息");
	}

	@Override
	public void initData() {
		String licenseNo = getIntent().getStringExtra("LicenseNo");
		// Without a plate number extra the label stays empty instead of showing "车牌号：null".
		newcar_license.setText(licenseNo == null ? "" : "车牌号：" + licenseNo);
		if ("InsurancePolicyDetailActivity".equals(getIntent().getStringExtra("beFrom"))) {
			memberInfo = (MemberInfo) getIntent().getSerializableExtra("memberInfo");
			holder_name.setText(memberInfo.getHolderPeopleName());
			holder_mobile.setText(memberInfo.getHolderPeopleMobile());
			holder_cardId.setText(memberInfo.getHolderPeopleCardId());
			holder_email.setText(memberInfo.getHolderPeopleEmail());
			insured_name.setText(memberInfo.getInsuredPeopleName());
			insured_mobile.setText(memberInfo.getInsuredPeopleMobile());
			insured_cardId.setText(memberInfo.getInsuredPeopleCardId());
			insured_email.setText(memberInfo.getInsuredPeopleEmail());
			// Ticked only when both ID numbers are present and equal; a null holder ID leaves it
			// unticked.
			newcar_same.setChecked(memberInfo.getHolderPeopleCardId() != null
					&& memberInfo.getHolderPeopleCardId().equals(memberInfo.getInsuredPeopleCardId()));
		}
		// Needed because setChecked above runs before initListener registers the listener, so
		// onCheckedChanged does not fire for the prefilled state.
		insured_layout.setVisibility(newcar_same.isChecked() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void initListener() {
		setBackListener();
		newcar_same.setOnCheckedChangeListener(this);
		newcar_submit.setOnClickListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ticked means the insured is the holder, so the separate insured fields are hidden.
		insured_layout.setVisibility(isChecked ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		boolean same = newcar_same.isChecked();
		ArrayList<EditText> editdata = new ArrayList<EditText>();
		editdata.add(holder_name);
		editdata.add(holder_mobile);
		editdata.add(holder_cardId);
		editdata.add(holder_email);
		// The insured fields are validated only when they are visible; when the same-person box is
		// ticked their contents are ignored.
		if (!same) {
			editdata.add(insured_name);
			editdata.add(insured_mobile);
			editdata.add(insured_cardId);
			editdata.add(insured_email);
		}
		// Validation reports its own errors; any failure stops the submit before any request is
		// sent.
		if (!RegexpUtils.regexArrayEdttext(this, editdata)) {
			return;
		}
		Map<String, String> data = new HashMap<String, String>();
		data.put("holderPeoplename", text(holder_name));
		data.put("holderPeoplemobile", text(holder_mobile));
		data.put("holderPeoplecardId", text(holder_cardId));
		data.put("holderPeopleemail", text(holder_email));
		// Sent as "1" or "0"; the insured values below are copied from the holder fields when it
		// is "1".
		data.put("isSame", same ? "1" : "0");
		// Example: with the box ticked and holder name "张三", insuredPeoplename is also "张三",
		// whatever the hidden insured field holds.
		data.put("insuredPeoplename", text(same ? holder_name : insured_name));
		data.put("insuredPeoplemobile", text(same ? holder_mobile : insured_mobile));
		data.put("insuredPeoplecardId", text(same ? holder_cardId : insured_cardId));
		data.put("insuredPeopleemail", text(same ? holder_email : insured_email));
		// Edit mode sends the original person ids and the stored image fields so the existing
		// record is updated rather than a new one created.
		if (memberInfo != null) {
			// 修改已生成保单的人员信息，证件照片沿用原来的
			data.put("orderId", getIntent().getStringExtra("orderId"));
			data.put("policyId", getIntent().getStringExtra("policyId"));
			data.put("holderPeopleId", memberInfo.getHolderPeopleId());
			data.put("insuredPeopleId", memberInfo.getInsuredPeopleId());
			data.put("holderPeopleimage1", memberInfo.getCardImage1());
			data.put("holderPeopleimage2", memberInfo.getCardImage2());
			data.put("insuredPeopleimage1", memberInfo.getInsuredPeopleCardImage1());
			data.put("insuredPeopleimage2", memberInfo.getInsuredPeopleCardImage2());
			data.put("vehicleLicenseImage1", memberInfo.getVehicleLicenseImage1());
			data.put("vehicleLicenseImage2", memberInfo.getVehicleLicenseImage2());
			RequestCenter.updateUserInfo(data, this);
		} else {
			// First submit ties the people to the temporary policy kept in ProductDataCenter.
			data.put("temporaryPolicyId", ProductDataCenter.getInstance().getTemporaryPolicyId());
			// The flag is sent as "1" or as an empty string, never as "0".
			data.put("xzaby", ProductDataCenter.getInstance().isAiBaoYang() ? "1" : "");//是否爱保养
			RequestCenter.userInfoSubmit(data, this);
		}
		// Shown after the request is dispatched; both doSucess and doFailure dismiss it.
		startProgressDialog();
	}

	private String text(EditText editText) {
		// Trimmed, so a field of only spaces is sent as an empty string.
		return editText.getText().toString().trim();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		progressDialog.dismiss();
		// A code that is missing or not an Integer skips every branch, so no message is shown.
		if (resultData.get("code") instanceof Integer) {
			if ((Integer) resultData.get("code") == 1) {
				// The same callback serves both requests, so the URL decides what to do with a
				// success.
				if (RequestCenter.USERINFOSUBMIT_URL.equals(url)) {
					// 订单确认页读取的投保信息（报价、保险公司、套餐等）
					ProductDataCenter.getInstance().setUserInfoSubmitMap((Map<String, Object>) resultData.get("data"));
					startActivity(new Intent(this, DeliveryActivity.class));
				} else if (RequestCenter.UPDATEUSERINFO_URL.equals(url)) {
					T.show(this, "修改成功", Toast.LENGTH_SHORT);
					// Result code 1 tells the caller that the people were updated.
					setResult(1);
					finish();
				}
			} else {
				// Shows the server's message; a missing message is shown as the text "null".
				T.show(this, resultData.get("message") + "", Toast.LENGTH_SHORT);
			}
		}
		return super.doSucess(data, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Dismissed on failure as well, so the dialog never stays up after a failed request.
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	private void startProgressDialog() {
		// Built once with its message, then only shown again on later requests.
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}
}
