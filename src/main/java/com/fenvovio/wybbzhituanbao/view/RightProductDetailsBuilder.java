/*
 * Shows one insurance quote as a full-screen dialog that slides in over the caller's screen. A
 * caller gets the shared dialog from getInstance. It may then set the effect, duration, title
 * visibility, button listener and cancel rule through the chained setters, pass the quote map to
 * setData, and call show. init inflates the layout once per instance and caches the rows and
 * labels. setData hides all optional coverage rows, fills the totals, and reveals a row for each
 * coverage whose premium text is not "0". The static instance and tmpContext are cleared by
 * dismiss of the current dialog, so the next getInstance builds a fresh one.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.effects.BaseEffects;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends Dialog so it is shown and dismissed like any dialog; the DialogInterface it names is the
 * one Dialog already implements.
 */
public class RightProductDetailsBuilder extends Dialog implements DialogInterface {

    private Button mButton1;

    private View mDialogView;

    private LinearLayout mLinearLayoutView;

    private RelativeLayout mRelativeLayoutView;

    private LinearLayout mLinearLayoutTopView;

    private LinearLayout mLinearLayoutMsgView;

    private final String defTextColor = "#FFFFFFFF";

    private final String defDividerColor = "#11000000";

    private final String defMsgColor = "#FFFFFFFF";

    private final String defDialogColor = "#FFE74C3C";

    /**
     * Entrance effect; while null, the show listener falls back to Slidetop on each showing.
     */
    private Effectstype type = null;

    /**
     * Shared dialog handed out by getInstance; reset to null when that same dialog is dismissed.
     */
    private static RightProductDetailsBuilder instance = null;

    private boolean bujiFlag = false;

    private ListView list;

    /**
     * Context of the last getInstance call, compared with the next caller's context to decide
     * whether the cached dialog can be reused.
     */
    private static Context tmpContext;

    /**
     * Effect length passed to the animator; -1 means the effect keeps its own duration.
     */
    private int mDuration = -1;

    /**
     * Read by the outer layout's click listener; isCancelableOnTouchOutside keeps it in step with
     * setCanceledOnTouchOutside.
     */
    private boolean isCancelable = true;

    private TextView shangye_grade;
    private TextView jiaoqing_grade;
    private TextView sanzhe_grade;
    private TextView chengke_grade;
    private TextView siji_grade;
    private TextView huahen_grade;
    private TextView boli_grade;
    private TextView gold_price_str;
    private TextView gold_price;

    private TextView sum_price;
    private TextView jiaoqiang_price;
    private TextView chechuan_price;
    private TextView jiaoqiang_chechuan_price;
    private TextView weiyun_price;
    private TextView insurancecompany_name;
    private ImageView insuranceCompany_logo;
    private TextView shangye_price;
    private TextView chesun_price;
    private TextView chesun_buji_price;
    private TextView sanzhe_price;
    private TextView sanzhe_buji_price;
    private TextView siji_price;
    private TextView chengke_price;
    private TextView renyuan_buji_price;
    private TextView daoqiang_price;
    private TextView daoqiang_buji_price;
    private TextView huahen_price;
    private TextView boli_price;
    private TextView ziran_price;
    private TextView sheshui_price;
    private TextView chedeng_price;
    private TextView bujimianpei_price;

    /**
     * Optional coverage rows; setData hides them first so rows from a previous quote on the reused
     * instance do not stay visible.
     */
    private LinearLayout priceinfo_chesun_ly;
    private LinearLayout priceinfo_sanzhe_ly;
    private LinearLayout priceinfo_siji_ly;
    private LinearLayout priceinfo_chengke_ly;
    private LinearLayout priceinfo_daoqiang_ly;
    private LinearLayout priceinfo_renyuan_ly;
    private LinearLayout priceinfo_huahen_ly;
    private LinearLayout priceinfo_ziran_ly;
    private LinearLayout priceinfo_boli_ly;
    private LinearLayout priceinfo_sheshui_ly;
    private LinearLayout priceinfo_chedeng_ly;
    private LinearLayout priceinfo_bujimianpei_ly;
    private RelativeLayout bujimianpei_ly;


    /**
     * Uses the default dialog theme, whereas getInstance builds through the second constructor
     * with R.style.dialog_untran.
     */
    public RightProductDetailsBuilder(Context context) {
        super(context);
        init(context);
    }

    public RightProductDetailsBuilder(Context context, int theme) {
        super(context, theme);
        init(context);
    }


