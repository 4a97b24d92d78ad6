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

/**
 * Full-screen dialog showing one delivery address with 确认/默认/删除 buttons, as
 * MyCarRightMenuBuilder does for a car. One instance is reused per context.
 */
public class MyAddressRightMenuBuilder extends Dialog implements DialogInterface {

    //动画效果
    private Effectstype type = null;
    //动画效果持续时间
    private int mDuration = -1;
    //是否点击消失
    private boolean isCancelable = true;

    private static MyAddressRightMenuBuilder instance;
    private static Context tmpContext;

    private View mDialogView;
    private LinearLayout mLinearLayoutView;
    private RelativeLayout mRelativeLayoutView;

    private TextView mTitle, address_name, address_mobile, address_address, address_zipcode;

    private Button confirm, address_default, address_delete;

    public MyAddressRightMenuBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public static MyAddressRightMenuBuilder getInstance(Context context) {
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (MyAddressRightMenuBuilder.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new MyAddressRightMenuBuilder(context, R.style.dialog_untran);
                }
            }
        }
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.myaddress_menu_right, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel1);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        //标题
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        address_name = (TextView) mDialogView.findViewById(R.id.address_name);
        address_mobile = (TextView) mDialogView.findViewById(R.id.address_mobile);
        address_address = (TextView) mDialogView.findViewById(R.id.address_address);
        address_zipcode = (TextView) mDialogView.findViewById(R.id.address_zipcode);
        //按钮
        confirm = (Button) mDialogView.findViewById(R.id.confirm);
        address_default = (Button) mDialogView.findViewById(R.id.address_default);
        address_delete = (Button) mDialogView.findViewById(R.id.address_delete);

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

        //点击周围外部区域，关闭Dialog
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancelable) {
                    dismiss();
                }
            }
        });
    }

    public MyAddressRightMenuBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    //收货人
    public MyAddressRightMenuBuilder withUserName(CharSequence title) {
        address_name.setText(title);
        return this;
    }
    //手机号
    public MyAddressRightMenuBuilder withMobilePhone(CharSequence title) {
        address_mobile.setText(title);
        return this;
    }
    //地址
    public MyAddressRightMenuBuilder withAddress(CharSequence title) {
        address_address.setText(title);
        return this;
    }
    //邮编
    public MyAddressRightMenuBuilder withZipCode(CharSequence title) {
        address_zipcode.setText(title);
        return this;
    }

    public MyAddressRightMenuBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public MyAddressRightMenuBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    //确认按钮
    public MyAddressRightMenuBuilder setConfirmClick(View.OnClickListener click) {
        confirm.setOnClickListener(click);
        return this;
    }
    //默认
    public MyAddressRightMenuBuilder setDefaultClick(View.OnClickListener click) {
        address_default.setOnClickListener(click);
        return this;
    }
    //删除
    public MyAddressRightMenuBuilder setDeleteClick(View.OnClickListener click) {
        address_delete.setOnClickListener(click);
        return this;
    }

    public MyAddressRightMenuBuilder isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public MyAddressRightMenuBuilder isDefaultAddress(boolean isDefaultAddress) {
        if (isDefaultAddress) {
            address_default.setText("取消默认");
            address_default.setBackgroundResource(R.drawable.corners_btn_bg2);
        } else {
            address_default.setText("默认");
            address_default.setBackgroundResource(R.drawable.corners_btn_bg);
        }
        return this;
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);
    }

    // 拦截返回键（首次按下）和搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
