/*
 * Shows the user's maintenance-fund card. initData requests it through
 * RequestCenter.myMaintenanceCard and shows a loading dialog. doSucess fills the available and
 * received amounts and a log list from the response's data.maintenanceCard and
 * data.maintenanceLog. Both amount views use the impact font from assets, and the list carries a
 * header inflated in initView. Both callbacks dismiss the dialog without a null check, so they
 * rely on initData having created it.
 */
package com.fenvovio.wybbzhituanbao.activity.bwgold;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.BwgAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 保养金
 */
public class BWGoldActivity extends BaseActivity {

    @ViewInject(R.id.bwgold_list)
    private ListView bwgold_list;
    @ViewInject(R.id.bwg_countPoints)
    private TextView bwg_countPoints;
    @ViewInject(R.id.bwg_points)
    private TextView bwg_points;
    private CustomProgressDialog progressDialog;
    private List<HashMap<String, Object>> bwg_creditLogList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bwgold);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }


    /**
     * Creates the dialog on first use and reuses it on later calls.
     */
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.bwgold);

        // Loading from assets throws at runtime if fonts/impact.ttf is absent.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        bwg_points.setTypeface(typeFace);
        bwg_countPoints.setTypeface(typeFace);
        View view = LayoutInflater.from(this).inflate(R.layout.gold_listview_head, null);
        // The header is added here, before doSucess calls setAdapter.
        bwgold_list.addHeaderView(view);
    }

    @Override
    public void initData() {
        RequestCenter.myMaintenanceCard(this);
        startProgressDialog();
    }

    @Override
    public void initListener() {
        setBackListener();
    }


    @Override
    public boolean doSucess(Object result, String message, String url) {
        HashMap<String, Object> data = (HashMap<String, Object>) result;
        progressDialog.dismiss();

        // 判断data数据是否正确
        if (data.get("data") == null || "".equals(data.get("data"))) {
            // Missing or empty-string data leaves the amounts and list untouched; the base handler
            // still runs.
            return super.doSucess(result, message, url);
        }
        // data里面的数据
        HashMap<String, Object> data0 = (HashMap<String, Object>) data
                .get("data");
        // 判断maintenanceCard数据是否正确
        if (data0.get("maintenanceCard") == null
                || "".equals(data0.get("maintenanceCard"))) {
            return super.doSucess(result, message, url);
        }
        // 取出数据
        HashMap<String, Object> data1 = (HashMap<String, Object>) data0
                .get("maintenanceCard");
        // 可用金额与累计领取金额
        bwg_points.setText(String.valueOf(data1.get("availableAmount")));
        bwg_countPoints.setText(String.valueOf(data1.get("receiveAmount")));
        // 保养金记录列表
        bwg_creditLogList = (List<HashMap<String, Object>>) data0.get("maintenanceLog");
        bwgold_list.setAdapter(new BwgAdapter(bwg_creditLogList, this));

        return super.doSucess(result, message, url);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        progressDialog.dismiss();
        return super.doFailure(error, message, url);
    }
}
