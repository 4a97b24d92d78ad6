/*
 * Shows the details of one refuel order, passed in as a serialized OrderInfo extra. start is the
 * entry point: it stores the order under the same key that initData reads back, so callers must
 * use it or that key. onCreate sets the layout, injects the views, then fills them in initData.
 * Rows whose value is empty are hidden rather than shown blank. The station image is loaded
 * asynchronously through the shared ImageLoader.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.entity.OrderInfo;
import com.fenvovio.wybbzhituanbao.utils.Constants;

public class GasStationRecordDetailActivity extends BaseActivity {

    public static void start(Activity activity, OrderInfo orderInfo) {
        Intent intent = new Intent(activity, GasStationRecordDetailActivity.class);
        intent.putExtra("key_extra_entity", orderInfo);
        activity.startActivity(intent);
    }

    @InjectView(R.id.ivIcon)
    ImageView ivIcon;
    @InjectView(R.id.tvGasStationName)
    TextView tvGasStationName;
    @InjectView(R.id.tvOilCategory)
    TextView tvOilCategory;
    @InjectView(R.id.rlOilAmount)
    View rlOilAmount;
    @InjectView(R.id.tvOilAmount)
    TextView tvOilAmount;
    @InjectView(R.id.tvTotalPrice)
    TextView tvTotalPrice;
    @InjectView(R.id.tvActualPrice)
    TextView tvActualPrice;
    @InjectView(R.id.tvOrderNumber)
    TextView tvOrderNumber;
    @InjectView(R.id.tvOrderTime)
    TextView tvOrderTime;
    @InjectView(R.id.rlInvoice)
    View rlInvoice;
    @InjectView(R.id.tvInvoiceName)
    TextView tvInvoiceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_recorddetail);

        // Injection must follow setContentView, because the views are looked up in the content
        // just set. It must also come before initData, which writes into those fields.
        ButterKnife.inject(this);

        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, "订单详情");
    }

    @Override
    public void initData() {
        // Assumes the extra is present and gasStationVo is set; a missing order or station fails
        // on the following lines.
        OrderInfo orderInfo = (OrderInfo) getIntent().getSerializableExtra("key_extra_entity");
        tvGasStationName.setText(orderInfo.gasStationVo.name);
        tvOilCategory.setText(orderInfo.gasProductName);
        // A null or empty oilSum hides the whole amount row instead of leaving an empty label.
        if (TextUtils.isEmpty(orderInfo.oilSum)) {
            rlOilAmount.setVisibility(View.GONE);
        } else {
            tvOilAmount.setText(orderInfo.oilSum);
        }
        // Prefixes the amount with a yuan sign, so an accruedMoney of "100.00" shows as ￥100.00,
        // and a null value shows as ￥null.
        tvTotalPrice.setText(String.format("￥%s", orderInfo.accruedMoney));
        tvActualPrice.setText(String.format("￥%s", orderInfo.actualMoney));
        tvOrderNumber.setText(orderInfo.orderNo);
        tvOrderTime.setText(orderInfo.createdAt);
        if (TextUtils.isEmpty(orderInfo.invoiceName)) {
            rlInvoice.setVisibility(View.GONE);
        } else {
            tvInvoiceName.setText(orderInfo.invoiceName);
        }
        //加载加油站图片
        String imageUrl = "http://app.example/" + orderInfo.gasStationVo.stationImage;
        ImageLoader.getInstance().displayImage(imageUrl, ivIcon, Constants.DEFAULT_IMAGE_OPTIONS);
    }

    @Override
    public void initListener() {

    }
}
