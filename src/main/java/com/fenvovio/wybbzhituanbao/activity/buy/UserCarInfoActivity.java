/*
 * Shows the member's car details from the memberCar entry of the shared ProductDataCenter submit
 * map, which must be filled before this screen opens. The screen closes when the close image is
 * tapped.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;

import java.util.Map;

public class UserCarInfoActivity extends BaseActivity implements View.OnClickListener {
    // Views
    @ViewInject(R.id.car_name)
    private TextView car_name;
    @ViewInject(R.id.car_moldname)
    private TextView car_moldname;
    @ViewInject(R.id.car_vin)
    private TextView car_vin;
    @ViewInject(R.id.car_engineNo)
    private TextView car_engineNo;
    @ViewInject(R.id.user_car_num)
    private TextView user_car_num;
    @ViewInject(R.id.usercar_close)
    private ImageView usercar_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercar_info);
        ViewUtils.inject(this);
        // Views are injected first because initView writes straight into them.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // The memberCar map must exist in the submit map; without it the lookups below fail.
        Map<String, Object> UserInfoSubmit = ProductDataCenter.getInstance().getUserInfoSubmitMap();
        Map<String, Object> memberCar = (Map<String, Object>) UserInfoSubmit.get("memberCar");
        // Values become text by concatenating with an empty string, so a missing key shows as null
        // instead of failing. The plate number and name are shown as given.
        user_car_num.setText("" + memberCar.get("allCarNo"));
        car_name.setText("" + memberCar.get("name"));
        // The mold name and VIN pass through StrUtil.getForSixForString, and the engine number
        // through getThreeForThreeString, before display.
        car_moldname.setText(StrUtil.getForSixForString("" + memberCar.get("moldName")));
        car_vin.setText(StrUtil.getForSixForString("" + memberCar.get("carVin")));
        car_engineNo.setText(StrUtil.getThreeForThreeString("" + memberCar.get("engineNo")));
    }

    @Override
    public void initData() {
        // do nothing here
    }

    @Override
    public void initListener() {
        //点击关闭
        usercar_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close image is the only registered view, so any click here finishes the activity.
        finish();
    }
}
