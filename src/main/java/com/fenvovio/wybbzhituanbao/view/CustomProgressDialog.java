/*
 * A loading dialog whose constructor sets the layout, centres the window, blocks dismissal by
 * outside touches and hides the message until setMessage gives non-empty text.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

/**
 * 加载中对话框：旋转进度条加提示文字
 */
public class CustomProgressDialog extends Dialog {

	private TextView tvMsg;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.custom_progress_dialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// Only touches outside are blocked; the dialog's cancelable setting is left as it is.
		setCanceledOnTouchOutside(false);
		tvMsg = (TextView) findViewById(R.id.custom_progress_msg);
		// The message line starts hidden so a dialog without text shows only the spinner.
		tvMsg.setVisibility(View.GONE);
	}

	public static CustomProgressDialog createDialog(Context context) {
		// Factory that applies the CustomProgressDialog theme.
		return new CustomProgressDialog(context, R.style.CustomProgressDialog);
	}

	/**
	 * 提示文字，空则不显示
	 */
	public CustomProgressDialog setMessage(String strMessage) {
		tvMsg.setText(strMessage);
		// Both null and "" hide the line.
		tvMsg.setVisibility(TextUtils.isEmpty(strMessage) ? View.GONE : View.VISIBLE);
		return this;
	}
}
