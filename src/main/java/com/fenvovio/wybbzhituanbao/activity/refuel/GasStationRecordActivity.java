/*
 * Lists the user's gas-station orders ten at a time. Pull-to-refresh reloads the first page
 * through initData, which requests from offset 0 and installs a fresh RecordAdapter or shows the
 * no-data view. The adapter renders each order and fetches later pages through nextPage using the
 * offset and size it is given. Tapping a row opens the detail screen for that order.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scrollablelayout.ScrollableLayout;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SuperBaseAdapter;
import com.fenvovio.wybbzhituanbao.entity.OrderInfo;
import com.fenvovio.wybbzhituanbao.entity.RecordInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class GasStationRecordActivity extends BaseActivity
{

    /**
     * Takes no extras; the list loads itself in onCreate.
     */
    public static void start(Activity activity)
    {
        Intent intent = new Intent(activity, GasStationRecordActivity.class);
        activity.startActivity(intent);
    }

    @InjectView(R.id.pfl_root)
    PtrClassicFrameLayout pfl_root;

    @InjectView(R.id.sl_root)
    ScrollableLayout sl_root;

    @InjectView(R.id.lvComments)
    ListView lvComments;

    @InjectView(R.id.llNoData)
    View llNoData;


    @Override
    public void initView()
    {
        setTopbarMiddleText(R.string.app_name, "加油记录");

        pfl_root.setEnabledNextPtrAtOnce(true);
        pfl_root.setLastUpdateTimeRelateObject(this);
        // A pull is allowed only when the scrollable layout permits it and the list content is at
        // its top. Starting a refresh reruns initData, which replaces the adapter and so restarts
        // paging.
        pfl_root.setPtrHandler(new PtrDefaultHandler()
        {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                return sl_root.isCanPullToRefresh() && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                initData();
            }
        });
        // The header stays visible until initData's callback calls refreshComplete.
        pfl_root.setKeepHeaderWhenRefresh(true);
        sl_root.getHelper().setCurrentScrollableContainer(lvComments);
        // Dismissed in both the success and the failure callback of initData.
        startLoadingDialog();
    }

    @Override
    public void initData()
    {
        // Asks for offset 0 with size 10, matching the page size given to the adapter. Each
        // success builds a new adapter instead of appending to the old one.
        RequestCenter.getRefuelStationOrderList(0, 10, new HttpCallBack()
        {
            @Override
            public boolean doSucess(Object data, String message, String url)
            {
                RecordInfos recordInfos = JSON.parseObject(message,RecordInfos.class);
                // Both a null list and an empty list show the no-data view and leave the previous
                // adapter in place.
                if(recordInfos.data.stationOrderList!=null&&recordInfos.data.stationOrderList.size()!=0){
                    lvComments.setAdapter(new RecordAdapter(
                            mActivity, recordInfos.data.stationOrderList, 10, R.layout.listview_item_gasstation_record,
                            R.layout.listview_item_loading, R.layout.listview_item_loading
                    ));
                    llNoData.setVisibility(View.GONE);
                }else{
                    llNoData.setVisibility(View.VISIBLE);
                }


                pfl_root.refreshComplete();
                // Here the login check runs after the list is updated, not before as on the pay
                // screen.
                checkLogin(data);
                dismissLoadingDialog();
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String message, String url)
            {
                pfl_root.refreshComplete();
                dismissLoadingDialog();
                return false;
            }
        });
    }

    @Override
    public void initListener()
    {
        lvComments.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                // The row's item comes straight from the adapter, so it is whichever OrderInfo
                // sits at that position.
                OrderInfo orderInfo = (OrderInfo) adapterView.getAdapter().getItem(i);
                GasStationRecordDetailActivity.start(mActivity, orderInfo);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_record);
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();//初始化监听事件
    }

    /**
     * Shows one order per row and loads later pages through RequestCenter with the offset and size
     * the base class passes in.
     */
    class RecordAdapter extends SuperBaseAdapter<OrderInfo>
    {

        public RecordAdapter(Activity context, List<OrderInfo> list, int pageSize, int res, int loadingRes, int retryRes)
        {
            super(context, list, pageSize, res, loadingRes, retryRes);
        }

        /**
         * Row views are found once and cached in the convertView's tag. The date keeps only the
         * text before the first space of createdAt. The price is prefixed with "￥", so "25" shows
         * as "￥25". The station image URL is the base address plus stationImage.
         */
        @Override
        protected View getView(int position, View convertView, ViewGroup parent, OrderInfo value)
        {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null)
            {
                holder = new ViewHolder();
                holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
                holder.ivIcon = (ImageView) convertView.findViewById(R.id.ivIcon);
                holder.tvGasStationName = (TextView) convertView.findViewById(R.id.tvGasStationName);
                holder.tvGasStationOrderNo = (TextView) convertView.findViewById(R.id.tvGasStationOrderNo);
                convertView.setTag(holder);
            }
            // A null or empty createdAt clears the date text.
            if (value.createdAt != null && !"".equals(value.createdAt))
                holder.tvDate.setText(new String(value.createdAt).split(" ")[0]);
            else
                holder.tvDate.setText("");
            holder.tvPrice.setText(String.format("￥%s", value.actualMoney));

            ImageLoader.getInstance().displayImage("http://app.example/" + value.gasStationVo.stationImage, holder.ivIcon, Constants.DEFAULT_IMAGE_OPTIONS);
            holder.tvGasStationName.setText(value.gasStationVo.name);
            holder.tvGasStationOrderNo.setText("订单号：" + value.orderNo);
            return convertView;
        }

        @Override
        public void nextPage(int start, int size, final ILoadNextPageData<OrderInfo> iLoadNextPageData)
        {
            // The parent is called first, then the request for this page. When the page has no
            // orders, the callback gets an empty list rather than null. A failure passes null.
            super.nextPage(start, size, iLoadNextPageData);
            // The start and size given by the base adapter are sent unchanged to the server.
            RequestCenter.getRefuelStationOrderList(start, size, new HttpCallBack()
            {
                @Override
                public boolean doSucess(Object data, String message, String url)
                {
                    RecordInfos recordInfos = JSON.parseObject(message,RecordInfos.class);
                    if (recordInfos.data.stationOrderList != null && recordInfos.data.stationOrderList.size() != 0) {
                        iLoadNextPageData.loadNextPageData(recordInfos.data.stationOrderList);
                    }else{
                        iLoadNextPageData.loadNextPageData(new ArrayList<OrderInfo>());
                    }
                    return false;
                }

                @Override
                public boolean doFailure(HttpException error, String message, String url)
                {
                    iLoadNextPageData.loadNextPageData(null);
                    return false;
                }
            });
        }

        /**
         * Holds the row's views so that rebinding a recycled row skips findViewById.
         */
        class ViewHolder
        {
            TextView tvDate;
            TextView tvPrice;
            ImageView ivIcon;
            TextView tvGasStationName;
            TextView tvGasStationOrderNo;
        }
    }
}
