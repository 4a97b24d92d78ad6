/*
 * The base of right-hand panel dialogs, with subclasses named by the type parameter T. The
 * constructor inflates the given layout and finds its parts, then registers a show listener that
 * reveals the panel and plays the entry effect. It also registers a click listener on the root
 * that dismisses when cancelable. onCreate then stretches the window over the whole screen. The
 * setters store their value and return self(), so a subclass can chain its own setters after the
 * inherited ones.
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
 * Full-screen right-hand panel, as MyCarRightMenuBuilder is built: its layout has the root "main",
 * the panel "parentPanel1" and the title "alertTitle". The panel comes in with an effect, a tap
 * outside it closes the dialog when cancelable, and the back key is kept.
 */
public abstract class RightPanelDialog<T extends RightPanelDialog<T>> extends Dialog implements DialogInterface {

    //动画效果
    private Effectstype type = null;
    //动画效果持续时间
    private int mDuration = -1;
    //是否点击消失
    private boolean isCancelable = true;

    /**
     * The inflated layout; subclasses look up their own views in it.
     */
    protected final View mDialogView;
    private final LinearLayout mLinearLayoutView;
    private final RelativeLayout mRelativeLayoutView;
    private final TextView mTitle;

    protected RightPanelDialog(Context context, int layout) {
        super(context, R.style.dialog_untran);
        mDialogView = View.inflate(context, layout, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel1);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The panel is made visible only when the dialog shows, just before the effect
                // starts.
                mLinearLayoutView.setVisibility(View.VISIBLE);
                if (type == null) {
                    // Slidetop is the effect used when withEffect was never called.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen window flags with a match-parent size, so the root and its outside-click
        // area cover the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // Holds because each subclass names itself as T, for example RightCarInfoBuilder extends
        // RightPanelDialog<RightCarInfoBuilder>.
        return (T) this;
    }

    public T withTitle(CharSequence title) {
        mTitle.setText(title);
        return self();
    }

    public T withDuration(int duration) {
        this.mDuration = duration;
        return self();
    }

    public T withEffect(Effectstype type) {
        this.type = type;
        return self();
    }

    public T isCancelableOnTouchOutside(boolean cancelable) {
        this.isCancelable = cancelable;
        // The same flag drives both the root's click listener and Dialog's own outside-touch
        // cancel.
        this.setCanceledOnTouchOutside(cancelable);
        return self();
    }

    /** Sets a text of the panel. */
    protected T text(TextView view, CharSequence text) {
        view.setText(text);
        return self();
    }

    /** Sets a button's listener. */
    protected T click(Button button, View.OnClickListener click) {
        button.setOnClickListener(click);
        return self();
    }

    /** The 默认 button of an item that is, or is not, the default one. */
    protected T markDefault(Button button, boolean isDefault) {
        if (isDefault) {
            button.setText("取消默认");
            button.setBackgroundResource(R.drawable.corners_btn_bg2);
        } else {
            button.setText("默认");
            button.setBackgroundResource(R.drawable.corners_btn_bg);
        }
        return self();
    }

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // -1 keeps the effect's own duration. Any other value is used as a positive length, so
        // -300 becomes 300.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        // The effect animates the whole root layout, not only the panel.
        animator.start(mRelativeLayoutView);
    }

    // 拦截返回键（首次按下）和搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key. A held back key (repeat count above 0) and all other
        // keys go to Dialog's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
