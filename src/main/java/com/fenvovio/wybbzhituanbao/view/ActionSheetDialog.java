/*
 * builder() has to run first: it inflates the sheet layout and creates the Dialog, and every other
 * method works on the fields it sets. A typical chain is new ActionSheetDialog(ctx).builder(),
 * then setTitle, addSheetItem and the cancel options, then show(). addSheetItem can be called more
 * than once, and each call appends its rows below the rows already added.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

/**
 * Action sheet at the bottom of the screen: an optional title, one row per item and a 取消 row.
 * A tap on an item closes the sheet and reports the item's 1-based number.
 */
public class ActionSheetDialog {

	private final Context context;
	private Dialog dialog;
	private TextView txt_title;
	private LinearLayout lLayout_content;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	/**
	 * Inflates the layout and builds the dialog; calling any other method before this throws a
	 * NullPointerException on the still-null fields.
	 */
	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
		// Setting the minimum width to the screen width makes the sheet span the whole bottom
		// edge.
		view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
		txt_title = (TextView) view.findViewById(R.id.txt_title);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		TextView txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The 取消 row only closes the sheet and reports nothing to any listener.
				dialog.dismiss();
			}
		});

		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window window = dialog.getWindow();
		// Left and bottom gravity pins the window to the bottom-left corner, and the full-width
		// content fills the rest of the bottom edge.
		window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setTitle(String title) {
		txt_title.setText(title);
		// The title is shown only by this call, so a sheet without setTitle keeps whatever
		// visibility the layout gives the title.
		txt_title.setVisibility(View.VISIBLE);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * Adds one row per string, in order; the listener gets 1 for items[0], 2 for items[1] and so on.
	 */
	public ActionSheetDialog addSheetItem(String[] items, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// 48 dp converted to pixels for each row, e.g. 144 px at density 3.
		int rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
				context.getResources().getDisplayMetrics());
		for (int i = 0; i < items.length; i++) {
			// Each iteration captures its own final number for the click listener: items[0]
			// reports 1 and items[2] reports 3.
			final int which = i + 1;
			// A 1 px divider is added above every row, including the first one.
			View line = new View(context);
			line.setBackgroundColor(Color.parseColor("#FFE0E0E0"));
			lLayout_content.addView(line, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 1));

			TextView item = new TextView(context);
			item.setText(items[i]);
			item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			item.setGravity(Gravity.CENTER);
			item.setTextColor(Color.parseColor(color.getColor()));
			item.setBackgroundColor(Color.WHITE);
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The sheet closes before the listener runs, and with a null listener a tap
					// only closes it.
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(which);
					}
				}
			});
			lLayout_content.addView(item, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
		}
		return this;
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/**
	 * Text colours for rows, each held as an ARGB hex string that Color.parseColor reads in
	 * addSheetItem.
	 */
	public enum SheetItemColor {
		Blue("#FF037BFF");

		private final String color;

		SheetItemColor(String color) {
			this.color = color;
		}

		public String getColor() {
			return color;
		}
	}
}
