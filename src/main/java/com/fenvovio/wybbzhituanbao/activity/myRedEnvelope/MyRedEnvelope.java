/*
 * Lists the user's red envelopes in two tabs, sent (type "1") and received (type "2"), ten rows
 * per page. Every load goes through RequestCenter.getMyReceiveRedPackage with the current page and
 * type. The reply arrives in doSucess, which replaces dataList on page 1 or appends to it on later
 * pages, then rebuilds or notifies the adapter. page, total, shangla and type are shared by the
 * scroll listener, pull-to-refresh, the tab clicks and doSucess, so each entry point adjusts them
 * alongside its request. Tapping a row opens the web detail for received items or
 * MyRedSendDetailActivity for sent ones.
 */
package com.fenvovio.wybbzhituanbao.activity.myRedEnvelope;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.red.MyRedAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;

public class MyRedEnvelope extends BaseActivity implements PtrHandler,
		View.OnClickListener {
	@ViewInject(R.id.lsitview)
	private ListView listView;
	@ViewInject(R.id.sl_root)
	private ScrollableLayout sl_root;
	@ViewInject(R.id.pfl_root)
	private PtrClassicFrameLayout pfl_root;
	@ViewInject(R.id.send_red)
	private RelativeLayout send_red;
	@ViewInject(R.id.recevie_red)
	private RelativeLayout recevie_red;

	@ViewInject(R.id.tv_page1)
	private TextView tv_page1;
	@ViewInject(R.id.tv_page2)
	private TextView tv_page2;

	private Context context;
	private CustomProgressDialog progressDialog;
	private MyRedAdapter adapter;

	/**
	 * 当前页
	 */
	private int page = 1;
	/**
	 * 总条数
	 */
	private Integer total = 0;
	/**
	 * 是不是上拉加载更多数据
	 */
	private boolean shangla = false;
	/**
	 * 切换不同的数据 默认为发出去的列表
	 */
	private String type = "1";

	/**
	 * Rows backing the adapter. On page 1 doSucess replaces this reference with the server's own
	 * list, so the adapter built from the old list is recreated then.
	 */
	ArrayList<HashMap<String, Object>> dataList = new ArrayList<HashMap<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_red_envelope);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
	}

	@Override
	public void initView() {
		setTopbarMiddleText(R.string.app_name, R.string.top_new_myred);
		pfl_root.setEnabledNextPtrAtOnce(true);
		pfl_root.setLastUpdateTimeRelateObject(this);
		pfl_root.setPtrHandler(this);
		pfl_root.setKeepHeaderWhenRefresh(true);
		// Hands the list to the ScrollableLayout as its scrollable child; checkCanDoRefresh asks
		// that layout whether pulling is allowed.
		sl_root.getHelper().setCurrentScrollableContainer(listView);
		context = MyRedEnvelope.this;
	}

	@Override
	public void initData() {
		// First load is page 1 with ten rows of the sent list. shangla is still false, so the
		// reply builds the adapter.
		RequestCenter.getMyReceiveRedPackage(String.valueOf(page), "10", type,
				this);
		startProgressDialog();
	}

	@Override
	public void initListener() {
		setBackListener();
		send_red.setOnClickListener(this);
		recevie_red.setOnClickListener(this);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loads the next page only when scrolling stops with the last row visible.
				// Example: total 25 and 20 rows loaded, so page 3 is requested. Once all 25 rows
				// are in, a "no more data" toast is shown instead.
				if (scrollState == SCROLL_STATE_IDLE) {
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						if (dataList.size() < total) {
							page++;
							RequestCenter.getMyReceiveRedPackage(
									String.valueOf(page), "10", type,
									MyRedEnvelope.this);
							// Marks the next reply as an append, so doSucess notifies the existing
							// adapter instead of replacing it.
							shangla = true;
							startProgressDialog();
						} else {
							T.show(context, "没有更多数据了", 0);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Received rows open their own page by "url". Sent rows pass the whole row map as
				// "data", which MyRedSendDetailActivity reads for finishNum, redNum and the order
				// fields.
				if("2".equals(type)){
					startActivity(new Intent(MyRedEnvelope.this, MyRedDetailActivity.class).putExtra("url", String.valueOf(dataList.get(position).get("url"))));
				}else{
					startActivity(new Intent(MyRedEnvelope.this, MyRedSendDetailActivity.class).putExtra("data", dataList.get(position)));
				}
			}
		});
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
			View header) {
		// Pull-to-refresh starts only if the scrollable header allows it and the content is
		// scrolled to its top.
		if (sl_root.isCanPullToRefresh()) {
			return PtrDefaultHandler.checkContentCanBePulledDown(frame,
					content, header);
		}
		return false;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		pullToRefresh();
	}

	public void refreshComplete() {
		if (pfl_root != null) {
			pfl_root.refreshComplete();
		}
	}

	/**
	 * The dialog is created once and reused for every later load.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}

	public void pullToRefresh() {
		// Restarts from page 1. Clearing and notifying at once removes the old rows while the
		// request is pending, and shangla false makes the reply rebuild the adapter.
		page = 1;
		RequestCenter.getMyReceiveRedPackage(String.valueOf(page), "10", type,
				this);
		shangla = false;
		dataList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		startProgressDialog();
	}

	private void initInstructView() {
		send_red.setBackgroundColor(Color.parseColor("#ffffff"));
		recevie_red.setBackgroundColor(Color.parseColor("#ffffff"));

		tv_page1.setTextColor(Color.parseColor("#828282"));
		tv_page2.setTextColor(Color.parseColor("#828282"));

	}

	@Override
	public void onClick(View v) {
		// Resets both tabs to the unselected look before the clicked one is highlighted; the new
		// list starts again at page 1.
		initInstructView();
		page = 1;
		shangla = false;
		switch (v.getId()) {
		case R.id.send_red:
			send_red.setBackgroundResource(R.drawable.rectangle_left_select);
			tv_page1.setTextColor(Color.parseColor("#ffffff"));
			type = "1";
			break;
		case R.id.recevie_red:
			recevie_red.setBackgroundResource(R.drawable.rectangle_left_select);
			tv_page2.setTextColor(Color.parseColor("#ffffff"));
			type = "2";

			// The received tab empties the list before its reply arrives. Either tab's reply
			// replaces the list anyway, since page is 1.
			dataList.clear();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;

		default:
			break;
		}
		RequestCenter.getMyReceiveRedPackage(String.valueOf(page), "10", type,
				this);
		startProgressDialog();
	}

	@Override
	public boolean doSucess(Object data, String message, String url) {
		refreshComplete();
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		@SuppressWarnings("unchecked")
		HashMap<String, Object> resultData = (HashMap<String, Object>) data;
		// Code 1 means success; any other code shows the server's "message" as a toast.
		int code = (Integer) resultData.get("code");
		if (code == 1) {
			@SuppressWarnings("unchecked")
			HashMap<String, Object> result = (HashMap<String, Object>) resultData
					.get("data");
			if ("1".equals(type)) {
				// total is what the scroll listener compares dataList.size() against to decide
				// whether more pages exist.
				total = (Integer) result.get("total");
				if (result.get("orderList") instanceof ArrayList) {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> temp = (ArrayList<HashMap<String, Object>>) result
							.get("orderList");
					// Later pages append. Page 1 adopts the server's list object itself, replacing
					// the old reference.
					if (page > 1) {
						dataList.addAll(temp);
					} else {
						dataList = temp;
					}
				}
			} else {
				total = (Integer) result.get("total");
				if (result.get("orderList") instanceof ArrayList) {
					@SuppressWarnings("unchecked")
					ArrayList<HashMap<String, Object>> temp = (ArrayList<HashMap<String, Object>>) result
							.get("orderList");
					if (page > 1) {
						dataList.addAll(temp);
					} else {
						dataList = temp;
					}
				}
			}
			// Otherwise a fresh adapter is needed, because dataList may now be a different object
			// and the adapter also takes the current type.
			if (shangla) {
				adapter.notifyDataSetChanged();
			} else {
				adapter = new MyRedAdapter(dataList,type,this);
				listView.setAdapter(adapter);
			}
		} else {
			T.show(MyRedEnvelope.this, resultData.get("message") + "",
					0);
		}
		return super.doSucess(data, message, url);
	}

	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		// Closes the loading dialog, then defers to BaseActivity's failure handling.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		return super.doFailure(error, message, url);
	}

}
