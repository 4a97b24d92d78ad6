/*
 * Shows an accident-cover product page. On start it asks RequestCenter for the product's ids. The
 * success callback then loads a web page built from the returned infoId into the WebView and
 * remembers relatedProductID. The layout's pay handler baiwai_pay opens BaiWanInfoActivity with
 * that id and a beForm marker naming this screen. Page start and end are reported to Umeng
 * MobclickAgent in onResume and onPause, and the WebView is destroyed together with the activity.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

public class MillionBuyActivity extends BaseActivity {

    // Views
    @ViewInject(R.id.baiwan_web)
    private WebView baiwan_web;

    //Common
    private String relatedProductID;
    private HashMap<String, Object> resultData;

    /**
     * 意外险详情页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_million_buy);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name must be passed to onPageStart here and to onPageEnd in onPause, so
        // the two calls pair up.
        MobclickAgent.onPageStart("保意外");  // 统计页面
        MobclickAgent.onResume(this);       // 统计时长
    }

    /**
     * 友盟统计代码
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("保意外"); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
        MobclickAgent.onPause(this);
    }
    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_baiwan);
    }

    @Override
    public void initData() {
        // 网络请求获取baiwan的ID
        RequestCenter.getBaiWanTyprId(this);
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        // The response is expected to be a HashMap with an Integer code. A code of any other type
        // is ignored without a message, code 1 with the buyBW_XH URL loads the page, and any other
        // integer code toasts the server's message.
        resultData = (HashMap<String, Object>) data;
        if (resultData.get("code") instanceof Integer) {
            int sta = (Integer) resultData.get("code");
            if (sta == 1) {
                if ("app/product/buyBW_XH.json".equals(url)) {
                    HashMap<String, Object> DataStr = (HashMap<String, Object>) resultData
                            .get("data");
                    // Concatenating with an empty string stores a text form of the id, so a
                    // missing value becomes the text null rather than a null reference.
                    relatedProductID = "" + DataStr.get("relatedProductID");
                    // 加载url页面
                    baiwan_web.loadUrl("https://app.insure-portal.example/app/news/infoNoTitle/"
                            + DataStr.get("infoId"));
                    WebSettings webSettings = baiwan_web.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
                    webSettings.setSupportZoom(true);// 支持缩放
                    webSettings.setUseWideViewPort(true); // 将图片调整到适合webview的大小
                    webSettings
                            .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

                }
            } else {
                T.show(this, resultData.get("message").toString(),
                        Toast.LENGTH_SHORT);
            }
        }
        // Returns false on every path and never calls the base doSucess, unlike the other screens
        // in this package.
        return false;
    }

    @Override
    public void initListener() {
        setBackListener();
    }

    /**
     * 百万保障购买
     *
     * @param v
     */
    public void baiwai_pay(View v) {
        // Reads relatedProductID as last set by doSucess; if this is tapped before that response
        // arrives, the extra carries null.
        startActivity(new Intent(this, BaiWanInfoActivity.class).putExtra("beForm", "MillionBuyActivity").putExtra("relatedProductID",relatedProductID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets onDestroy complete even if the view was never bound.
        if (baiwan_web != null) {
            baiwan_web.destroy();
        }

    }

}
