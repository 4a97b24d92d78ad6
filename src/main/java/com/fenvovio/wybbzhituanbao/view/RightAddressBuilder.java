/*
 * Shows a full-screen list dialog and records the user's choice in the MenuResult singleton.
 * setData installs a MyListAdapter that builds address rows (titleType 0) or single-title rows
 * (titleType 1). The adapter highlights the defPosion row and stores that row's map in MenuResult,
 * and a tap on another row moves the highlight and updates MenuResult's position and map. The
 * bujimianpei checkbox writes its state into MenuResult on every change; a row tap checks it for
 * any row but the first and unchecks it for the first. Call setDefPosion before setData, since
 * setData copies the saved position into defPosion before building the adapter.
 */
package com.fenvovio.wybbzhituanbao.view;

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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Full-screen selection dialog listing either delivery addresses or invoice titles, with an
 * optional "bujimianpei" row and checkbox. One instance is reused per context through getInstance
 * until it is dismissed, so earlier settings stay until then or until they are changed.
 */
public class RightAddressBuilder extends Dialog implements DialogInterface {

    //动画效果
    private Effectstype type = null;
    //动画效果持续时间
    private int mDuration = -1;
    //是否点击消失
    private boolean isCancelable = true;

    /**
     * Dialog handed out by getInstance; dismiss sets it back to null so the next request builds a
     * new one.
     */
    private static RightAddressBuilder instance;
    /**
     * Context of the last getInstance call; a different context makes getInstance build a new
     * dialog.
     */
    private static Context tmpContext;

    private View mDialogView;
    private LinearLayout mLinearLayoutView;
    /**
     * main is the animation target and the tap-to-dismiss area; bujimianpei_ly is the row whose
     * tap toggles the checkbox.
     */
    private RelativeLayout mRelativeLayoutView, bujimianpei_ly;
    private LinearLayout mLinearLayoutTopView;
    private LinearLayout mLinearLayoutMsgView;

    private TextView mTitle, user_count, user_tip;
    private ListView list;
    /**
     * Divider images that setVisibleBuJiMianPei shows and hides together with the bujimianpei row.
     */
    private ImageView confirm_xian, confirm_xian1;
    private Button mButton1;// 确认按钮

    private CheckBox bujimianpei_cb;

    /**
     * toDefault reads defTextColor and defDialogColor; the values are #AARRGGBB strings parsed by
     * Color.parseColor.
     */
    private final String defTextColor = "#FFFFFFFF";
    private final String defDividerColor = "#11000000";
    private final String defMsgColor = "#FFFFFFFF";
    private final String defDialogColor = "#FFE74C3C";
    /**
     * Index of the highlighted row. setDefPosion, setData and row taps change it; the adapter and
     * the bujimianpei row click read it.
     */
    private int defPosion = 0;// 默认选中第一个
    private int titleType = 0;// 0:收货地址，1：发票抬头

    public RightAddressBuilder(Context context) {
        super(context);
        init(context);
    }

    /**
     * The constructor getInstance uses, with the dialog_untran style.
     */
    public RightAddressBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flag plus MATCH_PARENT size make the dialog cover the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    public static RightAddressBuilder getInstance(Context context) {
        // Double-checked so the lock is taken only when a new dialog may be needed; the check
        // repeats under the lock so two threads cannot both build one.
        if (instance == null || !tmpContext.equals(context)) {
            synchronized (RightAddressBuilder.class) {
                if (instance == null || !tmpContext.equals(context)) {
                    instance = new RightAddressBuilder(context,
                            R.style.dialog_untran);
                }
            }
        }
        // Stored after the check, so the next call with this context reuses the instance.
        tmpContext = context;
        return instance;
    }

