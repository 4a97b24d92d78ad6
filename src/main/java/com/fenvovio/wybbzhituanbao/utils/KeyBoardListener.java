/*
 * Keeps a full-screen activity's content above the soft keyboard by resizing the first child of
 * the content frame to the visible window height. init must run after the activity's layout is
 * set, so that this child exists. It registers a global-layout listener that calls
 * possiblyResizeChildOfContent, which compares the visible height with the last height seen.
 */
package com.fenvovio.wybbzhituanbao.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏界面弹出软键盘时，把内容区高度调整为可见区域高度，使输入框（如网页中的）不被键盘遮住
 */
public class KeyBoardListener {

	private Activity activity;
	private View mChildOfContent;
	private int usableHeightPrevious;
	private ViewGroup.LayoutParams contentLayoutParams;

	private KeyBoardListener(Activity activity) {
		this.activity = activity;
	}

	public static KeyBoardListener getInstance(Activity activity) {
		return new KeyBoardListener(activity);
	}

	/**
	 * Each call adds another listener, and getInstance always builds a new object, so calling init
	 * twice on one activity makes every layout pass resize twice.
	 */
	public void init() {
		FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		if (mChildOfContent == null) {
			return;
		}
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent();
					}
				});
		contentLayoutParams = mChildOfContent.getLayoutParams();
	}

	private void possiblyResizeChildOfContent() {
		// usableHeightPrevious starts at 0, so the first layout pass always applies a height.
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// The keyboard is taken to be open when more than a quarter of the root height is
			// hidden. With a root of 1920 and a visible height of 1100, 820 is hidden, which is
			// above 480, so the child is set to 1100. Hiding only a 75 px status bar restores
			// MATCH_PARENT.
			if (heightDifference > usableHeightSansKeyboard / 4) {
				// 键盘弹出
				contentLayoutParams.height = usableHeightNow;
			} else {
				// 键盘收起
				contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}

	private int computeUsableHeight() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		// Height of the visible window frame, which leaves out whatever covers the window, such as
		// the keyboard.
		return r.bottom - r.top;
	}
}
