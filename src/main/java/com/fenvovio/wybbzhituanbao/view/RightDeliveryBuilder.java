/*
 * Full-screen dialog that shows an order's consignee, phone, address, zip code and invoice title
 * read from a nested map, with an optional checkbox row and a list adapter for picking one option.
 * Each instance inflates its layout once in init and wires the show animation, the outside-tap
 * dismissal and the checkbox row; callers then chain the setters and call show. getInstance hands
 * back a shared instance tied to the last Context, and dismiss clears it. The selected index
 * defPosion is shared by the checkbox row, the adapter and the list clicks, and the checkbox state
 * and chosen row are written to the MenuResult singleton.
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

public class RightDeliveryBuilder extends Dialog  implements DialogInterface {
    /**
     * Shared dialog and the Context it was built for; getInstance compares the next caller's
     * Context against tmpContext to decide whether to reuse it.
     */
    private static RightDeliveryBuilder instance;
    private static Context tmpContext;
    private final String defTextColor = "#FFFFFFFF";
    private final String defDividerColor = "#11000000";
    private final String defMsgColor = "#FFFFFFFF";
    private final String defDialogColor = "#FFE74C3C";
    /**
     * Stays null until withEffect is called, in which case onShow falls back to Slidetop.
     */
    private Effectstype type = null;
    private LinearLayout mLinearLayoutView;
    private RelativeLayout mRelativeLayoutView;
    private LinearLayout mLinearLayoutTopView;
    private LinearLayout mLinearLayoutMsgView;
    private RelativeLayout bujimianpei_ly;
    private TextView mTitle ;
    private TextView memberaddress_consignee,memberaddress_mobile,memberaddress_address,memberaddress_zipcode,
            invoice_title,user_tip,user_count;
    private Button mButton1;
    private CheckBox bujimianpei_cb;
    private ImageView  lin1,confirm_xian,confirm_xian1;
    private ListView list;
    /**
     * Index of the selected list row; while it is 0, taps on the checkbox row do nothing, and
     * choosing row 0 in the list unchecks the box.
     */
    private int defPosion=0;
    private boolean bujiFlag =false;

    /**
     * Both constructors run init, so every view field is bound before any setter can be called.
     */
    public RightDeliveryBuilder(Context context) {
        super(context);
        init(context);
    }

    public RightDeliveryBuilder(Context context, int theme){
        super(context, theme);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen flags plus MATCH_PARENT width and height make the window cover the screen,
        // so the root layout receives taps anywhere outside the panel.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public static RightDeliveryBuilder getInstance(Context context) {
        // Rebuilds when there is no instance or the Context differs; the null test must come first
        // because tmpContext is null whenever instance is, and the short-circuit keeps equals from
        // being called on null.
        if (instance == null || !(tmpContext.equals(context))) {
            synchronized (RightDeliveryBuilder.class) {
                if (instance == null || !(tmpContext.equals(context))) {
                    instance = new RightDeliveryBuilder(context, R.style.dialog_untran);
                }
            }
        }
        // Recorded on every call, including reuse, so the next call compares against the latest
        // caller.
        tmpContext = context;
        return instance;
    }

    /**
     * -1 means keep the effect's own duration; any other value is applied by start.
     */
    private int mDuration = -1;
    private boolean isCancelable = true;
    private HashMap<String,Object> memberCar = new HashMap<>();

    private void init(Context context) {
        View mView = View.inflate(context, R.layout.delivery_right, null);
        mDialogView = mView;
        mLinearLayoutView = (LinearLayout) mView.findViewById(R.id.parentPanel1);
        confirm_xian= (ImageView) mView.findViewById(R.id.confirm_xian);
        confirm_xian1= (ImageView) mView.findViewById(R.id.confirm_xian1);
        mRelativeLayoutView = (RelativeLayout) mView.findViewById(R.id.main);
        mLinearLayoutTopView = (LinearLayout) mView.findViewById(R.id.topPanel);
        mLinearLayoutMsgView = (LinearLayout) mView.findViewById(R.id.contentPanel);
        bujimianpei_ly = (RelativeLayout) mView.findViewById(R.id.bujimianpei_ly);
        mTitle = (TextView) mView.findViewById(R.id.alertTitle);
        memberaddress_consignee = (TextView) mView.findViewById(R.id.memberaddress_consignee);
        memberaddress_mobile = (TextView) mView.findViewById(R.id.memberaddress_mobile);
        memberaddress_address = (TextView) mView.findViewById(R.id.memberaddress_address);
        memberaddress_zipcode = (TextView) mView.findViewById(R.id.memberaddress_zipcode);
        invoice_title = (TextView) mView.findViewById(R.id.invoice_title);
        user_tip = (TextView) mView.findViewById(R.id.user_tip);
        user_count = (TextView) mView.findViewById(R.id.user_count);
        mButton1 = (Button) mView.findViewById(R.id.confirm);
        bujimianpei_cb = (CheckBox) mView.findViewById(R.id.bujimianpei_cb);
        list = (ListView) mView.findViewById(R.id.list);
        lin1 = (ImageView) mView.findViewById(R.id.lin1);
        // The content view is set only after all lookups, and once per instance, so the setters
        // always update the views actually shown.
        setContentView(mView);

        // The panel is made visible and the entry animation starts only once the window is
        // showing, so the effect runs on laid-out views.
        this.setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mLinearLayoutView.setVisibility(View.VISIBLE);
                if (type==null){
                    type=Effectstype.Slidetop;
                }
                start(type);
            }
        });

        // The root view fills the screen, so a tap on it dismisses the dialog, but only while
        // isCancelable is true.
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isCancelable){
                    dismiss();
                }
            }
        });
        // Wiring the row and checkbox here means any later setChecked, from setBujiFlag or a list
        // click, already reaches MenuResult.
        setLy1Click();
    }

    /**
     * Restores the default white title text and red panel background after withTitleColor or other
     * colour changes.
     */
    public void  toDefault() {
        mTitle.setTextColor(Color.parseColor(defTextColor));
        mLinearLayoutView.setBackgroundColor(Color.parseColor(defDialogColor));
    }

    /**
     * INVISIBLE rather than GONE keeps the row's space, so the rest of the layout does not shift
     * when it is hidden.
     */
    public RightDeliveryBuilder setVisibleBuJiMianPei(boolean flag){
        if(flag){
            bujimianpei_ly.setVisibility(View.VISIBLE);
            confirm_xian.setVisibility(View.VISIBLE);
            confirm_xian1.setVisibility(View.VISIBLE);
        }else{
            bujimianpei_ly.setVisibility(View.INVISIBLE);
            confirm_xian.setVisibility(View.INVISIBLE);
            confirm_xian1.setVisibility(View.INVISIBLE);
        }
        return this;
    }
    /**
     * Toggles the same row as setVisibleBuJiMianPei but pairs it with the lin1 divider instead of
     * the two confirm dividers.
     */
    public RightDeliveryBuilder setVisibleBMP(boolean flag){
        if(flag){
            bujimianpei_ly.setVisibility(View.VISIBLE);
            lin1.setVisibility(View.VISIBLE);
        }else{
            bujimianpei_ly.setVisibility(View.INVISIBLE);
            lin1.setVisibility(View.INVISIBLE);
        }
        return this;
    }

    /**
     * GONE removes the view from layout, unlike the checkbox row setters.
     */
    public RightDeliveryBuilder setVisibleUserCount(boolean flag){
        if(flag){
            user_count.setVisibility(View.VISIBLE);
        }else{
            user_count.setVisibility(View.GONE);
        }
        return this;
    }

    public RightDeliveryBuilder setVisibleUserTip(boolean flag){
        if(flag){
            user_tip.setVisibility(View.VISIBLE);
        }else{
            user_tip.setVisibility(View.GONE);
        }
        return this;
    }
    public RightDeliveryBuilder setVisibleTitle(boolean flag){
        if(flag){
            mLinearLayoutTopView.setVisibility(View.VISIBLE);
        }else{
            mLinearLayoutTopView.setVisibility(View.GONE);
        }
        return this;
    }
    public RightDeliveryBuilder withUserCount(CharSequence title){
        user_count.setText(title);
        return this;
    }
    public RightDeliveryBuilder withTitle(CharSequence title){
        mTitle.setText(title);
        return this;
    }

    public RightDeliveryBuilder withUserTip(CharSequence title){
        user_tip.setText(title);
        return this;
    }
    /**
     * Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as a
     * malformed hex value.
     */
    public RightDeliveryBuilder withTitleColor(String colorString){
        mTitle.setTextColor(Color.parseColor(colorString));
        return this;
    }

    /**
     * A negative value is made positive in start, so -300 gives 300 ms, but -1 itself keeps the
     * effect's default.
     */
    public RightDeliveryBuilder withDuration(int duration){
        this.mDuration = duration;
        return this;
    }

    public RightDeliveryBuilder withEffect(Effectstype type){
        this.type = type;
        return this;
    }

    public RightDeliveryBuilder setButton1Click(View.OnClickListener click){
        mButton1.setOnClickListener(click);
        return this;
    }

    /**
     * A tap anywhere on the row flips the checkbox unless row 0 is selected; the change listener
     * then stores every new state, including programmatic ones, in MenuResult.
     */
    public RightDeliveryBuilder setLy1Click(){
        bujimianpei_ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(defPosion!=0){
                    if(bujimianpei_cb.isChecked()){
                        bujimianpei_cb.setChecked(false);
                    }else{
                        bujimianpei_cb.setChecked(true);
                    }
                }
            }
        });
        bujimianpei_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MenuResult.getInstance().setBujiMIanpei(isChecked);
            }
        });
        return this;
    }

    private View mDialogView;


    /**
     * Sets both the flag read by the root click handler and the platform's outside-touch cancel,
     * so the two paths stay in step.
     */
    public RightDeliveryBuilder isCancelableOnTouchOutside(boolean cancelable){
        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);
        return this;
    }



    /**
     * Expects memberAddress and invoice entries that are maps; a missing value shows as the text
     * "null" through string concatenation, but a missing sunshineAddressName throws
     * NullPointerException because toString is called on it.
     */
    public RightDeliveryBuilder setData(HashMap<String,Object> data){
        this.memberCar =data;
        HashMap<String,Object> memberAddress =(HashMap<String,Object>)memberCar.get("memberAddress");
        memberaddress_consignee.setText(memberAddress.get("consignee")+"");
        memberaddress_mobile.setText(memberAddress.get("mobile")+"");
        // Spaces are stripped from the region name only, then the street address is appended after
        // the fixed label; for example "A B" and "Road 1" become the label followed by "ABRoad 1".
        memberaddress_address.setText("地址："+ memberAddress.get("sunshineAddressName").toString().replace(" ","")+
                memberAddress.get("address"));
        memberaddress_zipcode.setText(memberAddress.get("zipCode")+"");

        HashMap<String,Object> invoice =(HashMap<String,Object>)memberCar.get("invoice");
        invoice_title.setText(invoice.get("title")+"");
        return this;
    }
    /**
     * Only stores the index; it does not change the checkbox, and an adapter already built keeps
     * its old flags until initFlag runs again.
     */
    public RightDeliveryBuilder setDefPosion(int defPosion){
        this.defPosion = defPosion;
        return this;
    }
    /**
     * setChecked fires the change listener from setLy1Click, so this also updates MenuResult.
     */
    public RightDeliveryBuilder setBujiFlag(boolean isChecked){
        this.bujiFlag = isChecked;
        if(bujiFlag){
            bujimianpei_cb.setChecked(true);
        }else{
            bujimianpei_cb.setChecked(false);
        }
        return this;
    }

    /**
     * Hides the view completely when obj is null and shows it otherwise.
     */
    private void toggleView(View view,Object obj){
        if (obj==null){
            view.setVisibility(View.GONE);
        }else{
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show(){
        super.show();

    }

    /**
     * The effect animates the full-screen root layout, not just the inner panel.
     */
    private void start(Effectstype type){
        BaseEffects animator = type.getAnimator();
        if (mDuration!=-1){
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);
    }

    /**
     * Clears the shared cache only when this dialog is the cached one, so the next getInstance
     * call builds a fresh dialog.
     */
    @Override
    public void dismiss(){
        super.dismiss();
        if (instance == this) {
            instance = null;
            tmpContext = null;
        }
    }

    // Consume the first back press and the search key
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // && binds tighter than ||, so the condition is (back with no repeat) or search; repeated
        // back events from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                || keyCode == KeyEvent.KEYCODE_SEARCH){
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Single-choice adapter: flag holds one entry per row and at most one is true, the row equal
     * to defPosion.
     */
    private class MyListAdapter extends BaseAdapter {
        private ArrayList<String> listData;
        private boolean []flag;

        public MyListAdapter(ArrayList<String> data){
            this.listData = data;
            initFlag();
        }
        /**
         * Rebuilds the array at the list's current size; for size 3 and defPosion 1 it gives
         * false, true, false, and an out-of-range defPosion leaves every row unselected.
         */
        private void initFlag(){
            flag = new boolean[listData.size()];
            for (int i=0;i<listData.size();i++){
                flag[i]=false;
                if(defPosion==i){
                    flag[i]=true;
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if(convertView == null){
                // Inflates only when no recycled view is supplied; the holder is kept in the
                // view's tag so recycled rows skip the lookups.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.base_item, null);
                holder = new ViewHolder();
                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.back_view = (LinearLayout) convertView.findViewById(R.id.back_view);
                holder.heng = (ImageView) convertView.findViewById(R.id.heng);
                convertView.setTag(holder);

            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            holder.title.setText(listData.get(position));
            // The divider is hidden on the last row only, and set explicitly in both branches
            // because recycled views keep their old visibility.
            if(position==listData.size()-1){
                holder.heng.setVisibility(View.GONE);
            }else{
                holder.heng.setVisibility(View.VISIBLE);
            }
            // Both branches set background and text colour so a recycled row never keeps the
            // previous row's highlight.
            if(flag[position]){
                holder.back_view.setBackgroundResource(R.color.right_menu_select);
                holder.title.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                holder.title.setTextColor(Color.parseColor("#7a7a7a"));
                holder.back_view.setBackgroundResource(R.color.white);
            }
            // Every row bind writes the current defPosion to MenuResult, so the stored position
            // follows the selection whenever the list is drawn.
            MenuResult.getInstance().setPosition(defPosion);
            holder.back_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already selected row does nothing; otherwise the selection
                    // moves, the checkbox is unchecked for row 0 and checked for any other, the
                    // position and text go to MenuResult, and the list redraws.
                    if(!flag[position]){
                        defPosion = position;
                        initFlag();
                        flag[position]=true;
                        if(defPosion==0){
                            bujimianpei_cb.setChecked(false);
                        }else{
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

        /**
         * Caches the three child views of a row layout so getView can refill a recycled row
         * without searching again.
         */
        private class ViewHolder {
            TextView title;
            LinearLayout back_view;
            ImageView heng;
        }
    }

}
