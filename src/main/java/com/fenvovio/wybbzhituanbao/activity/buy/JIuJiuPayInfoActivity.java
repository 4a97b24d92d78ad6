/*
 * Collects a payer's name, card number and a bank branch picked through a cascade of pop-up menus,
 * then submits a payment for the order named in the starting Intent. The bank list and the
 * first-level areas come from a PayInfo extra. Picking a first-level area requests its child
 * areas, and picking a child area requests the branches for the chosen bank and that area's name.
 * Each pick clears the ids, lists and menu positions below it. Server replies come back through
 * doSucess, told apart by request url, and a successful payment opens the completion screen.
 */
package com.fenvovio.wybbzhituanbao.activity.buy;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.PYProduct;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.SelectActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.PayInfo;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JIuJiuPayInfoActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.jiujiu_pay)
    private Button jiujiu_pay;//支付按钮

    @ViewInject(R.id.jiujiu_custName)
    private EditText jiujiu_custName;//用户名

    @ViewInject(R.id.jiujiu_cardNo)
    private EditText jiujiu_cardNo;//卡号

    @ViewInject(R.id.jiujiu_pay_banklist)
    private TextView jiujiu_pay_banklist;//银行类别

    @ViewInject(R.id.jiujiu_bank_area)
    private TextView jiujiu_bank_area;//银行所在地区

    @ViewInject(R.id.jiujiu_bank_area2)
    private TextView jiujiu_bank_area2;//银行所在地区2

    @ViewInject(R.id.jiujiu_open_bank)
    private TextView jiujiu_open_bank;//开户银行

    @ViewInject(R.id.jiujiu_pay_price)
    private TextView jiujiu_pay_price;//价格

    @ViewInject(R.id.jiujiu_bank_area_layout)
    private LinearLayout jiujiu_bank_area_layout;
    @ViewInject(R.id.area_lin1)
    private ImageView area_lin1;

    /**
     * Entry lists for the cascade: rootAreaList and bankList come from PayInfo and are set once in
     * initData, while rootAreaList2 and openBank are rebuilt from server replies and set to null
     * when a higher pick changes.
     */
    private List<AddressOrPosion> rootAreaList;//地区表
    private List<AddressOrPosion> rootAreaList2;//地区表2
    private List<AddressOrPosion> bankList;//银行行别
    private List<AddressOrPosion> openBank;//开户银行
    /**
     * Request codes matched in onActivityResult; their values differ, so each result reaches
     * exactly one case.
     */
    private final int REQUEST_BANK_AREA = 20;
    private final int REQUEST_BANK_AREA2 = 22;
    private final int REQUEST_BANK_LIST = 21;
    private final int REQUEST_BANK_OPEN = 23;
    private PayInfo payInfo;
    /**
     * Name lists kept in the same order as the entry lists, filled by initListData.
     */
    private List<String> areaName = new ArrayList<String>();//地区名字表
    private List<String> areaName2 = new ArrayList<String>();//地区名字表2
    private List<String> bankName = new ArrayList<String>();//银行行别
    private List<String> bankName2 = new ArrayList<String>();//开户银行
    /**
     * orderId comes from the Intent and goes with the payment request; orderNum is filled from a
     * successful payment reply and becomes the unique id of the tracked order.
     */
    private String orderId;
    private String bankId;
    /**
     * Branch id sent as bankNo on payment; it stays null until a branch is picked and is reset to
     * null by every higher pick.
     */
    private String openBankId;
    private int areaId;
    private String orderNum = "";


    /**
     * Created on the first submit and reused after that; doFailure dismisses it only if it already
     * exists.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Static, so it is shared by every instance; each menu method assigns it before building its
     * dialog.
     */
    private static Effectstype effect;
    /**
     * Last picked menu positions. Each menu opens at the stored position until a bank or area
     * change clears its list, and it is used to index both the name list and the entry list.
     */
    private int bankNameNo = 0;//银行行别序号
    private int bankAreaNo1 = 0;//银行所在地区1序号
    private int bankAreaNo2 = 0;//银行所在地区2序号
    private int openBankAreaNo = 0;//开户银行序号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ViewUtils.inject, so the annotated views exist when they
        // are bound.
        setContentView(R.layout.activity_jiujiu_pay_info);
        ViewUtils.inject(this);

        // initData runs before initListener, so the bank and area lists are loaded before any menu
        // can be opened.
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.jiujiu_pay);
    }

    @Override
    public void initData() {
        // Requires the Intent to carry extras, with "payInfo" holding a PayInfo.
        orderId = getIntent().getExtras().getString("orderId");
        payInfo = (PayInfo) getIntent().getExtras().getSerializable("payInfo");
        // This price text is read back in initUpData, which drops its last character before
        // sending it.
        jiujiu_pay_price.setText(payInfo.getPrice());
        rootAreaList = payInfo.getRootAreaList();
        bankList = payInfo.getBankList();

        initListData(rootAreaList, areaName);
        initListData(bankList, bankName);
    }

    /*
     * 地区转名字
     */
    public void initListData(List<AddressOrPosion> dataList, List<String> list) {
        // Appends without clearing, so filling the same list twice repeats every name; doSucess
        // gives it a new list before each refill.
        for (AddressOrPosion aop : dataList) {
            list.add(aop.getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked text comes back under "STEP1RESULT", and requestCode decides which selector
        // row it belongs to.
        String resulStr = data.getStringExtra("STEP1RESULT");

        switch (requestCode) {
            case REQUEST_BANK_AREA://所在地区1
                jiujiu_bank_area.setText(resulStr);
                jiujiu_bank_area2.setText("请选择");
                jiujiu_open_bank.setText("请选择");
                jiujiu_bank_area_layout.setVisibility(View.VISIBLE);
                area_lin1.setVisibility(View.VISIBLE);

                // getId returns 0 when no entry has that name, so the child request is then made
                // for area 0.
                areaId = getId(rootAreaList, resulStr);
                RequestCenter.getJiujiuAreaChildList(String.valueOf(areaId), this);
                break;

            case REQUEST_BANK_LIST:
                jiujiu_pay_banklist.setText(resulStr);
                jiujiu_bank_area.setText("请选择");
                jiujiu_bank_area2.setText("请选择");
                jiujiu_open_bank.setText("请选择");
                jiujiu_open_bank.setClickable(true);
                // getBankId returns an empty string when no bank has that name.
                bankId = getBankId(bankList, resulStr);

                break;

            case REQUEST_BANK_AREA2://所在地区2
                jiujiu_bank_area2.setText(resulStr);
                jiujiu_open_bank.setText("请选择");

                areaId = getId(rootAreaList2, resulStr);
                // Branches are requested by bank id and the child area's name, not by areaId.
                RequestCenter.getBankList(String.valueOf(bankId), resulStr, this);
                break;

            case REQUEST_BANK_OPEN://开户银行
                jiujiu_open_bank.setText(resulStr);
                openBankId = getBankId(openBank, resulStr);

                break;
        }
    }

    /*
     * 返回银行ID
     */
    public String getBankId(List<AddressOrPosion> data, String name) {
        // Linear scan where the first match wins, so a repeated name always resolves to its
        // earliest entry.
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(data.get(i).getName())) {
                return data.get(i).getBankId();
            }
        }

        return "";
    }

    /*
     * 返回ID
     */
    public int getId(List<AddressOrPosion> data, String name) {
        // Same scan as getBankId, but it returns the numeric area id, or 0 when nothing matches.
        for (int i = 0; i < data.size(); i++) {
            if (name.equals(data.get(i).getName())) {
                return data.get(i).getId();
            }
        }

        return 0;
    }


    @Override
    public void initListener() {
        setBackListener();
        jiujiu_pay_banklist.setOnClickListener(this);
        jiujiu_bank_area.setOnClickListener(this);
        jiujiu_bank_area2.setOnClickListener(this);
        jiujiu_open_bank.setOnClickListener(this);
        jiujiu_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(this, SelectActivity.class);
        intent.putExtra("TYPE", "jiujiu_payinfo");
        intent.putExtra("kind", "JIUJIUPAYINFO");

        // The rows open menus built from the entry lists, and the pay button submits.
        switch (v.getId()) {
            case R.id.jiujiu_pay_banklist://银行行别

                initMenuBankName(getDataString(bankList), "请选择银行行别");

                break;

            case R.id.jiujiu_bank_area://银行所在地区1

                initMenuBankArea(getDataString(rootAreaList), "请选择银行地区");

                break;

            case R.id.jiujiu_bank_area2://银行所在地区2

                // The second-level menu opens only after a child reply with at least one entry.
                if (rootAreaList2 != null && rootAreaList2.size() > 0) {
                    initMenuBankArea2(getDataString(rootAreaList2), "请选择银行地区");
                }

                break;

            case R.id.jiujiu_open_bank://开户银行

                // Branches can be picked only after a branch reply with at least one entry has
                // arrived since the last bank or area change.
                if (openBank != null && openBank.size() > 0) {
                    initMenuOpenBank(getDataString(openBank), "请选择开户银行");
                }


                break;

            case R.id.jiujiu_pay://立即支付
                initUpData();
                break;
        }
    }

    /*
     * 数据上传
     */
    public void initUpData() {

        // bankNo is whichever branch id was picked last, so it is null before any branch pick or
        // after a higher pick cleared it.
        String bankNo = openBankId;
        String custName = jiujiu_custName.getText().toString();

        // Only the name is checked before sending; the card number and branch go as they are.
        if (StrUtil.isNull(custName)) {
            T.show(this, "用户名不能空", Toast.LENGTH_SHORT);
            return;
        }

        String cardNo = jiujiu_cardNo.getText().toString();
        String prem = jiujiu_pay_price.getText().toString();
        // 去掉价格末尾的单位字符
        prem = prem.substring(0, prem.length() - 1);


        // The request is sent first and the dialog shown after; the "app/pay/abDoPay.json" branch
        // of doSucess or doFailure closes it.
        RequestCenter.toPayAnBan(bankNo, custName, cardNo, prem, orderId, this);
        startProgressDialog();
    }
    //开启滚动框

    private void startProgressDialog() {
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您付款");
        }
        progressDialog.show();

    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        // Every reply handled here is expected to be a map whose "data" entry holds the payload.
        HashMap<String, Object> result = (HashMap<String, Object>) data;
        if ("api/area/childList.json".equals(url)) {
            ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) result.get("data");

            // An empty child list leaves the second level empty, as afterBankArea1 cleared it.
            if (dataList.size() != 0) {
                // New lists replace the old ones, so names from an earlier area do not pile up,
                // and the second-level row is made clickable again.
                rootAreaList2 = new ArrayList<AddressOrPosion>();
                areaName2 = new ArrayList<String>();
                getChild2DataAddress(dataList);
                initListData(rootAreaList2, areaName2);
                jiujiu_bank_area2.setClickable(true);
            }


        } else if ("api/bank/branchList.json".equals(url)) {
            ArrayList<HashMap<String, Object>> dataList = (ArrayList<HashMap<String, Object>>) result.get("data");
            // An empty branch list leaves no branch to pick, as the bank or area change cleared
            // them.
            if (dataList.size() != 0) {
                // New lists replace the old ones, so the branch menu shows only the latest reply.
                jiujiu_open_bank.setClickable(true);
                bankName2 = new ArrayList<String>();
                openBank = new ArrayList<AddressOrPosion>();
                getOpenBank(dataList);
                initListData(openBank, bankName2);
            }


        } else if ("app/pay/abDoPay.json".equals(url)) {
            // A code of 1 counts as paid; any other code dismisses the dialog and shows the
            // server's message.
            int returnCoed = (int) result.get("code");
            //支付完成
            if (returnCoed == 1) {
                progressDialog.dismiss();
                Intent intent1 = new Intent(this, JIuJiuCompeletAcitvity.class);
                intent1.putExtra("orderId", orderId);
                // orderNo is read from the nested "data" map; String.valueOf turns a missing value
                // into the text "null".
                orderNum = String.valueOf(((HashMap) result.get("data")).get("orderNo"));
                // Conversion tracking runs only when SystemConfig.isPinyou is set, and it runs
                // before the completion screen is started.
                if (SystemConfig.isPinyou) {
                    initPinyou();
                }
                startActivity(intent1);
            } else {//失败
                progressDialog.dismiss();
                T.show(this, "支付失败，原因：" + (String) result.get("message"), Toast.LENGTH_LONG);

            }

        }
        // The base class still handles every reply after the url-specific work here.
        return super.doSucess(data, message, url);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // Child-area and branch requests can fail before any payment, when no dialog has been
        // created yet, hence the null check.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        return super.doFailure(error, message, url);
    }


    /*
     * 品友转化统计
     */
    public void initPinyou() {
        // Reports the order under orderNum with money 0 and a single product of quantity 1.
        PYOrder order = new PYOrder();
        order.setUniqueId(orderNum);
        order.setMoney(0);
        List<PYProduct> plist = new ArrayList<PYProduct>();
        PYProduct product = new PYProduct();
        product.setProductId("久久");
        product.setNum(1);
        plist.add(product);
        order.setPlist(plist);
        // Any exception from tracking is caught and printed, so the completion screen still opens
        // afterwards.
        try {
            Tracking.conversion(this, "YOUR_PINYOU_CONVERSION_ID", order, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 开户银行列表
     */
    public void getOpenBank(ArrayList<HashMap<String, Object>> dataList) {
        // Appends to openBank, which doSucess has just replaced with an empty list; ids and names
        // come from the "bankBranchID" and "bankBranchName" keys.
        for (HashMap<String, Object> map : dataList) {
            AddressOrPosion address = new AddressOrPosion();
            address.setBankId((String) map.get("bankBranchID"));
            address.setName((String) map.get("bankBranchName"));

            openBank.add(address);
        }
    }

    /*
     * 3级联动
     */
    public void getChild2DataAddress(ArrayList<HashMap<String, Object>> dataList) {
        // Appends to the new rootAreaList2; each "id" must be an Integer, or the cast throws.
        for (HashMap<String, Object> map : dataList) {
            AddressOrPosion address = new AddressOrPosion();
            address.setId((Integer) map.get("id"));
            address.setName((String) map.get("name"));

            rootAreaList2.add(address);
        }
    }

    /*
     * 银行行别
     */
    public void initMenuBankName(ArrayList<String> data, String title) {
        // The menu opens with bankNameNo preselected, the position picked last time.
        effect = Effectstype.Slideright;
        final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);

        dialogBuilder.withTitle(title).isCancelableOnTouchOutside(true).withDuration(500)
                .withEffect(effect).isCancelableOnTouchOutside(false).setData(data, bankNameNo).setButton1Click(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // One position indexes both the name list and bankList; this works because
                        // getDataString builds the names in bankList order.
                        bankNameNo = MenuResult.getInstance().getPosition();

                        jiujiu_pay_banklist.setText(data.get(bankNameNo));
                        jiujiu_pay_banklist.setTextColor(Color.parseColor("#828282"));

                        String id = bankList.get(bankNameNo).getBankId();

                        afterBankName(id);

                        dialogBuilder.dismiss();
                    }
                }).show();
    }

    /*
     * 当银行选择后
     */
    public void afterBankName(String id) {
        //地区
        jiujiu_bank_area.setText("请选择");
        jiujiu_bank_area2.setText("请选择");
        jiujiu_open_bank.setText("请选择");
        jiujiu_open_bank.setClickable(true);

        // Clears the branch pick but leaves rootAreaList2 and bankAreaNo2 as they were, so the
        // second area menu still offers the earlier child areas.
        bankId = id;
        openBank = null;
        openBankId = null;
        openBankAreaNo = 0;

    }


    /*
     * 银行地区1
     */
    public void initMenuBankArea(ArrayList<String> data, String title) {
        effect = Effectstype.Slideright;
        final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);

        dialogBuilder.withTitle(title).isCancelableOnTouchOutside(true).withDuration(500)
                .withEffect(effect).isCancelableOnTouchOutside(false).setData(data, bankAreaNo1).setButton1Click(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Picking a first-level area pulls its id from rootAreaList at the same
                        // position as the chosen name.
                        bankAreaNo1 = MenuResult.getInstance().getPosition();
                        jiujiu_bank_area.setText(data.get(bankAreaNo1));
                        jiujiu_bank_area.setTextColor(Color.parseColor("#828282"));

                        int id = rootAreaList.get(bankAreaNo1).getId();

                        afterBankArea1(id);

                        dialogBuilder.dismiss();
                    }


                }).show();
    }

    /*
     * 当银行所在地区1选择后
     */
    public void afterBankArea1(int id) {
        // Clears everything below the first level; rootAreaList2 stays null until the child reply
        // arrives, so the second-level menu cannot open in the meantime.
        jiujiu_bank_area2.setText("请选择");
        jiujiu_open_bank.setText("请选择");
        rootAreaList2 = null;
        bankAreaNo2 = 0;
        openBank = null;
        openBankId = null;
        openBankAreaNo = 0;
        // Reveals the second-level row and its divider, which the layout may hide until a
        // first-level area is picked.
        jiujiu_bank_area_layout.setVisibility(View.VISIBLE);
        area_lin1.setVisibility(View.VISIBLE);
        areaId = id;
        RequestCenter.getJiujiuAreaChildList(String.valueOf(areaId), this);//三级联动
    }

    /*
     * 银行地区2
     */
    public void initMenuBankArea2(ArrayList<String> data, String title) {
        effect = Effectstype.Slideright;
        final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);

        dialogBuilder.withTitle(title).isCancelableOnTouchOutside(true).withDuration(500)
                .withEffect(effect).isCancelableOnTouchOutside(false).setData(data, bankAreaNo2).setButton1Click(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen position indexes rootAreaList2, the list the menu names were
                        // built from.
                        bankAreaNo2 = MenuResult.getInstance().getPosition();

                        jiujiu_bank_area2.setText(data.get(bankAreaNo2));
                        jiujiu_bank_area2.setTextColor(Color.parseColor("#828282"));

                        int id = rootAreaList2.get(bankAreaNo2).getId();

                        afterBankArea2(id);

                        dialogBuilder.dismiss();
                    }


                }).show();
    }

    /*
    * 当银行所在地区2后
    */
    public void afterBankArea2(int id) {
        jiujiu_open_bank.setText("请选择");
        openBank = null;
        openBankId = null;
        openBankAreaNo = 0;

        areaId = id;
        // If no bank has been picked, bankId is null and String.valueOf sends the text "null" as
        // the bank id.
        RequestCenter.getBankList(String.valueOf(bankId), rootAreaList2.get(bankAreaNo2).getName(), this);
    }

    /*
     * 开户银行
     */
    public void initMenuOpenBank(ArrayList<String> data, String title) {
        effect = Effectstype.Slideright;
        final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(this);

        dialogBuilder.withTitle(title).isCancelableOnTouchOutside(true).withDuration(500)
                .withEffect(effect).isCancelableOnTouchOutside(false).setData(data, openBankAreaNo).setButton1Click(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The chosen position maps back into openBank to get the branch id.
                        openBankAreaNo = MenuResult.getInstance().getPosition();
                        jiujiu_open_bank.setText(data.get(openBankAreaNo));
                        jiujiu_open_bank.setTextColor(Color.parseColor("#828282"));

                        String id = openBank.get(openBankAreaNo).getBankId();

                        afterOpenBank(id);

                        dialogBuilder.dismiss();
                    }


                }).show();
    }


    /*
     * 当开户银行后
     */
    public void afterOpenBank(String id) {
        openBankId = id;
    }

    /*
     * 取出列表中的名字
     */
    public ArrayList<String> getDataString(List<AddressOrPosion> dataList) {
        // The names keep the list's order, so a menu position maps straight back to its entry.
        ArrayList<String> dataString = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {

            dataString.add(dataList.get(i).getName());

        }
        return dataString;
    }

}
