/*
 * Shows the static rules layout under its own top-bar title and wires the back button; it has no
 * injected views and loads no data.
 */
package com.fenvovio.wybbzhituanbao.activity.gold;

import android.os.Bundle;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

public class GoldRegexActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_gold_regex);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name,R.string.top_bar_gold);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        setBackListener();
    }
}
