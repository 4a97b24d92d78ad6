/*
 * Shows the user's partners in a pull-to-refresh list with a count in the header, a phone-number
 * search box and four sort tabs. Each query goes through RequestCenter.getMyParenter with this
 * activity as the callback. doSucess turns the reply into display rows in allDataSource and then
 * starts a refresh. Rows reach the adapter only through getDataTask, which after a 500 ms delay
 * copies the next slice of size rows from allDataSource, starting at lastPosition. A short slice
 * marks the footer as the end; scrolling near the bottom asks for the next slice, and a refresh
 * rewinds lastPosition and reloads from the first row.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.scrollablelayout.ScrollableHelper;
import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.EndlessRecyclerOnScrollListener;
import com.fenvovio.wybbzhituanbao.view.LoadingFooter;
import com.fenvovio.wybbzhituanbao.view.RecyclerLoadMoreAdapater;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PartnerActivity extends BaseActivity implements PtrHandler, ScrollableHelper.ScrollableContainer, View.OnClickListener {

    // RecyclerView相关
    private RecyclerView recyclerView;

    // RecyclerView的适配器
    private RecyclerAdapter recyclerAdapter;

    private ImageView partner_serach;
    private EditText partner_mobile;
    /**
     * Pull-to-refresh container; when a refresh starts it calls onRefreshBegin, which runs
     * pullToRefresh.
     */
    private PtrClassicFrameLayout pfl_root;
    /**
     * Outer scrolling layout; it decides whether a pull-down may start a refresh and scrolls the
     * list as its current scrollable child.
     */
    private ScrollableLayout sl_root;

    /**
     * Four tab backgrounds, labels and filter icons; initSaiXuan resets all of them and onClick
     * highlights the one tapped.
     */
    private RelativeLayout ly_page1;
    private RelativeLayout ly_page2;
    private RelativeLayout ly_page3;
    private RelativeLayout ly_page4;
    private TextView tv_page1;
    private TextView tv_page2;
    private TextView tv_page3;
    private TextView tv_page4;
    private ImageView saixuan2;
    private ImageView saixuan3;
    private ImageView saixuan4;

    /**
     * Count shown in the list header, filled from partnerTotal in each successful reply.
     */
    private TextView partnerTotal;
    // 所有需要用于展示的数据
    private List<RecyclerBean> allDataSource = new ArrayList<>();


    /**
     * Index in allDataSource of the first row not yet handed to the adapter; it grows by each
     * slice added and pullToRefresh resets it to 0.
     */
    private int lastPosition = 0;
    /**
     * Rows per slice; a slice shorter than this means the data is used up.
     */
    private int size = 5;
    /**
     * Runs the delayed loads posted by getDataTask; pullToRefresh drops every pending post on it.
     */
    private Handler handler = new Handler();
    private LoadingFooter mLoadingFooter;
    /**
     * Set to true by every tab click and by search, and never set back to false. While it is true,
     * a reply replaces allDataSource instead of appending, re-enables the tabs and notifies the
     * adapter. Replies that arrive before the first click append to allDataSource.
     */
    private boolean loadFlag = false;


    /**
     * Created on first use by startProgressDialog and reused for every later query.
     */
    private CustomProgressDialog progressDialog = null;


    /**
     * Next sort code each tab sends: tab 2 alternates 1 and 2, tab 3 alternates 3 and 4, and tab 4
     * alternates 5 and 6, each starting from the first code of its pair.
     */
    private int flag2 = 1;
    private int flag3 = 3;
    private int flag4 = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner);
         ViewUtils.inject(this);
        // initView has to find the tab and search views before initListener attaches click
        // handlers to them.
        initView();
        initData();
        initListener();
        // Shown for the first query; doSucess or doFailure dismisses it.
        startProgressDialog();
    }

    /**
     * The dialog is built once and only shown again on later calls, so searches and sorting share
     * one dialog instance.
     */
    public void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();
    }
    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.user_center_partner);
        //获取recyclerview
        initRecyclerView();

         partner_mobile = (EditText) findViewById(R.id.partner_mobile);
         partner_serach = (ImageView) findViewById(R.id.partner_serach);
         pfl_root = (PtrClassicFrameLayout) findViewById(R.id.pfl_root);
         sl_root = (ScrollableLayout) findViewById(R.id.sl_root);

         ly_page1 =(RelativeLayout) findViewById(R.id.ly_page1);
         ly_page2 =(RelativeLayout) findViewById(R.id.ly_page2);
         ly_page3 =(RelativeLayout) findViewById(R.id.ly_page3);
         ly_page4 =(RelativeLayout) findViewById(R.id.ly_page4);
         tv_page1 = (TextView) findViewById(R.id.tv_page1);
         tv_page2 = (TextView) findViewById(R.id.tv_page2);
         tv_page3 = (TextView) findViewById(R.id.tv_page3);
         tv_page4 = (TextView) findViewById(R.id.tv_page4);
         saixuan2 = (ImageView) findViewById(R.id.saixuan2);
         saixuan3 = (ImageView) findViewById(R.id.saixuan3);
         saixuan4 = (ImageView) findViewById(R.id.saixuan4);
        //下拉刷新
        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        // With this activity as handler, checkCanDoRefresh decides when a pull may begin and
        // onRefreshBegin decides what happens next.
        pfl_root.setPtrHandler(this);
        pfl_root.setKeepHeaderWhenRefresh(true);

        //滑动帮助类 设置recyclerview为当前可滑动的控件
        sl_root.getHelper().setCurrentScrollableContainer(recyclerView);

    }
    /**
     * Puts all four tabs back to the unselected look: transparent background, white text and the
     * unselected filter icon. It also makes the tabs unclickable, so further taps are blocked
     * until doSucess turns them back on after a search or sort reply.
     */
    public void initSaiXuan() {
        ly_page1.setBackgroundColor(0);
        ly_page2.setBackgroundColor(0);
        ly_page3.setBackgroundColor(0);
        ly_page4.setBackgroundColor(0);
        ly_page1.setClickable(false);
        ly_page2.setClickable(false);
        ly_page3.setClickable(false);
        ly_page4.setClickable(false);
        tv_page1.setTextColor(Color.parseColor("#ffffff"));
        tv_page2.setTextColor(Color.parseColor("#ffffff"));
        tv_page3.setTextColor(Color.parseColor("#ffffff"));
        tv_page4.setTextColor(Color.parseColor("#ffffff"));
        saixuan2.setImageResource(R.drawable.shaixuan_o);
        saixuan3.setImageResource(R.drawable.shaixuan_o);
        saixuan4.setImageResource(R.drawable.shaixuan_o);
    }
    /**
     * 初始化RecyclerView
     */
    public void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.v_scroll);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        //设置headerview
        RecyclerViewHeader header = RecyclerViewHeader.fromXml(this,R.layout.recycleview_header);
        //创建线性layout布局管理器（默认是垂直方向的）
        LinearLayoutManager mLayoutMgr = new LinearLayoutManager(this);
        //给RecyclerView设置布局管理器

        recyclerView.setLayoutManager(mLayoutMgr);

        //给recyclerview设置头view
        header.attachTo(recyclerView);
        // partnerTotal lives in the header layout, so it is looked up on the header view and not
        // on the activity.
        partnerTotal = (TextView) header.findViewById(R.id.partnerTotal);

        //实例化适配器
        recyclerAdapter = new RecyclerAdapter();

        recyclerView.setAdapter(recyclerAdapter);

        // Loads more rows through getDataTask(false) when the list nears its end.
        recyclerView.addOnScrollListener(mOnScrollListener);
        // The footer has to exist before the getDataTask call below, which reads and sets its
        // state.
        if (mLoadingFooter == null) {
            mLoadingFooter = new LoadingFooter(this);
            recyclerAdapter.setFooterView(mLoadingFooter);
        }
        // Runs while allDataSource is still empty. getData returns an empty slice, so the footer
        // is marked as the end and no rows show; rows appear only after a reply triggers a
        // refresh.
        getDataTask();

    }

    @Override
    public void initData() {
        // Sends all four arguments empty, as the default tab does; the reply arrives in doSucess.
        RequestCenter.getMyParenter("", "", "", "", this);//查询合伙人
    }

    @Override
    public void initListener() {
        setBackListener();
        ly_page1.setOnClickListener(this);
        ly_page2.setOnClickListener(this);
        ly_page3.setOnClickListener(this);
        ly_page4.setOnClickListener(this);
        partner_serach.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Every click, search included, first clears all tab highlights and disables the tabs.
        initSaiXuan();
        switch (v.getId()) {

            case R.id.partner_serach: // 搜索合伙人
                loadFlag = true;
                // Only search passes the phone box text together with the fixed "1" and "10"; its
                // sort argument stays empty.
                RequestCenter.getMyParenter(partner_mobile.getText().toString(), "1", "10", "", this);
                startProgressDialog();
                // This load works on the rows already held. If the reply arrives while the load is
                // still waiting out its delay, pullToRefresh cancels it.
                getDataTask();
                break;
            case R.id.ly_page1: //默认排序
                ly_page1.setBackgroundResource(R.drawable.partner_corner);
                tv_page1.setTextColor(Color.parseColor("#f9824d"));
                loadFlag = true;
                // The default order sends no sort code and shows no progress dialog.
                RequestCenter.getMyParenter("", "", "", "", this);
                getDataTask();
                break;
            case R.id.ly_page2: // 每次点击在排序"1"和"2"之间切换
                loadFlag = true;
                // Example: the first tap sends "1" and sets flag2 to 2, the next tap sends "2" and
                // sets it back to 1, and so on.
                if (flag2 == 1) {
                    RequestCenter.getMyParenter("", "", "", "1", this);
                    flag2 = flag2 + 1;
                    startProgressDialog();
                    getDataTask();
                } else {
                    RequestCenter.getMyParenter("", "", "", "2", this);
                    flag2 = 1;
                    startProgressDialog();
                    getDataTask();
                }
                // The highlight is applied after the request, whichever code was sent; only tabs 2
                // to 4 change their filter icon.
                ly_page2.setBackgroundResource(R.drawable.partner_corner);
                tv_page2.setTextColor(Color.parseColor("#f9824d"));
                saixuan2.setImageResource(R.drawable.shaixuan);
                break;
            case R.id.ly_page3: // 每次点击在排序"3"和"4"之间切换
                loadFlag = true;
                if (flag3 == 3) {
                    RequestCenter.getMyParenter("", "", "", "3", this);
                    flag3 = flag3 + 1;
                    startProgressDialog();
                    getDataTask();
                } else {
                    RequestCenter.getMyParenter("", "", "", "4", this);
                    flag3 = 3;
                    startProgressDialog();
                    getDataTask();
                }
                ly_page3.setBackgroundResource(R.drawable.partner_corner);
                tv_page3.setTextColor(Color.parseColor("#f9824d"));
                saixuan3.setImageResource(R.drawable.shaixuan);
                break;
            case R.id.ly_page4: // 每次点击在排序"5"和"6"之间切换
                loadFlag = true;
                if (flag4 == 5) {
                    RequestCenter.getMyParenter("", "", "", "5", this);
                    flag4 = flag4 + 1;
                    startProgressDialog();
                    getDataTask();
                } else {
                    RequestCenter.getMyParenter("", "", "", "6", this);
                    flag4 = 5;
                    startProgressDialog();
                    getDataTask();
                }
                ly_page4.setBackgroundResource(R.drawable.partner_corner);
                tv_page4.setTextColor(Color.parseColor("#f9824d"));
                saixuan4.setImageResource(R.drawable.shaixuan);
                break;
                 default:
                break;
        }
    }

    /**
     * One display row. Every field holds text that is ready to show and is built in doSucess, with
     * its label already in front where one is used.
     */
    public class RecyclerBean {
        public String username;
        public String mobile;
        public String creatAt;
        public String profit;
        public String totalMoney;

        /**
         * Takes totalMoney before profit, unlike the order of the fields, so callers have to pass
         * them in this order.
         */
        public RecyclerBean(String username, String mobile, String creatAt, String totalMoney, String profit) {
            this.username = username;
            this.mobile = mobile;
            this.creatAt = creatAt;
            this.totalMoney = totalMoney;
            this.profit = profit;
        }
    }

    /**
     * RecyclerView的数据适配器
     */
    public class RecyclerAdapter extends RecyclerLoadMoreAdapater<RecyclerBean> {


        /**
         * 创建一个item布局的ViewHolder
         *
         * @param viewGroup viewGroup
         * @return 返回一个RecyclerItemViewHolder（我们自定义的ViewHolder类）
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolderSuper(ViewGroup viewGroup, int viewType) {
            //通过LayoutInflater对一个布局文件进行实例化，生成布局视图
            Context context = viewGroup.getContext();
            // Inflated with attachToRoot false because the RecyclerView adds the row to itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview, viewGroup, false);
            return new RecyclerItemViewHolder(view);

        }

        /**
         * 绑定每一个item里面的资源
         *
         * @param viewHolder viewHolder
         * @param position
         */
        @Override
        public void onBindViewHolderSuper(RecyclerView.ViewHolder viewHolder, final int position) {

            RecyclerItemViewHolder holder = (RecyclerItemViewHolder) viewHolder;
        // Every field is read from mDataList at the holder's layout position rather than from the
        // position argument.
        holder.par_username.setText(mDataList.get(viewHolder.getLayoutPosition()).username);
        holder.par_mobile.setText(mDataList.get(viewHolder.getLayoutPosition()).mobile);
        holder.par_createAt.setText(mDataList.get(viewHolder.getLayoutPosition()).creatAt);
        holder.pra_profit.setText(mDataList.get(viewHolder.getLayoutPosition()).profit);
        holder.pra_totalMoney.setText(mDataList.get(viewHolder.getLayoutPosition()).totalMoney);
        }


        /**
         * 与item布局中的资源进行绑定
         */
        private class RecyclerItemViewHolder extends RecyclerView.ViewHolder {

            //item布局中资源
            private final TextView par_username;
            private final TextView par_mobile;
            private final TextView par_createAt;
            private final TextView pra_profit;
            private final TextView pra_totalMoney;

            //构造函数
            public RecyclerItemViewHolder(View itemView) {
                super(itemView);
                //获取item布局中的相关资源对象
                par_username = (TextView) itemView.findViewById(R.id.par_username);
                par_mobile = (TextView) itemView.findViewById(R.id.par_mobile);
                par_createAt = (TextView) itemView.findViewById(R.id.par_createAt);
                pra_profit = (TextView) itemView.findViewById(R.id.pra_profit);
                pra_totalMoney = (TextView) itemView.findViewById(R.id.pra_totalMoney);



            }
        }
    }


    /**
     * Shorthand for a clearing load, used at startup, on clicks and by pullToRefresh.
     */
    public void getDataTask() {
        getDataTask(true);
    }

    /**
     * A call returns at once while a load is pending. An appending call also returns once the
     * footer is at the end, but a clearing load can still run after the end.
     */
    public void getDataTask(final boolean isClear) {
            //防止重复加载的标志
        if (mLoadingFooter.getState() == LoadingFooter.State.Loading
                || (!isClear && mLoadingFooter.getState() == LoadingFooter.State.TheEnd)) {
            return;
        }

        // The state is set before posting, so a second call within the next 500 ms is dropped by
        // the guard above.
        mLoadingFooter.setState(LoadingFooter.State.Loading);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Ends any running pull-to-refresh animation, then adds back the footer that an
                // earlier end-of-data pass may have removed.
                refreshComplete();
                recyclerAdapter.setFooterView(mLoadingFooter);
                if (isClear) {
                    recyclerAdapter.clear();
                }
                //获取数据
                List<RecyclerBean> result = getData();
                // Example with 12 rows and lastPosition starting at 0: the slices hold 5, then 5,
                // then 2 rows. The third slice is short, so the footer is set to the end and
                // removed.
                if (null == result || result.size() < size) {
                    mLoadingFooter.setState(LoadingFooter.State.TheEnd, false);
                    recyclerAdapter.removeFooterView();
                } else {
                    mLoadingFooter.setState(LoadingFooter.State.Normal);
                }
                if (null != result && result.size() > 0) {
                    recyclerAdapter.addAll(result);
                    // Advanced only by the rows actually added, so the next slice starts right
                    // after them.
                    lastPosition += result.size();
                }
            }
        }, 500);//0.5秒后加载数据
    }

    //获取数据的方法
    public List<RecyclerBean> getData() {
        // Returns rows from lastPosition up to lastPosition+size, cut at the end of the list; with
        // 12 rows and lastPosition 10 it returns rows 10 and 11. When lastPosition is at or past
        // the end, the loop does not run and the list is empty.
        List<RecyclerBean> result = null;
        try {
            int len;
            if (lastPosition + size > allDataSource.size()) {
                len = allDataSource.size();
            } else {

                len = lastPosition + size;
            }
            result = new ArrayList<>();
            for (int i = lastPosition; i < len; i++) {
                result.add(allDataSource.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An exception makes the result null, which getDataTask treats like a short slice that
            // ends the data.
            result = null;
        }
        return result;

    }


    /**
     * Its load passes false, so the adapter keeps its rows and the end state stops further pages.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener(2) {
        @Override
        public void onLoadMore(View currentPage) {
            super.onLoadMore(currentPage);
            getDataTask(false);
        }
    };
    @Override
    public boolean doSucess(Object tag, String result, String url) {
     // tag carries the parsed reply as nested maps and lists; only its "data" map is read here.
     @SuppressWarnings("unchecked")
        HashMap<String, Object> data = (HashMap<String, Object>) tag;
        // Dismissed on every success, including replies whose data is not a map; such replies
        // leave the list unchanged.
        progressDialog.dismiss();
        if (data.get("data") instanceof  HashMap) {

            HashMap<String,Object> data2 = (HashMap<String,Object>) data.get("data");
            // partnerTotal is read as a Number and shown as its whole part, so 12.0 shows as "12".
            Number partnerTotalNum = (Number) data2.get("partnerTotal");
            String partnerTotalNumstr = String.valueOf(partnerTotalNum.intValue());
            partnerTotal.setText(partnerTotalNumstr);
            // partnerList comes back as null or as an empty string when nothing matches: it is read
            // as an empty list, so the rows are cleared and the tabs turned back on.
            {
                ArrayList<HashMap<String, Object>> partnerList = data2.get("partnerList") instanceof ArrayList
                        ? (ArrayList<HashMap<String, Object>>) data2.get("partnerList") : new ArrayList<HashMap<String, Object>>();
                //重新定义集合，否则会一直加入相同数据
                if(loadFlag){
                allDataSource = new ArrayList<>();

                // Tabs disabled by initSaiXuan become clickable again once the reply to a click or
                // search arrives.
                ly_page1.setClickable(true);
                ly_page2.setClickable(true);
                ly_page3.setClickable(true);
                ly_page4.setClickable(true);
                }
                for (int i = 0; i < partnerList.size(); i++) {
                    // Each entry has to carry username, mobile, totalMoney, createdAt and profit,
                    // and mobile needs at least 11 characters for the split below.
                    String username = (String) partnerList.get(i).get("username");
                    Number totalMoney = (Number) partnerList.get(i).get("totalMoney");
                    // doubleValue turns a whole amount such as 100 into the text "100.0".
                    String totalMoneyStr = String.valueOf(totalMoney.doubleValue());
                    String mobile = (String) partnerList.get(i).get("mobile");
                  // Example: "12345678901" becomes "123  4567  8901".
                  String  mobileStr = mobile.substring(0, 3) + "  " + mobile.substring(3, 7) + "  " + mobile.substring(7, 11);//手机号按3-4-4分段，段间空两格
                    Number createdAt = (Number) partnerList.get(i).get("createdAt");
                    long createAtl = (long) createdAt.longValue();;
                    // createdAt is taken as milliseconds since the epoch and formatted as
                    // year.month.day in the device's default time zone.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");
                    String createdAtStr = format.format(new Date(createAtl));

                    Number profit = (Number) partnerList.get(i).get("profit");

                    String profitStr = String.valueOf(profit.doubleValue());
                    // Labels are added here for the name, date and order total; profit is passed
                    // without one.
                    allDataSource.add(new RecyclerBean("用户名: "+username,mobileStr, "注册日期:" + createdAtStr, "订单总额:" + totalMoneyStr,profitStr));
                }
                if(loadFlag){
                recyclerAdapter.notifyDataSetChanged();
                }
             // Starts a refresh without a pull gesture: pullToRefresh cancels pending loads,
             // rewinds lastPosition to 0 and reloads the first slice from the new data.
             onRefreshBegin(pfl_root);
             }

            }
        return super.doSucess(tag, result, url);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // Only closes the dialog on failure; allDataSource and the list stay as they were.
        progressDialog.dismiss();
        return super.doFailure(error, message, url);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // A pull may start only when the outer layout allows it and the list content can be pulled
        // down, as PtrDefaultHandler checks.
        return sl_root.isCanPullToRefresh() ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        pullToRefresh();
    }

    public void pullToRefresh() {

        // Drops every pending delayed load so that the footer can be reset. Otherwise the next
        // getDataTask would still see a Loading state and return.
        handler.removeCallbacksAndMessages(null);
        mLoadingFooter.setState(LoadingFooter.State.Normal);
        // Rewinds to the first row, so the clearing load below shows allDataSource from the start.
        lastPosition = 0;

        getDataTask();
    }

    @Override
    public View getScrollableView() {
        // Gives the scrollable layout the view whose scroll position it checks.
        return recyclerView;
    }

    public void refreshComplete() {
        // Guarded because the first load is posted from initRecyclerView before initView has
        // looked up pfl_root, even though that load runs 500 ms later.
        if (null != pfl_root) {
            pfl_root.refreshComplete();
        }
    }

}
