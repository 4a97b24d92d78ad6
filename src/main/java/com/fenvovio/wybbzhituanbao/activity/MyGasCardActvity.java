/*
 * Opens the member's gas-card web page inside the inherited gas-card web container, setting only
 * the page address and title before the parent activity is created.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.os.Bundle;

import com.fenvovio.wybbzhituanbao.utils.Constants;

/**
 * 我的加油卡：在宝贝加油卡网页容器中打开会员的加油卡页（与“代金券”页 toMyCoupon 同一站点）。
 */
public class MyGasCardActvity extends GasFillingCardActvity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These extras are written before super.onCreate so the parent already sees them during
        // creation; putExtra replaces any values the caller put under the same keys.
        getIntent().putExtra(Constants.KEY_EXTRA_URL, "http://app.company.example/wx/refuelCard/toMyCard");
        getIntent().putExtra(Constants.KEY_EXTRA_TITLE, "我的加油卡");
        super.onCreate(savedInstanceState);
    }
}