    private void init(Context context) {
        // Every lookup below depends on these ids existing in delivery_address_right.
        mDialogView = View.inflate(context, R.layout.delivery_address_right,
                null);
        mLinearLayoutView = (LinearLayout) mDialogView
                .findViewById(R.id.parentPanel1);
        confirm_xian = (ImageView) mDialogView.findViewById(R.id.confirm_xian);
        confirm_xian1 = (ImageView) mDialogView
                .findViewById(R.id.confirm_xian1);
        mRelativeLayoutView = (RelativeLayout) mDialogView
                .findViewById(R.id.main);
        mLinearLayoutTopView = (LinearLayout) mDialogView
                .findViewById(R.id.topPanel);
        mLinearLayoutMsgView = (LinearLayout) mDialogView
                .findViewById(R.id.contentPanel);
        bujimianpei_ly = (RelativeLayout) mDialogView
                .findViewById(R.id.bujimianpei_ly);

        // 标题
        mTitle = (TextView) mDialogView.findViewById(R.id.alertTitle);
        user_count = (TextView) mDialogView.findViewById(R.id.user_count);
        user_tip = (TextView) mDialogView.findViewById(R.id.user_tip);
        // 按钮
        mButton1 = (Button) mDialogView.findViewById(R.id.confirm);

        bujimianpei_cb = (CheckBox) mDialogView
                .findViewById(R.id.bujimianpei_cb);

        list = (ListView) mDialogView.findViewById(R.id.list);

        // The content view is set during construction, so setters called before show() act on the
        // views that get shown.
        setContentView(mDialogView);

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Runs on every show. A missing effect is replaced by Slidetop and kept in type
                // for later shows.
                mLinearLayoutView.setVisibility(View.VISIBLE);
                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });

        // 点击周围外部区域，关闭Dialog
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isCancelable comes from isCancelableOnTouchOutside; taps handled by child views
                // never reach this root.
                if (isCancelable) {
                    dismiss();
                }
            }
        });

        // Row and checkbox listeners are attached once here, so MenuResult follows the checkbox
        // from its first change.
        setLy1Click();
    }

    // 默认效果
    public void toDefault() {
        // Restores the default title color and panel background from the def* constants.
        mTitle.setTextColor(Color.parseColor(defTextColor));
        mLinearLayoutView.setBackgroundColor(Color.parseColor(defDialogColor));
    }

    // 是否显示不及面陪的一行
    public RightAddressBuilder setVisibleBuJiMianPei(boolean flag) {
        // INVISIBLE keeps the row's space in the layout. setVisibleBMP uses GONE instead and
        // leaves the two divider images as they are.
        if (flag) {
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

    // 单纯的bujimianpei_ly的背景隐藏
    public RightAddressBuilder setVisibleBMP(boolean flag) {
        if (flag) {
            bujimianpei_ly.setVisibility(View.VISIBLE);
        } else {
            bujimianpei_ly.setVisibility(View.GONE);
        }
        return this;
    }

    // user_count 是否显示
    public RightAddressBuilder setVisibleUserCount(boolean flag) {
        // GONE takes the view out of the layout, so the remaining views close up; this holds for
        // the user_tip and title toggles as well.
        if (flag) {
            user_count.setVisibility(View.VISIBLE);
        } else {
            user_count.setVisibility(View.GONE);
        }
        return this;
    }

    // user_tip 是否显示
    public RightAddressBuilder setVisibleUserTip(boolean flag) {
        if (flag) {
            user_tip.setVisibility(View.VISIBLE);
        } else {
            user_tip.setVisibility(View.GONE);
        }
        return this;
    }

    // 隐藏出title的 可见性
    public RightAddressBuilder setVisibleTitle(boolean flag) {
        if (flag) {
            mLinearLayoutTopView.setVisibility(View.VISIBLE);
        } else {
            mLinearLayoutTopView.setVisibility(View.GONE);
        }
        return this;
    }

    public RightAddressBuilder withUserCount(CharSequence title) {
        user_count.setText(title);
        return this;
    }

    // 标题
    public RightAddressBuilder withTitle(CharSequence title) {
        mTitle.setText(title);
        return this;
    }

    public RightAddressBuilder withUserTip(CharSequence title) {
        user_tip.setText(title);
        return this;
    }

    // 标题字体颜色
    public RightAddressBuilder withTitleColor(String colorString) {
        // colorString must be a format Color.parseColor accepts, such as #RRGGBB or #AARRGGBB;
        // otherwise parseColor throws IllegalArgumentException.
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    public RightAddressBuilder withDuration(int duration) {
        // Only stored; start applies it on the next show, and -1 keeps the effect's default
        // duration.
        this.mDuration = duration;
        return this;
    }

    public RightAddressBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    // 确认按钮
    public RightAddressBuilder setButton1Click(View.OnClickListener click) {
        // Replaces any listener set earlier on this reused instance.
        mButton1.setOnClickListener(click);
        return this;
    }

    // 点击控制是否按钮选中
    public RightAddressBuilder setLy1Click() {
        // The row toggles the checkbox only while a row other than the first is highlighted; with
        // defPosion 0 a tap on it does nothing.
        bujimianpei_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (defPosion != 0) {
                    if (bujimianpei_cb.isChecked()) {
                        bujimianpei_cb.setChecked(false);
                    } else {
                        bujimianpei_cb.setChecked(true);
                    }
                }
            }
        });
        // Fires only when the checked state actually changes, whether from a tap, setBujiFlag or a
        // row selection, and copies the new state into MenuResult.
        this.bujimianpei_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                MenuResult.getInstance().setBujiMIanpei(isChecked);
            }
        });
        return this;
    }

    public RightAddressBuilder isCancelableOnTouchOutside(boolean cancelable) {
        // Sets both the flag read by the root-layout tap and Dialog's own outside-touch cancel.
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    /**
     * One map per row. Address rows read consignee, mobile, sunshineAddressName, address and
     * zipCode; invoice rows read title.
     */
    private ArrayList<HashMap<String, Object>> data = new ArrayList<>();

    // 设置数据 list adapter
    public RightAddressBuilder setData(
            ArrayList<HashMap<String, Object>> data, int titleType) {
        // The caller's list is shared by reference with the adapter built below.
        this.data = data;
        // defPosion is reset here to selectPos, the value last given to setDefPosion. The adapter
        // built below marks its highlighted row from this value.
        defPosion = selectPos;// 0
        this.titleType = titleType;
        // For null or empty data no adapter is set, so the list keeps any adapter it had and
        // MenuResult's stored map is left unchanged.
        if (this.data != null && this.data.size() != 0) {
            list.setAdapter(new MyListAdapter(this.data));
        }
        return this;
    }

    /**
     * Last value passed to setDefPosion. Row taps leave it alone, so each setData starts from the
     * caller's default rather than the last tapped row.
     */
    private int selectPos;

    // 设置默认选中
    public RightAddressBuilder setDefPosion(int defPosion) {
        // Called after setData, this changes defPosion but not the highlighted row, because the
        // adapter's flags were built from the old value; only a tap or a new setData rebuilds
        // them.
        this.defPosion = defPosion;
        this.selectPos = defPosion;
        return this;
    }

    private boolean bujiFlag = false;

    // 设置默认不及面陪选中
    public RightAddressBuilder setBujiFlag(boolean bujiFlag) {
        // setChecked calls the listener from setLy1Click when the state changes, so MenuResult is
        // updated as well.
        this.bujiFlag = bujiFlag;
        if (bujiFlag) {
            bujimianpei_cb.setChecked(true);
        } else {
            bujimianpei_cb.setChecked(false);
        }
        return this;
    }

    /**
     * obj 为 null 时隐藏，否则显示
     */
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

    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        // -1 means no duration was given; any other value is used as its absolute value, e.g. -300
        // gives 300.
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only the cached dialog clears the static slot, so dismissing an older one leaves a newer
        // instance in place.
        if (instance == this) {
            instance = null;
            tmpContext = null;
        }
    }

    // 拦截返回键（首次按下）和搜索键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every Search press and the first Back press are consumed; repeat events from a held Back
        // key go to Dialog's default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 自定义list Adapter
    private class MyListAdapter extends BaseAdapter {
        /**
         * One entry per row. Only the defPosion row is true, so at most one row is highlighted.
         */
        private boolean[] flag;// 用于保存每个项目的选中状态

        private ArrayList<HashMap<String, Object>> listData;

        public MyListAdapter(ArrayList<HashMap<String, Object>> mdata) {
            listData = mdata;


            // The defPosion row, or item 0 when it is out of range, is stored as the chosen entry
            // when the adapter is built, until a row is tapped.
            MenuResult.getInstance().setAddressMap(listData.get(defPosion >= 0 && defPosion < listData.size() ? defPosion : 0));// 默认放第一个
            // Runs after listData is assigned, because the flag array is sized from it.
            initFlag();
        }

        private void initFlag() {
            // A fresh array on each call, so the tap handler's call clears the old highlight.
            // Example: defPosion 2 with 4 rows gives false, false, true, false; defPosion 5 leaves
            // every row unhighlighted.
            flag = new boolean[listData.size()];
            for (int i = 0; i < listData.size(); i++) {
                flag[i] = false;
                if (defPosion == i) {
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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;
            // A row view is inflated only when the ListView offers none to recycle; a recycled
            // view carries its ViewHolder in its tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Address rows need four text fields and invoice rows only title; both layouts
                // have back_view, the highlight and click target.
                if (titleType == 0) {// 显示的是地址
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.delivery_address_item, null);
                    viewHolder.delivery_consignee = (TextView) convertView
                            .findViewById(R.id.delivery_consignee);
                    viewHolder.delivery_mobile = (TextView) convertView
                            .findViewById(R.id.delivery_mobile);
                    viewHolder.delivery_address = (TextView) convertView
                            .findViewById(R.id.delivery_address);
                    viewHolder.delivery_zipcode = (TextView) convertView
                            .findViewById(R.id.delivery_zipcode);
                    viewHolder.back_view = (LinearLayout) convertView
                            .findViewById(R.id.back_view);
                } else if (titleType == 1) {// 发票抬头
                    convertView = LayoutInflater.from(getContext()).inflate(
                            R.layout.base_item, null);
                    viewHolder = new ViewHolder();
                    viewHolder.title = (TextView) convertView
                            .findViewById(R.id.title);
                    viewHolder.back_view = (LinearLayout) convertView
                            .findViewById(R.id.back_view);
                }
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // "" + value turns any map value into text. The address line joins sunshineAddressName
            // with its spaces removed and the address value, e.g. "A B" and "12" give 地址：AB12.
            if (titleType == 0) {
                viewHolder.delivery_consignee.setText("" + listData.get(position).get("consignee"));
                viewHolder.delivery_mobile.setText("" + listData.get(position).get("mobile"));
                viewHolder.delivery_address.setText("地址：" + listData.get(position).get("sunshineAddressName").toString().replace(" ", "")+ listData.get(position).get("address"));
                viewHolder.delivery_zipcode.setText("邮编：" + listData.get(position).get("zipCode"));
            } else if (titleType == 1) {

                viewHolder.title.setText("" + listData.get(position).get("title"));
            }
            // Both branches set the background and text colors, because a recycled view may still
            // carry the other state.
            if (flag[position]) {

                viewHolder.back_view
                        .setBackgroundResource(R.color.right_menu_select);

                if (titleType == 0) {
                    viewHolder.delivery_consignee.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    viewHolder.delivery_mobile.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    viewHolder.delivery_address.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    viewHolder.delivery_zipcode.setTextColor(Color
                            .parseColor("#FFFFFF"));
                } else if (titleType == 1) {
                    viewHolder.title.setTextColor(Color.parseColor("#FFFFFF"));
                }

            } else {
                if (titleType == 0) {
                    viewHolder.delivery_consignee.setTextColor(Color
                            .parseColor("#7a7a7a"));
                    viewHolder.delivery_mobile.setTextColor(Color
                            .parseColor("#7a7a7a"));
                    viewHolder.delivery_address.setTextColor(Color
                            .parseColor("#7a7a7a"));
                    viewHolder.delivery_zipcode.setTextColor(Color
                            .parseColor("#7a7a7a"));
                } else if (titleType == 1) {
                    viewHolder.title.setTextColor(Color.parseColor("#7a7a7a"));
                }
                viewHolder.back_view.setBackgroundResource(R.color.white);
            }
            // Records defPosion in MenuResult each time a row is drawn, so it tracks the
            // highlighted row whenever the list redraws.
            MenuResult.getInstance().setPosition(defPosion);
            // A new listener is attached on every bind because it captures this row's position.
            viewHolder.back_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the highlighted row does nothing. Otherwise the tapped row becomes
                    // defPosion, initFlag rebuilds the flags with it true, and the checkbox is
                    // unchecked for row 0 and checked for any other row.
                    if (!flag[position]) {
                        defPosion = position;
                        initFlag();
                        flag[position] = true;
                        if (defPosion == 0) {
                            bujimianpei_cb.setChecked(false);
                        } else {
                            bujimianpei_cb.setChecked(true);
                        }
                        // MenuResult receives the new position and row map together;
                        // notifyDataSetChanged then redraws every visible row with the new
                        // highlight.
                        MenuResult.getInstance().setPosition(position);
                        MenuResult
                                .getInstance()
                                .setAddressMap(
                                        listData.get(defPosion));

                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        /**
         * Keeps one row's views for recycling. Address rows use the four delivery fields, invoice
         * rows only title, and both use back_view.
         */
        private class ViewHolder {
            LinearLayout back_view;
            TextView delivery_consignee, delivery_mobile, delivery_address,
                    delivery_zipcode, title;

        }
    }
}
