/*
 * Shows wallet transaction rows from maps of date, time, amount, direction mark, note and an
 * optional mobile number, and offers contact actions for rows that have a number. Such a row gets
 * a click handler that builds a small popup beside the tapped view. The popup's two entries open
 * confirmation dialogs that either place a call or open the SMS composer for that number. The
 * popup window and its measured size live in adapter fields, so one popup is tracked at a time,
 * and a tap while it is showing dismisses it. Amounts are printed with a sign taken from the
 * direction mark, in a typeface loaded once in the constructor from the app's assets.
 */
package com.fenvovio.wybbzhituanbao.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletAdapter extends BaseAdapter {
	/**
	 * Holds the most recently bound row's holder; getView reassigns it on every call, so it means
	 * something only within one call.
	 */
	ViewHolder holder = null;
	private ArrayList<HashMap<String, Object>> data;
	private Context context;
	private Typeface typeFace;
	private Effectstype effect;
	private PopupWindow mMorePopupWindow;
	/**
	 * Popup size measured when the popup is built, then reused to offset it from the anchor.
	 */
	private int mShowMorePopupWindowHeight;

	private int mShowMorePopupWindowWidth;

	public WalletAdapter(ArrayList<HashMap<String, Object>> data,
			Context context) {
		super();
		this.data = data;
		this.context = context;
		// Loaded once here so every inflated row reuses it instead of reading the font file per
		// row.
		typeFace = Typeface.createFromAsset(context.getAssets(),
				"fonts/impact.ttf");
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.wallet_list_item, null);
			holder = new ViewHolder();
			holder.day = (TextView) convertView.findViewById(R.id.day);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.commission = (TextView) convertView
					.findViewById(R.id.commission);
			holder.describe = (TextView) convertView
					.findViewById(R.id.describe);
			holder.lin1 = (ImageView) convertView.findViewById(R.id.lin1);
			holder.lin2 = (ImageView) convertView.findViewById(R.id.lin2);
			holder.tel_ly = (LinearLayout) convertView
					.findViewById(R.id.tel_ly);
			holder.pop_layout = (LinearLayout) convertView
					.findViewById(R.id.pop_layout);
			holder.tel_ly_iv = (ImageView) convertView
					.findViewById(R.id.tel_ly_iv);
			holder.commission.setTypeface(typeFace);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 年月日
		holder.day.setText((String) data.get(position).get("time1"));
		// 时分秒
		holder.time.setText((String) data.get(position).get("time2"));
		// 金额
		Number availableAmount = (Number) data.get(position).get("amount");
		// The amount may be any Number; converting to double makes whole values print with a
		// decimal, e.g. 3 shows as "3.0".
		Double aba = availableAmount.doubleValue();
		// 方向
		String optMark = (String) data.get(position).get("optMark");
		// Both an empty string and null count as no number and hide both phone views.
		if ("".equals(data.get(position).get("mobile"))
				|| data.get(position).get("mobile") == null) {
			holder.tel_ly.setVisibility(View.GONE);
			holder.tel_ly_iv.setVisibility(View.GONE);
		} else {
			holder.tel_ly.setVisibility(View.VISIBLE);
			holder.tel_ly_iv.setVisibility(View.VISIBLE);
			holder.pop_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The window field is cleared on both paths, so when the else branch calls
					// showMore the popup is built anew with this row's number captured in its
					// listeners.
					if (mMorePopupWindow != null && mMorePopupWindow.isShowing()) {
						mMorePopupWindow.dismiss();
						mMorePopupWindow = null;
					} else {
					   mMorePopupWindow = null;
					   final String telNum = String.valueOf(data.get(position).get("mobile"));
					   showMore(v, position ,telNum);
					}	
				}
			});
		}
		// A mark of "0" gets a minus sign and any other mark, null included, gets a plus, e.g.
		// amount 12.5 with mark "0" shows "-12.5".
		if ("0".equals(optMark)) {
			holder.commission.setText("-" + aba);
		} else {
			holder.commission.setText("+" + aba);
		}
		// 描述
		holder.describe.setText((String) data.get(position).get("note"));
		// 分割线
		if (position == data.size() - 1) {
			holder.lin1.setVisibility(View.GONE);
			holder.lin2.setVisibility(View.VISIBLE);
		} else {
			holder.lin1.setVisibility(View.VISIBLE);
			holder.lin2.setVisibility(View.GONE);
		}

		return convertView;
	}

	/** 代用发送信息界面 **/
	public void doSendSMSTo(String phoneNumber, String message) {
		// Only numbers the platform accepts as global phone numbers open the composer; any other
		// input returns without doing anything.
		if (PhoneNumberUtils.isGlobalPhoneNumber(phoneNumber)) {
			Intent intent = new Intent(Intent.ACTION_SENDTO,
					Uri.parse("smsto:" + phoneNumber));
			intent.putExtra("sms_body", message);
			context.startActivity(intent);
		}

	}

	/**
	 * Confirmation dialog for texting the number; confirming opens the SMS composer with an empty
	 * body and then dismisses the dialog.
	 */
	public void doubleButtonMessageDialogShow(final String telNum) {
		effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder
				.getInstance(context);
		dialogBuilder.withTitle("提示").withTitleColor("#000000")
				.withMessage("电话:" + telNum).withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("发送").withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						doSendSMSTo(telNum, "");
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}

	/**
	 * Confirmation dialog for calling; confirming starts an ACTION_CALL intent for the number,
	 * which on Android needs the CALL_PHONE permission, and then dismisses the dialog.
	 */
	public void doubleButtonMobileDialogShow(final String telNum) {
		effect = Effectstype.Slit;
		final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(context);
		dialogBuilder.withTitle("提示").withTitleColor("#000000")
				.withMessage("电话:" + telNum).withMessageColor("#FF787878")
				.isCancelableOnTouchOutside(true).withDuration(500)
				.withButton1Text("拨打").withButton2Text("取消").withEffect(effect)
				.setButton1Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent phoneIntent = new Intent(
								"android.intent.action.CALL", Uri.parse("tel:"
										+ telNum));
						context.startActivity(phoneIntent);
						dialogBuilder.dismiss();
					}
				}).setButton2Click(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialogBuilder.dismiss();
					}
				}).show();
	}

	private class ViewHolder {
		TextView day;
		TextView time;
		TextView commission;
		TextView describe;
		ImageView lin1;
		ImageView lin2;
		ImageView tel_ly_iv;
		LinearLayout pop_layout;
		LinearLayout tel_ly;
	}

	/**
	 * Builds the popup only while the field is null, wiring its call and message entries to the
	 * dialogs for the given number. It then toggles the popup, dismissing it if it is showing and
	 * otherwise showing it next to the anchor.
	 */
	private void showMore(View moreBtnView, final int positions ,final String telNum ) {
		if (mMorePopupWindow == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View content = inflater.inflate(R.layout.layout_more, null, false);

			mMorePopupWindow = new PopupWindow(content,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// The popup gets a background and is made outside-touchable so that touches outside it
			// can close it.
			mMorePopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mMorePopupWindow.setOutsideTouchable(true);
			mMorePopupWindow.setTouchable(true);

			// 设置弹出动画
			mMorePopupWindow
					.setAnimationStyle(R.style.mypopwindow_anim_style_left);

			// 测量弹窗内容的宽高
			content.measure(0, 0);
			mShowMorePopupWindowWidth = content.getMeasuredWidth();
			mShowMorePopupWindowHeight = content.getMeasuredHeight();
			View parent = mMorePopupWindow.getContentView();
			LinearLayout tel = (LinearLayout) parent
					.findViewById(R.id.tel_ly1);
			LinearLayout message = (LinearLayout) parent
					.findViewById(R.id.message_ly1);
			tel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							context);
					doubleButtonMobileDialogShow(telNum);
				}
			});
			message.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doubleButtonMessageDialogShow(telNum);
				}
			});
		}

		if (mMorePopupWindow.isShowing()) {
			mMorePopupWindow.dismiss();
		} else {
			// An x offset of minus the popup width places it left of the anchor's left edge, and
			// the y offset centres it on the anchor: a 120 px popup and a 40 px anchor give -80,
			// putting the popup's top 40 px above the anchor's top.
			int heightMoreBtnView = moreBtnView.getHeight();
			mMorePopupWindow.showAsDropDown(moreBtnView,
					-mShowMorePopupWindowWidth, -(mShowMorePopupWindowHeight
							+ heightMoreBtnView )/2);
		}
	}
}
