/*
 * Runs the car insurance entry form: one buyCarIns reply fills the plate-prefix, region and
 * package pickers and the owner fields, a banner request fills the image carousel, and a Baidu
 * location fix triggers a lookup that preselects the insured province and city. Every network
 * reply arrives in doSucess, which stores it in resultData and branches on the request path; the
 * init helpers read resultData, so they run inside that branch. All pickers share one
 * RightCityBuilder and read the user's choice back from the MenuResult singleton. The search
 * button validates the form and forwards the entries as intent extras to the next screen.
 */
package com.fenvovio.wybbzhituanbao.activity.buy.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.car.DriverInfoActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.rootAreaList;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationService;
import com.fenvovio.wybbzhituanbao.utils.Service.LocationUtils;
import com.fenvovio.wybbzhituanbao.utils.bean.ADInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.GoInsurance;
import com.fenvovio.wybbzhituanbao.utils.bean.MenuResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ViewFactory;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.CycleViewPager;
import com.fenvovio.wybbzhituanbao.view.RightCityBuilder;
import com.fenvovio.wybbzhituanbao.view.RoundProgressBar;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own HTTP callback and click listener, so every RequestCenter call and every picker
 * row passes this activity, and replies and taps come back through doSucess, doFailure and
 * onClick.
 */
public class CarBuyNewActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {
    @ViewInject(R.id.search)
    private Button search;
    @ViewInject(R.id.carbuy_company)
    private TextView carbuy_company;
    @ViewInject(R.id.carbuy_company_iv)
    private ImageView carbuy_company_iv;
    @ViewInject(R.id.carbuy_num)
    private TextView carbuy_num;
    @ViewInject(R.id.carbuy_num_iv)
    private ImageView carbuy_num_iv;
    @ViewInject(R.id.carNo)
    private EditText carNo;
    @ViewInject(R.id.province)
    private TextView province;
    @ViewInject(R.id.city)
    private TextView city;
    @ViewInject(R.id.car_buy_bizrate)
    private TextView car_buy_bizrate;
    @ViewInject(R.id.car_buy_syx)
    private TextView car_buy_syx;
    @ViewInject(R.id.car_buy_jyy)
    private LinearLayout car_buy_jyy;
    @ViewInject(R.id.new_car)
    private Button newCar;
    @ViewInject(R.id.roundProgressBar1)
    private RoundProgressBar roundProgressBar1;
    @ViewInject(R.id.roundProgressBar2)
    private RoundProgressBar roundProgressBar2;

    @ViewInject(R.id.user_name)
    private EditText user_name;
    @ViewInject(R.id.idCard)
    private EditText idCard;
    @ViewInject(R.id.car_buy_combo)
    private LinearLayout car_buy_combo;

    @ViewInject(R.id.carbuy_chooise)
    private TextView carbuy_chooise;
    @ViewInject(R.id.province_ll)
    private LinearLayout province_ll;
    @ViewInject(R.id.car_buy_combo_ll)
    private LinearLayout car_buy_combo_ll;
    @ViewInject(R.id.cardIdSuffix)
    private EditText cardIdSuffix;
    @ViewInject(R.id.user_name_layout)
    private LinearLayout user_name_layout;
    @ViewInject(R.id.idCard_ly)
    private LinearLayout idCard_ly;
    @ViewInject(R.id.cardIdSuffix_ly)
    private LinearLayout cardIdSuffix_ly;

    /**
     * Holds the map of the latest successful reply. initRootAreaList, initCarShortName,
     * initCarCombo, initMemberCar and upView all read its "data" entry, so they give correct
     * results only while it still holds the buyCarIns reply.
     */
    private HashMap<String, Object> resultData;

    /**
     * Created on first use by startPr and reused afterwards; it is dismissed when buyCarIns
     * succeeds or when any request fails.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Package names in server order, shown by the package picker; stays null until a buyCarIns
     * reply carries a productPackages list.
     */
    private ArrayList<String> productPackages;

    /**
     * Both are copied from the buyCarIns data with "" + value, so a missing key becomes the text
     * "null"; search forwards them unchanged.
     */
    private String orgId;
    private String memberCarId;

    private final int CARBUY_NUM = 1;
    private final int CARBUY_COMPANY = 2;
    private final int PROVINCE = 3;
    private final int CITY = 4;
    private final int CARBUY_CHOOISE = 5;


