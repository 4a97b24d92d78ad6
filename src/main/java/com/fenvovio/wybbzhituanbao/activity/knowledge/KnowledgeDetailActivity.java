/*
 * Shows one page whose address arrives as the url extra, in a WebView with JavaScript, DOM storage
 * and zoom turned on, and releases the WebView when the activity is destroyed.
 */
package com.fenvovio.wybbzhituanbao.activity.knowledge;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

public class KnowledgeDetailActivity extends BaseActivity {

    @ViewInject(R.id.knowledge_web)
    private WebView knowledge_web;
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.car_knowledge);
        // KnowledgeActivity sets this extra from the tapped entry.
        url = getIntent().getStringExtra("url");
        knowledge_web.loadUrl(url);
        WebSettings webSettings = knowledge_web.getSettings();
        // LOAD_DEFAULT lets the WebView use its cache as the page's cache headers allow.
        knowledge_web.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        knowledge_web.getSettings().setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        setBackListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView's internal resources once the activity is gone.
        if (knowledge_web != null) {
            knowledge_web.destroy();
        }
    }
}
