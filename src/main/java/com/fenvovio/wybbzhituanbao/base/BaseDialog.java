/*
 * Subclasses pass a theme and set their layout through setContentView, which then binds the
 * ButterKnife-annotated fields and resizes the window.
 */
package com.fenvovio.wybbzhituanbao.base;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import com.fenvovio.wybbzhituanbao.utils.comm.android.ScreenUtils;

import butterknife.ButterKnife;

/**
 * Dialog基类：宽度为屏幕宽度的4/5，设置布局后注入控件
 */
public abstract class BaseDialog extends Dialog {

	/**
	 * 对话框宽度（px）
	 */
	protected int mWidth;

	public BaseDialog(Context context, int theme) {
		super(context, theme);
		// Integer arithmetic: a 1080 px screen gives 1080*4/5 = 864 px.
		mWidth = ScreenUtils.getScreenWidth(context) * 4 / 5;
	}

	protected BaseDialog(Context context, boolean cancelable,
			OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mWidth = ScreenUtils.getScreenWidth(context) * 4 / 5;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Injection must follow super.setContentView so that the views exist. setLayout runs after
		// the content is set so that the width takes effect.
		ButterKnife.inject(this);
		getWindow().setLayout(mWidth, WindowManager.LayoutParams.WRAP_CONTENT);
	}
}
