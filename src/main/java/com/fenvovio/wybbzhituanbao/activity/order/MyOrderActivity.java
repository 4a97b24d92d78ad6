/*
 * Lists the user's orders and opens a detail screen for the tapped one. initData sends the list
 * request with an empty keyword, "all", "1" and "10" and shows the progress dialog. The search
 * icon repeats that request with the typed keyword. doSucess takes data.orderList from the reply,
 * keeps it in dataList and sets a new MyOrderAdapter on it, so item taps index the latest list.
 * The productType of the tapped row picks which detail activity opens.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.order.MyOrderAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;

import java.util.HashMap;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Holds the last order list received; it is null until the first reply, and item positions
	 * index into it.
	 */
	private List<HashMap<String, Object>> dataList;

	@ViewInject(R.id.my_order_list)
	private ListView myorder_list;

	@ViewInject(R.id.search_order)
	private ImageView search_order;

	private CustomProgressDialog progressDialog;

	@ViewInject(R.id.search_order_content)
	private EditText search_order_content;
	private Effectstype effect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_new_myorder);
	}

	@Override
	public void initData() {
		// These are the same arguments a search sends when the box is empty.
		RequestCenter.getOrderList("", "all", "1", "10", this);
		startProgressDialog();
	}

	/**
	 * The dialog is created once and reused for the first load and every search.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}

	@Override
	public void initListener() {
		setBackListener();
		search_order.setOnClickListener(this);
		myorder_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Both intents are built up front, but at most one is started.
				Intent lifeIntent = new Intent(MyOrderActivity.this,
						LifePolicyActivity.class);
				Intent insurancePolicyIntent = new Intent(MyOrderActivity.this,
						InsurancePolicyDetailActivity.class);
				// Rows whose productType is neither of the two values do nothing when tapped.
				if ("insurancePolicy".equals((String) (dataList.get(position)
						.get("productType")))) {
					// The id is stored as an Integer in the row map and passed on as a string, so
					// 42 becomes "42".
					insurancePolicyIntent
							.putExtra(
									"id",
									String.valueOf(((Integer) dataList.get(
											position).get("id")).intValue()));
					startActivity(insurancePolicyIntent);
				} else if ("lifePolicy".equals((String) (dataList.get(position)
						.get("productType")))) {
					// Only the id is passed, so LifePolicyActivity reads a null typeId and uses
					// its non-"3" layout.
					lifeIntent
							.putExtra(
									"id",
									String.valueOf(((Integer) dataList.get(
											position).get("id")).intValue()));
					startActivity(lifeIntent);
				}
			}
		});
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> result = (HashMap<String, Object>) data;
		@SuppressWarnings("unchecked")
		HashMap<String, Object> dataMap = (HashMap<String, Object>) result
				.get("data");
		// The list is replaced rather than merged, so a search shows only its own results.
		dataList = (List<HashMap<String, Object>>) dataMap.get("orderList");
		myorder_list.setAdapter(new MyOrderAdapter(dataList, this));
		progressDialog.dismiss();
		return super.doSucess(data, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Dismisses the dialog so that a failed load or search does not leave it showing.
		progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_order:
			String search_order_content1 = search_order_content.getText()
					.toString();
			RequestCenter.getOrderList(search_order_content1, "all", "1", "10", this);
			startProgressDialog();
			break;
		default:
			break;
		}
	}

	public void doubleButtonMobileDialogShow(final String id) {
		effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(this);
		dialogBuilder.withTitle("提示").withTitleColor("#000000")
				.withMessage("确定删除?").withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("确定").withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startProgressDialog();
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}
}
