/*
 * Shows a PickerView whose list and default pick come from the "TYPE" extra, then hands the pick
 * back to the calling screen through setResult. getData fills the picker and sets RESULTCODE, and
 * the picker's two listeners keep selectStr and selectIndex up to date as the user scrolls. On
 * confirm, isWhichView calls the picker's performSelect, adds a no-deductible suffix for some
 * coverage types and returns to the caller named by flag. A deduction row toggles a radio button
 * that matters only for result codes 10 and below.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.JIuJiuPayInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.ToubaorActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarInfoAactivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.base.rootAreaList;
import com.fenvovio.wybbzhituanbao.utils.bean.AddressOrPosion;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.PickerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 选择界面的使用  type = carbuy_num 选择车牌  carbuy_chooise 选择浮动比例   carbuy_company 选择投保公司 province 选择省份 city 选择城市
 */
public class SelectActivity extends BaseActivity implements View.OnClickListener {

    List<String> data = new ArrayList<String>();
    private String type;
    private String isovertStr, selectStr;
    /**
     * Tracks the radio button state for the toggle in onClick; it starts true, so the first tap on
     * the row sets the radio unchecked.
     */
    private boolean isover = true;
    /**
     * Caller tag; it stays "CarBuyActivity" unless the COUNT, address or payinfo branches replace
     * it from the "kind" extra.
     */
    private String flag = "CarBuyActivity";
    private int selectIndex = 0, year;
    private ArrayList<rootAreaList> buySelectlist;
    @ViewInject(R.id.select_deduction_rb)
    private RadioButton select_deduction_rb;
    @ViewInject(R.id.select_deduction_ck)
    private LinearLayout select_deduction_ck;
    @ViewInject(R.id.select_confirm_bt)
    private Button select_confirm_bt;
    @ViewInject(R.id.pickview)
    private PickerView pickerView;
    /**
     * Result code passed to setResult: 1 to 5 for the purchase-step pickers, 6 to 17 for coverage
     * and applicant pickers, or the caller's REQUESTCODE. It stays 0 for COUNT and for unknown
     * types.
     */
    private int RESULTCODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Injection must run before initData and initListener, because both use the annotated view
        // fields.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {


    }

    @Override
    public void initData() {
        // Registers the click handlers for the deduction row and the confirm button.
        select_deduction_ck.setOnClickListener(this);
        select_confirm_bt.setOnClickListener(this);
    }

    @Override
    public void initListener() {
        // Loads the picker data before attaching the listeners that record picks.
        getData();
        // Both listeners only record the user's pick; nothing goes back to the caller until
        // confirm.
        pickerView.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String select) {
                selectStr = select;
            }
        });

        pickerView.setOnSelectListener11(new PickerView.onSelectListener11() {

            @Override
            public void onSelect(int index) {
                selectIndex = index;
            }
        });
    }

    /**
     * Description : 设置数据
     */
    @SuppressWarnings("unchecked")
    public void getData() {
        // Province names are added in list order, so index i in provinceList matches buySelectlist
        // entry i, which the city branch relies on to reach childname. A null list gives an empty
        // provinceList.
        buySelectlist = ProductDataCenter.getInstance().getBuySelectlist();
        List<String> provinceList = new ArrayList<>();
        if (buySelectlist != null) {
            for (int i = 0; i < buySelectlist.size(); i++) {
                provinceList.add(buySelectlist.get(i).name);
            }
        }
        // The TYPE extra is required: getExtras() and equals are both called on it directly.
        type = getIntent().getExtras().getString("TYPE");
        if (type.equals("carbuy_num")) {
            pickerView.setData(SystemConfig.carAreaList);
            // Starts in the middle of the list, e.g. a 31-item list starts at index 15.
            pickerView.setSelected(SystemConfig.carAreaList.size() / 2);
            RESULTCODE = 1;

        } else if (type.equals("carbuy_company")) {
            ArrayList<String> company = ProductDataCenter.getInstance().getInsuranceCompanyName();
            pickerView.setData(company);
            pickerView.setSelected(company.size() / 2);
            RESULTCODE = 2;


        } else if (type.equals("province")) {
            pickerView.setData(provinceList);
            // SELECT_INDEX defaults to 0 and must fall inside provinceList, or get throws.
            selectIndex = getIntent().getExtras().getInt("SELECT_INDEX");
            selectStr = provinceList.get(selectIndex);
            pickerView.setSelected(selectIndex);
            RESULTCODE = 3;
        } else if (type.equals("city")) {
            // Loads the child list of the province whose name matches; with no match setData is
            // never called and selectStr keeps its null start.
            String province = getIntent().getExtras().getString("province");
            for (int i = 0; i < provinceList.size(); i++) {
                if (provinceList.get(i).equals(province)) {
                    pickerView.setData(buySelectlist.get(i).childname);
                }
            }
            RESULTCODE = 4;
        } else if (type.equals("carbuy_chooise")) {
            pickerView.setData(SystemConfig.insuranceCompanyList);
            RESULTCODE = 5;
        } else if (type.equals("车辆损失险")) {
            // Coverage types with a deduction option show the toggle row, and each default pick is
            // a fixed index into a shared list, e.g. index 1 of GeneralTypeList.
            select_deduction_ck.setVisibility(View.VISIBLE);
            pickerView.setData(SystemConfig.GeneralTypeList);
            selectStr = SystemConfig.GeneralTypeList.get(1);
            RESULTCODE = 6;

        } else if (type.equals("第三者责任险")) {
            select_deduction_ck.setVisibility(View.VISIBLE);
            pickerView.setData(SystemConfig.thirdliabilityList);
            selectStr = SystemConfig.thirdliabilityList.get(5);
            RESULTCODE = 7;
        } else if (type.equals("司机座位险")) {
            select_deduction_ck.setVisibility(View.VISIBLE);
            pickerView.setData(SystemConfig.driverliabilityList);
            selectStr = SystemConfig.driverliabilityList.get(4);
            RESULTCODE = 8;
        } else if (type.equals("乘客座位险")) {
            select_deduction_ck.setVisibility(View.VISIBLE);
            pickerView.setData(SystemConfig.driverliabilityList);
            selectStr = SystemConfig.driverliabilityList.get(4);
            RESULTCODE = 9;
        } else if (type.equals("盗抢险")) {
            select_deduction_ck.setVisibility(View.VISIBLE);
            pickerView.setData(SystemConfig.GeneralTypeList);
            selectStr = SystemConfig.GeneralTypeList.get(1);
            RESULTCODE = 10;
        } else if (type.equals("COUNT")) {
            int age = getIntent().getIntExtra("yearsold", 0);
            flag = getIntent().getStringExtra("kind");
            List<String> data = new ArrayList<String>();
            // Age 40 or over allows up to two shares and younger ages up to three; a missing
            // yearsold extra counts as 0 and gives three.
            if (age >= 40) {
                data.add("1份");
                data.add("2份");
            } else {
                data.add("1份");
                data.add("2份");
                data.add("3份");
            }
            // No default string is set here; if selectStr is still null on confirm, the
            // JiuJiuInfoActivity branch falls back to "2份".
            pickerView.setData(data);

        } else if (type.equals("划痕险")) {
            // Types from here on keep the deduction row hidden, and codes above 10 never get the
            // suffix in isWhichView.
            pickerView.setData(SystemConfig.scratchInsuranceCoverageList);
            selectStr = SystemConfig.scratchInsuranceCoverageList.get(2);
            RESULTCODE = 11;
        } else if (type.equals("玻璃单独破碎险")) {
            pickerView.setData(SystemConfig.glassTypeList);
            selectStr = SystemConfig.glassTypeList.get(1);
            RESULTCODE = 12;
        } else if (type.equals("自燃损失险")) {
            pickerView.setData(SystemConfig.GeneralTypeList);
            selectStr = SystemConfig.GeneralTypeList.get(1);
            RESULTCODE = 13;
        } else if (type.equals("涉水行驶损失险")) {
            pickerView.setData(SystemConfig.GeneralTypeList);
            selectStr = SystemConfig.GeneralTypeList.get(1);
            RESULTCODE = 14;
        } else if (type.equals("倒车镜,车灯单独损失险")) {
            pickerView.setData(SystemConfig.GeneralTypeList);
            selectStr = SystemConfig.GeneralTypeList.get(1);
            RESULTCODE = 15;
        } else if (type.equals("附加险不计免赔")) {
            pickerView.setData(SystemConfig.GeneralTypeList);
            selectStr = SystemConfig.GeneralTypeList.get(1);
            RESULTCODE = 16;
        } else if (type.equals("jiujiuPosionOrAddress")) {
            // The first name is the default pick, so an empty data list makes get(0) throw.
            List<AddressOrPosion> data = (List<AddressOrPosion>) getIntent().getSerializableExtra("data");
            pickerView.setData(getAddresOrPositon(data));
            pickerView.setSelected(0);
            selectStr = getAddresOrPositon(data).get(0);
            flag = getIntent().getStringExtra("kind");
            RESULTCODE = getIntent().getIntExtra("REQUESTCODE", 0);

        } else if (type.equals("NewCar")) {
            pickerView.setData(SystemConfig.ApplicantTypeList);
            selectStr = SystemConfig.ApplicantTypeList.get(1);
            RESULTCODE = 17;
        } else if (type.equals("jiujiu_payinfo")) {
            List<String> nameData = (List<String>) getIntent().getSerializableExtra("data");
            pickerView.setData(nameData);
            pickerView.setSelected(0);
            // The default string is the middle item: a list of size 5 gives nameData.get(2).
            selectStr = nameData.get((nameData.size()) / 2);
            flag = getIntent().getStringExtra("kind");
            RESULTCODE = getIntent().getIntExtra("REQUESTCODE", 0);

        } else if (type.equals("")) {
        }

    }

    /**
     * Maps each AddressOrPosion to its name in order, so picker index i matches data entry i; a
     * null list throws.
     */
    public List<String> getAddresOrPositon(List<AddressOrPosion> data) {
        List<String> addressOrPosition = new ArrayList<>();
        for (AddressOrPosion addressOrPosion : data) {
            addressOrPosition.add(addressOrPosion.getName());
        }
        return addressOrPosition;
    }


    /**
     * Description : 判断是哪个界面调用过来的
     */
    public void isWhichView() {
        // Runs before selectStr is read below, so any pick the picker reports through its
        // listeners is already stored.
        pickerView.performSelect();
        Intent intent;
        if(RESULTCODE<=5){
            intent = new Intent(SelectActivity.this, CarBuyActivity.class);
        }else if(RESULTCODE>5){
            intent = new Intent(SelectActivity.this, CarInfoAactivity.class);
        }

        // The suffix is added only when the radio is checked, the pick is not "不投保" and RESULTCODE
        // is 10 or below; e.g. code 7 with the radio checked yields "(不计免赔)".
        if ("不投保".equals(selectStr) || RESULTCODE > 10) {
            isovertStr = "";
        } else {
            if (select_deduction_rb.isChecked()) {
                isovertStr = "(不计免赔)";
            } else {
                isovertStr = "";
            }
        }
        // flag picks the target; an unknown flag matches no branch, so no result is set and the
        // screen stays open.
        if (flag.equals("CarBuyActivity")) {
            intent = new Intent(SelectActivity.this, CarBuyActivity.class);
            // Every branch returns the pick under STEP1RESULT, and only this one also returns the
            // ISOVER suffix.
            intent.putExtra("STEP1RESULT", selectStr);
            intent.putExtra("ISOVER", isovertStr);
            setResult(RESULTCODE, intent);
            finish();
        } else if (flag.equals("JiuJiuInfoActivity")) {
            intent = new Intent(SelectActivity.this, JiuJiuInfoActivity.class);
            // Falls back to two shares when no pick was recorded.
            if (selectStr == null) {
                selectStr = "2份";
            }
            intent.putExtra("STEP1RESULT", selectStr);
            setResult(RESULTCODE, intent);
            finish();

        } else if (flag.equals("TouBaoActivity")) {
            intent = new Intent(SelectActivity.this, ToubaorActivity.class);
            intent.putExtra("STEP1RESULT", selectStr);
            setResult(RESULTCODE, intent);
            finish();
        } else if (flag.equals("JIUJIUPAYINFO")) {
            intent = new Intent(SelectActivity.this, JIuJiuPayInfoActivity.class);
            intent.putExtra("STEP1RESULT", selectStr);
            setResult(RESULTCODE, intent);
            finish();
        } else if (flag.equals("AddBankActivity")) {
            intent = new Intent(SelectActivity.this, AddBankActivity.class);
            intent.putExtra("STEP1RESULT", selectStr);
            setResult(RESULTCODE, intent);
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.select_deduction_ck:
                // The toggle reads the isover flag instead of isChecked, so the flag and the radio
                // must be changed together to stay in step.
                if (isover) {
                    select_deduction_rb.setChecked(false);
                    isover = false;
                } else {
                    select_deduction_rb.setChecked(true);
                    isover = true;
                }

                break;
            case R.id.select_confirm_bt:
                isWhichView();
                break;
            default:
                break;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, Home, Call, the volume, star and symbol keys are consumed here. Back
        // therefore does not close the picker, and the confirm button is the path that returns a
        // result.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_CALL:
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_STAR:
            case KeyEvent.KEYCODE_SYM:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }


}
