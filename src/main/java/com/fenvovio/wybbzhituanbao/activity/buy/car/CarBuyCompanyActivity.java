/*
 * Shows the insurance companies that offer one product package in one area and forwards the chosen
 * company to CarBuyActivity. onCreate shows the package name from the launching intent. initData
 * then calls RequestCenter.selCompany with the package id and area id. The reply comes back
 * through doSucess, which calls upDate only for code 1 on the app/ins/selCompany2.json url. upDate
 * fills the two offer texts and the company list, stores the temporary policy id in
 * ProductDataCenter and wires item clicks. Each of these steps reads the launching intent's
 * extras, so the activity must be started with extras holding productPackageName, productPackageId
 * and areaId.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.adapter.buy.buySelectAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.GoInsurance;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class CarBuyCompanyActivity extends BaseActivity {

    /**
     * These fields are filled by ViewUtils.inject in onCreate and are null before that call.
     */
    @ViewInject(R.id.car_buy_company_name)private TextView car_buy_company_name;
    @ViewInject(R.id.car_buy_select_company_lv)private ListView car_buy_select_company_lv;
    @ViewInject(R.id.car_buy_offer_description_1)private TextView car_buy_offer_description_1;
    @ViewInject(R.id.car_buy_offer_description_2)private TextView car_buy_offer_description_2;

    /**
     * resultData is the latest parsed response and DataStr its "data" map; DataStr stays in a
     * field so the item click handler can still read memberCarId, orgId and the other ids after
     * upDate has returned.
     */
    private HashMap<String,Object> resultData;
    private HashMap<String,Object> DataStr;
    /**
     * Rows of the company list, indexed by the clicked position in the item click handler.
     */
    private ArrayList<HashMap<String,Object>> companys;

    /**
     * Kept in a field so the cancel image's listener can dismiss the same dialog it belongs to.
     */
    private AlertDialog webViewDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_car_buy_company);
        // Injection runs after setContentView so the annotated ids resolve against the inflated
        // layout, and before initView, which uses those views.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    /**
     * Builds a full-size dialog that shows a web page and closes on its cancel image.
     */
    private void showWebViewDialog() {
        //网页弹框
        webViewDialog = new AlertDialog.Builder(this).create();
        Window window = webViewDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dissoluveStyle);
        // The dialog is shown before the padding, size and content view are set, so those calls
        // act on a window whose decor view already exists.
        webViewDialog.show();
        window.getDecorView().setPadding(30, 130, 30, 110);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        webViewDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Replaces the dialog's own content with the webviewdialog layout, so the findViewById
        // calls below search that layout.
        webViewDialog.getWindow().setContentView(R.layout.webviewdialog);

        WebView dialog_webView = (WebView) window.findViewById(R.id.dialog_webView);
        ImageView dialog_cancel = (ImageView) window.findViewById(R.id.dialog_cancel);

        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webViewDialog.dismiss();
            }
        });

        dialog_webView.loadUrl("http://app.example//statics/wx/fgPoint.html");
        WebSettings webSettings = dialog_webView.getSettings();
        // JavaScript is turned on and the wide viewport lets the page use its own viewport width
        // instead of the WebView width.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
    }
    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bar_buycar);
        // getExtras() is used without a null check, so the activity must be started with extras.
        car_buy_company_name.setText(getIntent().getExtras().getString("productPackageName"));
    }

    @Override
    public void initData() {
        // The request only starts the call; the company data arrives later through doSucess.
        RequestCenter.selCompany(getIntent().getExtras().getString("productPackageId"),getIntent().getExtras().getString("areaId"), this);
    }

    @Override
    public void initListener() {
        setBackListener();
    }

    @Override
    public boolean doSucess(Object obj, String tag, String url) {
        super.doSucess(obj, tag, url);
        resultData = (HashMap<String,Object>) obj;
        if (resultData.get("code") instanceof Integer) {
            if ((Integer) resultData.get("code") == 1) {
                if("app/ins/selCompany2.json".equals(url)){
                    upDate();

                }
            } else {
                T.show(this, resultData.get("message").toString(), Toast.LENGTH_SHORT);
            }
        }
        // Returns false in every case, after the base class has already seen the response.
        return false;
    }

    /**
     * Sets the list's height to the sum of its rows plus dividers, so the ListView is laid out at
     * its full content height instead of scrolling on its own.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Passing 0 for both specs asks for UNSPECIFIED measurement, since that mode encodes
            // as 0, so each row reports its natural height.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304; Math.max keeps an
        // empty adapter at 0 instead of subtracting one divider.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1);
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Reads the "data" map of the last response; the discountList must hold at least two entries,
     * or get(1) throws.
     */
    private void upDate() {
        DataStr = (HashMap<String, Object>) resultData.get("data");
        companys = (ArrayList<HashMap<String, Object>>) DataStr.get("companys");
        ArrayList<HashMap<String, Object>> DiscountList=(ArrayList<HashMap<String, Object>>)DataStr.get("discountList");
        // Concatenating with "" shows a missing valueString as the text "null" rather than
        // throwing.
        car_buy_offer_description_1.setText(DiscountList.get(0).get("valueString")+"");
        car_buy_offer_description_2.setText(DiscountList.get(1).get("valueString")+"");

        // Stored in the shared ProductDataCenter singleton so later purchase screens can read the
        // temporary policy id.
        ProductDataCenter.getInstance().setTemporaryPolicyId(DataStr.get("temporaryPolicyId")+"");
        car_buy_select_company_lv.setAdapter(new buySelectAdapter(companys,"CarBuyCompanyActivity", CarBuyCompanyActivity.this));
        // Runs after setAdapter because the height is measured from the adapter's rows.
        setListViewHeightBasedOnChildren(car_buy_select_company_lv);
        car_buy_select_company_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The next screen's extras combine three sources: the clicked company row, the
                // DataStr response map and this activity's own launching intent, whose plate,
                // beForm, goInsurance and package name are passed through unchanged.
                startActivity(new Intent(CarBuyCompanyActivity.this, CarBuyActivity.class)
                        .putExtra("intentInsuranceCompanyId", companys.get(position).get("insuranceCompanyId")+"")
                        .putExtra("intentInsuranceCompanyName", companys.get(position).get("insuranceCompanyName")+"")
                        .putExtra("memberCarId", DataStr.get("memberCarId")+"")
                        .putExtra("orgId", DataStr.get("orgId")+"")
                        .putExtra("carNoArea", getIntent().getExtras().getString("carNoArea"))
                        .putExtra("carNo", getIntent().getExtras().getString("carNo"))
                        .putExtra("beForm", getIntent().getExtras().getString("beForm"))
                        .putExtra("goInsurance", (GoInsurance) getIntent().getSerializableExtra("goInsurance"))
                        .putExtra("insuranceAreaId",DataStr.get("insuranceAreaId")+"")
                        .putExtra("productPackageId", DataStr.get("productPackageId")+"")
                        .putExtra("productPackageName", getIntent().getExtras().getString("productPackageName"))
                        .putExtra("bizRate", companys.get(position).get("bizRate")+""));
            }
        });
    }
}
