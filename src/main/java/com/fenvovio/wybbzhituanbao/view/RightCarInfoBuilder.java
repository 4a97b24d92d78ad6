package com.fenvovio.wybbzhituanbao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;

import java.util.HashMap;

/**
 * Read-only "车辆信息" panel of the order confirmation: plate, owner, model, VIN and engine number
 * of the memberCar map, masked as on UserCarInfoActivity.
 */
public class RightCarInfoBuilder extends Dialog implements DialogInterface {

    private static RightCarInfoBuilder instance;
    private static Context tmpContext;

    private Effectstype type = null;
    private int mDuration = -1;
    private boolean isCancelable = true;

    private View mDialogView;
    private LinearLayout mLinearLayoutView;
    private RelativeLayout mRelativeLayoutView;
    private TextView mTitle, user_car_num, car_name, car_moldname, car_vin, car_engineNo;
    private Button mButton1;

    public RightCarInfoBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public static RightCarInfoBuilder getInstance(Context context) {
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (RightCarInfoBuilder.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new RightCarInfoBuilder(context, R.style.dialog_untran);
                }
            }
        }
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.car_info_right, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel1);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        user_car_num = (TextView) mDialogView.findViewById(R.id.user_car_num);
        car_name = (TextView) mDialogView.findViewById(R.id.car_name);
        car_moldname = (TextView) mDialogView.findViewById(R.id.car_moldname);
        car_vin = (TextView) mDialogView.findViewById(R.id.car_vin);
        car_engineNo = (TextView) mDialogView.findViewById(R.id.car_engineNo);
        mButton1 = (Button) mDialogView.findViewById(R.id.confirm);
        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mLinearLayoutView.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });

        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancelable) {
                    dismiss();
                }
            }
        });
    }

    public RightCarInfoBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public RightCarInfoBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public RightCarInfoBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    public RightCarInfoBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    public RightCarInfoBuilder isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public RightCarInfoBuilder setData(HashMap<String, String> memberCar) {
        // Values are read as Objects: the map comes from the JSON reply, whose values need not be
        // Strings.
        HashMap<String, ?> car = memberCar;
        user_car_num.setText("" + car.get("allCarNo"));
        car_name.setText("" + car.get("name"));
        car_moldname.setText(StrUtil.getForSixForString("" + car.get("moldName")));
        car_vin.setText(StrUtil.getForSixForString("" + car.get("carVin")));
        car_engineNo.setText(StrUtil.getThreeForThreeString("" + car.get("engineNo")));
        return this;
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
