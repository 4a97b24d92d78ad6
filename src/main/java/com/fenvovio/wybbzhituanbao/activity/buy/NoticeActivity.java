/*
 * Collects the insured person's health declaration. The answers start as eight "0" entries, and
 * the next button sends them with the policy id through RequestCenter. The other button only shows
 * a refusal toast and sends nothing. The success callback unpacks the returned policy and copies
 * the amount, price, term and beneficiary contact fields into a ConfirmInfo. It then opens
 * JiuJiuConfirmInfoActivity with that ConfirmInfo and the policy id.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ConfirmInfo;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

/**
 * 健康告知界面
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.jiujiu_part_none)
	private Button jiujiu_part_none;
	@ViewInject(R.id.notice_next)
	private Button notice_next;
	@ViewInject(R.id.title_content)
	private TextView title_content;
	@ViewInject(R.id.title_icon)
	private ImageView title_icon;
	/**
	 * Eight answer slots; within this class they stay "0" once initData fills them, so the request
	 * sends eight "0" values.
	 */
	private String[] notice = new String[8];
	private String lifeInsurancePolicyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acticity_notice);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.bbr_notice);
		title_icon.setImageResource(R.drawable.jiujiu_icon2);
		title_content.setText("被保人告知");
	}

	@Override
	public void initData() {
		// Expects lifeInsurancePolicyId in the launching Intent's extras; the next-button request
		// and the confirm screen both use it.
		lifeInsurancePolicyId = getIntent().getExtras().getString(
				"lifeInsurancePolicyId");
		for (int i = 0; i < notice.length; i++) {
			notice[i] = "0";
		}
	}

	@Override
	public void initListener() {
		setBackListener();
		notice_next.setOnClickListener(this);
		jiujiu_part_none.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiujiu_part_none:
			T.show(this, "对不起，您的健康状况不符合本产品的要求，不能投保本产品",
					Toast.LENGTH_SHORT);

			break;
		case R.id.notice_next:
			// 网络请求数据
			RequestCenter.requestHealthyInfo(lifeInsurancePolicyId, notice,
					this);
			
			break;
		}
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		// Every successful response is handled this way, without checking the URL. It expects
		// data.lifeInsurancePolicy and its beneficiary map to be present.
		ConfirmInfo confirmInfo = new ConfirmInfo();
		HashMap<String, Object> result = ((HashMap<String, Object>) ((HashMap<String, Object>) data)
				.get("data"));
		HashMap<String, Object> orderInfo = (HashMap<String, Object>) result
				.get("lifeInsurancePolicy");
		// The amount is cast straight to Integer, so it must arrive as an Integer.
		confirmInfo.setBaseInsuranceAmount((Integer) orderInfo
				.get("baseInsuranceAmount"));
		// The price may be parsed as a Double or as another Number type; for example, an Integer
		// 120 goes through doubleValue and becomes 120.0.
		if (orderInfo.get("insurancePrice") instanceof Double) {
			confirmInfo.setInsurancePrice((Double) orderInfo
					.get("insurancePrice"));
		} else {
			Number number = (Number) orderInfo.get("insurancePrice");
			confirmInfo.setInsurancePrice(number.doubleValue());
		}
		confirmInfo.setInsuranceTimeLimit((String) orderInfo
				.get("insuranceTimeLimit"));
		HashMap<String, Object> userInfoMap = (HashMap<String, Object>) orderInfo
				.get("beneficiary");
		confirmInfo.setName((String) userInfoMap.get("name"));
		confirmInfo.setCardId((String) userInfoMap.get("cardId"));
		confirmInfo.setEmail((String) userInfoMap.get("email"));
		confirmInfo.setMobile((String) userInfoMap.get("mobile"));
		// 输入告知后的所有信息，跳转到确认界面
		Intent intent = new Intent(this, JiuJiuConfirmInfoActivity.class);
		intent.putExtra("lifeInsurancePolicyId", lifeInsurancePolicyId);
		// ConfirmInfo goes into the Intent as an extra, so it has to be Parcelable or Serializable
		// for this putExtra call to compile.
		intent.putExtra("confirmInfo", confirmInfo);
		startActivity(intent);
		return super.doSucess(data, message, url); 
	}
}
