/*
 * Shows one car's details in a full-screen dialog and wires up its confirm, default, delete and
 * go_tb buttons. getInstance hands out a shared dialog, and chained with* and set*Click calls fill
 * its text views and attach button listeners. Because the layout is inflated and every view looked
 * up in the constructor, these setters can run before show(). On show, the listener set in init
 * makes the panel visible and plays the entry effect. The static instance and its context are
 * shared by all callers and cleared by dismiss, so the next getInstance builds a fresh dialog.
 */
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
 * Full-screen dialog showing one car's details and action buttons. Get it through getInstance so
 * one instance is reused per context until it is dismissed; any title, listener, effect or
 * duration set earlier stays until then or until it is set again.
 */
public class MyCarRightMenuBuilder extends Dialog implements DialogInterface {

    //动画效果
    private Effectstype type = null;
    //动画效果持续时间
    private int mDuration = -1;
    //是否点击消失
    private boolean isCancelable = true;

    /**
     * Dialog handed out by getInstance; dismiss sets it back to null so the next request builds a
     * new one.
     */
    private static MyCarRightMenuBuilder instance;
    /**
     * Context the shared instance was last requested with; getInstance compares against it to
     * decide whether to rebuild.
     */
    private static Context tmpContext;

    private View mDialogView;
    private LinearLayout mLinearLayoutView;
    /**
     * Root "main" layout: the target of the entry animation and of the tap-to-dismiss listener.
     */
    private RelativeLayout mRelativeLayoutView;

    private TextView mTitle,car_num,car_cejiahao,car_fadongjihao,car_ppxinghao,car_cddate;

    private Button confirm,car_default,car_delete,go_tb;

    public MyCarRightMenuBuilder(Context context) {
        super(context);
        init(context);
    }

    /**
     * The constructor getInstance uses, with the dialog_untran style.
     */
    public MyCarRightMenuBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_FULLSCREEN hides the status bar; with the MATCH_PARENT size set below, the dialog
        // covers the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height=WindowManager.LayoutParams.MATCH_PARENT;
        lp.width=WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public static MyCarRightMenuBuilder getInstance(Context context){
        // The outer check skips the lock when the cached dialog already belongs to this context;
        // the inner check repeats it under the lock so two threads cannot both build one. After a
        // first call, tmpContext is set along with instance, and dismiss clears both together.
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (MyCarRightMenuBuilder.class){
                if (instance == null || !tmpContext.equals(context)) {
                    // A different context gets a new dialog, and the one built for the old context
                    // is no longer returned here.
                    instance = new MyCarRightMenuBuilder(context,R.style.dialog_untran);
                }
            }
        }
        // Recorded after the check so the next call with the same context returns this same
        // instance.
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {
        // Inflated once per dialog; every lookup below depends on these ids existing in
        // mycar_menu_right.
        mDialogView = View.inflate(context, R.layout.mycar_menu_right, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel1);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        //标题
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        car_num = (TextView) mDialogView.findViewById(R.id.car_num);
        car_cejiahao = (TextView) mDialogView.findViewById(R.id.car_cejiahao);
        car_fadongjihao = (TextView) mDialogView.findViewById(R.id.car_fadongjihao);
        car_ppxinghao = (TextView) mDialogView.findViewById(R.id.car_ppxinghao);
        car_cddate = (TextView) mDialogView.findViewById(R.id.car_cddate);

        //按钮
        confirm = (Button) mDialogView.findViewById(R.id.confirm);
        car_default = (Button) mDialogView.findViewById(R.id.car_default);
        car_delete = (Button) mDialogView.findViewById(R.id.car_delete);
        go_tb = (Button) mDialogView.findViewById(R.id.go_tb);

        // The content view is set during construction, before onCreate runs, so values set through
        // the with* methods are already on the views that get shown.
        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Runs on every show. When no effect was chosen, Slidetop is stored in type, so it
                // also applies to later shows of this instance.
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
                // isCancelable comes from isCancelableOnTouchOutside; a tap on a child view with
                // its own click listener never reaches this root.
                if (isCancelable) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Each with* and set* method returns this so calls chain, e.g.
     * getInstance(ctx).withTitle(t).withCarNUm(n).show().
     */
    public MyCarRightMenuBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    //车牌号
    public MyCarRightMenuBuilder withCarNUm(CharSequence title) {
        car_num.setText(title);
        return this;
    }
    //车架号
    public MyCarRightMenuBuilder withCejiahao(CharSequence title) {
        car_cejiahao.setText(title);
        return this;
    }
    //发动机号
    public MyCarRightMenuBuilder withFadongjiHao(CharSequence title) {
        car_fadongjihao.setText(title);
        return this;
    }
    //品牌型号
    public MyCarRightMenuBuilder withPPxinghao(CharSequence title) {
        car_ppxinghao.setText(title);
        return this;
    }
    //初登日期
    public MyCarRightMenuBuilder withCddate(CharSequence title) {
        car_cddate.setText(title);
        return this;
    }


    /**
     * Only stored; start applies it on the next show. The value -1 keeps the effect's own
     * duration.
     */
    public MyCarRightMenuBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    /**
     * A null effect falls back to Slidetop when the dialog is shown.
     */
    public MyCarRightMenuBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    //确认按钮
    public MyCarRightMenuBuilder setConfirmClick(View.OnClickListener click){
        confirm.setOnClickListener(click);
        return this;
    }
    //默认
    public MyCarRightMenuBuilder setDefaultClick(View.OnClickListener click){
        car_default.setOnClickListener(click);
        return this;
    }
    //删除
    public MyCarRightMenuBuilder setDeleteClick(View.OnClickListener click){
        car_delete.setOnClickListener(click);
        return this;
    }
    /**
     * Each set*Click replaces any listener set earlier on the same reused instance.
     */
    public MyCarRightMenuBuilder setGotbClick(View.OnClickListener click){
        go_tb.setOnClickListener(click);
        return this;
    }

    public MyCarRightMenuBuilder isCancelableOnTouchOutside(boolean cancelable){
        // Sets both this class's flag, which the root-layout tap reads, and Dialog's own
        // outside-touch cancel.
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public MyCarRightMenuBuilder isDefaultCar(boolean isDefaultCar){
        // Both branches set the text and the background, because a reused instance still shows
        // whatever state was set last.
        if (isDefaultCar) {
            car_default.setText("取消默认");
            car_default.setBackgroundResource(R.drawable.corners_btn_bg2);
        }else{
            car_default.setText("默认");
            car_default.setBackgroundResource(R.drawable.corners_btn_bg);
        }
        return this;
    }

    @Override
    public void show() {
        super.show();
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // -1 means no duration was given; any other value is used as its absolute value, e.g.
        // withDuration(-400) gives 400.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);
    }

    @Override
    public void dismiss() {
        // Clears the static slot only when this is the cached dialog, so dismissing an older
        // dialog does not drop a newer instance.
        super.dismiss();
        if (instance == this) {
            instance = null;
            tmpContext = null;
        }
    }

    // 拦截返回键（首次按下）和搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every Search press and the first Back press are consumed; repeat events from a held Back
        // key go to Dialog's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
