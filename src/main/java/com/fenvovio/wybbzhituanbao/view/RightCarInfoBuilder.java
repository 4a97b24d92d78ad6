/*
 * A read-only panel showing one member car's data, built on RightPanelDialog's layout handling.
 * getInstance keeps one cached panel in a static field and reuses it while the given Context
 * equals the one last passed. dismiss clears that cache, so the next getInstance builds a fresh
 * panel. setData copies five values from the map into the text views, masking three of them
 * through StrUtil, and setButton1Click wires the confirm button. Both setters return the panel, so
 * calls can be chained before it is shown.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;

import java.util.HashMap;

/**
 * Read-only "车辆信息" panel of the order confirmation: plate, owner, model, VIN and engine number
 * of the memberCar map, masked as on UserCarInfoActivity.
 */
public class RightCarInfoBuilder extends RightPanelDialog<RightCarInfoBuilder> {

    private static RightCarInfoBuilder instance;
    /**
     * Context of the cached instance, compared in getInstance.
     */
    private static Context tmpContext;

    private final TextView user_car_num, car_name, car_moldname, car_vin, car_engineNo;
    private final Button mButton1;

    public RightCarInfoBuilder(Context context) {
        super(context, R.layout.car_info_right);
        user_car_num = (TextView) mDialogView.findViewById(R.id.user_car_num);
        car_name = (TextView) mDialogView.findViewById(R.id.car_name);
        car_moldname = (TextView) mDialogView.findViewById(R.id.car_moldname);
        car_vin = (TextView) mDialogView.findViewById(R.id.car_vin);
        car_engineNo = (TextView) mDialogView.findViewById(R.id.car_engineNo);
        mButton1 = (Button) mDialogView.findViewById(R.id.confirm);
    }

    public static RightCarInfoBuilder getInstance(Context context) {
        // When instance is null the check stops there, so tmpContext is not read while it is still
        // null.
        if (instance == null || !tmpContext.equals(context)) {
            instance = new RightCarInfoBuilder(context);
        }
        tmpContext = context;
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the cached panel clears the cache, so dismissing an older panel leaves a newer one
        // in place.
        if (instance == this) {
            instance = null;
            tmpContext = null;
        }
    }

    public RightCarInfoBuilder setButton1Click(View.OnClickListener click) {
        return click(mButton1, click);
    }

    public RightCarInfoBuilder setData(HashMap<String, String> memberCar) {
        // Values are read as Objects: the map comes from the JSON reply, whose values need not be
        // Strings.
        HashMap<String, ?> car = memberCar;
        // String concatenation turns any value into text; a missing key shows as "null".
        user_car_num.setText("" + car.get("allCarNo"));
        car_name.setText("" + car.get("name"));
        car_moldname.setText(StrUtil.getForSixForString("" + car.get("moldName")));
        car_vin.setText(StrUtil.getForSixForString("" + car.get("carVin")));
        car_engineNo.setText(StrUtil.getThreeForThreeString("" + car.get("engineNo")));
        return this;
    }
}
