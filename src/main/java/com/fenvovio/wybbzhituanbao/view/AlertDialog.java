/*
 * builder() has to run first to inflate the layout and create the Dialog that every setter and
 * show() use. setTitle, setMsg and the two button setters each fill in a view and make it visible.
 * show() then adds the divider between the buttons only when both are visible, and opens the
 * dialog.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

/**
 * Centred alert with a title, a message and up to two buttons; either button closes it after
 * running its listener.
 */
public class AlertDialog {

	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private TextView txt_msg;
	private Button btn_neg;
	private Button btn_pos;
	private ImageView img_line;

	public AlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Must be called before any other method, because each of them uses the views and the dialog
	 * created here.
	 */
	public AlertDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_alertdialog, null);
		LinearLayout lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		btn_neg = (Button) view.findViewById(R.id.btn_neg);
		btn_pos = (Button) view.findViewById(R.id.btn_pos);
		img_line = (ImageView) view.findViewById(R.id.img_line);
		// 85% of the screen width.
		lLayout_bg.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 85 / 100);

		// The style passed here controls the window look; the content is the inflated view.
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);
		return this;
	}

	public AlertDialog setTitle(String title) {
		txt_title.setText(title);
		// The title is shown only by this call.
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public AlertDialog setMsg(String msg) {
		txt_msg.setText(msg);
		txt_msg.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The listener is called without a null check, so it must be non-null; it runs after the
	 * dialog has closed and receives the clicked button.
	 */
	public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
		btn_pos.setText(text);
		btn_pos.setVisibility(View.VISIBLE);
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}

	/**
	 * The same rules as setPositiveButton apply: the listener must be non-null and runs after the
	 * dialog has closed.
	 */
	public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
		btn_neg.setText(text);
		btn_neg.setVisibility(View.VISIBLE);
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick(v);
			}
		});
		return this;
	}

	public void show() {
		// The line between the buttons shows only when both are there.
		if (btn_pos.getVisibility() == View.VISIBLE && btn_neg.getVisibility() == View.VISIBLE) {
			img_line.setVisibility(View.VISIBLE);
		}
		// The divider check runs on every show(), so buttons should be set before this call.
		dialog.show();
	}
}
