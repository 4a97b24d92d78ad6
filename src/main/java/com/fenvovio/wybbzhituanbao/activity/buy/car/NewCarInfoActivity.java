/*
 * Collects a new-car insurance quote's region and cover choices and submits them. onCreate seeds
 * newcarData with defaults plus the temporaryPolicyId and type extras from the launching intent.
 * It then fills two ListViews of basic and add-on covers and stores the right-hand value lists in
 * ProductDataCenter. Tapping province or city opens SelectActivity, and onActivityResult keys on
 * the returned result code to update the region, cityCode, one right-hand list entry and the
 * matching newcarData keys; upView then redraws the lists. Submit reads each row's value back into
 * newcarData and sends the data center's new-car data through RequestCenter.saveNewInsInfo; a code
 * of 1 from that URL opens NewCarCompleteAcitvity.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.SelectActivity;
import com.fenvovio.wybbzhituanbao.adapter.buy.InsuranceAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.base.rootAreaList;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 新车完善车辆信息
 */
public class NewCarInfoActivity extends BaseActivity implements View.OnClickListener, InsuranceAdapter.Callback {

    @ViewInject(R.id.newcar_province)
    private TextView newcar_province;
    @ViewInject(R.id.newcar_city)
    private TextView newcar_city;
    //基本险
    @ViewInject(R.id.newcar_base_insurance)
    private ListViewForScrollView newcar_base_insurance;
    //附加险
    @ViewInject(R.id.newcar_add_insurance)
    private ListViewForScrollView newcar_add_insurance;
    @ViewInject(R.id.newcar_info_down_submit)
    private Button newcar_info_down_submit;
    //返回
    @ViewInject(R.id.image_back)
    private ImageView image_back;
    //地区
    private ArrayList<rootAreaList> buySelectlist;
    //基本险列表
    private ArrayList<String> rightBasic;
    //附加险列表
    private ArrayList<String> rightAdd;
    /**
     * Request parameters keyed by server field names; created in initData, seeded by
     * initNewCarData, then overwritten by each selection and again at submit.
     */
    private Map<String, String> newcarData;
    //请求返回数据
    private HashMap<String, Object> resultData;
    //加载
    private CustomProgressDialog customProgressDialog;
    /**
     * Used as request codes when opening SelectActivity, but onActivityResult matches them against
     * resultCode, so the selector must return 3 or 4 as its result code.
     */
    private final int PROVINCE = 3;
    private final int CITY = 4;
    //区域码
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newcar_info);
        // Injection must run before initData, which calls setAdapter on the injected ListViews.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();

    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bar_carinfo);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as leaving the selector with back, changes nothing: region and cover
        // values stay as they were.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        // Region results use only STEP1RESULT; cover results join both extras into the row label.
        String selectStr = data.getStringExtra("STEP1RESULT");
        String isovertStr = data.getStringExtra("ISOVER");
        // Dispatch uses resultCode, not requestCode: 3 and 4 are region picks, 6 to 10 the basic
        // cover rows and 11 to 16 the add-on rows.
        switch (resultCode) {

            case PROVINCE:

                //获取集合中的所有城市地区
                if (selectStr != null && !"".equals(selectStr)) {
                    // The area list is loaded here and in the CITY branch, which resolve the city
                    // code from it.
                    buySelectlist = ProductDataCenter.getInstance().getBuySelectlist();
                    newcar_province.setText(selectStr);

                    // There is no break, so if several entries share the name, the last match sets
                    // the city. The city and its code default to that province's first child.
                    for (int i = 0; i < buySelectlist.size(); i++) {
                        if (buySelectlist.get(i).name.equals(selectStr)) {
                            newcar_city.setText(buySelectlist.get(i).childname.get(0));
                            cityCode = buySelectlist.get(i).cityCodeMap.get(buySelectlist.get(i).childname.get(0));
                            newcarData.put("cityCode", cityCode);
                        }
                    }

                } else {
                    // An empty province result falls back to 北京市 for both labels but leaves
                    // cityCode and newcarData unchanged.
                    newcar_province.setText("北京市");
                    newcar_city.setText("北京市");
                }
                break;

            case CITY:
                newcar_city.setText(selectStr);
                buySelectlist = ProductDataCenter.getInstance().getBuySelectlist();

                // Without an area list, or with no name match, whatever cityCode already holds is
                // written. That value is null until a lookup succeeds.
                if (buySelectlist != null) {
                    for (int i = 0; i < buySelectlist.size(); i++) {
                        // The province comes from the label, so a city pick resolves against
                        // whatever province is shown at the time, including the 北京市 fallback.
                        if (buySelectlist.get(i).name.equals(newcar_province.getText().toString())) {
                            cityCode = buySelectlist.get(i).cityCodeMap.get(newcar_city.getText().toString());

                        }
                    }
                }

                newcarData.put("cityCode", cityCode);
                break;

            case 6://车损

                // rightBasic indices 0 to 4 follow the basic array in onClick: cheSun, sanZhe,
                // siJi, chengKe, daoQiang. The label is the chosen amount text followed directly
                // by the waiver text, and the set call needs the list to hold at least five
                // entries.
                rightBasic.set(0, selectStr + isovertStr);
                //车损
                newcarData.put("cheSun", SystemConfig.StrToMoneyMap.get(selectStr));
                //不计免赔
                newcarData.put("buJiMianCheSun", SystemConfig.transferBusinessSortIOPMap.get(isovertStr));

                upView();

                break;

            case 7://三者险

                rightBasic.set(1, selectStr + isovertStr);
                //三者险
                newcarData.put("sanZhe", SystemConfig.StrToMoneyMap.get(selectStr));
                //不计免赔
                newcarData.put("buJiMianSanZhe", SystemConfig.transferBusinessSortIOPMap.get(isovertStr));

                upView();

                break;

            case 8://司机责任险

                rightBasic.set(2, selectStr + isovertStr);
                //司机
                newcarData.put("siJi", SystemConfig.StrToMoneyMap.get(selectStr));
                //不计免赔
                newcarData.put("buJiMianRenYuan", SystemConfig.transferBusinessSortIOPMap.get(isovertStr));

                upView();

                break;

            case 9://乘客责任险

                // Driver and passenger both write buJiMianRenYuan, so whichever of cases 8 and 9
                // ran last decides it until submit.
                rightBasic.set(3, selectStr + isovertStr);
                //乘客
                newcarData.put("chengKe", SystemConfig.StrToMoneyMap.get(selectStr));
                //不计免赔
                newcarData.put("buJiMianRenYuan", SystemConfig.transferBusinessSortIOPMap.get(isovertStr));

                upView();

                break;

            case 10://盗抢险

                rightBasic.set(4, selectStr + isovertStr);
                //盗抢
                newcarData.put("daoQiang", SystemConfig.StrToMoneyMap.get(selectStr));
                //不计免赔
                newcarData.put("buJiMianDaoQiang", SystemConfig.transferBusinessSortIOPMap.get(isovertStr));

                upView();

                break;

            case 11://划痕险

                // rightAdd indices 0 to 5 follow the add array in onClick: huaHen, boLi, ziRan,
                // sheShui, cheDeng, buJiMianFuJia.
                rightAdd.set(0, selectStr + isovertStr);
                //划痕
                newcarData.put("huaHen", SystemConfig.StrToMoneyMap.get(selectStr));

                upView();

                break;
            case 12://玻璃险

                // Glass is the one cover mapped through StrToGlass instead of StrToMoneyMap, here
                // and at submit.
                rightAdd.set(1, selectStr + isovertStr);
                //玻璃
                newcarData.put("boLi", SystemConfig.StrToGlass.get(selectStr));

                upView();

                break;
            case 13://自燃险

                rightAdd.set(2, selectStr + isovertStr);
                //自燃
                newcarData.put("ziRan", SystemConfig.StrToMoneyMap.get(selectStr));

                upView();

                break;
            case 14://涉水险

                rightAdd.set(3, selectStr + isovertStr);
                //涉水
                newcarData.put("sheShui", SystemConfig.StrToMoneyMap.get(selectStr));

                upView();

                break;
            case 15://车灯

                rightAdd.set(4, selectStr + isovertStr);
                //车灯
                newcarData.put("cheDeng", SystemConfig.StrToMoneyMap.get(selectStr));

                upView();

                break;
            case 16:

                // Row 5 holds only the add-on waiver, so its newcarData entry comes from the
                // waiver text alone.
                rightAdd.set(5, selectStr + isovertStr);
                //附加险不计免赔
                newcarData.put("buJiMianFuJia", SystemConfig.transferBusinessSortIOPMap.get(isovertStr));

                upView();

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    //新车保险初始化数据
    private void initNewCarData() {

        //临时报价ID
        newcarData.put("temporaryPolicyId", getIntent().getExtras().getString("temporaryPolicyId"));
        //商业险类型
        newcarData.put("type", getIntent().getExtras().getString("type"));
        //区域编码
        newcarData.put("cityCode", "1");
        //车损
        newcarData.put("cheSun", "1");
        // These cover defaults stand until submit, which puts every cover entry from the rows as
        // shown.
        newcarData.put("buJiMianCheSun", "1");
        //三者
        newcarData.put("sanZhe", "300000");
        newcarData.put("buJiMianSanZhe", "1");
        //盗抢
        newcarData.put("daoQiang", "1");
        newcarData.put("buJiMianDaoQiang", "1");

        //司机
        newcarData.put("siJi", "0");
        //乘客
        newcarData.put("chengKe", "0");
        // buJiMianRenYuan is the single waiver for both 司机 and 乘客, so it gets one default here.
        newcarData.put("buJiMianRenYuan", "0");

        //划痕
        newcarData.put("huaHen", "200");
        //玻璃
        newcarData.put("boLi", "1");
        //自燃损失
        newcarData.put("ziRan", "0");
        //涉水
        newcarData.put("sheShui", "0");
        //车灯
        newcarData.put("cheDeng", "1");

        //附加险不计免赔
        newcarData.put("buJiMianFuJia", "1");


        //保存已填值
        ProductDataCenter.getInstance().setNewCarData(newcarData);
    }

    /**
     * Re-reads rightBasic and rightAdd from ProductDataCenter, so the next selection's set call
     * writes to the lists it returns. It then builds fresh adapters over the fixed left-hand
     * labels to redraw both ListViews and stores newcarData again. It is called after every cover
     * selection and at the end of initData.
     */
    private void upView() {
        //更新左右列表
        //基本险
        rightBasic = ProductDataCenter.getInstance().getRightBasicList();
        newcar_base_insurance.setAdapter(new InsuranceAdapter(StrUtil.getToInfoLists(SystemConfig.leftBasicList), this, this));
        //附加险
        rightAdd = ProductDataCenter.getInstance().getRightAddList();
        newcar_add_insurance.setAdapter(new InsuranceAdapter(StrUtil.getToInfoLists(SystemConfig.leftAddList), this, this));
        //保存已填值
        ProductDataCenter.getInstance().setNewCarData(newcarData);

    }

    @Override
    public void initData() {
        // The map must exist before initNewCarData fills it; upView later replaces both empty
        // lists.
        rightBasic = new ArrayList<>();
        rightAdd = new ArrayList<>();
        newcarData = new HashMap<>();
        //初始化参数
        initNewCarData();
        // These first adapters are replaced by upView below, which runs after the right-hand lists
        // are stored.
        newcar_base_insurance.setAdapter(new InsuranceAdapter(StrUtil.getToInfoLists(SystemConfig.leftBasicList), this, this));
        newcar_add_insurance.setAdapter(new InsuranceAdapter(StrUtil.getToInfoLists(SystemConfig.leftAddList), this, this));
        //获取右侧列表
        ProductDataCenter.getInstance().setRightBasicList(SystemConfig.getData(5));
        ProductDataCenter.getInstance().setRightAddList(SystemConfig.getData(6));
        //赋值界面
        upView();

    }

    @Override
    public boolean doSucess(Object data, String message, String url) {

        // The base handler runs first; this method then returns false on every path.
        super.doSucess(data, message, url);
        resultData = (HashMap<String, Object>) data;
        // A code that is not an Integer is ignored, with no navigation and no message.
        if (resultData.get("code") instanceof Integer) {
            if ((int) resultData.get("code") == 1) {
                // Only the saveNewInsInfo response navigates; a code of 1 from any other URL does
                // nothing here, and the dialog is not dismissed on this path.
                if ("app/ins/saveNewInsInfo.json".equals(url)) {
                    //请求成功跳转界面
                    startActivity(new Intent(NewCarInfoActivity.this, NewCarCompleteAcitvity.class));
                }
            } else {
                // Any other code shows the server message; the dialog is dismissed only if one was
                // created.
                T.show(this, resultData.get("message").toString(), 0);
                if (customProgressDialog != null) {
                    customProgressDialog.dismiss();
                }
            }
        }

        return false;
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        if (customProgressDialog != null) {
            customProgressDialog.dismiss();
        }
        return super.doFailure(error, message, url);
    }

    @Override
    public void initListener() {
        newcar_info_down_submit.setOnClickListener(this);
        newcar_province.setOnClickListener(this);
        newcar_city.setOnClickListener(this);
        image_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One intent serves both selector launches; submit and back leave it unused.
        Intent intent = new Intent(this, SelectActivity.class);
        switch (v.getId()) {

            case R.id.newcar_province://省

                intent.putExtra("TYPE", "province");
                startActivityForResult(intent, PROVINCE);

                break;
            case R.id.newcar_city://市
                intent.putExtra("TYPE", "city");
                // The selector receives the shown province so it can list that province's cities.
                intent.putExtra("province", newcar_province.getText().toString());
                startActivityForResult(intent, CITY);
                break;
            case R.id.newcar_info_down_submit:
                // The rows hold the user's choices; their cover entries go into newcarData, mapped
                // as CarInfoAactivity maps its rows. 司机 and 乘客 share one waiver, sent if either
                // row has it.
                String[] basic = {"cheSun", "sanZhe", "siJi", "chengKe", "daoQiang"};
                // Indices 2 and 3 both name buJiMianRenYuan. Example: if the 司机 row's middle is
                // "1" and the 乘客 row's is "0", i = 2 writes "1" and i = 3 keeps it; with "0" then
                // "1", i = 3 writes "1".
                String[] waiver = {"buJiMianCheSun", "buJiMianSanZhe", "buJiMianRenYuan", "buJiMianRenYuan", "buJiMianDaoQiang"};
                String[] add = {"huaHen", "boLi", "ziRan", "sheShui", "cheDeng", "buJiMianFuJia"};
                for (int i = 0; i < basic.length; i++) {
                    // Rows are read by position, so positions 0 to 4 must stay in the basic
                    // array's order, and each item must be a Map holding value and middle.
                    Map<?, ?> row = (Map<?, ?>) newcar_base_insurance.getItemAtPosition(i);
                    newcarData.put(basic[i], SystemConfig.StrToMoneyMap.get(row.get("value")));
                    newcarData.put(waiver[i], i == 3 && "1".equals(newcarData.get(waiver[i])) ? "1" : row.get("middle") + "");
                }
                for (int i = 0; i < add.length; i++) {
                    Object value = ((Map<?, ?>) newcar_add_insurance.getItemAtPosition(i)).get("value");
                    // Index 1 is glass, mapped through StrToGlass as in onActivityResult; every
                    // other add-on value goes through StrToMoneyMap.
                    newcarData.put(add[i], (i == 1 ? SystemConfig.StrToGlass : SystemConfig.StrToMoneyMap).get(value));
                }
                //提交完成信息
                RequestCenter.saveNewInsInfo(ProductDataCenter.getInstance().getNewCarData(), this);

                break;
            case R.id.image_back:
                finish();
                break;
        }
    }

    @Override
    public void click(View v, boolean addinsurancetype) {

    }
}
