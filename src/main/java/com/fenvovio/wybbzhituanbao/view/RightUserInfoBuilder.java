/*
 * A full-screen dialog that shows policy-holder, insured-person and vehicle-licence details read
 * from a map, with an entry animation and a checkbox whose state is copied into the shared
 * MenuResult object. Callers get one cached dialog per Context from getInstance, configure it
 * through chained setters that each return this, and then call show. The constructor inflates and
 * wires every view, so setters and setData can run before the dialog is shown. The checkbox, the
 * tappable row around it and the list adapter share defPosion, so the selected row decides whether
 * the checkbox can be toggled and which way it is set.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("InflateParams")
public class RightUserInfoBuilder extends Dialog implements DialogInterface {

	/************************ Default **********************************/
	static private RightUserInfoBuilder instance = null;

	private final String defTextColor = "#FFFFFFFF";
	private final String defDividerColor = "#11000000";
	private final String defMsgColor = "#FFFFFFFF";
	private final String defDialogColor = "#FFE74C3C";
	/**
	 * Stays null unless withEffect sets it; onShow then falls back to Effectstype.Slidetop.
	 */
	private Effectstype type = null;
	private boolean bujiFlag = false;

	/**
	 * -1 means the animator's own duration is kept. Any other value is passed through Math.abs in
	 * start, so -300 becomes 300.
	 */
	private int mDuration = -1;
	/**
	 * Only decides whether a tap on the full-screen main layout dismisses the dialog;
	 * isCancelableOnTouchOutside sets it together with the platform flag.
	 */
	private boolean isCancelable = true;

	/**
	 * Index of the selected list row, starting at 0. Row 0 blocks the tap-to-toggle on the row
	 * around the checkbox, and the adapter marks this row as selected.
	 */
	private int defPosion = 0;
	private int selectPos;

	/************************ Component *********************************/
	private LinearLayout mLinearLayoutView;
	private RelativeLayout mRelativeLayoutView;
	private LinearLayout mLinearLayoutTopView;
	private LinearLayout mLinearLayoutMsgView;
	private RelativeLayout bujimianpei_ly;
	private ImageView lin1;

	private LinearLayout newcar_other_car;
	private TextView mTitle;
	private TextView user_count;
	private TextView user_tip;

	private TextView holderpeople_name_et;
	private TextView holderpeople_mobile_et;
	private TextView holderpeople_idcardid_et;
	private TextView holderpeople_email_et;
	private TextView insuredpeople_name_et;
	private TextView insuredpeople_mobile_et;
	private TextView insuredpeople_cardid_et;
	private TextView insuredpeople_email_et;
	private TextView business_expire_date;
	private TextView force_expire_date;
	private ImageView holderpeople_image1_iv;
	private ImageView holderpeople_image2_iv;
	private ImageView insuredpeople_image1_et;
	private ImageView insuredpeople_image2_et;

	private ImageView vehicleLicenseImage1;
	private ImageView vehicleLicenseImage2;

	private TextView user_car_num;
	private TextView car_name;
	private TextView car_moldname;
	private TextView car_engineNo;
	private TextView car_vin;

	private Button mButton1;
	private View mDialogView;
	private CheckBox bujimianpei_cb;
	private ListView list;

	/**
	 * Replaced by reference in setData, never merged.
	 */
	private HashMap<String, Object> userData = new HashMap<String, Object>();
	private ImageView confirm_xian;
	private ImageView confirm_xian1;

	/************************
	 * init
	 **************************/
	public RightUserInfoBuilder(Context context) {
		super(context);
		// init runs after super so that every view field is filled before a caller can reach a
		// setter.
		init(context);
	}

	/**
	 * getInstance uses this form with the dialog_untran style.
	 */
	public RightUserInfoBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fullscreen flag hides the status bar while the dialog is up.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Stretches the window to the whole screen, so the main layout fills the display and its
		// click listener acts as the outside-tap area.
		WindowManager.LayoutParams lParames = getWindow().getAttributes();
		lParames.height = WindowManager.LayoutParams.MATCH_PARENT;
		lParames.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lParames);
	}

	/**
	 * The Context from the last getInstance call. It is compared with equals to decide whether the
	 * cached dialog can be reused.
	 */
	private static Context tmpContext;
	public static RightUserInfoBuilder getInstance(Context context) {
		// A different context builds a new dialog and replaces the cached one; the old dialog is
		// left as it is.
		if (instance == null || !tmpContext.equals(context)) {
			synchronized (RightUserInfoBuilder.class) {
				if (instance == null || !tmpContext.equals(context)) {
					instance = new RightUserInfoBuilder(context,
							R.style.dialog_untran);
				}
			}
		}
		// Recorded even when the cached dialog is reused, so the next call compares against this
		// context.
		tmpContext = context;
		return instance;
	}

	private void init(Context context) {
		// Inflated with no parent; the window size is set in onCreate instead.
		mDialogView = View.inflate(context, R.layout.user_info_right, null);

		mLinearLayoutView = (LinearLayout) mDialogView
				.findViewById(R.id.parentPanel1);
		confirm_xian = (ImageView) mDialogView.findViewById(R.id.confirm_xian);
		confirm_xian1 = (ImageView) mDialogView.findViewById(R.id.confirm_xian1);
		mRelativeLayoutView = (RelativeLayout) mDialogView
				.findViewById(R.id.main);

		mLinearLayoutTopView = (LinearLayout) mDialogView
				.findViewById(R.id.topPanel);
		mLinearLayoutMsgView = (LinearLayout) mDialogView
				.findViewById(R.id.contentPanel);
		bujimianpei_ly = (RelativeLayout) mDialogView
				.findViewById(R.id.bujimianpei_ly);
		mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);

		holderpeople_name_et = (TextView) mDialogView
				.findViewById(R.id.holderpeople_name_et);
		holderpeople_mobile_et = (TextView) mDialogView
				.findViewById(R.id.holderpeople_mobile_et);
		holderpeople_idcardid_et = (TextView) mDialogView
				.findViewById(R.id.holderpeople_idcardid_et);
		holderpeople_email_et = (TextView) mDialogView
				.findViewById(R.id.holderpeople_email_et);
		insuredpeople_name_et = (TextView) mDialogView
				.findViewById(R.id.insuredpeople_name_et);
		insuredpeople_mobile_et = (TextView) mDialogView
				.findViewById(R.id.insuredpeople_mobile_et);
		insuredpeople_cardid_et = (TextView) mDialogView
				.findViewById(R.id.insuredpeople_cardid_et);
		insuredpeople_email_et = (TextView) mDialogView
				.findViewById(R.id.insuredpeople_email_et);
		holderpeople_image1_iv = (ImageView) mDialogView
				.findViewById(R.id.holderpeople_image1_iv);
		holderpeople_image2_iv = (ImageView) mDialogView
				.findViewById(R.id.holderpeople_image2_iv);
		insuredpeople_image1_et = (ImageView) mDialogView
				.findViewById(R.id.insuredpeople_image1_et);
		insuredpeople_image2_et = (ImageView) mDialogView
				.findViewById(R.id.insuredpeople_image2_et);

		newcar_other_car = (LinearLayout) mDialogView
				.findViewById(R.id.newcar_other_car);

		vehicleLicenseImage1 = (ImageView) mDialogView
				.findViewById(R.id.vehicleLicenseImage1);
		vehicleLicenseImage2 = (ImageView) mDialogView
				.findViewById(R.id.vehicleLicenseImage2);
		user_count = (TextView) mDialogView.findViewById(R.id.user_count);
		user_tip = (TextView) mDialogView.findViewById(R.id.user_tip);
		mButton1 = (Button) mDialogView.findViewById(R.id.confirm);
		bujimianpei_cb = (CheckBox) mDialogView.findViewById(R.id.bujimianpei_cb);
		list = (ListView) mDialogView.findViewById(R.id.list);
		lin1 = (ImageView) mDialogView.findViewById(R.id.lin1);

		setContentView(mDialogView);

		// The panel is made visible and the animation starts only once the window is shown, so
		// effect and duration settings count if they are made before show.
		setOnShowListener(new OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				mLinearLayoutView.setVisibility(View.VISIBLE);
				if (type == null) {
					type = Effectstype.Slidetop;
				}
				start(type);
			}
		});

		// Tapping anywhere on the main layout closes the dialog unless isCancelable was switched
		// off.
		mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isCancelable) {
					dismiss();
				}
			}
		});
		// Runs at construction, so the checkbox listener is in place before setBujiFlag or the
		// adapter change the checkbox, and those changes reach MenuResult as well.
		setLy1Click();
	}

	/**
	 * Resets the title to white and the panel to the defDialogColor background.
	 */
	public void  toDefault(){
		mTitle.setTextColor(Color.parseColor("#FFFFFFFF"));
		mLinearLayoutView.setBackgroundColor(Color.parseColor(defDialogColor));
	}
	/**
	 * INVISIBLE keeps the row's space in the layout; this variant hides the two confirm_xian
	 * images with it.
	 */
	public RightUserInfoBuilder setVisibleBuJiMianPei(boolean show) {
		if (show) {
			bujimianpei_ly.setVisibility(View.VISIBLE);
			confirm_xian.setVisibility(View.VISIBLE);
			confirm_xian1.setVisibility(View.VISIBLE);
		} else {
			bujimianpei_ly.setVisibility(View.INVISIBLE);
			confirm_xian.setVisibility(View.INVISIBLE);
			confirm_xian1.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	/**
	 * Same row as setVisibleBuJiMianPei, but it pairs the row with the lin1 image instead.
	 */
	public RightUserInfoBuilder setVisibleBMP(boolean show) {
		if (show) {
			bujimianpei_ly.setVisibility(View.VISIBLE);
			lin1.setVisibility(View.VISIBLE);
		} else {
			bujimianpei_ly.setVisibility(View.INVISIBLE);
			lin1.setVisibility(View.INVISIBLE);
		}
		return this;
	}

	/**
	 * GONE removes the view from the layout, unlike the INVISIBLE used for the checkbox row.
	 */
	public RightUserInfoBuilder setVisibleUserCount(boolean show) {
		if (show) {
			user_count.setVisibility(View.VISIBLE);
		} else {
			user_count.setVisibility(View.GONE);
		}
		return this;
	}

	public RightUserInfoBuilder setVisibleUserTip(boolean show) {
		if (show) {
			user_tip.setVisibility(View.VISIBLE);
		} else {
			user_tip.setVisibility(View.GONE);
		}
		return this;
	}

	public RightUserInfoBuilder setVisibleTitle(boolean show) {
		if (show) {
			mLinearLayoutTopView.setVisibility(View.VISIBLE);
		} else {
			mLinearLayoutTopView.setVisibility(View.GONE);
		}
		return this;
	}

	public RightUserInfoBuilder withUserCount(CharSequence userCount) {
		user_count.setText(userCount);
		return this;
	}

	public RightUserInfoBuilder withTitle(CharSequence title) {
		mTitle.setText(title);
		return this;
	}

	public RightUserInfoBuilder withUserTip(CharSequence title) {
		user_tip.setText(title);
		return this;
	}

	/**
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
	 * colour name it does not know.
	 */
	public RightUserInfoBuilder withTitleColor(String colorString) {
		mTitle.setTextColor(Color.parseColor(colorString));
		return this;
	}

	/**
	 * Read only in start, so it affects the next show and not an animation already running.
	 */
	public RightUserInfoBuilder withDuration(int duration) {
		this.mDuration = duration;
		return this;
	}

	public RightUserInfoBuilder withEffect(Effectstype type) {
		this.type = type;
		return this;
	}

	/**
	 * Replaces any earlier listener on the button. Clicking it does not dismiss the dialog unless
	 * the listener does so.
	 */
	public RightUserInfoBuilder setButton1Click(View.OnClickListener click) {
		mButton1.setOnClickListener(click);
		return this;
	}
	
	public RightUserInfoBuilder setLy1Click() {
		
		
		// Any row other than 0 lets a tap on the whole row flip the checkbox; the change listener
		// below then updates MenuResult.
		bujimianpei_ly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 选中第一个条目时不计免赔不可切换
				if(defPosion == 0){
					
				}else{
					if(bujimianpei_cb.isChecked()){
						bujimianpei_cb.setChecked(false);
					}else{
						bujimianpei_cb.setChecked(true);
					}
				}
				
			}
		});
		
		
		bujimianpei_cb
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Called for user taps and for programmatic setChecked calls alike, so MenuResult
			// always follows the checkbox state.
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {// 不计免赔
					MenuResult.getInstance().setBujiMIanpei(
							true);
				} else {
					MenuResult.getInstance().setBujiMIanpei(
							false);
				}
			}
		});
		
		return this;
	}

	/**
	 * Sets two separate things: the isCancelable check used by the main layout's click listener,
	 * and the platform's touch-outside cancel flag.
	 */
	public RightUserInfoBuilder isCancelableOnTouchOutside(boolean cancelable) {
		this.isCancelable = cancelable;
		this.setCanceledOnTouchOutside(cancelable);
		return this;
	}

	/**
	 * The passed map replaces userData. The "holderPeople" and "insuredPeople" entries must be Maps, or the get calls
	 * below throw. Missing fields are joined with "", so they show as the text "null".
	 */
	public RightUserInfoBuilder setData(HashMap<String, Object> data) {
		// The map is kept by reference, so later changes made by the caller show up in userData.
		userData = data;
		@SuppressWarnings("unchecked")
		Map<String, Object> holderPeople =  (Map<String, Object>) userData
				.get("holderPeople");
		holderpeople_name_et.setText("" + holderPeople.get("name"));
		holderpeople_mobile_et.setText("" + holderPeople.get("mobile"));
		holderpeople_idcardid_et.setText("" + holderPeople.get("cardId"));
		holderpeople_email_et.setText("" + holderPeople.get("email"));
		// The image name is appended to a fixed upload path; a missing key appends the text "null"
		// to that path.
		HttpManager.loadHeadImage("http://app.example/uploads/"
				+ holderPeople.get("cardImage1"), holderpeople_image1_iv);
		HttpManager.loadHeadImage("http://app.example/uploads/"
				+ holderPeople.get("cardImage2"), holderpeople_image2_iv);

		@SuppressWarnings("unchecked")
		Map<String, Object> insuredPeople =  (Map<String, Object>) userData
				.get("insuredPeople");
		insuredpeople_name_et.setText("" + insuredPeople.get("name"));
		insuredpeople_mobile_et.setText("" + insuredPeople.get("mobile"));
		insuredpeople_cardid_et.setText("" + insuredPeople.get("cardId"));
		insuredpeople_email_et.setText("" + insuredPeople.get("email"));
		HttpManager.loadHeadImage("http://app.example/uploads/"
				+ insuredPeople.get("cardImage1"), insuredpeople_image1_et);
		HttpManager.loadHeadImage("http://app.example/uploads/"
				+ insuredPeople.get("cardImage2"), insuredpeople_image2_et);

		// When the area from ProductDataCenter equals this literal, the vehicle section is hidden
		// and memberCar is never read. Otherwise memberCar must be a Map, or the get calls below
		// throw.
		if ("京".equals(ProductDataCenter.getInstance().getInsureCarNoArea())) {
			newcar_other_car.setVisibility(View.GONE);
		} else {
			newcar_other_car.setVisibility(View.VISIBLE);
			@SuppressWarnings("unchecked")
			Map<String, Object> memberCar =  (Map<String, Object>) userData
					.get("memberCar");
			HttpManager.loadHeadImage(
					"http://app.example/uploads/"
							+ memberCar.get("vehicleLicenseImage1"),
					vehicleLicenseImage1);
			HttpManager.loadHeadImage(
					"http://app.example/uploads/"
							+ memberCar.get("vehicleLicenseImage2"),
					vehicleLicenseImage2);
		}
		return this;
	}

	/**
	 * Keeps one boolean per row, where only the row at defPosion is true. That flag picks the
	 * highlighted colours in getView.
	 */
	private class MyListAdapter extends BaseAdapter {
		private boolean[] flag;
		private ArrayList<String> listData;

		public MyListAdapter(ArrayList<String> listData) {
			this.listData = listData;
			initFlag();
		}
		/**
		 * Builds a new array on each call. If defPosion is outside 0..size-1, no row is marked.
		 */
		private void initFlag() {
			flag = new boolean[listData.size()];
			// 只有默认位置的item为选中状态
			for (int i = 0; i < listData.size(); i++) {
				flag[i] = false;
				if(defPosion == i){
					flag[i] = true;
				}
			}
		}
		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int position) {
			return listData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView title;
			LinearLayout back_view;
			ImageView heng;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// ViewHolder caching: child views are looked up only when a row is inflated, and
			// recycled rows reuse them through the tag.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(
						R.layout.base_item, null);
				viewHolder = new ViewHolder();
				viewHolder.title = (TextView) convertView
						.findViewById(R.id.title);
				viewHolder.back_view = (LinearLayout) convertView
						.findViewById(R.id.back_view);
				viewHolder.heng = (ImageView) convertView
						.findViewById(R.id.heng);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.title.setText(listData.get(position));
			// The separator image is hidden on the last row only. With three rows, position 2 gets
			// GONE.
			if (position == listData.size() - 1) {
				viewHolder.heng.setVisibility(View.GONE);
			} else {
				viewHolder.heng.setVisibility(View.VISIBLE);
			}
			
			
			if (flag[position]) {
				viewHolder.back_view
						.setBackgroundResource(R.color.right_menu_select);
				viewHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				viewHolder.title.setTextColor(Color.parseColor("#7a7a7a"));
				viewHolder.back_view
						.setBackgroundResource(R.color.white);
			}
			// Each row drawn writes the current defPosion into MenuResult, so the shared value
			// matches the selection even before any click.
			MenuResult.getInstance().setPosition(defPosion);
			// A tap on an unselected row moves defPosion, rebuilds the flags and sets the
			// checkbox: row 0 clears it and any other row sets it. It then stores the position and
			// text in MenuResult and redraws the list. A tap on the row that is already selected
			// does nothing.
			viewHolder.back_view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断按下的item是否已被选中
					if (flag[position]) {
						
					} else {
						defPosion = position;
						initFlag();
						flag[position] = true;
						// 按下第一个条目时取消不计免赔，否则勾选
						if (defPosion == 0) {
							bujimianpei_cb.setChecked(false);
						} else {
							bujimianpei_cb.setChecked(true);
						}
						
						String content = listData.get(position);
						MenuResult.getInstance().setPosition(position);
						MenuResult.getInstance().setContent(content);
						notifyDataSetChanged();
					}
				}
			});
			return convertView;
		}

	}

	/**
	 * Changes only the field. An existing adapter keeps its old flags until initFlag runs again.
	 */
	public RightUserInfoBuilder setDefPosion(int defPosion) {
		this.defPosion = defPosion;
		return this;
	}

	/**
	 * setChecked notifies the change listener only when the state actually changes, and that
	 * listener is what writes MenuResult.
	 */
	public RightUserInfoBuilder setBujiFlag(boolean flag) {
		this.bujiFlag = flag;
		if(flag){
			bujimianpei_cb.setChecked(true);
		}else{
			bujimianpei_cb.setChecked(false);
		}
		return this;
	}

	/************************ Display *******************************/
	private void toggleView(View view, Object obj) {
		if (obj == null) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Each call takes its animator from the effect type. A custom duration is applied before
	 * start, and the animation runs on the main layout.
	 */
	private void start(Effectstype type) {
		BaseEffects animator = type.getAnimator();
		if (mDuration != -1) {
			animator.setDuration(Math.abs(mDuration));
		}
		animator.start(mRelativeLayoutView);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Only the cached dialog clears the cache, so dismissing an older dialog leaves a newer
		// instance in place. The next getInstance then builds a fresh dialog.
		if (instance == this) {
			instance = null;
			tmpContext = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first Back press and any Search key press are consumed here, so Back does not close
		// the dialog. Repeated Back events and all other keys go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
				|| (keyCode == KeyEvent.KEYCODE_SEARCH)) {
			return true;
		} else
			return super.onKeyDown(keyCode, event);
	}
}
