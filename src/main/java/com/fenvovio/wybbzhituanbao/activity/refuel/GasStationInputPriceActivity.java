/*
 * Screen where the user types a refuel amount for a chosen station, oil product and pump gun,
 * optionally picks an invoice, and submits an order. start packs the three selections as intent
 * extras, and onCreate and initView read them back to fill the labels. The chosen invoice is held
 * only as the tag of tvInvoice: onActivityResult sets or clears it, onInvoiceClick passes its id
 * on, and onSubmitClick turns it into invoiceId and invoiceState. A successful order opens the pay
 * screen and returns RESULT_OK to the caller.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.entity.GasStationDetaiInfos;
import com.fenvovio.wybbzhituanbao.entity.InvoiceInfos;
import com.fenvovio.wybbzhituanbao.entity.OilsInfos;
import com.fenvovio.wybbzhituanbao.entity.OrderInfos;
import com.fenvovio.wybbzhituanbao.view.T;

/**
 * 输入金额界面
 * 
 * @ClassName GasStationInputPriceActivity
 */
public class GasStationInputPriceActivity extends BaseActivity {

	@InjectView(R.id.etPrice)
	EditText etPrice;
	@InjectView(R.id.tvOil)
	TextView tvOil;
	@InjectView(R.id.tvOilGun)
	TextView tvOilGun;
	@InjectView(R.id.tvInvoice)
	TextView tvInvoice;
	@InjectView(R.id.tvSubmit)
	TextView tvSubmit;
	@InjectView(R.id.tvGasStationName)
	TextView tvGasStationName;

	GasStationDetaiInfos.GasStationDetaiInfo gasStationDetaiInfo;
	OilsInfos.Data.GasProduct gasProduct;
	OilsInfos.Data.GasProduct.gasGunList oilGun;

	/**
	 * The three extra keys must match the ones read back in onCreate and initView, and the caller
	 * receives this screen's result under requestCode.
	 */
	public static void start(Activity mActivity,
			GasStationDetaiInfos.GasStationDetaiInfo gasStationDetaiInfo, OilsInfos.Data.GasProduct gasProduct,
			OilsInfos.Data.GasProduct.gasGunList oilGun, int requestCode) {
		Intent intent = new Intent(mActivity, GasStationInputPriceActivity.class);
		intent.putExtra("key_extra_entity", gasStationDetaiInfo);
		intent.putExtra("key_extra_oil", gasProduct);
		intent.putExtra("key_extra_oilgun", oilGun);
		mActivity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, which looks the bound views up in it.
		// initView then needs both those views and the station extra read just below.
		setContentView(R.layout.activity_gasstation_inputprice);
		ButterKnife.inject(this);
		gasStationDetaiInfo = (GasStationDetaiInfos.GasStationDetaiInfo) getIntent()
				.getSerializableExtra("key_extra_entity");
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(0, "输入金额");
		gasProduct = (OilsInfos.Data.GasProduct) getIntent().getSerializableExtra(
				"key_extra_oil");
		oilGun = (OilsInfos.Data.GasProduct.gasGunList) getIntent().getSerializableExtra(
				"key_extra_oilgun");
		// gasProduct, oilGun and the station read in onCreate are dereferenced directly, so start
		// must have supplied all three.
		tvOil.setText(gasProduct.gasProductName);
		tvOilGun.setText(oilGun.name);
		tvGasStationName.setText(String.format("当前所在油站:%s",
				gasStationDetaiInfo.name));
	}

	@Override
	public void initData() {

	}

	@Override
	public void initListener() {
		// Filters run in order: lengthfilter limits the digits after the decimal point, then
		// LengthFilter caps the whole text at 12 characters.
		etPrice.setFilters(new InputFilter[] { lengthfilter,
				new InputFilter.LengthFilter(12) });
	}