    /**
     * Last row chosen in each picker. Each is passed back to setData so the dialog reopens on the
     * previous choice, and each starts at 0.
     */
    private int couPossion;
    private int carPossion;
    private int cityPossion;
    private int comboPossion;
    /**
     * One entry per province from rootAreaList, each with its cities and a city-name-to-id map;
     * the GPS branch of doSucess, the province picker and getAreaId all search it by name or code.
     */
    private ArrayList<rootAreaList> buySelectlist;
    private ArrayList<HashMap<String, Object>> bannerList;

    /**
     * Set by the GPS branch to the id of the first city of the located province and copied into
     * ProductDataCenter; it stays null until a location lookup matches.
     */
    private String areaId;


    private CycleViewPager cycleViewPager;
    /**
     * Carousel inputs for initialize: imageUrls is filled by upView from advList, and each URL
     * becomes one ADInfo and one ImageView.
     */
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private ArrayList imageUrls = new ArrayList<>();
    /**
     * Company names, ids and the name-to-id and id-to-name maps are appended to by upView and
     * never cleared in this class, so a second upView call would add every company again.
     */
    private ArrayList insuranceCompanyName = new ArrayList<>();
    private ArrayList insuranceCompanyId = new ArrayList<>();
    private HashMap<String, String> insuranceCompanyMap = new HashMap<>();
    private HashMap<String, String> insuranceCompanyToMap = new HashMap<>();
    /**
     * Animation counters shared with the threads started by initcircle; they are not reset, so
     * once progress reaches 100 a later initcircle call skips the first ring's loop.
     */
    private int progress = 0;
    private int progress1 = 0;
    /**
     * Lookup tables from the buyCarIns reply: plate prefix to id, and package name to id. Search
     * turns the package label on screen into its id through productPackagesMap, so that label must
     * be one of the names stored here.
     */
    private HashMap<String, Object> carShortMap = new HashMap<>();
    private HashMap<String, Object> productPackagesMap = new HashMap<>();

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(Object info, int position, View imageView) {
            // Page 0 of a cycling pager is a copy of the last image, so one is subtracted to turn
            // the pager index into an index into the data list.
            if (cycleViewPager.isCycle()) {
                position = position - 1;
            }
        }
    };
    /**
     * Assigned in initRootAreaList from the application object, so it stays null until the first
     * buyCarIns reply succeeds.
     */
    private LocationService locationService;
    /**
     * Filled from the launching intent when beForm is "MyCarAdapter"; its plate, holder name and
     * id card fill the form.
     */
    private GoInsurance goInsurance;


    /**
     * 定位SDK监听函数
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // Only a located result stops the service and is passed on. A failed result
                // leaves the service running, so later callbacks can still deliver a position,
                // and the lookup request goes out at most once per start.
                if (LocationService.isLocated(location)) {
                    locationService.stop();
                    // The located province name goes to the server, and the reply is handled by
                    // the getGPSPositioning branch of doSucess, which maps it onto buySelectlist.
                    RequestCenter.getGPSPositioning(location.getProvince(), CarBuyNewActivity.this);
                }
            }
        }

        // Hotspot messages from the location SDK are ignored here.
        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ViewUtils.inject, which binds the @ViewInject fields;
        // initView and initListener touch those fields, so they must run after injection.
        setContentView(R.layout.activity_car_buy_new);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same label, so Umeng pairs them to time this screen; onResume
        // and onPause are matched the same way.
        MobclickAgent.onPageStart("车险购买");
        MobclickAgent.onResume(this); //统计时长
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("车险购买");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an activity closed before the buyCarIns reply arrived, since that
        // reply is what assigns locationService and registers the listener.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
        super.onDestroy();
    }

    /**
     * Reuses one dialog across calls, setting its message only when it is first built, so repeated
     * calls do not stack dialogs.
     */
    public void startPr() {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createDialog(this);
            customProgressDialog.setMessage("正在加载默认车牌");
        }
        customProgressDialog.show();
    }

    /**
     * Expects imageUrls to hold at least one URL: infos.get(infos.size() - 1) throws on an empty
     * list. The views list is padded with the last image in front and the first image at the end,
     * so the cycle has a copy to slide onto before it wraps; URLs u0, u1 give views u1, u0, u1,
     * u0. The carousel advances every 2000 ms.
     */
    private void initialize() {
        for (int i = 0; i < imageUrls.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl("" + imageUrls.get(i));
            info.setContent("图片-->" + i);
            infos.add(info);
        }

        // 将最后一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
        }
        // 将第一个ImageView添加进来
        views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));

        // 设置循环，在调用setData方法前调用
        cycleViewPager.setCycle(true);

        // 设置数据
        cycleViewPager.setData(views, infos, mAdCycleViewListener, this);
        //设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间
        cycleViewPager.setTime(2000);
        //显示圆点指示图标
        cycleViewPager.setIndicatorsIsShow();
    }

    /**
     * Sets global ImageLoader defaults: stub, empty and error placeholders, memory and disc
     * caching, disc file names hashed with MD5, loader threads at NORM_PRIORITY - 2 (5 - 2 = 3),
     * and LIFO order so the most recently requested image loads first.
     */
    private void configImageLoader() {
        // 初始化ImageLoader
        @SuppressWarnings("deprecation")
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.icon_stub) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.icon_empty) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.icon_error) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();

        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                getApplicationContext()).defaultDisplayImageOptions(options)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO).build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.top_bar_buycar);
        // The JingTieCheGuanJia app type hides the package row and uses a different search button
        // background; every other type shows the row.
        if (Constants.getAppType(mActivity) == Constants.AppType.JingTieCheGuanJia) {
            car_buy_combo_ll.setVisibility(View.GONE);
            search.setBackgroundResource(R.drawable.rect_bjmp_yes_new);
        } else {
            car_buy_combo_ll.setVisibility(View.VISIBLE);
        }
        //获取屏幕的属性
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The carousel keeps a 750:446 aspect ratio at full screen width; multiplying before
        // dividing keeps integer precision, so a 1080 px width gives 1080 * 446 / 750 = 642 px of
        // height.
        View viewpager = (View)findViewById(R.id.fragment_cycle_viewpager_content);
        viewpager.setLayoutParams(new LinearLayout.LayoutParams(width,width*446/750));
    }


    @Override
    public void initData() {
        // Both requests reply asynchronously to doSucess; the progress dialog shown next is
        // dismissed by the buyCarIns branch or by doFailure.
        RequestCenter.getbuyCarIns(this);
        RequestCenter.getByApGroup("newCarInsBanner",this);
        startPr();
    }

    @Override
    public void initListener() {
        setBackListener();
        search.setOnClickListener(this);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean doSucess(Object data, String message,String url) {
        // The reply is cast to a map without a check. Only an Integer code of 1 reaches the
        // branches by URL; code values other than 1 show the server message, a non-Integer code
        // does nothing, and the method returns false in every case.
        super.doSucess(data, message,url);
        resultData = (HashMap<String, Object>) data;
        if (resultData.get("code") instanceof Integer) {
            if ((int) resultData.get("code") == 1) {
                if ("app/ins/buyCarIns.json".equals(url)) {
                    customProgressDialog.dismiss();
                    // initRootAreaList comes first because it registers the location listener and
                    // builds buySelectlist, which the later GPS reply reads. The dialog is
                    // dismissed before the helpers run, so a helper that throws does not leave it
                    // on screen.
                    initRootAreaList();
                    initCarShortName();
                    initCarCombo();
                    initMemberCar();
                } else if ("app/ins/getGPSPositioning.json".equals(url)) {
                    HashMap<String, Object> areadata = (HashMap<String, Object>) resultData.get("data");
                    // Each province whose code equals the returned areaCode gets its name into the
                    // province field, its first city into the city field, and that city's id into
                    // areaId. With no match, both fields and areaId keep their earlier values.
                    String areaCode=""+areadata.get("areaCode");
                    for(int i=0;i<buySelectlist.size();i++){
                        if(buySelectlist.get(i).areaCode.equals(areaCode)){
                            String str=buySelectlist.get(i).areaName;
                            province.setText(str);
                            if(buySelectlist.get(i).areaName.equals(str)){
                                city.setText(buySelectlist.get(i).childname.get(0));
                                areaId=buySelectlist.get(i).cityCodeMap.get(buySelectlist.get(i).childname.get(0));
                            }
                        }
                    }
                    // This class sets the insure city only here, so the field rule used by search
                    // follows the located city and not a later manual province choice.
                    ProductDataCenter.getInstance().setInsureId(areaId);
                    ProductDataCenter.getInstance().setInsureCity(city.getText().toString());
                } else if ("app/adv/getByApGroup.json".equals(url)) {
                    if(resultData!=null) {
                        HashMap<String, Object> bannerData = (HashMap<String, Object>) resultData.get("data");
                        String flag = "" + bannerData.get("flag");
                        // The md5Str from the reply is saved under the "MD5" preference key before
                        // the flag is read, so it is stored for both the cached and the fresh
                        // path.
                        SPUtils.put(mActivity, "MD5", "" + bannerData.get("md5Str"));
                        if ("1".equals(flag)) {//如果为1，就取缓存
                            initBanners(ProductDataCenter.getInstance().getBannerList());
                        } else {
                            @SuppressWarnings("unchecked")
                            HashMap<String, Object> advmapData = (HashMap<String, Object>) bannerData.get("advmap");
                            // Only an ArrayList under advmap's "ap30" key replaces the stored
                            // banner list; any other value leaves the carousel unset.
                            if ((advmapData.get("ap30")) instanceof ArrayList) {
                                bannerList = (ArrayList<HashMap<String, Object>>) advmapData.get("ap30");
                                ProductDataCenter.getInstance().setBannerList(bannerList);
                                initBanners(ProductDataCenter.getInstance().getBannerList());

                            }
                        }
                    }
                }

            } else {
                T.show(this, resultData.get("message").toString(), 0);
            }

        }
        return false;
    }


    /**
     * Requires the launching intent to carry extras, because getExtras() is used without a null
     * check. The "CarInsuranceActivity" source fills only the plate and clears name and id card,
     * "MyCarAdapter" fills all four fields from the GoInsurance extra, and any other source uses
     * the server's memberCar map.
     */
    private void initMemberCar() {
        HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
        memberCarId = "" + Data.get("memberCarId");
        orgId = "" + Data.get("orgId");
        if ("CarInsuranceActivity".equals(getIntent().getExtras().getString("beForm"))) {
            user_name.setText("");
            idCard.setText("");
            carNo.setText(getIntent().getExtras().getString("carNo"));
            carbuy_num.setText(getIntent().getExtras().getString("carNoArea"));
        } else if ("MyCarAdapter".equals(getIntent().getExtras().getString("beForm"))) {
            goInsurance = (GoInsurance) getIntent().getSerializableExtra("goInsurance");
            carNo.setText(goInsurance.getCarNo());
            carbuy_num.setText(goInsurance.getCarNoArea());
            user_name.setText(goInsurance.getHolderName());
            idCard.setText(goInsurance.getCardID());
        } else {
            HashMap<String, Object> memberCar = (HashMap<String, Object>) Data.get("memberCar");
            user_name.setText("" + memberCar.get("name"));
            idCard.setText("" + memberCar.get("idCard"));
            carNo.setText("" + memberCar.get("carNo"));
            carbuy_num.setText("" + memberCar.get("carNoArea"));
        }
    }

    private void initCarCombo() {
        HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
        // With no productPackages list, productPackages stays null, yet the picker listener is
        // still attached below.
        if (Data.get("productPackages") instanceof ArrayList) {
            ArrayList<HashMap<String, Object>> productPackagesList = (ArrayList<HashMap<String, Object>>) Data.get("productPackages");
            productPackages = new ArrayList<String>();
            for (int i = 0; i < productPackagesList.size(); i++) {
                productPackages.add(productPackagesList.get(i).get("name").toString());
                productPackagesMap.put(productPackagesList.get(i).get("name").toString(), productPackagesList.get(i).get("id").toString());
            }
        }
        // Listeners are attached only after the data is parsed, so the package picker cannot open
        // before a buyCarIns reply.
        car_buy_combo.setOnClickListener(this);

    }
    /**
     * Builds a padded view list, as initialize does, from the advImagePath of each banner map and
     * hands the unpadded list to the pager as its data; banners A, B, C give views C, A, B, C, A.
     * The carousel advances every 6000 ms, and a null or empty list leaves the pager untouched.
     */
    private void initBanners(ArrayList<HashMap<String, Object>> list) {
        if (list != null && list.size() > 0) {
            cycleViewPager = (CycleViewPager) mActivity
                    .getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
            List<ImageView> views = new ArrayList<>();
            if (list.size() > 0) {
                // 将最后一个ImageView添加进来
                views.add(ViewFactory.getImageView(mActivity, ""
                        + list.get(list.size() - 1).get("advImagePath"),Constants.IMAGE_OPTIONS_PLACEHOLDER));
                // 将所有ImageView添加进来
                for (int i = 0; i < list.size(); i++) {
                    views.add(ViewFactory.getImageView(mActivity, ""
                            + list.get(i).get("advImagePath"), Constants.IMAGE_OPTIONS_PLACEHOLDER));
                }
                // 将第一个ImageView添加进来
                views.add(ViewFactory.getImageView(mActivity, ""
                        + list.get(0).get("advImagePath"),Constants.IMAGE_OPTIONS_PLACEHOLDER));
                // 设置循环，在调用setData方法前调用
                cycleViewPager.setCycle(true);
                // 设置数据
                cycleViewPager.setData(views, list, mAdCycleViewListener, mActivity);
                //设置轮播
                cycleViewPager.setWheel(true);
                // 设置轮播时间
                cycleViewPager.setTime(6000);
                //设置圆点指示图标组居中显示
                cycleViewPager.setIndicatorCenter();
            }

        }
    }

    private void initCarShortName() {
        HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
        // Plate prefixes go into ProductDataCenter in server order for the plate picker, and each
        // prefix is mapped to its id in carShortMap.
        if (Data.get("carShortName") instanceof ArrayList) {
            ArrayList<HashMap<String, Object>> carShortData = (ArrayList<HashMap<String, Object>>) Data.get("carShortName");
            ArrayList<String> rootArea = new ArrayList<String>();
            for (int i = 0; i < carShortData.size(); i++) {
                rootArea.add(carShortData.get(i).get("shortName").toString());
                carShortMap.put(carShortData.get(i).get("shortName").toString(), carShortData.get(i).get("id").toString());
            }
            ProductDataCenter.getInstance().setRootArea(rootArea);
        }
        // Both the plate text and its arrow icon open the same picker.
        carbuy_num.setOnClickListener(this);
        carbuy_num_iv.setOnClickListener(this);

    }

    private void initRootAreaList() {
        //使用定位
        locationService = ((BaseApplication) getApplication()).locationService;
        //注册监听
        locationService.registerListener(mListener);
        // A "from" extra of 0, which is also the default, selects the default location options and
        // 1 selects the service's other option set. Any other value leaves the options as the
        // service already has them.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        // With location turned off, the user is sent to enable it and the service is not started,
        // so no GPS lookup happens for this reply.
        if (LocationUtils.isOPen(this)) {
            locationService.start();
        } else {
            LocationUtils.openGPS(this);
        }

        // Each rootAreaList entry gives one province with its id as areaCode and its children as
        // cities, each city's name mapped to its id; every entry is expected to carry a children
        // list.
        buySelectlist = new ArrayList<rootAreaList>();
        HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");

        //省份数据的存储
        ArrayList<HashMap<String, Object>> rootarealist = (ArrayList<HashMap<String, Object>>) Data.get("rootAreaList");
        HashMap map = (HashMap<String, Object>) Data.get("member");
        for (int i = 0; i < rootarealist.size(); i++) {
            rootAreaList areaData = new rootAreaList();
            areaData.areaName = "" + rootarealist.get(i).get("name");
            areaData.areaCode = "" + rootarealist.get(i).get("id");
            areaData.areaMap.put("" + rootarealist.get(i).get("id"), "" + rootarealist.get(i).get("name"));
            ArrayList<HashMap<String, Object>> CityList = (ArrayList<HashMap<String, Object>>) rootarealist.get(i).get("children");
            for (int j = 0; j < CityList.size(); j++) {
                areaData.childname.add("" + CityList.get(j).get("name"));
                areaData.childID.add("" + CityList.get(j).get("id"));
                areaData.cityCodeMap.put("" + CityList.get(j).get("name"), "" + CityList.get(j).get("id"));
            }
            buySelectlist.add(areaData);
        }

        //省份市区选择监听
        province_ll.setOnClickListener(this);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // Dismisses the dialog for any failed request, including the banner request, before the
        // base class handles the error.
        customProgressDialog.dismiss();
        return super.doFailure(error, message, url);
    }


    /**
     * Fills the same form fields as initMemberCar, but only when memberCar is a map, and also
     * makes the name and id-card rows visible and hides the id suffix row. It then loads plate
     * prefixes, company lists and banner URLs from the same "data" map and starts the rate rings.
     */
    private void upView() {
        HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");

        if(Data.get("memberCar") instanceof  HashMap){
            HashMap<String, Object> memberCar = (HashMap<String, Object>) Data.get("memberCar");
            HashMap map = (HashMap<String, Object>) Data.get("insuranceArea");
            if ("CarInsuranceActivity".equals(getIntent().getExtras().getString("beForm"))) {
                user_name_layout.setVisibility(View.VISIBLE);
                idCard_ly.setVisibility(View.VISIBLE);
                cardIdSuffix_ly.setVisibility(View.GONE);
                user_name.setText("" + memberCar.get("name"));
                idCard.setText("" + memberCar.get("idCard"));
                carNo.setText(getIntent().getExtras().getString("carNo"));
                carbuy_num.setText(getIntent().getExtras().getString("carNoArea"));
            } else if ("MyCarAdapter".equals(getIntent().getExtras().getString("beForm"))) {
                goInsurance = (GoInsurance) getIntent().getSerializableExtra("goInsurance");
                user_name_layout.setVisibility(View.VISIBLE);
                idCard_ly.setVisibility(View.VISIBLE);
                cardIdSuffix_ly.setVisibility(View.GONE);
                carNo.setText(goInsurance.getCarNo());
                carbuy_num.setText(goInsurance.getCarNoArea());
                user_name.setText(goInsurance.getHolderName());
                idCard.setText(goInsurance.getCardID());
            } else {
                user_name_layout.setVisibility(View.VISIBLE);
                idCard_ly.setVisibility(View.VISIBLE);
                cardIdSuffix_ly.setVisibility(View.GONE);
                user_name.setText("" + memberCar.get("name"));
                idCard.setText("" + memberCar.get("idCard"));
                carNo.setText("" + memberCar.get("carNo"));
                carbuy_num.setText("" + memberCar.get("carNoArea"));
            }

        }

        if (Data.get("rootAreaList") instanceof ArrayList) {
            ArrayList<HashMap<String, Object>> rootAreaList = (ArrayList<HashMap<String, Object>>) Data.get("rootAreaList");
            ArrayList<String> rootArea = new ArrayList<String>();
            for (int i = 0; i < rootAreaList.size(); i++) {
                rootArea.add(rootAreaList.get(i).get("shortName").toString());
            }
            ProductDataCenter.getInstance().setRootArea(rootArea);
        }
        if (Data.get("insuranceCompanyList") instanceof ArrayList) {
            ArrayList<HashMap<String, Object>> insuranceCompanyList = (ArrayList<HashMap<String, Object>>) Data.get("insuranceCompanyList");
            for (int i = 0; i < insuranceCompanyList.size(); i++) {
                insuranceCompanyName.add("" + insuranceCompanyList.get(i).get("name"));
                insuranceCompanyId.add("" + insuranceCompanyList.get(i).get("id"));
                insuranceCompanyMap.put("" + insuranceCompanyList.get(i).get("name"), "" + insuranceCompanyList.get(i).get("id"));
                insuranceCompanyToMap.put("" + insuranceCompanyList.get(i).get("id"), "" + insuranceCompanyList.get(i).get("name"));
            }
            ProductDataCenter.getInstance().setInsuranceCompanyName(insuranceCompanyName);
            ProductDataCenter.getInstance().setInsuranceCompanyId(insuranceCompanyId);
            ProductDataCenter.getInstance().setInsuranceCompanyMap(insuranceCompanyMap);
            ProductDataCenter.getInstance().setInsuranceCompanyToMap(insuranceCompanyToMap);
        }
        if (Data.get("advList") instanceof ArrayList) {
            ArrayList<HashMap<String, String>> advList = (ArrayList<HashMap<String, String>>) Data.get("advList");
            for (int i = 0; i < advList.size(); i++) {
                imageUrls.add("" + advList.get(i).get("advImagePath"));
            }
        }
        // A bizRate that is not a Double, including a missing one, animates the rings to 0.
        if (Data.get("bizRate") instanceof Double) {
            initcircle((Double) Data.get("bizRate"));
        } else {
            initcircle(0);
        }
    }

    private void initcircle(double bizRate) {
        // Math.round returns a long, so dividing by 100 truncates to a whole percent: 0.8567
        // becomes 8567, then 85, shown as " 85% ".
        final int bizInt = (int) (Math.round(bizRate * 10000) / 100);
        car_buy_bizrate.setText(" " + String.valueOf(bizInt) + "% ");
        new Thread(new Runnable() {

            public void run() {
                // Steps of 2 from 0 reach 100 after 50 passes of 20 ms, about one second; the
                // value 100 is what starts the second ring, and the loop then ends because 100
                // exceeds 98.
                while (progress <= 98) {
                    progress = progress + 2;
                    roundProgressBar1.setProgress(progress);
                    huayuan2();
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            private void huayuan2() {
                // Runs once, when the first ring completes: it recolors both rings and animates
                // the second one by single steps every 30 ms up to bizInt, so 85 takes 85 steps. A
                // zero rate sets progress 0 directly because the loop does not run.
                if (progress == 100) {
                    roundProgressBar1.setCricleProgressColor(getResources().getColor(R.color.yuanbg00));
                    roundProgressBar2.setTextSize(100);
                    roundProgressBar2.setCricleColor(getResources().getColor(R.color.yuanbg));
                    if (bizInt == 0) {
                        roundProgressBar2.setProgress(0);
                    }
                    new Thread(new Runnable() {

                        public void run() {
                            while (progress1 <= bizInt - 1) {
                                progress1 = progress1 + 1;
                                roundProgressBar2.setProgress(progress1);
                                try {
                                    Thread.sleep(30);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).start();
                }

            }
        }).start();

    }

    @Override
    public void onClick(View v) {
        // One shared dialog builder serves all four pickers. Each confirm handler reads the
        // matching MenuResult getters, stores the chosen row, shows the chosen text or a fixed
        // default when the text is null or empty, and dismisses the dialog.
        final Effectstype effect = Effectstype.Slideright;
        final RightCityBuilder dialogBuilder = RightCityBuilder.getInstance(this);
        switch (v.getId()) {
            case R.id.carbuy_company:
            case R.id.carbuy_company_iv:
                // Company picker: its list comes from ProductDataCenter, and the choice is read
                // back through getPosition and getContent.
                dialogBuilder.withTitle("上年投保").setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(ProductDataCenter.getInstance().getInsuranceCompanyName(), couPossion, 0)
                        .setButton1Click(new View.OnClickListener() {
                            public void onClick(View v) {
                                couPossion = MenuResult.getInstance().getPosition();
                                String company = MenuResult.getInstance().getContent();
                                if (company == null || "".equals(company)) {
                                    carbuy_company.setText("人保车险");
                                } else {
                                    carbuy_company.setText(MenuResult.getInstance().getContent());
                                }

                                dialogBuilder.dismiss();
                            }
                        }).show();
                break;
            case R.id.carbuy_num:
            case R.id.carbuy_num_iv:
                // Plate prefix picker over the prefixes from initCarShortName; an empty choice
                // shows a fixed default prefix.
                dialogBuilder.withTitle("车牌号码").setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(ProductDataCenter.getInstance().getRootArea(), carPossion, CARBUY_NUM).setButton1Click(new View.OnClickListener() {
                    public void onClick(View v) {
                        carPossion = MenuResult.getInstance().getCarPosition();
                        String num = MenuResult.getInstance().getCarContent();
                        if (num == null || "".equals(num)) {
                            carbuy_num.setText("京");
                        } else {
                            carbuy_num.setText(MenuResult.getInstance().getCarContent());
                        }

                        dialogBuilder.dismiss();
                    }
                }).show();
                break;
            case R.id.search:
                // The fields to validate depend on the stored insure city. When it equals the
                // fixed city string, the plate and the id suffix are checked. Otherwise the plate,
                // the holder name and the id card are checked.
                ArrayList<EditText> editdata = new ArrayList<EditText>();
                editdata.add(carNo);
                if ("//北京市".equals(ProductDataCenter.getInstance().getInsureCity())) {
                    editdata.add(cardIdSuffix);
                } else {
                    editdata.add(user_name);
                    editdata.add(idCard);

                }
                // Navigation happens only when RegexpUtils accepts every listed field. Both
                // targets receive the same extras: the plate in upper case ("a12345" becomes
                // "A12345"), the company id taken from the incoming intent, and getAreaId used for
                // both cityCode and insuranceAreaId.
                if (RegexpUtils.regexArrayEdttext(this, editdata)) {
                    // The JingTieCheGuanJia app type continues to DriverInfoActivity, and every
                    // other type continues to CarInfoAactivity.
                    if (Constants.getAppType(mActivity) == Constants.AppType.JingTieCheGuanJia) {
                        startActivity(new Intent(this, DriverInfoActivity.class)
                                .putExtra("carNo", carNo.getText().toString().toUpperCase())
                                .putExtra("intentionCompanyId", getIntent().getExtras().getString("intentInsuranceCompanyId"))
                                .putExtra("carNoArea", carbuy_num.getText().toString())
                                .putExtra("memberCarId", memberCarId)
                                .putExtra("cityCode", getAreaId())
                                .putExtra("userName", user_name.getText().toString())
                                .putExtra("idCard", idCard.getText().toString())
                                .putExtra("productPackageId", productPackagesMap.get(carbuy_chooise.getText().toString()).toString())
                                .putExtra("orgId", orgId)
                                .putExtra("insuranceAreaId", getAreaId()));
                    } else {
                        startActivity(new Intent(this, CarInfoAactivity.class)
                                .putExtra("carNo", carNo.getText().toString().toUpperCase())
                                .putExtra("intentionCompanyId", getIntent().getExtras().getString("intentInsuranceCompanyId"))
                                .putExtra("carNoArea", carbuy_num.getText().toString())
                                .putExtra("memberCarId", memberCarId)
                                .putExtra("cityCode", getAreaId())
                                .putExtra("userName", user_name.getText().toString())
                                .putExtra("idCard", idCard.getText().toString())
                                .putExtra("productPackageId", productPackagesMap.get(carbuy_chooise.getText().toString()).toString())
                                .putExtra("orgId", orgId)
                                .putExtra("insuranceAreaId", getAreaId()));
                    }

                }
                break;
            case R.id.province_ll:
                // The provinces are listed in buySelectlist order. On confirm the province name is
                // shown with the first city of the matching province, and an empty choice sets
                // both fields to the same fixed city name.
                ArrayList<String> provinceList = new ArrayList<String>();
                for (int i = 0; i < buySelectlist.size(); i++) {
                    provinceList.add(buySelectlist.get(i).areaName);
                }
                dialogBuilder.withTitle("投保地区").setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(provinceList, cityPossion, 2).setButton1Click(new View.OnClickListener() {
                    public void onClick(View v) {
                        cityPossion = MenuResult.getInstance().getCityPosition();
                        String resulStr = MenuResult.getInstance().getCityContent();
                        if (resulStr == null || "".equals(resulStr)) {
                            province.setText("北京市");
                            city.setText("北京市");
                        } else {
                            province.setText(resulStr);
                            for (int j = 0; j < buySelectlist.size(); j++) {
                                if (buySelectlist.get(j).areaName.equals(resulStr)) {
                                    city.setText(buySelectlist.get(j).childname.get(0));
                                }
                            }
                        }
                        dialogBuilder.dismiss();
                    }
                }).show();
                break;
            case R.id.car_buy_combo:
                // Package picker over productPackages. The label shown afterwards must be a key of
                // productPackagesMap for search to find the package id.
                dialogBuilder.withTitle("险种套餐").setDefPosion(0).isCancelableOnTouchOutside(true).withDuration(500).withEffect(effect).isCancelableOnTouchOutside(false).setData(productPackages, comboPossion, 3).setButton1Click(new View.OnClickListener() {
                    public void onClick(View v) {
                        comboPossion = MenuResult.getInstance().getComboPosition();
                        String company = MenuResult.getInstance().getComboContent();
                        if (company == null || "".equals(company)) {
                            carbuy_chooise.setText("标准版(商业险+交强险)");
                        } else {
                            carbuy_chooise.setText(MenuResult.getInstance().getComboContent());
                        }

                        dialogBuilder.dismiss();
                    }
                }).show();
                break;
        }

    }

    /**
     * Derives the city id from the text now in the province and city fields. If several provinces
     * match by name the last one wins, and if none matches the default "1" is returned.
     */
    private String getAreaId() {
        String areaId = "1";
        for (int i = 0; i < buySelectlist.size(); i++) {
            if (buySelectlist.get(i).areaName.equals(province.getText().toString())) {
                areaId = buySelectlist.get(i).cityCodeMap.get(city.getText().toString());
            }
        }
        return areaId;
    }
}