    /**
     * Sets the window to full screen and stretches it to MATCH_PARENT in both directions, so the
     * layout, including the outer tap area that dismisses, covers the whole screen. The attributes
     * are changed after super.onCreate, once the window is set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes((android.view.WindowManager.LayoutParams) params);
    }

    public static RightProductDetailsBuilder getInstance(Context context) {

        // A new dialog is built whenever the caller passes a context other than the one from the
        // previous call. Otherwise the same instance is returned until it is dismissed, still
        // holding the views that setData fills anew on each call. While instance is null,
        // tmpContext is never dereferenced.
        if (instance == null || !tmpContext.equals(context)) {

            // The test is repeated inside the lock so two threads that both saw a stale or missing
            // instance do not each build a dialog.
            synchronized (RightProductDetailsBuilder.class) {
                if (instance == null || !tmpContext.equals(context)) {

                    instance = new RightProductDetailsBuilder(context,R.style.dialog_untran);
                }

            }

        }
        // Recorded after the checks so the next call compares against this caller. Example:
        // getInstance(A) builds d1, getInstance(A) again returns d1, and getInstance(B) builds d2
        // and forgets A.
        tmpContext = context;

        return instance;

    }

    /**
     * Called from both constructors, so the view fields are assigned and the content view set
     * before setData, the setters or show can run.
     */
    private void init(Context context) {

        mDialogView = View.inflate(context, R.layout.product_detailk_right, null);
        mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel1);
        mRelativeLayoutView = (RelativeLayout) mDialogView.findViewById(R.id.main);
        mLinearLayoutTopView = (LinearLayout) mDialogView.findViewById(R.id.topPanel);
        mLinearLayoutMsgView = (LinearLayout) mDialogView.findViewById(R.id.contentPanel);

        jiaoqiang_price = (TextView)mDialogView.findViewById(R.id.jiaoqiang_price);
        chechuan_price = (TextView)mDialogView.findViewById(R.id.chechuan_price);
        jiaoqiang_chechuan_price = (TextView)mDialogView.findViewById(R.id.jiaoqiang_chechuan_price);
        insurancecompany_name = (TextView)mDialogView.findViewById(R.id.insurancecompany_name);
        insuranceCompany_logo = (ImageView)mDialogView.findViewById(R.id.insuranceCompany_logo);
        shangye_grade = (TextView)mDialogView.findViewById(R.id.shangye_grade);
        shangye_price = (TextView)mDialogView.findViewById(R.id.shangye_price);
        chesun_price = (TextView)mDialogView.findViewById(R.id.chesun_price);
        chesun_buji_price = (TextView)mDialogView.findViewById(R.id.chesun_buji_price);
        sanzhe_grade = (TextView)mDialogView.findViewById(R.id.sanzhe_grade);
        sanzhe_price = (TextView)mDialogView.findViewById(R.id.sanzhe_price);
        sanzhe_buji_price = (TextView)mDialogView.findViewById(R.id.sanzhe_buji_price);
        siji_grade = (TextView)mDialogView.findViewById(R.id.siji_grade);
        siji_price = (TextView)mDialogView.findViewById(R.id.siji_price);
        chengke_grade = (TextView)mDialogView.findViewById(R.id.chengke_grade);
        chengke_price = (TextView)mDialogView.findViewById(R.id.chengke_price);
        renyuan_buji_price = (TextView)mDialogView.findViewById(R.id.renyuan_buji_price);
        daoqiang_price = (TextView)mDialogView.findViewById(R.id.daoqiang_price);
        daoqiang_buji_price = (TextView)mDialogView.findViewById(R.id.daoqiang_buji_price);
        huahen_grade = (TextView)mDialogView.findViewById(R.id.huahen_grade);
        huahen_price = (TextView)mDialogView.findViewById(R.id.huahen_price);
        boli_grade = (TextView)mDialogView.findViewById(R.id.boli_grade);
        boli_price = (TextView)mDialogView.findViewById(R.id.boli_price);
        ziran_price = (TextView)mDialogView.findViewById(R.id.ziran_price);
        sheshui_price = (TextView)mDialogView.findViewById(R.id.sheshui_price);
        chedeng_price = (TextView)mDialogView.findViewById(R.id.chedeng_price);
        bujimianpei_price = (TextView)mDialogView.findViewById(R.id.bujimianpei_price);
        sum_price = (TextView)mDialogView.findViewById(R.id.sum_price);
        weiyun_price = (TextView)mDialogView.findViewById(R.id.weiyun_price);
        gold_price_str = (TextView)mDialogView.findViewById(R.id.gold_price_str);
        gold_price = (TextView)mDialogView.findViewById(R.id.gold_price);
        sum_price = (TextView)mDialogView.findViewById(R.id.sum_price);

