/*
 * init inflates the effects library's dialog_layout, hides its custom panel, whitens the content
 * panel and wires two hooks. On every show, the show listener runs the chosen Effectstype
 * animation on the outer layout, applying mDuration when one was set. A tap on that outer layout
 * dismisses the dialog, but only while isCancelable is true. The chained with* and set* calls fill
 * the views before show(). dismiss clears the static instance and hides both buttons and the close
 * icon again.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.fenvovio.wybbzhituanbao.R;

/**
 * 带动画的提示对话框（白底，标题、内容、一到两个按钮）。通过getInstance取得，关闭之前同一个
 * Context复用同一个对话框；按钮在设置文字后、关闭图标在设置监听后才显示，关闭时复位。
 */
public class NiftyDialogBuilder extends Dialog implements DialogInterface {

	/**
	 * Parsed and applied to both buttons in init.
	 */
	private static final String defButtonTextColor = "#FF333333";

	private static NiftyDialogBuilder instance;
	private static Context tmpContext;

	/**
	 * Stays null until withEffect is called. onShow then falls back to Slidetop and stores it, so
	 * later shows of the same dialog keep that effect.
	 */
	private Effectstype type = null;
	/**
	 * -1 keeps the animator's own duration. Any other value is used as its absolute value, so -300
	 * becomes 300.
	 */
	private int mDuration = -1;
	/**
	 * Read by the outer layout's click handler. isCancelableOnTouchOutside sets it together with
	 * the Dialog's own outside-touch flag.
	 */
	private boolean isCancelable = true;

	private View mDialogView;
	private LinearLayout mLinearLayoutView;
	private RelativeLayout mRelativeLayoutView;
	private TextView mTitle;
	private TextView mMessage;
	private Button mButton1;
	private Button mButton2;
	private ImageView mClose;

	public NiftyDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	public static NiftyDialogBuilder getInstance(Context context) {
		// 第一次或Context变化时新建
		if (instance == null || !tmpContext.equals(context)) {
			// Checked again under the class lock, so two threads racing past the first check do
			// not both build a dialog.
			synchronized (NiftyDialogBuilder.class) {
				if (instance == null || !tmpContext.equals(context)) {
					instance = new NiftyDialogBuilder(context, R.style.dialog_untran);
				}
			}
		}
		// Stored after the check, so the next call compares against the context that was passed
		// this time.
		tmpContext = context;
		return instance;
	}

	private void init(Context context) {
		mDialogView = View.inflate(context,
				com.gitonway.lee.niftymodaldialogeffects.lib.R.layout.dialog_layout, null);
		mRelativeLayoutView = (RelativeLayout) mDialogView
				.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.main);
		mLinearLayoutView = (LinearLayout) mDialogView
				.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.parentPanel);
		mTitle = (TextView) mDialogView
				.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.alertTitle);
		mMessage = (TextView) mDialogView
				.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.message);
		mButton1 = (Button) mDialogView
				.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1);
		mButton2 = (Button) mDialogView
				.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2);
		// 标题栏的图标位置用作关闭图标
		mClose = (ImageView) mDialogView
				.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.icon);
		mClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
		mClose.setVisibility(View.GONE);
		// The library's custom content panel is hidden for every dialog built here.
		mDialogView.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.customPanel)
				.setVisibility(View.GONE);
		mLinearLayoutView.setBackgroundColor(Color.WHITE);
		mButton1.setTextColor(Color.parseColor(defButtonTextColor));
		mButton2.setTextColor(Color.parseColor(defButtonTextColor));
		setContentView(mDialogView);

		// Runs on every show, so a reused dialog animates again with the current type and
		// duration.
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

		// With isCancelable false, taps here do nothing and the dialog can be closed only from a
		// button or close listener.
		mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isCancelable) {
					dismiss();
				}
			}
		});
	}

	public NiftyDialogBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public NiftyDialogBuilder withTitleColor(String colorString) {
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withMessage(CharSequence msg) {
		mMessage.setText(msg);
		return this;
	}

	public NiftyDialogBuilder withMessageColor(String colorString) {
		mMessage.setTextColor(Color.parseColor(colorString));
		return this;
	}

	public NiftyDialogBuilder withDuration(int duration) {
		this.mDuration = duration;
		return this;
	}

	public NiftyDialogBuilder withEffect(Effectstype type) {
		this.type = type;
		return this;
	}

	public NiftyDialogBuilder withButton1Text(CharSequence text) {
		mButton1.setVisibility(View.VISIBLE);
		mButton1.setText(text);
		return this;
	}

	public NiftyDialogBuilder withButton2Text(CharSequence text) {
		mButton2.setVisibility(View.VISIBLE);
		mButton2.setText(text);
		return this;
	}

	public NiftyDialogBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder setButton2Click(View.OnClickListener click) {
		mButton2.setOnClickListener(click);
		return this;
	}

	/**
	 * 显示关闭图标并设置其监听
	 */
	public NiftyDialogBuilder setalertCloseClick(View.OnClickListener click) {
		mClose.setVisibility(View.VISIBLE);
		mClose.setOnClickListener(click);
		return this;
	}

	public NiftyDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
		this.isCancelable = cancelable;
		this.setCanceledOnTouchOutside(cancelable);
		return this;
	}

	private void start(Effectstype type) {
		// The effect's animator is given the override duration when mDuration is not -1, then
		// animates the outer layout.
		BaseEffects animator = type.getAnimator();
		if (mDuration != -1) {
			animator.setDuration(Math.abs(mDuration));
		}
		animator.start(mRelativeLayoutView);
	}

	@Override
	public void dismiss() {
		// Because the static reference is reset below, the next getInstance builds a new dialog
		// even for the same context. The view reset only matters to callers still holding this
		// object.
		super.dismiss();
		if (instance == this) {
			instance = null;
			tmpContext = null;
		}
		// 复用时按钮要重新设置
		mButton1.setVisibility(View.GONE);
		mButton2.setVisibility(View.GONE);
		mClose.setVisibility(View.GONE);
	}
}
