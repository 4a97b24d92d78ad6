/*
 * Runs the order payment screen, where the user pays either with a saved bank card picked from a
 * list or by typing in a new card, and then asks the server to send an SMS code and opens
 * MessageActivity. When started from one of two known screens it first fetches the payment data
 * through payTypeChoose and stores it in ProductDataCenter; otherwise it reads data already held
 * there. goPayCardType chooses which panel to show and sets flag, and orderPay reads flag to pick
 * preSendSMS for a saved card or newPreSendSMS for a new one. Every server reply arrives in
 * doSucess, which branches on the request URL.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.order.bankListAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderPayActivity extends BaseActivity implements HttpCallBack,View.OnClickListener{
	@ViewInject(R.id.bank_listView)
    private ListView bank_listView;
	@ViewInject(R.id.order_pay)
	private Button order_pay;//支付按钮
	/**
	 * Saved cards from the "cards" entry; a list row's position is used directly as the index into
	 * this list.
	 */
	private ArrayList<HashMap<String,Object>> cards;
	@ViewInject(R.id.orderpay_paylist)
	private LinearLayout orderpay_paylist; //下一页布局
	@ViewInject(R.id.orderpay_payCardList)
	private LinearLayout orderpay_payCardList;//支付界面布局
	@ViewInject(R.id.order_heliscard)
	private TextView order_heliscard;//选择更多卡
	@ViewInject(R.id.order_banknum)
	private EditText order_banknum;//银行卡号
	@ViewInject(R.id.orderpay_addbank)
	private Button orderpay_addbank;//添加银行卡
	@ViewInject(R.id.orderpay_actualmoney)
	private TextView orderpay_actualmoney;//价格显示
	@ViewInject(R.id.orderpay_bankimg)
	private ImageView orderpay_bankimg;//银行卡logo
	@ViewInject(R.id.orderpay_cardinfo)
	private TextView orderpay_cardinfo;//银行卡信息
	@ViewInject(R.id.orderpay_bank_type0)
	private RadioButton orderpay_bank_type0;//信用卡
	@ViewInject(R.id.orderpay_bank_type1)
	private RadioButton orderpay_bank_type1;//借记卡
	@ViewInject(R.id.orderpay_bank_type)
	private RadioGroup orderpay_bank_type;
	@ViewInject(R.id.orderpay_expireddate)
	private EditText orderpay_expireddate;//有限期
	@ViewInject(R.id.orderpay_cvv2)
	private EditText orderpay_cvv2;//安全码
	@ViewInject(R.id.orderpay_custname)
	private EditText orderpay_custname;//持卡人
	@ViewInject(R.id.orderpay_custidno)
	private EditText orderpay_custidno;//身份证号
	@ViewInject(R.id.orderpay_phoneno)
	private EditText orderpay_phoneno;//预留手机号
	@ViewInject(R.id.orderpay_cardtype)
	private LinearLayout orderpay_cardtype;
	/**
	 * Holds the most recent successful response and is overwritten on every doSucess call.
	 */
	private HashMap<String,Object> resultData;
	@ViewInject(R.id.orderpay_paylist_iv)
	private ImageView orderpay_paylist_iv;
	/**
	 * 1 means the saved-card panel and 2 means the new-card form; orderPay treats any value other
	 * than 1, including the default 0, as the new-card path.
	 */
	private int flag;//标识
	private String cardid;
	/**
	 * Bank number from the queryBankInfo reply, used to load the bank logo and sent as bankNo in
	 * getEditData.
	 */
	private String backNo;//银行卡
	private String cardNo;//银行卡
	private String cardType;//0,信用卡，1为借记卡
	private String expiredDate;//有效期
	private String cvv2;//安全码
	private String custName;//持卡人
	private String custIdNo;//身份证号
	private String phoneNo;//预留手机号
	/**
	 * Set to "oldPay" or "newPay" by orderPay and passed on to MessageActivity.
	 */
	private String payCardType;//支付方式
	private String payType;//支付通道（百万或车险）
	private String beFrom = "";//判断是从哪里来的百万还是车险
	private String orderid;//订单id
	private String ordersize;//订单对应银行卡数量
	private String cardtype, cardno;
	private CustomProgressDialog customProgressDialog;
	/**
	 * When this is "payCardList" and the card count is not "0", the saved-card list is shown.
	 */
	private String remark ;//根据备注来显示对应的界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderpay);
		ViewUtils.inject(this);
		initView();
		initListener();
	}

	/**
	 * Creates the dialog only once and reuses it; doSucess dismisses it on the payTypeChoose reply
	 * and doFailure dismisses it on any failure.
	 */
	public void startPr() {
		if (customProgressDialog == null) {
			customProgressDialog = CustomProgressDialog.createDialog(this);
			customProgressDialog.setMessage("小宝哥正在为您努力加载数据");
		}
		customProgressDialog.show();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name,R.string.top_bar_orderpay);
		// Assumes the Intent carries extras, because getExtras() is used without a null check.
		beFrom = getIntent().getExtras().getString("beFrom");
		if("baiwanConfirmInfoActivity".equals(beFrom)) {/** 百万*/
			// The panels are set up later, in doSucess, when this request's reply calls
			// goPayCardType.
			RequestCenter.payTypeChoose(getIntent().getExtras().getString("orderId"),this);
			payType = "BaiWan";
			startPr();
		} else if("InsurancePolicyDetailAdapter".equals(beFrom)){/** 车险*/
			RequestCenter.payTypeChoose(getIntent().getExtras().getString("orderId"),this);
			payType = "CheXian";
			startPr();
		} else {
			// On this path the payment data must already be in ProductDataCenter, so goPayCardType
			// can run right away.
			remark = getIntent().getExtras().getString("remark");
			goPayCardType(remark);
			payType = "CheXian";
		}
		order_heliscard.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
	}
	private void goPayCardType(String remark) {
		// Expects an "order" map with actualMoney and id, plus a cardSize value; a missing
		// cardSize becomes the string "null", which does not force the new-card form.
		Map<String,Object> UserInfoSubmitMap =  ProductDataCenter.getInstance().getUserInfoSubmitMap();
		Map<String, Object> order = (Map) UserInfoSubmitMap.get("order");
		ordersize=UserInfoSubmitMap.get("cardSize") + "";
		// Example: remark "payCardList" with cardSize 3 shows the saved list and sets flag 1,
		// while cardSize 0 shows the new-card form and sets flag 2 even when the remark is
		// "payCardList".
		if (!"payCardList".equals(remark) || "0".equals(ordersize)) {
			orderpay_actualmoney.setText(order.get("actualMoney") + "元");
			orderpay_paylist.setVisibility(View.VISIBLE);
			orderpay_payCardList.setVisibility(View.GONE);
			orderpay_addbank.setClickable(false);
			order_pay.setVisibility(View.VISIBLE);
			orderid = order.get("id") + "";
			flag = 2;
		} else {
			cards = (ArrayList<HashMap<String, Object>>) UserInfoSubmitMap.get("cards");
			bank_listView.setAdapter(new bankListAdapter(cards, this));
			// listview嵌套在scrollview中只显示第一行的问题：
			setListViewHeightBasedOnChildren(bank_listView);
			orderpay_actualmoney.setText(order.get("actualMoney") + "元");// 设置价格
			order_pay.setVisibility(View.GONE);// 去掉支付
			orderid = order.get("id") + "";
			// The pay button is hidden in this mode, so tapping a card row starts the payment at
			// once.
			bank_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					cardid = cards.get(position).get("id") + "";
					orderPay();
				}
			});
			orderpay_paylist.setVisibility(View.GONE);
			orderpay_payCardList.setVisibility(View.VISIBLE);
			flag = 1;
		}
	}
	/**
	 * Measures every row unconstrained, adds up their heights, and adds one divider between each
	 * pair of rows; for example 3 rows of 120px with a 2px divider give 360 + 2*2 = 364px.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter bankListAdapter = listView.getAdapter();
		if (bankListAdapter == null) {
			return;
		}

		int totalHeight = 0;
		int len = bankListAdapter.getCount();
		for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
			View listItem = bankListAdapter.getView(i, null, listView);
			listItem.measure(0, 0); // 计算子项View 的宽高
			totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (bankListAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}
	@Override
	public void initListener() {
		setBackListener();
		order_pay.setOnClickListener(this);
		order_heliscard.setOnClickListener(this);
		orderpay_addbank.setOnClickListener(this);
		// On the payTypeChoose path flag is still 0 here, because goPayCardType runs only after
		// the reply; on the remark path it has already been set in initView.
		if (flag == 2) {
			orderpay_addbank.setClickable(false);
		}
		// The "0"/"1" tag stored on orderpay_cardtype is the card type that orderPay and
		// getEditData read later; choosing a credit card reveals the expiry date and security code
		// fields.
		orderpay_bank_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.orderpay_bank_type1:
					orderpay_cardtype.setVisibility(View.GONE);
					orderpay_cardtype.setTag("1");
					break;
				case R.id.orderpay_bank_type0:
					orderpay_cardtype.setVisibility(View.VISIBLE);
					orderpay_cardtype.setTag("0");
					break;
					}
				}
		});
		// When the card-number field loses focus while holding valid text, the bank is looked up;
		// the reply sets the logo and preselects the card type.
		order_banknum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus&&("".equals(order_banknum.getText().toString())==false)){
					if(RegexpUtils.regexEdttext(OrderPayActivity.this,order_banknum)){
					RequestCenter.queryBankInfo(order_banknum.getText().toString(), OrderPayActivity.this);
					}
				}
			}
		});
		
	}
	@Override
	public boolean doSucess(Object data, String message, String url) {
		resultData = (HashMap<String, Object>) data;
		if ("app/pay/payTypeChoose.json".equals(url) && customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		if (resultData.get("code") instanceof Integer) {
			int sta = (int) resultData.get("code");
			if (sta == 1) {
				if("app/pay/preSendSMS.json".equals(url)){
					// Reads data.body.phoneToken and passes it to the SMS screen along with
					// payCardType and payType.
					HashMap<String, Object> body = (HashMap<String, Object>) ((HashMap<String, Object>) resultData.get("data")).get("body");
					startActivity(new Intent(this, MessageActivity.class).putExtra("phoneToken", body.get("phoneToken")+"").putExtra("payCardType", payCardType).putExtra("payType", payType));
				}else if("app/pay/queryBankInfo.json".equals(url)){
					HashMap<String, Object> bankinfo = (HashMap<String, Object>) ((HashMap<String, Object>) resultData.get("data")).get("body");
					backNo = bankinfo.get("bankNo") + "";
					HttpManager.loadImg(SystemConfig.getImgsrc(backNo), orderpay_paylist_iv);
					// A cardType of "1" selects debit and hides the credit-only fields; any other
					// value selects credit.
					if("1".equals(bankinfo.get("cardType") + "")) {
						orderpay_bank_type1.setChecked(true);
						orderpay_bank_type0.setChecked(false);
						orderpay_cardtype.setVisibility(View.GONE);
						orderpay_cardtype.setTag("1");// 借记卡
					} else {
						orderpay_bank_type1.setChecked(false);
						orderpay_bank_type0.setChecked(true);
						orderpay_cardtype.setVisibility(View.VISIBLE);
						orderpay_cardtype.setTag("0");// 信用卡
					}
				} else if("app/pay/payTypeChoose.json".equals(url)){
					// Stores the data map for goPayCardType to read, while remark comes from the
					// top level of the response and not from inside data.
					HashMap<String, Object> Data = (HashMap<String, Object>)resultData.get("data");
					ProductDataCenter.getInstance().setUserInfoSubmitMap(Data);
					remark = resultData.get("remark") + "";
					goPayCardType(remark);
				}
			} else
				T.show(this, resultData.get("message").toString(), 0);
		} else
			Toast.makeText(this, "else", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		if (customProgressDialog != null) {
			customProgressDialog.dismiss();
		}
		return super.doFailure(error, message, url);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.order_heliscard:
			flag=2;//去新的卡支付界面
			paylist();
			break;
		case R.id.orderpay_addbank:
			flag=1;//已存在的卡界面
			order_pay.setVisibility(View.GONE);
			orderpay_paylist.setVisibility(View.GONE);
			orderpay_payCardList.setVisibility(View.VISIBLE);
			break;
		case R.id.order_pay:
			orderPay();
			break;
		}
	}
	/**
	 * With flag 1 only the chosen card id and the order id are sent; otherwise the typed fields
	 * are read, and the expiry date and cvv2 are added to the required list only for credit cards
	 * (tag "0").
	 */
	private void orderPay(){
		if(flag == 1){//现有对应卡的支付
			RequestCenter.preSendSMS(cardid, orderid, this);
			payCardType = "oldPay";
		} else{
			initData();
			cardType = orderpay_cardtype.getTag() + "";
			ArrayList<EditText> editdata=new ArrayList<EditText>();
			editdata.add(order_banknum);
			editdata.add(orderpay_custname);
			editdata.add(orderpay_custidno);
			editdata.add(orderpay_phoneno);
			if("0".equals(cardType)){
				editdata.add(orderpay_expireddate);
				editdata.add(orderpay_cvv2);
			}	
			// The request is sent and payCardType set only when every listed field passes
			// validation; payCardType is assigned before the asynchronous reply arrives.
			if(RegexpUtils.regexArrayEdttext(this,editdata)) {
				RequestCenter.newPreSendSMS(getEditData(), this);
				payCardType = "newPay";
			}
		}
	}

	@Override
	public void initData() {
		cardNo = order_banknum.getText().toString().trim();
		expiredDate = orderpay_expireddate.getText().toString().trim();
		cvv2 = orderpay_cvv2.getText().toString().trim();
		custName = orderpay_custname.getText().toString().trim();
		custIdNo = orderpay_custidno.getText().toString().trim();
		phoneNo = orderpay_phoneno.getText().toString().trim();
	}
	/**
	 * Debit cards send empty expiry and cvv2 values, custIdType is always "0", and the map is also
	 * saved to ProductDataCenter as the pay data.
	 */
	public HashMap<String, String> getEditData(){
		cardType = orderpay_cardtype.getTag().toString();
		HashMap<String,String> data=new HashMap<String, String>();
		data.put("cardType", cardType);
		data.put("bankNo", backNo);//backNum银行对应的图片
		data.put("cardNo", cardNo);
		if("0".equals(cardType)){
			data.put("expiredDate", expiredDate);
			data.put("cvv2", cvv2);
		}else{
			data.put("expiredDate", "");
			data.put("cvv2", "");
		}
		data.put("custName", custName);
		data.put("custIdNo", custIdNo);
		data.put("phoneNo", phoneNo);
		data.put("orderId", orderid);
		data.put("custIdType", "0");
		ProductDataCenter.getInstance().setPaydata(data);
		return data;
	}
	/**
	 * Shows the new-card form with its pay button and hides the saved-card list.
	 */
	private void paylist() {
		order_pay.setVisibility(View.VISIBLE);
		orderpay_paylist.setVisibility(View.VISIBLE);
		orderpay_payCardList.setVisibility(View.GONE);
	}
}
