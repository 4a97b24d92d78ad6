/*
 * Lets the user pick an insurance province and city and a product package, then opens the next
 * purchase step. initData clears the shared MenuResult choice, prefills either the area or the
 * plate number depending on the beForm extra, and calls RequestCenter.getSelectInsurance. For the
 * app/ins/index.json reply, doSucess hands off to upDate, which turns the area tree into
 * rootAreaList objects, stores them in ProductDataCenter and fills the package list. Province
 * choice goes through a RightCityBuilder dialog that reads back from MenuResult; city choice goes
 * through SelectActivity, whose result onActivityResult handles. A package click maps the shown
 * province and city text to an area id and starts the next activity chosen by app type.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.SelectActivity;
import com.fenvovio.wybbzhituanbao.adapter.buy.buySelectAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.rootAreaList;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.bean.ADInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.GoInsurance;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.CycleViewPager;
import com.fenvovio.wybbzhituanbao.view.RightCityBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CarBuySelectActivity extends BaseActivity implements HttpCallBack,View.OnClickListener{

    /**
     * These fields are filled by ViewUtils.inject in onCreate.
     */
    @ViewInject(R.id.car_buy_select_insurance_lv)private ListView car_buy_select_insurance_lv;
    @ViewInject(R.id.car_buy_select_golden_num)private TextView car_buy_select_golden_num;
    @ViewInject(R.id.province)
    private TextView province;
    @ViewInject(R.id.city)private TextView city;
    @ViewInject(R.id.province_ll)private LinearLayout province_ll;

    /**
     * Request codes that onActivityResult uses to tell a province result from a city result.
     */
    private final int PROVINCE = 3;
    private final int CITY = 4;
    private HashMap<String,Object> resultData;
    /**
     * One entry per province, rebuilt on each index reply and read back from ProductDataCenter
     * when the province dialog opens.
     */
    private ArrayList<rootAreaList> buySelectlist;
    private ArrayList<HashMap<String,Object>> productPackages;

    private CycleViewPager cycleViewPager;
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private ArrayList imageUrls = new ArrayList();
    /**
     * Last SELECTINDEX returned from SelectActivity, 0 when the extra is absent.
     */
    private int mPickSelectIndex = 0;

    private String beForm;
    private String carNoArea,carNo;
    private GoInsurance goInsurance;
    /**
     * Scratch holder reused while upDate builds each province entry.
     */
    private rootAreaList data;
    /**
     * Set on each package click; if no province and city pair matches, it keeps its previous
     * value, which is null before the first match.
     */
    private String areaId;
    private CustomProgressDialog customProgressDialog;
    /**
     * Position confirmed in the province dialog, passed back into it on the next opening so the
     * last choice is preselected; starts at 0.
     */
    private int couPossion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_buy_select);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bar_buycar);
        // The points number is drawn with a font loaded from the app's assets.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/impact.ttf");
        car_buy_select_golden_num.setTypeface(face);
    }

    @Override
    public void initData() {

//清空上次的选择

        MenuResult.getInstance().setPosition(0);
        MenuResult.getInstance().setContent("");
        // With no beForm extra, neither branch below matches and only the request is sent.
        beForm = (String) getIntent().getExtras().get("beForm");

        if ("MyCarAdapter".equals(beForm)) {
            goInsurance = (GoInsurance) getIntent().getSerializableExtra("goInsurance");
            // A null or empty province or city name falls back to the same fixed default name.
            if (goInsurance.getProvinceName() != null && !"".equals(goInsurance.getProvinceName())) {
                province.setText(goInsurance.getProvinceName());
            } else {
                province.setText("北京市");
            }
            if (goInsurance.getCityName() != null && !"".equals(goInsurance.getCityName())) {
                city.setText(goInsurance.getCityName());
            } else {
                city.setText("北京市");
            }
        } else if ("CarInsuranceActivity".equals(getIntent().getExtras().getString("beForm"))) {
            carNoArea = getIntent().getExtras().getString("carNoArea");
            carNo = getIntent().getExtras().getString("carNo");
        }
        // The area tree and package list arrive later through doSucess.
        RequestCenter.getSelectInsurance(this);
    }

    @Override
    public void initListener() {
        setBackListener();
        // The city picker works at once, but the province listeners are only attached in doSucess,
        // after the area list exists.
        city.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null result, such as when the user leaves the picker without choosing, only reaches
        // the base class.
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String resulStr = data.getStringExtra("STEP1RESULT");
        mPickSelectIndex = data.getIntExtra("SELECTINDEX", 0);
        switch (requestCode) {
            case PROVINCE:
                if (resulStr != null && !"".equals(resulStr)) {
                    province.setText(resulStr);
                    // The city is reset to the first city of the province whose name matches; if
                    // none matches, the city text is left unchanged, and a matching province with
                    // no cities makes get(0) throw.
                    for (int i = 0; i < buySelectlist.size(); i++) {
                        if(buySelectlist.get(i).name.equals(resulStr)){
                            city.setText(buySelectlist.get(i).childname.get(0));
                        }
                    }
                } else {
                    province.setText("北京市");
                    city.setText("北京市");
                }
                break;
            case CITY:
                // A missing STEP1RESULT sets the city text to null.
                city.setText(resulStr);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean doSucess(Object obj, String tag, String url) {
        super.doSucess(obj, tag, url);
        resultData = (HashMap<String,Object>) obj;
        // Non-Integer codes are ignored; code 1 on the index url fills the screen, and any other
        // integer code shows the server message.
        if (resultData.get("code") instanceof Integer) {
            if ((Integer) resultData.get("code") == 1) {
                if("app/ins/index.json".equals(url)){
                    upDate();
                    // Province listeners are attached only here, after upDate, so the dialog never
                    // opens before buySelectlist and ProductDataCenter hold the area list.
                    province.setOnClickListener(this);
                    province_ll.setOnClickListener(this);
                }
            } else {
                T.show(this, resultData.get("message").toString(), Toast.LENGTH_SHORT);
            }
        }
        return false;
    }

    private void upDate() {
        // A fresh list replaces any earlier one, so a repeated reply does not duplicate provinces.
        buySelectlist=new ArrayList<>();
        HashMap<String,Object> Data = (HashMap<String,Object>) resultData.get("data");
        ArrayList<HashMap<String,Object>> rootarealist = (ArrayList<HashMap<String,Object>>) Data.get("rootAreaList");
        HashMap<String,Object> member = (HashMap<String,Object>) Data.get("member");
        // A missing points value shows as the text "null".
        car_buy_select_golden_num.setText(member.get("points") + "");
        // Example: a province {name:"A", children:[{name:"X", id:7}]} becomes name "A", childname
        // ["X"], childID ["7"] and cityCodeMap {"X":"7"}.
        for (int i = 0;i < rootarealist.size();i ++) {
            data = new rootAreaList();
            data.name = rootarealist.get(i).get("name") + "";
            ArrayList<HashMap<String,Object>> CityList = (ArrayList<HashMap<String, Object>>) rootarealist.get(i).get("children");
            for(int j = 0;j  < CityList.size();j ++) {
                data.childname.add(CityList.get(j).get("name") + "");
                data.childID.add(CityList.get(j).get("id") + "");
                // Keyed by city name because the package click handler can only see the city
                // TextView's text.
                data.cityCodeMap.put(CityList.get(j).get("name")+"",CityList.get(j).get("id")+"");
            }
            buySelectlist.add(data);
        }
        // Shared so the province click in onClick can reread the same list.
        ProductDataCenter.getInstance().setBuySelectlist(buySelectlist);
        //添加数据
        productPackages = (ArrayList<HashMap<String, Object>>) Data.get("productPackages");
        car_buy_select_insurance_lv.setAdapter(new buySelectAdapter(productPackages, "CarBuySelectActivity", CarBuySelectActivity.this));
        car_buy_select_insurance_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The area id is found from the displayed text: the province name selects the
                // entry and the city name selects the id; if several entries match, the last one
                // wins.
                for (int i = 0;i < buySelectlist.size();i ++) {
                    if(buySelectlist.get(i).name.equals(province.getText().toString())) {
                        areaId = buySelectlist.get(i).cityCodeMap.get(city.getText().toString());
                    }
                }
                // The area id and city name also go into ProductDataCenter for later screens.
                ProductDataCenter.getInstance().setInsureId(areaId);
                ProductDataCenter.getInstance().setInsureCity(city.getText().toString());
                // Three app types go to FeePointActivity and one to CarBuyCompanyActivity, both
                // with the same extras; for any other app type the click does nothing.
                if(Constants.getAppType(mActivity) == Constants.AppType.FenvoVio ||
                        Constants.getAppType(mActivity) == Constants.AppType.BaoBeiJiaYou ||
                        Constants.getAppType(mActivity) == Constants.AppType.JingTieCheGuanJia){
                    startActivity(new Intent(CarBuySelectActivity.this, FeePointActivity.class)
                            .putExtra("productPackageId", productPackages.get(position).get("id")+"")
                            .putExtra("productPackageName", productPackages.get(position).get("name")+"")
                            .putExtra("goInsurance",goInsurance)
                            .putExtra("carNoArea", carNoArea)
                            .putExtra("carNo", carNo)
                            .putExtra("beForm",getIntent().getExtras().getString("beForm"))
                            .putExtra("areaId",areaId)
                    );

                }else if(Constants.getAppType(mActivity) == Constants.AppType.YeWuYuan){
                    // CarBuyCompanyActivity reads productPackageId, productPackageName and areaId
                    // from these extras to request its company list.
                    startActivity(new Intent(CarBuySelectActivity.this, CarBuyCompanyActivity.class)
                            .putExtra("productPackageId", productPackages.get(position).get("id")+"")
                            .putExtra("productPackageName", productPackages.get(position).get("name")+"")
                            .putExtra("goInsurance",goInsurance)
                            .putExtra("carNoArea", carNoArea)
                            .putExtra("carNo",carNo)
                            .putExtra("beForm", getIntent().getExtras().getString("beForm"))
                            .putExtra("areaId",areaId)
                    );
                }

            }
        });
    }

    @Override
    public boolean doFailure(HttpException error, String msg, String url) {
        return super.doFailure(error, msg, url);
    }

    @Override
    public void onClick(View v) {
        // The intent is built for every click but only the city branch uses it.
        Intent intent = new Intent(this, SelectActivity.class);
        switch (v.getId()) {
            case R.id.province:
            case R.id.province_ll:
                // The list is reread from ProductDataCenter, where upDate stored it before the
                // province listeners were attached.
                buySelectlist = ProductDataCenter.getInstance().getBuySelectlist();
                ArrayList<String> provinceList=new ArrayList<String>();
                for(int i=0;i<buySelectlist.size();i++){
                    provinceList.add(buySelectlist.get(i).name);
                }

                Effectstype effect = Effectstype.Slideright;
                final RightCityBuilder dialogBuilder = RightCityBuilder.getInstance(this);
                // setData receives couPossion so the dialog opens on the last confirmed province
                // row.
                dialogBuilder.withTitle("投保地区").setDefPosion(0).isCancelableOnTouchOutside(true)
                        .withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(provinceList,couPossion).setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's confirm button reads the chosen position and text back from
                        // MenuResult, saving the position for the next opening.
                        couPossion=  MenuResult.getInstance().getPosition();
                        String resulStr=MenuResult.getInstance().getContent();
                        if (resulStr != null && !"".equals(resulStr)) {
                            province.setText(resulStr);
                            for (int i = 0; i < buySelectlist.size(); i++) {
                                if(buySelectlist.get(i).name.equals(resulStr)){
                                    // Same rule as onActivityResult: the province's first city
                                    // becomes the selected city.
                                    city.setText(buySelectlist.get(i).childname.get(0));
                                }
                            }
                        } else {
                            province.setText("北京市");
                            city.setText("北京市");
                        }
                        dialogBuilder.dismiss();
                    }
                })
                        .show();
                break;

            case R.id.city:
                // SelectActivity receives the current province text to list its cities; the pick
                // comes back to onActivityResult under the CITY request code.
                intent.putExtra("TYPE","city");
                intent.putExtra("province",province.getText().toString());
                startActivityForResult(intent,CITY);
                break;
        }
    }
}
