package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;

import com.fenvovio.wybbzhituanbao.R;

/**
 * Right-hand single-choice menu of the JiuJiu, bank, car and red-envelope forms: a RightMenuBuilder
 * without the 不计免赔 row, the user count and the tip. The chosen row is left in
 * MenuResult.getPosition(), as RightMenuBuilder writes it.
 */
public class JiuJiuRightMenuBuilder extends RightMenuBuilder {

	private static JiuJiuRightMenuBuilder instance;
	private static Context tmpContext;

	public JiuJiuRightMenuBuilder(Context context, int theme) {
		super(context, theme);
		setVisibleBuJiMianPei(false);
		setVisibleBMP(false);
		setVisibleUserCount(false);
		setVisibleUserTip(false);
	}

	public static JiuJiuRightMenuBuilder getInstance(Context context) {
		if (instance == null || !tmpContext.equals(context)) {
			synchronized (JiuJiuRightMenuBuilder.class) {
				if (instance == null || !tmpContext.equals(context)) {
					instance = new JiuJiuRightMenuBuilder(context, R.style.dialog_untran);
				}
			}
		}
		tmpContext = context;
		return instance;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		if (instance == this) {
			instance = null;
			tmpContext = null;
		}
	}
}
