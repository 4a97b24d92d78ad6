/*
 * Loads the list of repair points for the province chosen in the host ServiceCenterActivity and
 * shows it in a list sized to fit all its rows. onCreateView runs initView, which reads provinceId
 * from the host and finds the list. It then runs initData, which sends the request with this
 * fragment as the HttpCallBack and shows a progress dialog. RequestCenter replies through doSucess
 * or doFailure, and both close the dialog. On success with code 1, the factoryList from the
 * response fills a MaintenanceAdapter and the list height is recomputed.
 */
package com.fenvovio.wybbzhituanbao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.serviceCenter.ServiceCenterActivity;
import com.fenvovio.wybbzhituanbao.adapter.service_center.MaintenanceAdapter;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 小保哥-网点维修点
 */
public class MaintenanceFragment extends Fragment implements HttpCallBack {

    private View view;
    /**
     * Empty until initView copies it from the host activity.
     */
    private String provinceId = "";
    private ListViewForScrollView mantenance_list;
    /**
     * Created on first use and then reused for later loads.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_maintenance, null);
        initView();
        initData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void initView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        provinceId = ((ServiceCenterActivity) getActivity()).getProvinceId();
        mantenance_list = (ListViewForScrollView) view.findViewById(R.id.mantenance_list);
    }

    public void initData() {
        // Passes the province and four empty filter values; the answer comes back asynchronously
        // through this fragment's callbacks.
        RequestCenter.getFactoryList(provinceId, "", "", "", "", this);
        startProgressDialog();
    }

    //创建Dialog
    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(getContext());
            progressDialog.setMessage("小保哥正在努力加载");
        }
        progressDialog.show();
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        progressDialog.dismiss();
        HashMap<String, Object> resultData = (HashMap<String, Object>) data;
        // The instanceof check makes a missing or non-Integer code leave the list empty instead of
        // throwing on unboxing; any value other than 1 is ignored too.
        if (resultData.get("code") instanceof Integer && (Integer) resultData.get("code") == 1) {
            initListView(resultData);
        }
        return false;
    }

    private void initListView(HashMap<String, Object> resultData) {
        // Expects the data entry to be a map holding a factoryList; any other shape throws
        // ClassCastException or NullPointerException here.
        ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) resultData.get("data")).get("factoryList");
        mantenance_list.setAdapter(new MaintenanceAdapter(getContext(), list));

        // Must run after setAdapter, because the measurement reads the adapter that was just set.
        setListViewHeightBasedOnChildren(mantenance_list);
    }

    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // With no adapter there is nothing to measure, so the current height is kept.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            // Passing a null convertView builds a fresh row for each position, so every row is
            // measured independently.
            View listItem = listAdapter.getView(i, null, listView);
            // Zero is MeasureSpec.UNSPECIFIED with size 0, so each row reports its natural height
            // without a width limit.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 100px with a 2px divider give 300
        // + 2*2 = 304. Math.max gives a height of 0 for an empty list instead of a negative
        // divider total.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // A failed request only closes the dialog; the list stays as it was.
        progressDialog.dismiss();
        return false;
    }
}
