/*
 * Asks the input method to show the soft keyboard for a given input field.
 */
package com.fenvovio.wybbzhituanbao.utils.comm.android;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 常用操作
 */
public class Comm {

	/**
	 * 为输入框打开软键盘
	 */
	public static void openKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as one the user did not ask for directly.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}
}
