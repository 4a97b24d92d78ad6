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
 * Full-screen dialog showing one bank card with 确认/默认/删除 buttons, as MyCarRightMenuBuilder
 * does for a car. One instance is reused per context.
 */
public class MyBankRightMenuBuilder extends Dialog implements DialogInterface {

    //动画效果
    private Effectstype type = null;
    //动画效果持续时间
    private int mDuration = -1;
    //是否点击消失
    private boolean isCancelable = true;

    private static MyBankRightMenuBuilder instance;
    private static Context tmpContext;

    private View mDialogView;
    private LinearLayout mLinearLayoutView;
    private RelativeLayout mRelativeLayoutView;

    private TextView mTitle, bank, bank_name, bank_num, bank_open_name, bank_user_name;

    private Button confirm, bank_default, bank_delete;

    public MyBankRightMenuBuilder(Context context, int theme) {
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

    public static MyBankRightMenuBuilder getInstance(Context context) {
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (MyBankRightMenuBuilder.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new MyBankRightMenuBuilder(context, R.style.dialog_untran);
                }
            }
        }
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.mybank_menu_right, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel1);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        //标题
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        bank = (TextView) mDialogView.findViewById(R.id.bank);
        bank_name = (TextView) mDialogView.findViewById(R.id.bank_name);
        bank_num = (TextView) mDialogView.findViewById(R.id.bank_num);
        bank_open_name = (TextView) mDialogView.findViewById(R.id.bank_open_name);
        bank_user_name = (TextView) mDialogView.findViewById(R.id.bank_user_name);
        //按钮
        confirm = (Button) mDialogView.findViewById(R.id.confirm);
        bank_default = (Button) mDialogView.findViewById(R.id.bank_default);
        bank_delete = (Button) mDialogView.findViewById(R.id.bank_delete);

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

    public MyBankRightMenuBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    //卡片上的银行
    public MyBankRightMenuBuilder withBank(CharSequence title) {
        bank.setText(title);
        return this;
    }
    //银行名称
    public MyBankRightMenuBuilder withBankName(CharSequence title) {
        bank_name.setText(title);
        return this;
    }
    //卡号
    public MyBankRightMenuBuilder withBankNum(CharSequence title) {
        bank_num.setText(title);
        return this;
    }
    //开户行
    public MyBankRightMenuBuilder withBankOpenName(CharSequence title) {
        bank_open_name.setText(title);
        return this;
    }
    //开户人
    public MyBankRightMenuBuilder withBankUserName(CharSequence title) {
        bank_user_name.setText(title);
        return this;
    }

    public MyBankRightMenuBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public MyBankRightMenuBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    //确认按钮
    public MyBankRightMenuBuilder setConfirmClick(View.OnClickListener click) {
        confirm.setOnClickListener(click);
        return this;
    }
    //默认
    public MyBankRightMenuBuilder setDefaultClick(View.OnClickListener click) {
        bank_default.setOnClickListener(click);
        return this;
    }
    //删除
    public MyBankRightMenuBuilder setDeleteClick(View.OnClickListener click) {
        bank_delete.setOnClickListener(click);
        return this;
    }

    public MyBankRightMenuBuilder isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public MyBankRightMenuBuilder isDefaultBank(boolean isDefaultBank) {
        if (isDefaultBank) {
            bank_default.setText("取消默认");
            bank_default.setBackgroundResource(R.drawable.corners_btn_bg2);
        } else {
            bank_default.setText("默认");
            bank_default.setBackgroundResource(R.drawable.corners_btn_bg);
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