        jiaoqing_grade = (TextView)mDialogView.findViewById(R.id.jiaoqing_grade);

        priceinfo_chesun_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_chesun_ly);
        priceinfo_sanzhe_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_sanzhe_ly);
        priceinfo_siji_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_siji_ly);
        priceinfo_chengke_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_chengke_ly);
        priceinfo_daoqiang_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_daoqiang_ly);
        priceinfo_renyuan_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_renyuan_ly);
        priceinfo_huahen_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_huahen_ly);
        priceinfo_ziran_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_ziran_ly);
        priceinfo_boli_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_boli_ly);
        priceinfo_sheshui_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_sheshui_ly);
        priceinfo_chedeng_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_chedeng_ly);
        priceinfo_bujimianpei_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_bujimianpei_ly);
        priceinfo_renyuan_ly = (LinearLayout)mDialogView.findViewById(R.id.priceinfo_renyuan_ly);

        mButton1 = (Button)mDialogView.findViewById(R.id.confirm);

        setContentView(mDialogView);

        // Runs on each showing: the panel is made visible and the entrance effect plays on the
        // outer layout, so reusing the shared instance replays the animation every time.
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialogInterface) {

                mLinearLayoutView.setVisibility(View.VISIBLE);

                if (type == null) {
                    type = Effectstype.Slidetop;
                }
                start(type);
            }
        });

        // Tapping the full-screen outer layout closes the dialog only while isCancelable is true.
        mRelativeLayoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isCancelable) {
                    dismiss();
                }
            }
        });

    }

    /**
     * Uses GONE rather than INVISIBLE, so hiding the title also frees its height for the content
     * below.
     */
    public RightProductDetailsBuilder setVisibleTitle(boolean flag) {

        if(flag){
            mLinearLayoutTopView.setVisibility(View.VISIBLE);
        }else{
            mLinearLayoutTopView.setVisibility(View.GONE);
        }

        return this;
    }

    /**
     * Only stored; start applies it when the dialog is next shown, so it must be set before show
     * to affect that showing.
     */
    public RightProductDetailsBuilder withDuration(int duration) {
        this.mDuration = duration;
        return this;
    }

    public RightProductDetailsBuilder withEffect(Effectstype type) {
        this.type = type;
        return this;
    }

    /**
     * Replaces any listener set earlier on the same shared instance.
     */
    public RightProductDetailsBuilder setButton1Click(View.OnClickListener click) {
        mButton1.setOnClickListener(click);
        return this;
    }

    /**
     * Sets both the Dialog's own outside-touch rule and the flag the outer layout's listener
     * checks. With false, neither outside taps nor a first back press close the dialog.
     */
    public RightProductDetailsBuilder isCancelableOnTouchOutside(boolean cancelable) {

        this.isCancelable = cancelable;
        this.setCanceledOnTouchOutside(cancelable);

        return this;

    }

    private HashMap<String,Object> quoteResult = new HashMap<String, Object>();
    private int aOrb;
    /**
     * Reads totals, rates and per-coverage premiums from the quote map. aOrB 1 shows the deduction
     * count and a price built from wybbBizTotal. aOrB 2 also hides both rate labels. Any value
     * other than 1 shows a zero count and the undiscounted total.
     */
    public RightProductDetailsBuilder setData(HashMap<String,Object> data,int aOrB){
        this.quoteResult = data;
        this.aOrb = aOrB;
        // Saved coverage choices, read below under sanZhe, siJi, chengKe, huaHen and boLi, only to
        // label the chosen level of each visible row.
        Map<String,String> saveResult=ProductDataCenter.getInstance().getCalculateData();
        for (View row : new View[]{priceinfo_chesun_ly, priceinfo_sanzhe_ly, priceinfo_siji_ly, priceinfo_chengke_ly, priceinfo_renyuan_ly, priceinfo_daoqiang_ly,
                priceinfo_huahen_ly, priceinfo_boli_ly, priceinfo_ziran_ly, priceinfo_sheshui_ly, priceinfo_chedeng_ly, priceinfo_bujimianpei_ly}) {
            row.setVisibility(View.GONE);// 只显示本次报价有保费的险种
        }

        insurancecompany_name.setText(""+quoteResult.get("insuranceCompanyName"));
        HttpManager.loadImg("http://app.images.example/uploads/"+quoteResult.get("insuranceCompanyLogo"),insuranceCompany_logo);
        // Zero checks compare the Double from deleateTowNumber, so a total of 0 shows the fixed
        // label instead of an amount. If it yields 950.0 and 300.0, the labels read 950.0 元, 300.0
        // 元 and 1250.0 元 for the combined line.
        Double forcetotalnum = StrUtil.deleateTowNumber(quoteResult.get("ForceTotal"));
        Double taxtotalnum = StrUtil.deleateTowNumber(quoteResult.get("TaxTotal"));

        if(forcetotalnum==0){
            jiaoqiang_price.setText("未到期");
        }else {
            jiaoqiang_price.setText(forcetotalnum+" 元");
        }
        if (taxtotalnum==0) {
            chechuan_price.setText("未到期");
        }else {
            chechuan_price.setText(taxtotalnum+ " 元");
        }
        if ((forcetotalnum+taxtotalnum)==0) {
            jiaoqiang_chechuan_price.setText("未到期");
        }else {
            jiaoqiang_chechuan_price.setText((forcetotalnum+taxtotalnum)+" 元");
        }
        // The rate is tested as text: only a value whose toString is exactly "0" hides the label,
        // so a Double 0.0 prints as "0.0" and still shows, and a missing key throws on toString.
        // Otherwise it appears as a percentage to two decimals: 0.12345 times 10000 is 1234.5,
        // rounds to 1235, and dividing by 100.0 gives 12.35%.
        if("0".equals(quoteResult.get("wybbBizRate").toString()) || aOrb==2){
            shangye_grade.setVisibility(View.GONE);

        }else {
            shangye_grade.setVisibility(View.VISIBLE);
            shangye_grade.setText("（优惠"+Math.round(StrUtil.deleateTowNumber(quoteResult.get("wybbBizRate"))*10000)/100.0+"%）");

        }

        // Same text test and rounding as the rate above, applied to wybbForceRate for
        // jiaoqing_grade.
        if("0".equals(quoteResult.get("wybbForceRate").toString()) || aOrb==2){
            jiaoqing_grade.setVisibility(View.GONE);

        }else {
            jiaoqing_grade.setVisibility(View.VISIBLE);
            jiaoqing_grade.setText("（优惠"+Math.round(StrUtil.deleateTowNumber(quoteResult.get("wybbForceRate"))*10000)/100.0+"%）");

        }
        shangye_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BizTotal"))+" 元");

        // The three totals are parsed again here rather than reusing forcetotalnum and
        // taxtotalnum. The grand total is their sum passed once more through deleateTowNumber.
        Double biznum = StrUtil.deleateTowNumber(quoteResult.get("BizTotal"));
        Double forcenum = StrUtil.deleateTowNumber(quoteResult.get("ForceTotal"));
        Double taxnum = StrUtil.deleateTowNumber(quoteResult.get("TaxTotal"));

        sum_price.setText(StrUtil.deleateTowNumber(biznum+forcenum+taxnum)+" 元");

        // The deduction count is the two amounts summed and truncated by the int cast, not
        // rounded: 12.7 plus 3.6 gives 16.3, shown as 16.
        double weiyunbiztotal = StrUtil.deleateTowNumber(quoteResult.get("wybbBizTotal"));
        double biz = StrUtil.deleateTowNumber(quoteResult.get("bizDouAmount"));
        double force = StrUtil.deleateTowNumber(quoteResult.get("forceDouAmount"));
        gold_price.setText((int)(biz+force)+"");
        // Mode 1 keeps the count and swaps wybbBizTotal in for BizTotal in weiyun_price. Every
        // other mode forces the count to "0" and makes weiyun_price equal to sum_price.
        if(aOrb==1){
            gold_price.setText((int)(biz+force)+"");
            gold_price_str.setText("金小豆可抵扣数量：");

            weiyun_price.setText(StrUtil.deleateTowNumber(forcenum+weiyunbiztotal+taxnum)+" 元");

        }else {

            gold_price_str.setText("金小豆可抵扣数量：");

            gold_price.setText("0");
            weiyun_price.setText(StrUtil.deleateTowNumber(biznum+forcenum+taxnum)+" 元");

        }
        // Each optional row is revealed only when its premium's text differs from "0". Because the
        // value is joined to an empty string, a missing key becomes "null" and also reveals the
        // row.
        if(!"0".equals(""+quoteResult.get("CheSun"))){
            priceinfo_chesun_ly.setVisibility(View.VISIBLE);
            chesun_price.setText(StrUtil.deleateTowNumber(quoteResult.get("CheSun"))+" 元");
            chesun_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianCheSun"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("SanZhe"))){
            priceinfo_sanzhe_ly.setVisibility(View.VISIBLE);
            // The level label is the saved choice looked up in SystemConfig.StrToMoneyMap. A
            // choice absent from the map gives a null lookup, printed as null inside the brackets.
            sanzhe_grade.setText("（"+SystemConfig.StrToMoneyMap.get(""+saveResult.get("sanZhe"))+"）");
            sanzhe_price.setText(StrUtil.deleateTowNumber(quoteResult.get("SanZhe"))+" 元");
            sanzhe_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianSanZhe"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("SiJi"))){
            priceinfo_siji_ly.setVisibility(View.VISIBLE);
            siji_grade.setText("（"+SystemConfig.StrToMoneyMap.get(""+saveResult.get("siJi"))+"）");
            siji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("SiJi"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("ChengKe"))){
            priceinfo_chengke_ly.setVisibility(View.VISIBLE);
            chengke_grade.setText("（"+SystemConfig.StrToMoneyMap.get(""+saveResult.get("chengKe"))+"）");
            chengke_price.setText(StrUtil.deleateTowNumber(quoteResult.get("ChengKe"))+" 元");

        }
        // Has its own test, independent of the driver and passenger rows above, and fills only the
        // buji premium.
        if(!"0".equals(""+quoteResult.get("BuJiMianRenYuan"))){
            priceinfo_renyuan_ly.setVisibility(View.VISIBLE);
            renyuan_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianRenYuan"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("DaoQiang"))){
            priceinfo_daoqiang_ly.setVisibility(View.VISIBLE);
            daoqiang_price.setText(StrUtil.deleateTowNumber(quoteResult.get("DaoQiang"))+" 元");
            daoqiang_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianDaoQiang"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("HuaHen"))){
            priceinfo_huahen_ly.setVisibility(View.VISIBLE);
            huahen_grade.setText("（"+SystemConfig.StrToMoneyMap.get(""+saveResult.get("huaHen"))+"）");
            huahen_price.setText(StrUtil.deleateTowNumber(quoteResult.get("HuaHen"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("BoLi"))){
            priceinfo_boli_ly.setVisibility(View.VISIBLE);
            // Glass uses its own lookup, SystemConfig.StrToGlass, instead of the money map the
            // other labelled rows use.
            boli_grade.setText("（"+SystemConfig.StrToGlass.get(""+saveResult.get("boLi"))+"）");
            boli_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BoLi"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("ZiRan"))){
            priceinfo_ziran_ly.setVisibility(View.VISIBLE);
            ziran_price.setText(StrUtil.deleateTowNumber(quoteResult.get("ZiRan"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("SheShui"))){
            priceinfo_sheshui_ly.setVisibility(View.VISIBLE);
            sheshui_price.setText(StrUtil.deleateTowNumber(quoteResult.get("SheShui"))+" 元");

        }
        if(!"0".equals(""+quoteResult.get("CheDeng"))){
            priceinfo_chedeng_ly.setVisibility(View.VISIBLE);
            chedeng_price.setText(StrUtil.deleateTowNumber(quoteResult.get("CheDeng"))+" 元");

        }
        // Last optional row; like the others it stays hidden from the reset at the top unless its
        // premium text is not "0".
        if(!"0".equals(""+quoteResult.get("BuJiMianFuJia"))){
            priceinfo_bujimianpei_ly.setVisibility(View.VISIBLE);
            bujimianpei_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianFuJia"))+" 元");

        }



        return this;

    }

    private int defPosion = 0;

    @SuppressWarnings("unused")
	public RightProductDetailsBuilder setDefPosion(int defPosion) {
        this.defPosion = defPosion;
        return this;
    }


    /**
     * Hides the view for a null object and shows it for any other value, including zero or an
     * empty string.
     */
    private void toggleView(View view, Object obj) {
        if (obj == null) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        super.show();
    }

    /**
     * Plays the chosen effect on the outer layout. The absolute value lets a negative duration
     * other than the -1 sentinel still apply, so -300 becomes 300.
     */
    private void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        if (mDuration != -1) {
            animator.setDuration(Math.abs(mDuration));
        }
        animator.start(mRelativeLayoutView);
    }

    /**
     * The shared reference is cleared only when this dialog is the current one, so dismissing an
     * older dialog from another context keeps the newer cached one. Clearing tmpContext with it
     * lets the next getInstance build afresh.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (instance == this) {
            instance = null;
            tmpContext = null;
        }
    }

    /**
     * Other keys, and back presses that are repeats, fall through to the Dialog's default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Swallow the first back press and the search key
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
