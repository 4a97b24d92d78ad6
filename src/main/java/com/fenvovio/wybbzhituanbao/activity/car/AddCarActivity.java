/*
 * Provides a form for a car's plate region, plate number, frame number, engine number, model name
 * and first-registration date, and sends them to the server through RequestCenter.saveCarInfo.
 * xUtils injects the views in onCreate, and then initView, initData and initListener run in that
 * order. When the launching intent carries isEdit "1", initData fills the form from a serialized
 * CarInfo and keeps its id for the save call. The region is picked from SystemConfig.carAreaList2
 * in a sliding right menu, and the date through DateTimePickDialogUtil. doSucess reads the reply's
 * code and either finishes with a result for MyCarActivity or shows the server message.
 */
package com.fenvovio.wybbzhituanbao.activity.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.CarInfo;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.DateTimePickDialogUtil;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.JiuJiuRightMenuBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class AddCarActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.title_icon)
    private ImageView title_icon;
    @ViewInject(R.id.title_content)
    private TextView title_content;
    @ViewInject(R.id.edit_car_area)
    private TextView edit_car_area;
    @ViewInject(R.id.edit_car_area2)
    private ImageView edit_car_area2;
    @ViewInject(R.id.edit_car_num)
    private EditText edit_car_num;
    @ViewInject(R.id.edit_car_date)
    private LinearLayout edit_car_date;
    @ViewInject(R.id.recordDate)
    private TextView recordDate;
    @ViewInject(R.id.default_car)
    private CheckBox default_car;
    @ViewInject(R.id.save_car)
    private Button save_car;
    @ViewInject(R.id.car_moldName)
    private EditText car_moldName;
    @ViewInject(R.id.edit_carVin)
    private EditText edit_carVin;
    @ViewInject(R.id.edit_engineNo)
    private EditText edit_engineNo;
    /**
     * Holds the isEdit extra; only the string "1" switches the form into edit mode.
     */
    private String isEdit;
    private CarInfo carInfo;
    /**
     * Stays null for a new car, so saveCarInfo receives a null id unless edit mode set it.
     */
    private String id;

    private Effectstype effect;
    /**
     * Starting selection handed to the region menu; it begins at 15 and is replaced by each
     * confirmed pick, so after choosing index 3 the menu reopens on index 3.
     */
    private int posison = 15;

    // The date picker needs a callback; the chosen age is not used here
    private DateTimePickDialogUtil.MyYearsOld myYearsOld = new DateTimePickDialogUtil.MyYearsOld() {
        @Override
        public void getYearsOld(int yearsold) throws Exception {}
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcar);
        // Injection must come before initView, which uses the injected fields.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name,R.string.top_bar_addcar);
        title_icon.setImageResource(R.drawable.new_add_car);
        title_content.setText("新增车辆");
    }

    @Override
    public void initData() {
        // The launching intent must carry an isEdit string extra, since equals is called on it
        // directly.
        isEdit = (String) getIntent().getExtras().get("isEdit");
        if(isEdit.equals("1")){
            carInfo = new CarInfo();
            // The CarInfo comes from the "key" extra and replaces the object created just above.
            carInfo = (CarInfo) getIntent().getExtras().getSerializable("key");
            edit_car_area.setText(carInfo.getCarNoArea());
            edit_car_num.setText(carInfo.getCarNo());
            edit_carVin.setText(carInfo.getCarVin());
            edit_engineNo.setText(carInfo.getEngineNo());
            recordDate.setText(carInfo.getRecordDate());
            car_moldName.setText(carInfo.getMoldName());
            // The id is sent to saveCarInfo so the car is updated, default or not.
            id = carInfo.getId();
            if(carInfo.isDefault()){
                default_car.setChecked(true);
            }else{
                default_car.setChecked(false);
            }
        }
    }

    @Override
    public void initListener() {
        setBackListener();
        edit_car_area.setOnClickListener(this);
        edit_car_date.setOnClickListener(this);
        save_car.setOnClickListener(this);
        edit_car_area2.setOnClickListener(this);
    }

    /**保存车辆信息
     *
     */
    public void saveCar(){
        // The checks below run in order: plate, frame, engine, model, date. Only the message for
        // the first empty field is shown and nothing is sent.
        String carNoArea = edit_car_area.getText().toString();
        String carNo = edit_car_num.getText().toString();
        String carVin = edit_carVin.getText().toString();
        String engineNo = edit_engineNo.getText().toString();
        String moldName = car_moldName.getText().toString();
        // The displayed date is converted by StrUtil.strToDate first, so the emptiness check
        // applies to the converted string.
        String recordDate = StrUtil.strToDate(this.recordDate.getText().toString());
        // The default flag travels as the string "true" or "false", taken from the checkbox.
        String isDefault = "false";
        if(default_car.isChecked()){
            isDefault = "true";
        }
        if(!carNo.equals("")&&carNo!=null){
            if(!carVin.equals("")&&carVin!=null){
                if(!engineNo.equals("")&&engineNo!=null){
                    if(!moldName.equals("")&&moldName!=null){
                        if(!"".equals(recordDate)&&recordDate!=null){
                           // This activity is passed as the callback, and its doSucess override
                           // handles the reply.
                           RequestCenter.saveCarInfo(carNoArea, carNo, carVin, engineNo, moldName, recordDate, isDefault,id,this);
                        }else{
                            T.show(this, "车辆初登日期号不能为空", 0);
                        }
                    }else{
                        T.show(this, "品牌型号不能为空", 0);
                    }
                }else{
                    T.show(this, "发动机号不能为空", 0);
                }
            }else{
                T.show(this, "车架号不能为空", 0);
            }
        }else{
            T.show(this, "车牌号不能为空", 0);
        }
    }

    @Override
    public boolean doSucess(Object obj, String msg, String action) {
        Intent intent = new Intent(AddCarActivity.this,MyCarActivity.class).putExtra("beForm","AddCarActivity");
        // Result code 0 is the value of RESULT_CANCELED; the beForm extra names this screen as the
        // sender. A saved car closes the form; a refused one shows the server's message.
        if (Integer.valueOf(1).equals(((HashMap<?, ?>) obj).get("code"))) {
            setResult(0, intent);
            finish();
        } else {
            // Concatenating with "" turns a missing message into the text "null" instead of
            // failing.
            T.show(this, ((HashMap<?, ?>) obj).get("message") + "", 0);
        }
        // The base doSucess still runs after either branch, and its result is returned.
        return super.doSucess(obj, msg, action);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.save_car:
                saveCar();
                break;
            case R.id.edit_car_area:
                // The region text and its arrow icon open the same menu, with an empty title.
                initMenuPos2(SystemConfig.carAreaList2,"");
                break;
            case R.id.edit_car_area2:
                initMenuPos2(SystemConfig.carAreaList2,"");
                break;
            case R.id.edit_car_date:
                // With a date already shown, the picker opens on its first ten characters as
                // parsed by StrUtil.strToDate2, so that text must be at least ten characters long;
                // otherwise it opens on StrUtil.getDate().
                if(!recordDate.getText().toString().equals("")){
                    DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                            AddCarActivity.this, StrUtil.strToDate2(recordDate.getText().toString().substring(0, 10)));
                    // The picker writes the chosen date into recordDate; myYearsOld receives the
                    // computed age and ignores it.
                    dateTimePicKDialog.dateTimePicKDialog(recordDate,myYearsOld);
                }else{
                    DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(
                            AddCarActivity.this, StrUtil.getDate());
                    dateTimePicKDialog.dateTimePicKDialog(recordDate, myYearsOld);
                }
                break;
            default:
                break;
        }
    }


    /**车辆区域选择
     * @param data
     * @param title
     */
    public void initMenuPos2(final ArrayList<String> data, String title){

        effect = Effectstype.Slideright;
        // Kept final so the confirm listener below can dismiss the same builder.
        final JiuJiuRightMenuBuilder dialogBuilder = JiuJiuRightMenuBuilder.getInstance(AddCarActivity.this);
        dialogBuilder
                .withTitle(title)
                .setDefPosion(0)
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withEffect(effect)
                .isCancelableOnTouchOutside(false)
                .setData(data, posison)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmed index is read from the MenuResult singleton rather than
                        // the clicked view, stored in posison and used to look up the region text
                        // in data.
                        posison = MenuResult.getInstance().getPosition();
                        edit_car_area.setText(data.get(posison));
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }
}
