/*
 * Shows a breakdown of a car insurance quote as a panel that can be closed. It reads the
 * quoteResult and saveResult maps from the shared ProductDataCenter submit map, which an earlier
 * screen must have filled. The three totals are always shown and summed. Each optional cover row
 * is made visible unless its quoted value reads as the text "0". Grade labels come from
 * SystemConfig lookup tables, keyed by the level stored in saveResult. Tapping the close image
 * finishes the activity.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;

import java.util.Map;

public class PriceInfoActivity extends BaseActivity implements View.OnClickListener {

    // Views
    @ViewInject(R.id.jiaoqiang_price)
    private TextView jiaoqiang_price;
    @ViewInject(R.id.chechuan_price)
    private TextView chechuan_price;
    @ViewInject(R.id.shangye_price)
    private TextView shangye_price;
    @ViewInject(R.id.chesun_price)
    private TextView chesun_price;
    @ViewInject(R.id.sanzhe_grade)
    private TextView sanzhe_grade;
    @ViewInject(R.id.sanzhe_price)
    private TextView sanzhe_price;
    @ViewInject(R.id.siji_grade)
    private TextView siji_grade;
    @ViewInject(R.id.siji_price)
    private TextView siji_price;
    @ViewInject(R.id.chengke_grade)
    private TextView chengke_grade;
    @ViewInject(R.id.chengke_price)
    private TextView chengke_price;
    @ViewInject(R.id.renyuan_buji_price)
    private TextView renyuan_buji_price;
    @ViewInject(R.id.daoqiang_price)
    private TextView daoqiang_price;
    @ViewInject(R.id.daoqiang_buji_price)
    private TextView daoqiang_buji_price;
    @ViewInject(R.id.huahen_grade)
    private TextView huahen_grade;
    @ViewInject(R.id.huahen_price)
    private TextView huahen_price;
    @ViewInject(R.id.boli_grade)
    private TextView boli_grade;
    @ViewInject(R.id.boli_price)
    private TextView boli_price;
    @ViewInject(R.id.ziran_price)
    private TextView ziran_price;
    @ViewInject(R.id.sheshui_price)
    private TextView sheshui_price;
    @ViewInject(R.id.chedeng_price)
    private TextView chedeng_price;
    @ViewInject(R.id.bujimianpei_price)
    private TextView bujimianpei_price;
    @ViewInject(R.id.chesun_buji_price)
    private TextView chesun_buji_price;
    @ViewInject(R.id.sanzhe_buji_price)
    private TextView sanzhe_buji_price;
    @ViewInject(R.id.sum_price)
    private TextView sum_price;
    @ViewInject(R.id.priceinfo_chesun_ly)
    private LinearLayout priceinfo_chesun_ly;
    @ViewInject(R.id.priceinfo_sanzhe_ly)
    private LinearLayout priceinfo_sanzhe_ly;
    @ViewInject(R.id.priceinfo_siji_ly)
    private LinearLayout priceinfo_siji_ly;
    @ViewInject(R.id.priceinfo_chengke_ly)
    private LinearLayout priceinfo_chengke_ly;
    @ViewInject(R.id.priceinfo_renyuan_ly)
    private LinearLayout priceinfo_renyuan_ly;
    @ViewInject(R.id.priceinfo_daoqiang_ly)
    private LinearLayout priceinfo_daoqiang_ly;
    @ViewInject(R.id.priceinfo_huahen_ly)
    private LinearLayout priceinfo_huahen_ly;
    @ViewInject(R.id.priceinfo_boli_ly)
    private LinearLayout priceinfo_boli_ly;
    @ViewInject(R.id.priceinfo_ziran_ly)
    private LinearLayout priceinfo_ziran_ly;
    @ViewInject(R.id.priceinfo_sheshui_ly)
    private LinearLayout priceinfo_sheshui_ly;
    @ViewInject(R.id.priceinfo_chedeng_ly)
    private LinearLayout priceinfo_chedeng_ly;
    @ViewInject(R.id.priceinfo_bujimianpei_ly)
    private LinearLayout priceinfo_bujimianpei_ly;
    @ViewInject(R.id.pf_close)
    private ImageView pf_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_priceinfo);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // 使用common里的数据
        Map<String, Object> UserInfoSubmit = ProductDataCenter.getInstance().getUserInfoSubmitMap();
        // quoteResult holds the quoted prices keyed by cover code, and saveResult holds the chosen
        // levels under the same codes. Both maps must be present or the lookups below fail.
        Map<String, Object> quoteResult = (Map<String, Object>) UserInfoSubmit.get("quoteResult");
        Map<String, Object> saveResult = (Map<String, Object>) UserInfoSubmit.get("saveResult");

        // StrUtil.deleateTowNumber turns each quoted value into a Double. The ForceTotal and
        // TaxTotal lines get the 元 suffix, while BizTotal and the sum are shown as bare numbers.
        jiaoqiang_price.setText(StrUtil.deleateTowNumber(quoteResult.get("ForceTotal")) + "元");
        chechuan_price.setText(StrUtil.deleateTowNumber(quoteResult.get("TaxTotal")) + "元");
        shangye_price.setText("" + StrUtil.deleateTowNumber(quoteResult.get("BizTotal")));
        // The three totals are converted again so they can be added. For example, BizTotal 1000.5,
        // ForceTotal 950 and TaxTotal 300 give 2250.5, which passes through deleateTowNumber once
        // more before display.
        Double biznum = StrUtil.deleateTowNumber(quoteResult.get("BizTotal"));
        Double forcenum = StrUtil.deleateTowNumber(quoteResult.get("ForceTotal"));
        Double taxnum = StrUtil.deleateTowNumber(quoteResult.get("TaxTotal"));
        sum_price.setText("" + StrUtil.deleateTowNumber(Double.valueOf(biznum + forcenum + taxnum)));

        // Each optional row is tested by its text form. An Integer 0 prints as "0" and leaves the
        // row as laid out. A value of 0.0 prints as "0.0" and a missing key prints as "null", and
        // both make the row visible.
        if (!"0".equals("" + quoteResult.get("CheSun"))) {
            // Rows are only ever switched to VISIBLE here; their starting visibility comes from
            // the layout.
            priceinfo_chesun_ly.setVisibility(View.VISIBLE);
            chesun_price.setText(StrUtil.deleateTowNumber(quoteResult.get("CheSun")) + "元");
            // The BuJiMianCheSun price sits inside the CheSun row with no check of its own, so it
            // shows whenever CheSun does.
            chesun_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianCheSun")) + "元");
        }
        if (!"0".equals("" + quoteResult.get("SanZhe"))) {
            priceinfo_sanzhe_ly.setVisibility(View.VISIBLE);
            // The grade label is looked up by the text form of saveResult's SanZhe value; a level
            // missing from StrToMoneyMap shows as null inside the brackets.
            sanzhe_grade.setText("（" + (String) SystemConfig.StrToMoneyMap.get("" + saveResult.get("SanZhe")) + "）：");
            sanzhe_price.setText(StrUtil.deleateTowNumber(quoteResult.get("SanZhe")) + "元");
            sanzhe_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianSanZhe")) + "元");
        }
        if (!"0".equals("" + quoteResult.get("SiJi"))) {
            priceinfo_siji_ly.setVisibility(View.VISIBLE);
            // SiJi and ChengKe look up their labels in the same StrToMoneyMap table as SanZhe,
            // each using its own saved level.
            siji_grade.setText("（" + (String) SystemConfig.StrToMoneyMap.get("" + saveResult.get("SiJi")) + "）：");
            siji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("SiJi")) + "元");
        }
        if (!"0".equals("" + quoteResult.get("ChengKe"))) {
            priceinfo_chengke_ly.setVisibility(View.VISIBLE);
            chengke_grade
                    .setText("（" + (String) SystemConfig.StrToMoneyMap.get("" + saveResult.get("ChengKe")) + "）：");
            chengke_price.setText(StrUtil.deleateTowNumber(quoteResult.get("ChengKe")) + "元");
        }

        // BuJiMianRenYuan gets a row of its own, decided by its own value rather than by SiJi or
        // ChengKe.
        if (!"0".equals("" + quoteResult.get("BuJiMianRenYuan"))) {
            priceinfo_renyuan_ly.setVisibility(View.VISIBLE);
            renyuan_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianRenYuan")) + "元");
        }

        if (!"0".equals("" + quoteResult.get("DaoQiang"))) {
            priceinfo_daoqiang_ly.setVisibility(View.VISIBLE);

            daoqiang_price.setText(StrUtil.deleateTowNumber(quoteResult.get("DaoQiang")) + "元");
            // As with CheSun, the DaoQiang row also carries its BuJiMianDaoQiang price without a
            // separate check.
            daoqiang_buji_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianDaoQiang")) + "元");
        }

        if (!"0".equals("" + quoteResult.get("HuaHen"))) {
            priceinfo_huahen_ly.setVisibility(View.VISIBLE);
            huahen_grade
                    .setText("（" + (String) SystemConfig.StrToMoneyMap.get("" + saveResult.get("HuaHen")) + "元）：");
            huahen_price.setText(StrUtil.deleateTowNumber(quoteResult.get("HuaHen")) + "元");
        }
        if (!"0".equals("" + quoteResult.get("BoLi"))) {
            priceinfo_boli_ly.setVisibility(View.VISIBLE);
            // BoLi uses the StrToGlass table instead of StrToMoneyMap to turn its saved level into
            // a label.
            boli_grade.setText("（" + (String) SystemConfig.StrToGlass.get("" + saveResult.get("BoLi")) + "）：");
            boli_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BoLi")) + "元");
        }
        if (!"0".equals("" + quoteResult.get("ZiRan"))) {
            priceinfo_ziran_ly.setVisibility(View.VISIBLE);
            ziran_price.setText(StrUtil.deleateTowNumber(quoteResult.get("ZiRan")) + "元");
        }
        if (!"0".equals("" + quoteResult.get("SheShui"))) {
            priceinfo_sheshui_ly.setVisibility(View.VISIBLE);
            sheshui_price.setText(StrUtil.deleateTowNumber(quoteResult.get("SheShui")) + "元");
        }
        if (!"0".equals("" + quoteResult.get("CheDeng"))) {
            priceinfo_chedeng_ly.setVisibility(View.VISIBLE);
            chedeng_price.setText(StrUtil.deleateTowNumber(quoteResult.get("CheDeng")) + "元");
        }
        // BuJiMianFuJia has its own row, separate from the BuJiMian prices shown inside the
        // CheSun, SanZhe and DaoQiang rows.
        if (!"0".equals("" + quoteResult.get("BuJiMianFuJia"))) {
            priceinfo_bujimianpei_ly.setVisibility(View.VISIBLE);
            bujimianpei_price.setText(StrUtil.deleateTowNumber(quoteResult.get("BuJiMianFuJia")) + "元");
        }

    }

    /**
     * All content is built in initView from the shared map, so this screen makes no request.
     */
    @Override
    public void initData() {
        // do nothing here

    }

    @Override
    public void initListener() {
        //点击关闭
        pf_close.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the close image is registered as a click source, so any click ends the panel and
        // returns to the previous screen.
        finish();
    }
}
