/*
 * Shows the user's orders as a paged list with four status tabs, keyword search, pull-to-refresh,
 * load-more on scroll, swipe-to-delete and a pay button on each row. Every request goes through
 * RequestCenter with this activity as the callback, and doSucess routes each reply by its request
 * url. allDataSource is the one list that the adapter, the click handlers and the delete dialog
 * all read. page, keyword, getListType, shangla and total decide what the next request asks for
 * and whether a reply is appended to the shown adapter or a new adapter is attached. Each reset
 * path (tab, search, refresh) clears the list, sets page to 1 and clears shangla before the first
 * page comes back.
 */
package com.fenvovio.wybbzhituanbao.activity.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.buy.JIuJiuPayInfoActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.bean.PayInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.SwipeMenu;
import com.fenvovio.wybbzhituanbao.view.SwipeMenuCreator;
import com.fenvovio.wybbzhituanbao.view.SwipeMenuItem;
import com.fenvovio.wybbzhituanbao.view.SwipeMenuListView;
import com.fenvovio.wybbzhituanbao.view.T;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyOrderActivityNew extends BaseActivity implements
		PtrHandler, View.OnClickListener {
	/**
	 * Backing list for every row; ListView positions index straight into it, so rows must only be
	 * added or removed together with an adapter notification.
	 */
	private final List<RecyclerBean> allDataSource = new ArrayList<RecyclerBean>();
	private SwipeAdapter adapter;
	private Context context;
	private CustomProgressDialog progressDialog;
	/**
	 * Set by the pay button for product id "3" and read by getData when the abLifeInsurePay reply
	 * arrives, so that click must come before the reply.
	 */
	private String lifeId;
	private Effectstype effect;
	private Handler handler = new Handler();
	// 支付寿险的金额
	private String price = "";
	/**
	 * Number of the last page requested, counted from 1: initData raises it from 0 to 1, reset
	 * paths set 1, and load-more raises it before sending.
	 */
	private int page = 0;
	/**
	 * Server's total row count, which load-more compares with allDataSource.size(). Example: total
	 * 23, pages 1 and 2 loaded gives 20 rows, so reaching the end asks for page 3; at 23 rows it
	 * shows the no-more toast instead.
	 */
	private Integer total = 0;
	/**
	 * True while a load-more page is pending; doSucess then only notifies the attached adapter
	 * instead of attaching the fresh one.
	 */
	private boolean shangla = false;
	@ViewInject(R.id.pfl_root)
	private PtrClassicFrameLayout pfl_root;
	@ViewInject(R.id.sl_root)
	private ScrollableLayout sl_root;
	@ViewInject(R.id.lsitview)
	private SwipeMenuListView listView;
	@ViewInject(R.id.tv_page1)
	private TextView tv_page1;
	@ViewInject(R.id.tv_page2)
	private TextView tv_page2;
	@ViewInject(R.id.tv_page3)
	private TextView tv_page3;
	@ViewInject(R.id.tv_page4)
	private TextView tv_page4;
	@ViewInject(R.id.ly_page1)
	private RelativeLayout ly_page1;
	@ViewInject(R.id.ly_page2)
	private RelativeLayout ly_page2;
	@ViewInject(R.id.ly_page3)
	private RelativeLayout ly_page3;
	@ViewInject(R.id.ly_page4)
	private RelativeLayout ly_page4;
	// 搜索部分
	@ViewInject(R.id.partner_mobile)
	private EditText partner_mobile;
	@ViewInject(R.id.partner_serach)
	private ImageView partner_serach;
	/**
	 * Status type sent with every request: "all", "payed", "prePay" or "finsh", set by the tabs
	 * and kept by refresh and paging.
	 */
	private String getListType = "all";
	// 当前搜索的关键字，加载更多时沿用
	private String keyword = "";
	// 订单的产品ID
	private String typeId = "";

	// 如果是1 的话进入加气卡界面，不是的话就按照以前走
	public String urlFlag = "";

	/**
	 * setContentView must come before ViewUtils.inject so the annotated fields find their views,
	 * and initData must run before initListener's handlers can use the adapter.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myorder_new);
		ViewUtils.inject(this);
		initView();
		initData();
		initListener();
		ProductDataCenter.getInstance().setIsAiBaoYang(false);
	}

	@Override
	public void initView() {
		ProductDataCenter.getInstance().setIsAiBaoYang(false);
		this.setTopbarMiddleText(R.string.app_name, R.string.top_new_myorder);
		// Pull-to-refresh calls back into this activity; checkCanDoRefresh decides when a pull may
		// start, and onRefreshBegin handles it.
		pfl_root.setEnabledNextPtrAtOnce(true);
		pfl_root.setLastUpdateTimeRelateObject(this);
		pfl_root.setPtrHandler(this);
		pfl_root.setKeepHeaderWhenRefresh(true);
		// The list is named as the scrollable child of sl_root, whose isCanPullToRefresh is asked
		// in checkCanDoRefresh.
		sl_root.getHelper().setCurrentScrollableContainer(listView);

		context = this;
		// Every row gets one red delete item, 90dp wide after dp2px conversion.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,
						0x25)));
				deleteItem.setWidth(dp2px(90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(deleteItem);
			}
		};


		listView.setMenuCreator(creator);
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				// 已支付的不能删除
				String state = allDataSource.get(position).order_state;
				int id = allDataSource.get(position).orderId;

				// State is compared with the server's status text, so these two states block
				// deletion and any other text reaches the confirm dialog.
				if ("已支付".equals(state) || "已完成".equals(state)) {
					T.show(context, "已支付或已完成订单不能删除", 0);

				} else {
					// The row leaves the list and the cancel request is sent only when the
					// dialog's confirm button is pressed, and its reply is handled in the
					// cancelOrder branch of doSucess.
					doubleButtonMobileDialogShow(id + "");
				}
			}
		});
	}

	/**
	 * Converts dp to whole pixels by the screen density, dropping the fraction; 90dp at density
	 * 2.0 gives 180.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Ends the pull-to-refresh animation; doSucess calls it on every reply, including paging and
	 * payment replies.
	 */
	public void refreshComplete() {
		if (pfl_root != null) {
			pfl_root.refreshComplete();
		}
	}

	@Override
	public void initData() {
		// The adapter is built here but only attached to the list in doSucess, when the first page
		// arrives with shangla false.
		adapter = new SwipeAdapter();
		page = page + 1;
		// First load asks for page 1 of all orders, ten rows, with no keyword.
		RequestCenter.getOrderList("", "all", "" + page, "10", MyOrderActivityNew.this);
		startProgressDialog();
	}

	@Override
	public void initListener() {
		setBackListener();
		ly_page1.setOnClickListener(this);
		ly_page2.setOnClickListener(this);
		ly_page3.setOnClickListener(this);
		ly_page4.setOnClickListener(this);
		partner_serach.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 查找
				String content = partner_mobile.getText().toString();
				// Search always restarts at page 1 with type "all" (an empty box keeps the tab's
				// type) and drops the rows already loaded.
				allDataSource.clear();
				adapter.notifyDataSetChanged();
				adapter = new SwipeAdapter();
				keyword = content;
				page = 1;
				shangla = false;
				RequestCenter.getOrderList(content, "".equals(content) ? getListType : "all", "" + 1, "" + 10, MyOrderActivityNew.this);
				startProgressDialog();

			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// Load-more fires only once scrolling stops with the last row visible.
					if (absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
						if (allDataSource.size() < total) {
							page = page + 1;
							// Paging requests repeat the last query: a search asks for type "all".
							RequestCenter.getOrderList(keyword, "".equals(keyword) ? getListType : "all", "" + page, "10", MyOrderActivityNew.this);
							shangla = true;
							startProgressDialog();
						} else {
							T.show(context, "没有更多数据了", 0);
						}
					}
				}
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
				Intent lifeIntent = new Intent(MyOrderActivityNew.this, LifePolicyActivity.class);
				Intent insurancePolicyIntent = new Intent(MyOrderActivityNew.this, InsurancePolicyDetailActivity.class);
				// Stored in the field because the life-policy screen receives it as "typeId".
				typeId = allDataSource.get(position).orderProductId;
				//加气卡的url&urlflag
				urlFlag = allDataSource.get(position).urlFlag;
				// A urlFlag of "1" takes priority over productType; rows matching none of the
				// branches do nothing on click.
				if ("1".equals(urlFlag)) {
					GasFillingCardActvity.start(mActivity, "http://app.example/"+allDataSource.get(position).url, "订单详情");

				} else if ("insurancePolicy".equals(allDataSource.get(position).productType)) {
					insurancePolicyIntent.putExtra("id", String.valueOf(allDataSource.get(position).orderId));
					startActivity(insurancePolicyIntent);
				} else if ("lifePolicy".equals(allDataSource.get(position).productType)) {
					lifeIntent.putExtra("id", String.valueOf(allDataSource.get(position).orderId));
					lifeIntent.putExtra("typeId", typeId);
					startActivity(lifeIntent);
				}
			}
		});
	}

	/**
	 * Allows a pull only when sl_root reports it can refresh and PtrDefaultHandler finds the
	 * content scrolled to its top.
	 */
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
									 View header) {
		return sl_root.isCanPullToRefresh() ? PtrDefaultHandler
				.checkContentCanBePulledDown(frame, content, header) : false;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		MyOrderActivityNew.this.pullToRefresh();
	}

	/**
	 * Refresh keeps the current tab type but drops the search keyword, then reloads page 1.
	 */
	public void pullToRefresh() {
		RequestCenter.getOrderList("", getListType, "" + 1, "10", MyOrderActivityNew.this);
		keyword = "";
		page = 1;
		shangla = false;
		allDataSource.clear();
		// Notifying the old, still attached adapter empties the visible list; the new adapter
		// replaces it when page 1 arrives.
		adapter.notifyDataSetChanged();
		adapter = new SwipeAdapter();
		startProgressDialog();
	}

	/**
	 * Puts all four tabs back to the unselected white background and grey text, so the caller can
	 * then highlight one.
	 */
	private void initInstructView() {
		ly_page1.setBackgroundColor(Color.parseColor("#ffffff"));
		ly_page2.setBackgroundColor(Color.parseColor("#ffffff"));
		ly_page3.setBackgroundColor(Color.parseColor("#ffffff"));
		ly_page4.setBackgroundColor(Color.parseColor("#ffffff"));
		tv_page1.setTextColor(Color.parseColor("#828282"));
		tv_page2.setTextColor(Color.parseColor("#828282"));
		tv_page3.setTextColor(Color.parseColor("#828282"));
		tv_page4.setTextColor(Color.parseColor("#828282"));

	}

	/**
	 * Each tab resets paging and keyword, highlights itself, sets its type and reloads page 1; the
	 * four cases differ only in those views and the type string.
	 */
	@Override
	public void onClick(View v) {
		keyword = "";
		page = 1;
		shangla = false;
		switch (v.getId()) {
			case R.id.ly_page1:
				initInstructView();
				ly_page1.setBackgroundResource(R.drawable.rectangle_left_select);
				tv_page1.setTextColor(Color.parseColor("#ffffff"));
				getListType = "all";
				RequestCenter.getOrderList("", getListType, "" + 1, "10", MyOrderActivityNew.this);
				allDataSource.clear();
				adapter.notifyDataSetChanged();
				adapter = new SwipeAdapter();
				startProgressDialog();
				break;
			case R.id.ly_page2:
				initInstructView();
				ly_page2.setBackgroundResource(R.drawable.rectangle_left_select);
				tv_page2.setTextColor(Color.parseColor("#ffffff"));
				getListType = "payed";
				RequestCenter.getOrderList("", getListType, "" + 1, "10", MyOrderActivityNew.this);
				allDataSource.clear();
				adapter.notifyDataSetChanged();
				adapter = new SwipeAdapter();
				startProgressDialog();
				break;
			case R.id.ly_page3:
				initInstructView();
				ly_page3.setBackgroundResource(R.drawable.rectangle_left_select);
				tv_page3.setTextColor(Color.parseColor("#ffffff"));
				getListType = "prePay";
				RequestCenter.getOrderList("", getListType, "" + 1, "10", MyOrderActivityNew.this);
				allDataSource.clear();
				adapter.notifyDataSetChanged();
				adapter = new SwipeAdapter();
				startProgressDialog();
				break;
			case R.id.ly_page4:
				initInstructView();
				ly_page4.setBackgroundResource(R.drawable.rectangle_left_select);
				tv_page4.setTextColor(Color.parseColor("#ffffff"));
				getListType = "finsh";
				RequestCenter.getOrderList("", getListType, "" + 1, "10", MyOrderActivityNew.this);
				allDataSource.clear();
				adapter.notifyDataSetChanged();
				adapter = new SwipeAdapter();
				startProgressDialog();
				break;
		}
	}

	/**
	 * Every reply first stops the refresh animation and the progress dialog, then is handled by
	 * its url, and the result always comes from the base class.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public boolean doSucess(Object data, String message, String url) {
		refreshComplete();
		if (progressDialog != null)
			progressDialog.dismiss();
		HashMap<String, Object> result = (HashMap<String, Object>) data;

		if ("app/member/myOrderList.json".equals(url)) {
			// The reply carries the rows under data.orderList and the count under data.total.
			HashMap<String, Object> result2 = (HashMap<String, Object>) result.get("data");
			//返回的total的值可能是空字符串，这时保留原来的total
			if (!"".equals(result2.get("total")) && result2.get("total") != null) {
				total = (Integer) result2.get("total");
			}

			ArrayList<HashMap<String, Object>> orderList = (ArrayList<HashMap<String, Object>>) result2.get("orderList");
			for (int i = 0; i < orderList.size(); i++) {
				// The id is read as Number so any boxed numeric type works, then narrowed with
				// intValue.
				Number orderIdNumber = (Number) orderList.get(i).get("id");
				int id = orderIdNumber.intValue();
				String orderNo = (String) orderList.get(i).get("orderNo");
				String orderProductId = (String) orderList.get(i).get("orderProductId");
				String orderProductName = (String) orderList.get(i).get("orderProductName");
				// The amount gets "元" appended here, so order_sum and any price taken from it
				// include that suffix; a missing amount becomes "null元".
				String actualMoney = (String) orderList.get(i).get("actualMoney") + "元";
				String productType = (String) orderList.get(i).get("productType");
				String status = (String) orderList.get(i).get("status");//订单状态
				String urlFlag = (String) orderList.get(i).get("urlFlag");
				String url1 = (String) orderList.get(i).get("url");
				// The order number is stored with the "订单号:" prefix, and that prefixed text is
				// what the id "2" pay path sends as orderNo.
				allDataSource.add(new RecyclerBean("订单号:" + orderNo,
						orderProductName, actualMoney, status,
						orderProductId, productType, id, urlFlag, url1));
			}
			// Load-more rows are appended to the attached adapter; first pages attach the adapter
			// made by the reset path.
			if (shangla) {
				adapter.notifyDataSetChanged();
			} else {
				listView.setAdapter(adapter);
			}
		} else if ("app/pay/abLifeInsurePay.json".equals(url)) {
			// Reply to the id "3" pay request: getData packs the payment details, then the
			// pay-info screen opens.
			Intent intent = new Intent(context, JIuJiuPayInfoActivity.class);
			getData(intent, result);
			context.startActivity(intent);
			progressDialog.dismiss();
		} else if ("app/ins/cancelOrder.json".equals(url)) {
			T.show(context, "删除订单成功", 0);
		}
		return super.doSucess(data, message, url);
	}

	/**
	 * Failures only close the progress dialog and defer to the base class.
	 */
	@Override
	public boolean doFailure(HttpException error, String message, String url) {
		if (progressDialog != null)
			progressDialog.dismiss();
		return super.doFailure(error, message, url);
	}

	/**
	 * One dialog is created on first use and shown again for every later request.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(this);
			progressDialog.setMessage("小保哥正在为您加载");
		}
		progressDialog.show();
	}

	/**
	 * Builds PayInfo from the saved price, data.order.orderNo and the area and bank lists, and
	 * passes it with lifeId as "orderId".
	 */
	@SuppressWarnings("unchecked")
	public void getData(Intent intent, HashMap<String, Object> result) {
		PayInfo payInfo = new PayInfo();
		payInfo.setPrice(price);
		HashMap<String, Object> hashMap = (HashMap<String, Object>) result.get("data");
		payInfo.setOrderNo((String) ((HashMap<String, Object>) hashMap
				.get("order")).get("orderNo"));
		List<AddressOrPosion> aopRootAreaList = new ArrayList<AddressOrPosion>();
		List<AddressOrPosion> aopBankList = new ArrayList<AddressOrPosion>();
		ArrayList<HashMap<String, Object>> rootAreaList = (ArrayList<HashMap<String, Object>>) hashMap
				.get("rootAreaList");
		addListData(rootAreaList, aopRootAreaList);
		payInfo.setRootAreaList(aopRootAreaList);
		ArrayList<HashMap<String, Object>> bankList = (ArrayList<HashMap<String, Object>>) hashMap
				.get("bankList");
		addBankListData(bankList, aopBankList);
		payInfo.setBankList(aopBankList);
		intent.putExtra("orderId", lifeId);
		intent.putExtra("payInfo", payInfo);
	}

	/**
	 * Maps each area entry's "name" and Integer "id" into an AddressOrPosion, appending to aopList
	 * in order.
	 */
	public void addListData(List<HashMap<String, Object>> data,
							List<AddressOrPosion> aopList) {
		for (HashMap<String, Object> temp : data) {
			AddressOrPosion aop = new AddressOrPosion();
			aop.setName((String) temp.get("name"));
			aop.setId((Integer) temp.get("id"));
			aopList.add(aop);
		}
	}

	/**
	 * Maps each bank entry's "bankName" and "bankID" into name and bankId; no numeric id is set.
	 */
	public void addBankListData(List<HashMap<String, Object>> data,
								List<AddressOrPosion> aopList) {
		for (HashMap<String, Object> temp : data) {
			AddressOrPosion aop = new AddressOrPosion();
			aop.setName((String) temp.get("bankName"));
			aop.setBankId((String) temp.get("bankID"));
			aopList.add(aop);
		}
	}

	/**
	 * On confirm, removes the first row whose orderId text equals id, refreshes the list, shows
	 * the progress dialog and sends the cancel request; cancel only closes the dialog.
	 */
	public void doubleButtonMobileDialogShow(final String id) {
		effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
		dialogBuilder.withTitle("提示").withTitleColor("#000000").withMessage("确定删除?").withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500).withButton1Text("确定").withButton2Text("取消").withEffect(effect).setButton1Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 0; i < allDataSource.size(); i++) {
					if (String.valueOf(allDataSource.get(i).orderId).equals(id)) {
						allDataSource.remove(i);
						break;
					}
				}
				adapter.notifyDataSetChanged();
				startProgressDialog();
				RequestCenter.requestCancelOrder(String.valueOf(id), MyOrderActivityNew.this);
				dialogBuilder.dismiss();
			}
		}).setButton2Click(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogBuilder.dismiss();
			}
		}).show();

	}


	/**
	 * One row's display text plus the values the click and pay handlers use to choose a screen.
	 */
	public class RecyclerBean {
		public String order_num;
		public String order_type;
		public String order_sum;
		public String order_state;
		public String orderProductId;
		public String productType;
		public int orderId;
		//如果是1 的话进入加气卡界面，不是的话就按照以前走
		public String urlFlag;
		/**进入加气卡的url*/
		public String url;

		public RecyclerBean(String order_num, String order_type,
							String order_sum, String order_state,
							String orderProductId, String productType, int orderId, String urlFlag, String url) {
			super();
			this.order_num = order_num;
			this.order_type = order_type;
			this.order_sum = order_sum;
			this.order_state = order_state;
			this.orderProductId = orderProductId;
			this.productType = productType;
			this.orderId = orderId;
			this.urlFlag = urlFlag;
			this.url = url;
		}
	}

	/**
	 * 分页适配器
	 */
	private class SwipeAdapter extends BaseAdapter {

		/**
		 * Counts and items come straight from allDataSource, so every change to it needs
		 * notifyDataSetChanged before the list redraws.
		 */
		@Override
		public int getCount() {
			return allDataSource.size();
		}

		@Override
		public Object getItem(int position) {
			return allDataSource.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, so they shift when a row is deleted.
			return position;
		}

		/**
		 * Reuses row views through the ViewHolder kept in the view's tag, then fills in the texts,
		 * the pay button and the side strip colour.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item, null);
				holder = new ViewHolder();
				holder.order_num = (TextView) convertView.findViewById(R.id.order_num);
				holder.order_type = (TextView) convertView.findViewById(R.id.order_type);
				holder.order_state = (TextView) convertView.findViewById(R.id.order_state);
				holder.order_sum = (TextView) convertView.findViewById(R.id.order_sum);
				holder.order_gopay = (TextView) convertView.findViewById(R.id.order_gopay);
				holder.to_orderInfo = (RelativeLayout) convertView.findViewById(R.id.to_orderInfo);
				holder.bg = (TextView) convertView.findViewById(R.id.bg);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			try {
				if (allDataSource.get(position) == null) {
					return null;
				}
				holder.order_num.setText(allDataSource.get(position).order_num);
				holder.order_type.setText(allDataSource.get(position).order_type);
				holder.order_sum.setText(allDataSource.get(position).order_sum);
				String state = allDataSource.get(position).order_state;
				holder.order_state.setText(state);
				// The pay button shows only for the unpaid state text.
				if ("待付款".equals(state)) {
					holder.order_gopay.setVisibility(View.VISIBLE);
				} else {
					holder.order_gopay.setVisibility(View.GONE);
				}
				String bgID = allDataSource.get(position).orderProductId;
				// Strip colour is chosen by product id; unknown ids get the same colour as "3".
				if ("3".equals(bgID)) {
					holder.bg.setBackgroundColor(Color.parseColor("#96c878"));
				} else if ("4".equals(bgID) || "57".equals(bgID)) {
					holder.bg.setBackgroundColor(Color.parseColor("#ff7878"));
				} else if ("2".equals(bgID)) {
					holder.bg.setBackgroundColor(Color.parseColor("#509de6"));
				} else {
					holder.bg.setBackgroundColor(Color.parseColor("#96c878"));
				}
			} catch (Exception e) {
			}

			// The listener is set again on each bind so it captures the row's current position.
			holder.order_gopay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					typeId = allDataSource.get(position).orderProductId;
					//加气卡的urlflag
					urlFlag = allDataSource.get(position).urlFlag;
					// Id "3" pays through a server request first; price and lifeId are saved for
					// getData to use when the reply comes.
					if ("3".equals(typeId)) {
						int id = allDataSource.get(position).orderId;
						price = allDataSource.get(position).order_sum;
						lifeId = String.valueOf(allDataSource.get(position).orderId);
						RequestCenter.goTooABPay(String.valueOf(id), MyOrderActivityNew.this);
						startProgressDialog();
					}   else if ("4".equals(typeId) || "57".equals(typeId)) {
						String id = String.valueOf(allDataSource.get(position).orderId);
						startActivity(new Intent(context, OrderPaySelectionActivity.class)
								.putExtra("beFrom", "baiwanConfirmInfoActivity")
								.putExtra("isWXView", "visible")
								.putExtra("isYBView", "visible")
								.putExtra("orderId", id)
								.putExtra("insurancePrice", allDataSource.get(position).order_sum));
					} else if ("2".equals(typeId)) {
						String id = String.valueOf(allDataSource.get(position).orderId);
						startActivity(new Intent(context, OrderPaySelectionActivity.class)
								.putExtra("beFrom", "InsurancePolicyDetailAdapter")
								.putExtra("orderId", id)
								.putExtra("isYBView", "visible")
								.putExtra("orderPrice", allDataSource.get(position).order_sum)
								.putExtra("orderNo", allDataSource.get(position).order_num));

					}else {
						//产品支付的接口

						String id = String.valueOf(allDataSource.get(position).orderId);
						startActivity(new Intent(context, OrderPaySelectionActivity.class)
								.putExtra("beFrom", "baiwanConfirmInfoActivity")
								.putExtra("isWXView", "visible")
								.putExtra("isYBView", "visible")
								.putExtra("orderId", id)
								.putExtra("insurancePrice", allDataSource.get(position).order_sum));
					}
				}
			});
			return convertView;
		}

		/**
		 * Holds the looked-up child views so a recycled row skips findViewById.
		 */
		private class ViewHolder {
			TextView order_num;
			TextView order_type;
			TextView order_state;
			TextView order_sum;
			TextView order_gopay;
			TextView bg;
			RelativeLayout to_orderInfo;
		}
	}
}