	@OnClick(R.id.tvSubmit)
	public void onSubmitClick() {
		// A lone "." gets through the decimal filter, so it is rejected here along with empty
		// input before any request is made.
		if (TextUtils.isEmpty(etPrice.getText().toString())
				|| ".".equals(etPrice.getText().toString())) {
			T.showShort(mActivity, "请输入金额！");
			return;
		}
		// Without a login the login screen opens and no order is sent, so the user has to tap
		// submit again afterwards.
		if (!StateCenter.getIntance().isLoginState()) {
			LoginActivity.start(mActivity);
		} else {
			// These defaults mean no invoice. A tag set by onActivityResult switches them to that
			// invoice's id and state 1.
			int invoiceId = -1;
			int invoiceState = 0;// 0不需要开票;1需要开票
			if (tvInvoice.getTag() != null) {
				InvoiceInfos.InvoiceInfo invoiceInfo = (InvoiceInfos.InvoiceInfo) tvInvoice.getTag();
				invoiceId = invoiceInfo.invoiceId;
				invoiceState = 1;
			}
			RequestCenter.saveRefuelStationOrder(gasProduct.gasProductId,
					gasStationDetaiInfo.stationId, oilGun.gunId, "",
					etPrice.getText().toString(), invoiceId, invoiceState,
					new HttpCallBack() {
						@Override
						public boolean doSucess(Object t, String result,
								String type) {
							OrderInfos orderInfos = JSON.parseObject(result,
									OrderInfos.class);
							T.showShort(mActivity, orderInfos.message);
							// Only code 1 moves on to payment and closes this screen with
							// RESULT_OK. Any other code leaves the screen open with the amount
							// still entered.
							if (orderInfos.code == 1) {
								GasStationPayActivity.start(mActivity,
										orderInfos);
								setResult(RESULT_OK);
								finish();
							}
							checkLogin(t);
							return false;
						}

						@Override
						public boolean doFailure(HttpException error,
								String msg, String type) {
							return false;
						}
					});
		}

	}

	/**
	 * Maximum number of digits lengthfilter allows after the decimal point.
	 */
	int DECIMAL_DIGITS = 2;

	/**
	 * Trims typed text so the part after the first "." never exceeds DECIMAL_DIGITS. Example: with
	 * dest "12.3", the cursor after the point and source "45", dotValue is "3" and diff = 1 + 2 -
	 * 2 = 1, so only "4" is kept, giving "12.34". Returning null accepts source unchanged.
	 */
	InputFilter lengthfilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {// source输入的字符，start开始位置，end结束位置，dest当前字符，dstart开始位置(Start of the interval),dend结束位置
			// An empty source is a deletion, which is always allowed.
			if ("".equals(source.toString())) {
				return null;
			}
			String dValue = dest.toString();
			// split drops trailing empty strings, so "12." gives one element and the first decimal
			// digit is accepted without any length check.
			String[] splitArray = dValue.split("\\.");
			if (splitArray.length > 1) {
				int pointIndex = dValue.indexOf(".");
				// Edits at or before the point never hit the limit, so integer digits can still be
				// added after decimals exist.
				if (dstart > pointIndex) {
					String dotValue = splitArray[1];
					int diff = (dotValue.length() + (end - start)) - DECIMAL_DIGITS;
					if (diff > 0) {
						return source.subSequence(start, end - diff);
					}
				}
			}
			return null;
		};
	};

	@OnClick(R.id.rlInvoice)
	public void onInvoiceClick() {
		// When not logged in, the login screen opens instead of the invoice picker.
		if (!StateCenter.getIntance().isLoginState()) {
			LoginActivity.start(mActivity);
		} else {
			// Passes the current invoice id when one is chosen, with request code 102 so
			// onActivityResult can recognise the answer as an invoice choice.
			if (tvInvoice.getTag() != null) {
				GasStationSelectInvoiceActivity.start(mActivity,
						((InvoiceInfos.InvoiceInfo) tvInvoice.getTag()).invoiceId, 102);
			} else {
				GasStationSelectInvoiceActivity.start(mActivity,
								102);
			}
		}

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK answer to request 102 changes the invoice; any other result keeps the
		// previous choice.
		if (resultCode == RESULT_OK) {
			if (requestCode == 102) {
				// A result without the invoice extra means no invoice is wanted. The tag is
				// cleared, so onSubmitClick falls back to invoiceId -1 and invoiceState 0.
				if (data.hasExtra("key_extra_invoice")) {
					InvoiceInfos.InvoiceInfo invoiceInfo = (InvoiceInfos.InvoiceInfo) data
							.getSerializableExtra("key_extra_invoice");
					tvInvoice.setText(invoiceInfo.title);
					tvInvoice.setTag(invoiceInfo);
				} else {
					// 不需要发票
					tvInvoice.setText("不需要发票");
					tvInvoice.setTag(null);
				}
			}
		}
	}
}
