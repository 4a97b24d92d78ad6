/*
 * Home screen with a banner carousel, a nine-cell product grid and a central buy button, routing
 * taps to other screens. onCreate sets the layout and then calls initView, initData and
 * initListener in that order. initView sizes the views, initData sends the version, banner and
 * area requests and sets the login state, and initListener attaches the grid and buy-button
 * listeners. Server replies return through doSucess, which switches on the request path; banner
 * replies fill bannerList and pass it to the carousel, whose click listener reads bannerList by
 * page position. Many entries check the shared StateCenter login flag and open LoginActivity when
 * it is false.
 */
package com.fenvovio.wybbzhituanbao.activity.yewuyuan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddressActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.activity.FreeActvity;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.InLoveActivity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.LongLifeActvity;
import com.fenvovio.wybbzhituanbao.activity.PartnerActivity;
import com.fenvovio.wybbzhituanbao.activity.ShareActivity;
import com.fenvovio.wybbzhituanbao.activity.UserActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterNewActivity;
import com.fenvovio.wybbzhituanbao.activity.UserHeadActivity;
import com.fenvovio.wybbzhituanbao.activity.about.AboutActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.MillionBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.CarBuySelectActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.order.FreeOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.serviceCenter.ServiceCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.activity.weiZhangCheck.weiZhangCheckActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeBuyActivity;
import com.fenvovio.wybbzhituanbao.adapter.ImageAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.bean.ADInfo;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.bean.ViewFactory;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;
import com.fenvovio.wybbzhituanbao.utils.comm.android.ScreenUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CycleViewPager;
import com.fenvovio.wybbzhituanbao.view.L;
import com.fenvovio.wybbzhituanbao.view.MyGridView;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:首页 <br>
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Grid icons, paired by index with mFunctionName and passed together to ImageAdapter; index 4
     * holds 0 instead of a drawable, and onItemClick has no case for position 4, so that cell
     * opens nothing.
     */
    private Integer[] mFunctionPics = {R.drawable.iconnew1, R.drawable.icon5, R.drawable.icon2,
            R.drawable.icon1, 0, R.drawable.icon4, R.drawable.icon7, R.drawable.icon8,
            R.drawable.icon9};

    private Integer[] mFunctionName = {R.string.phone_tools_box_name_new1, R.string.phone_tools_box_name6, R.string.phone_tools_box_name2,
            R.string.phone_tools_box_name1, R.string.phone_tools_box_name5, R.string.phone_tools_box_name4,
            R.string.phone_tools_box_name7, R.string.phone_tools_box_name8, R.string.phone_tools_box_name9};
    private MyGridView girdview;
    private ImageAdapter adapter;
    private LinearLayout buy;

    /**
     * Filled from the stored mobile number in initData; together with wybbToken it decides the
     * login state the screen starts with.
     */
    private String loginUserName = null;
    private String loginPassword = null;
    private String wybbToken;
    /**
     * Banner image URLs from the ad-position reply, in server order; initialize turns each one
     * into an ADInfo.
     */
    private ArrayList imageUrls = new ArrayList();
    private ArrayList typies = new ArrayList();
    private List<ADInfo> infos = new ArrayList<ADInfo>();
    private List<ImageView> views = new ArrayList<ImageView>();
    private CycleViewPager cycleViewPager;
    /**
     * String-valued copies of each ad-position entry; every value goes through string
     * concatenation, so a missing key is stored as the text null rather than as a null value.
     */
    private ArrayList<HashMap<String, String>> adList = new ArrayList<HashMap<String, String>>();
    /**
     * Most recent reply map handled by doSucess on the general path; it is overwritten by each
     * such reply, and upView reads its data field.
     */
    private HashMap<String, Object> resultData;
    /**
     * Banner entries behind the carousel pages; the click listener indexes this list by page
     * position, so it must be the same list last handed to the pager.
     */
    private ArrayList<HashMap<String, Object>> bannerList;
    /**
     * Static, so the second-back-press window is shared by every instance of this screen;
     * exitBy2Click sets it and a timer clears it.
     */
    private static Boolean isExit = false;
    /**
     * Held false while a selected-insurance request is in flight, so repeated taps send only one
     * request; set back to true one second after the reply or failure.
     */
    private boolean canJumpToMainfeiBao = true;
    private Effectstype effect;

    @InjectView(R.id.rlBanners) View rlBanners;
    RelativeLayout rlTools;
    private ImageView setting;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnables that
     * reset canJumpToMainfeiBao also run there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read here only for the log line below.
        int w = ScreenUtils.getScreenWidth(this);
        int h = ScreenUtils.getScreenHeight(this);
        L.v("tag", "======>" + w + "====>" + h);
        // The layout must be set before initView, because each findViewById there needs the
        // inflated views; initListener comes last because it uses girdview and buy assigned in
        // initView.
        setContentView(R.layout.activity_main2);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        girdview = (MyGridView) findViewById(R.id.gridview);
        buy = (LinearLayout) findViewById(R.id.buy);
        adapter = new ImageAdapter(this, mFunctionPics, mFunctionName);
        girdview.setAdapter(adapter);
        int width = getWindowManager().getDefaultDisplay().getWidth();
        View viewpager = findViewById(R.id.fragment_cycle_viewpager_content);
        // Banner area keeps a 750:584 aspect ratio; on a 1080 px wide screen the height is 1080 *
        // 584 / 750 = 840 after integer division.
        viewpager.setLayoutParams(new LinearLayout.LayoutParams(width,width * 584 / 750));


        rlTools = (RelativeLayout) findViewById(R.id.rlTools);
        // The tools panel is a square as wide as the screen, pinned to the bottom of its parent.
        RelativeLayout.LayoutParams rlToolsLayoutParams = new RelativeLayout.LayoutParams(width, width);
        rlToolsLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rlTools.setLayoutParams(rlToolsLayoutParams);

        // The grid takes the same full-width square, so its cells spread over the whole panel.
        girdview.setLayoutParams(new RelativeLayout.LayoutParams(width, width));


        // The buy button is a centered square a third of the screen wide plus 50 px; on a 1080 px
        // screen that is 360 + 50 = 410.
        int buyImageWidth = width / 3 + 50;
        RelativeLayout.LayoutParams butImageLayoutParams = new RelativeLayout.LayoutParams(buyImageWidth, buyImageWidth);
        butImageLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        buy.setLayoutParams(butImageLayoutParams);


    }

    @Override
    public void initData() {
        // These three requests return later in doSucess, keyed by request path. The areas request
        // sends the stored md5, which is an empty string until a first areas reply has been saved.
        RequestCenter.requestLastVersion(this);
        RequestCenter.getByApGroup("ywyShouYe", this);
        RequestCenter.getAreas(SPUtils.get(this, "areaMD5", "").toString(), this);

        loginUserName = (String) SPUtils.get(this, "userMobile", "");
        // Any exception while reading or casting the stored token falls back to an empty token,
        // which counts as logged out below.
        try {
            wybbToken = (String) SPUtils.get(this, "wybbToken", "");
        } catch (Exception e) {
            wybbToken = "";
        }
        // Logged in only when both the stored mobile number and the token are non-empty; otherwise
        // the shared flag is explicitly cleared.
        if (!(loginUserName.equals("")) && !(wybbToken.equals(""))) {
            StateCenter.getIntance().setLoginState(true);
        } else {
            StateCenter.getIntance().setLoginState(false);
        }
        if (StateCenter.getIntance().isLoginState()) {
            String s = (String) SPUtils.get(this, "userAvatar", "");
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);    // 友盟统计时长 - onResume时
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);    // 友盟统计时长 - onPause时
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        if ("app/ins/getAreas.json".equals(url)) {
            try {
                JSONObject mJsonObj = new JSONObject(data.toString());
                JSONObject dataObj = mJsonObj.getJSONObject("data");
                JSONArray jsonArray = dataObj.getJSONArray("citylist");
                String MD5 = dataObj.get("md5") + "";
                // The md5 is saved so the next getAreas call in initData sends it back.
                SPUtils.put(this, "areaMD5", MD5);
                // The city list is cached only when non-empty, so an empty list leaves any earlier
                // cached cityArr in place.
                if (jsonArray.length() > 0) {
                    SPUtils.put(this, "cityArr", dataObj.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        if ("app/ins/index.json".equals(url)) {
            HashMap<String, Object> result = (HashMap<String, Object>) data;
            // Code 1 on the index reply opens the free-insurance screen; any other code does
            // nothing here.
            if ((Integer) result.get("code") == 1) {
                startActivity(new Intent(this, FreeActvity.class));
            }

        } else {

            // From here on the reply is kept in the field, so later code such as upView sees the
            // last handled response.
            resultData = (HashMap<String, Object>) data;

            // Replies whose code is not an Integer, including a missing code, only show a short
            // toast.
            if (resultData.get("code") instanceof Integer) {
                int sta = (Integer) resultData.get("code");
                if (sta == 1) {
                    if ("api/member/login2.json".equals(url)) {// 判断登录成功
                        StateCenter.getIntance().setLoginState(true);
                    } else if ("app/appVersion/latest.json".equals(url)) {// 检查软件版本
                        Map<String, String> resultMap;
                        // Stays 0 when the version code is missing or not numeric, so no update
                        // prompt appears for an installed version code of 0 or more.
                        int appVersionCode = 0;
                        String downloadUrl, versionLog;
                        resultMap = (Map<String, String>) resultData.get("data");
                        try {
                            appVersionCode = Integer.parseInt(resultMap.get("appVersionCode").toString());
                        } catch (Exception e) {

                        }
                        downloadUrl = resultMap.get("downloadUrl");
                        versionLog = resultMap.get("log");
                        // The download URL is stored globally before the version comparison, so it
                        // is updated even when no prompt is shown.
                        SystemConfig.DOWNLOAD_URL = downloadUrl;
                        // The update dialog appears only when the installed version code is
                        // strictly lower than the server's; equal codes show nothing.
                        if (AppUtils.getVersionCode(mActivity) < appVersionCode) {
                            AlertDialog.Builder localBuilder = new AlertDialog.Builder(this).setMessage(versionLog);
                            upDateDoubleDialog(this, "提示", versionLog, "确定", url);
                        }
                    } else if ("app/ins/getAdvPositionInfo.json".equals(url)) {
                        // This local list shadows the adList field; the loop copies each entry
                        // into the field as strings, while bannerList keeps this raw list.
                        ArrayList<HashMap<String, Object>> adList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) resultData
                                .get("data")).get("advList");
                        if (adList.size() > 0) {
                            for (int i = 0; i < adList.size(); i++) {
                                HashMap<String, String> map = new HashMap<String, String>();
                                // Image paths go into imageUrls in the same order as the entries,
                                // which keeps page positions aligned with bannerList.
                                imageUrls.add(adList.get(i).get("advAppImagePath"));
                                map.put("advImagePath", adList.get(i).get("advAppImagePath") + "");
                                map.put("type", adList.get(i).get("type") + "");
                                map.put("advUrl", adList.get(i).get("advUrl") + "");
                                map.put("advTitle", adList.get(i).get("advTitle") + "");
                                map.put("advContent", adList.get(i).get("advContent") + "");
                                this.adList.add(map);
                            }
                        }
                        // bannerList must be the list whose images initialize shows, since the
                        // click listener reads it by page.
                        bannerList = adList;
                        initialize();
                    } else if ("app/adv/getByApGroup.json".equals(url)) {//获取banner 图片
                        if(resultData != null){

                            HashMap<String, Object> bannerData = (HashMap<String, Object>) resultData.get("data");
                            String flag = bannerData.get("flag") + "";
                            // The returned md5 is stored under the MD5 key on every banner reply,
                            // whichever branch follows.
                            SPUtils.put(mActivity, "MD5", bannerData.get("md5Str") + "");
                            // Flag 1 means the server's md5 matches, so the list cached in
                            // ProductDataCenter is shown again instead of new data.
                            if ("1".equals(flag)) {
                                //md5 已经存在，还用原来的数据
                                bannerList = ProductDataCenter.getInstance().getBannerList();
                                initBanners(bannerList);
                            } else {
                                HashMap<String, Object> advmapData = (HashMap<String, Object>) bannerData.get("advmap");
                                // The new list is taken only when ap29 is an ArrayList; otherwise
                                // bannerList and the carousel keep their previous state.
                                if (advmapData.get("ap29") instanceof ArrayList) {
                                    bannerList = (ArrayList<HashMap<String, Object>>) advmapData.get("ap29");
                                    // Caching here is what lets a later reply with flag 1 reuse
                                    // this list.
                                    ProductDataCenter.getInstance().setBannerList(bannerList);//保存数据
                                    initBanners(ProductDataCenter.getInstance().getBannerList());
                                }
                            }
                        }


                    }
                } else {
                    // Any code other than 1 shows the server's message text.
                    T.show(this, resultData.get("message").toString(), 0);
                }
            } else {
                Toast.makeText(this, "else", Toast.LENGTH_SHORT).show();
            }


        }
        return super.doSucess(data, message, url);
    }


    /**
     * Time in milliseconds of the last banner tap accepted by isStraightClick; it starts at 0, so
     * the first tap passes.
     */
    private long lastClickTime;
    /**
     * Minimum gap in milliseconds between accepted banner taps.
     */
    private final int SPACETIME_CLICK = 300;

    /**
     * Handles carousel taps: drops taps within 300 ms of the last accepted one, sends logged-out
     * users to login when the entry's needLogin is 1, then opens a web page for type 1 or a native
     * screen for type 2.
     */
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {
        @Override
        public void onImageClick(Object info, int position, View imageView) {
            if (!isStraightClick()) {
                // Position is offset by one because the page views start with a copy of the last
                // banner; with banners a, b, c the views are c, a, b, c, a, so position 1 reads
                // index 0, banner a.
                HashMap<String, Object> horizontalMap = bannerList.get(position - 1);
                // needLogin and type are compared as text after string concatenation, so both
                // numeric and string values from the reply match.
                if("1".equals(""+horizontalMap.get("needLogin"))&&!StateCenter.getIntance().isLoginState()) {
                    LoginActivity.start(mActivity);

                }else{
                    if ("1".equals("" + horizontalMap.get("type"))) {

                        // Type 1 appends advUrl to a fixed host and uses advTitle as the page
                        // title.
                        GasFillingCardActvity.start(mActivity, "http://app" +
                                ".insure.example/" + horizontalMap.get("advUrl"), horizontalMap.get("advTitle").toString());
                    } else if ("2".equals("" + horizontalMap.get("type"))) {
                        // Type 2 carries a numeric screen code in appUrl; a non-numeric value
                        // makes parseInt throw NumberFormatException.
                        int url = Integer.parseInt(horizontalMap.get("appUrl") + "");
                        jumpOtherPage(url);
                    }
                }



            }
        }


        /**
         * 跳转到其他Activity
         */
        private void jumpOtherPage(int url) {
            // Compares the code with each Constants.HomeMenu type in turn, and a code matching
            // none opens nothing. Plain targets go through the private startActivity(Class)
            // helper, while targets needing extras build their Intent here.
            if (url == Constants.HomeMenu.CarInsurance.type) { // 汽车保险
                Intent intent = new Intent(mActivity,
                        CarBuySelectActivity.class);
                intent.putExtra("beForm", "MainActivity").putExtra("backVisible", true);
                mActivity.startActivity(intent);
            } else if (url == Constants.HomeMenu.InsuranceAccident.type) {// 百万无忧保险
                startActivity(MillionBuyActivity.class);
            } else if (url == Constants.HomeMenu.InsuranceHealthy.type) {// 久久无忧保险
                startActivity(JiuJiuBuyActivity.class);
            } else if (url == Constants.HomeMenu.InsuranceRedEnvelope.type) {// 微信红包
                startActivity(RedEnvelopeBuyActivity.class);
            } else if (url == Constants.HomeMenu.MyWallet.type) {// 我的钱包
                startActivity(WalletClassifyActivity.class);
            } else if (url == Constants.HomeMenu.ServiceCenter.type) { // 服务中心
                Intent intent = new Intent(mActivity,
                        ServiceCenterActivity.class);
                intent.putExtra("backVisible", true);
                mActivity.startActivity(intent);
            } else if (url == Constants.HomeMenu.PersonalCenter.type) { // 个人中心
                Intent intent = new Intent(mActivity,
                        UserCenterActivity.class);
                intent.putExtra("backVisible", true);
                mActivity.startActivity(intent);
            } else if (url == Constants.HomeMenu.MyFriend.type) { // 我的伙伴
                startActivity(PartnerActivity.class);
            } else if (url == Constants.HomeMenu.MyOrder.type) { // 我的订单
                startActivity(MyOrderActivityNew.class);
            } else if (url == Constants.HomeMenu.InviteFriend.type) { // 邀请好友
                startActivity(ShareActivity.class);
            } else if (url == Constants.HomeMenu.MyRedEnvelope.type) { // 我的红包
                startActivity(MyRedEnvelope.class);
            } else if (url == Constants.HomeMenu.MybankCard.type) { // 我的银行卡
                startActivity(new Intent(mActivity, BankActivity.class).putExtra("from", "UserCenterActivity"));
            } else if (url == Constants.HomeMenu.AddressManager.type) { // 地址管理
                startActivity(AddressActivity.class);
            } else if (url == Constants.HomeMenu.MyGarage.type) { // 我的车库
                Intent intent = new Intent(mActivity, MyCarActivity.class);
                // This target gets a different beForm value than the car-insurance branch above,
                // so it can tell which screen opened it.
                intent.putExtra("beForm", "wybbzhituanbao.MainActivity");
                mActivity.startActivity(intent);
            } else if (url == Constants.HomeMenu.FreeWarrantyOrder.type
                    || url == Constants.HomeMenu.FreeInsurance.type) {// 免改车险订单||免费领车险
                if (canJumpToMainfeiBao) {
                    canJumpToMainfeiBao = false;
                    // The reply picks the target: code 1 opens the order list or the
                    // free-insurance screen depending on the menu code that started the request,
                    // and any other code goes to checkLogin.
                    RequestCenter.getSelectInsurance(new HttpCallBack() {
                        @Override
                        public boolean doSucess(Object data, String message, String url1) {
                            // Success is judged by parsing the raw message text into BaseEntity,
                            // not by reading the data object.
                            BaseEntity entity = JSON.parseObject(message, BaseEntity.class);
                            if (entity.code == 1) {
                                if (url == Constants.HomeMenu.FreeWarrantyOrder.type) { // 免改车险订单
                                    startActivity(FreeOrderActivity.class);
                                } else if (url == Constants.HomeMenu.FreeInsurance.type) {// 免费领车险
                                    startActivity(FreeActvity.class);
                                }
                            } else {
                                checkLogin(data);
                            }
                            // The flag is cleared a second after the reply rather than at once, so
                            // a burst of taps cannot send a second request right away.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    canJumpToMainfeiBao = true;
                                }
                            }, 1000);
                            return false;
                        }

                        @Override
                        public boolean doFailure(HttpException error, String message, String url) {
                            // The failure path re-enables the flag the same way, so a failed
                            // request does not block later taps.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    canJumpToMainfeiBao = true;
                                }
                            }, 1000);
                            return false;
                        }
                    });
                }

            } else if (url == Constants.HomeMenu.Carinsuranceknowledge.type) { // 车险知识
                startActivity(KnowledgeActivity.class);
            } else if (url == Constants.HomeMenu.ABOUTCOMPANY.type) { // 公司简介
                startActivity(AboutActivity.class);
            } else if (url == Constants.HomeMenu.ExitLogin.type) {
                // The logout dialog puts the confirm action on the negative button and cancel on
                // the positive one; only the confirm handler changes anything.
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(mActivity)
                        .setTitle("提醒").setMessage("确定退出登录?")
                        .setNegativeButton("确定",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // Logging out clears the in-memory flag, blanks the stored
                                        // mobile number and token that initData checks on the next
                                        // start, ends the analytics profile and removes all web
                                        // cookies.
                                        StateCenter.getIntance().setLoginState(false);
                                        SPUtils.put(mActivity, "userMobile", "");
                                        SPUtils.put(mActivity, "wybbToken", "");
                                        MobclickAgent.onProfileSignOff();//友盟统计退出帐号
                                        CookieSyncManager.createInstance(mActivity);
                                        CookieManager.getInstance().removeAllCookie();
                                        T.show(mActivity, R.string.exit_success, Toast.LENGTH_SHORT);
                                    }
                                });
                localBuilder2.setPositiveButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                            }
                        });
                localBuilder2.create().show();

            }else if(url == Constants.HomeMenu.EditUserFace.type) {//编辑用户头像
                startActivity(UserHeadActivity.class);
            }else if(url == Constants.HomeMenu.PersionInfo.type) {//个人信息
                startActivity(UserActivity.class);
            }else if(url == Constants.HomeMenu.GasFillingCard.type ) {
                // Opens a fixed page in the web screen, independent of the tapped banner's fields.
                GasFillingCardActvity.start(mActivity, "http://app" +
                        ".insure.example/wx/refuelCard/toPriceExplain", "宝贝加油");
            }else if (url == Constants.HomeMenu.weiZhuang.type){
                startActivity(weiZhangCheckActivity.class);
            }
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();
        if (StateCenter.getIntance().isLoginState()) {
            String s = (String) SPUtils.get(this, "userAvatar", "");
        }
    }

    @Override
    public void initListener() {
        girdview.setOnItemClickListener(this);
        // The button acts on ACTION_UP. Returning true for every event, ACTION_DOWN included,
        // keeps the rest of the gesture coming to this listener, and it also means a click
        // listener on buy would never fire.
        buy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Logged-in users go to car-insurance selection, all others to login.
                    if (StateCenter.getIntance().isLoginState()) {
                        startActivity(new Intent(MainActivity.this, CarBuySelectActivity.class)
                                .putExtra("beForm", "MainActivity"));
                    } else {
                        startActivity(new Intent(MainActivity.this, LoginActivity.class));

                    }
                }
                return true;
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow the order of mFunctionPics and mFunctionName; positions 6, 7 and 8 need
        // login and open LoginActivity otherwise, while position 4 has no case.
        switch (position) {
            case 0://微信红包
                startActivity(new Intent(this, RedEnvelopeBuyActivity.class));
                break;
            case 1://健康大礼包
                // Opens a fixed web page in the web screen under its own title.
                GasFillingCardActvity.start(mActivity, "http://app" +
                        ".insure.example/wx/anlian/product/anlianPakageInfo", "健康大礼包");
                break;
            case 2://百万无忧
                startActivity(new Intent(this, MillionBuyActivity.class));
                break;
            case 3:// 久久无忧
                startActivity(new Intent(this,  JiuJiuBuyActivity.class));
                break;
            case 5:// 情定此生
                startActivity(new Intent(this, InLoveActivity.class));
                break;
            case 6:// 我的钱包
                if (StateCenter.getIntance().isLoginState()) {
                    startActivity(new Intent(this, WalletClassifyActivity.class));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                }
                break;
            case 7:
                if (StateCenter.getIntance().isLoginState()) {
                    startActivity(new Intent(this, ServiceCenterActivity.class).putExtra("backVisible", true));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                }
                break;
            case 8:
                if (StateCenter.getIntance().isLoginState()) {
                    startActivity(new Intent(this, UserCenterNewActivity.class).putExtra("backVisible", true));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));

                }
                break;
        }
    }

    /**
     * Stores the md5Str of the last reply under the MD5 key and reads its ap29 list; resultData
     * must already hold a banner reply, or the casts and lookups fail.
     */
    private void upView() {
        HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
        SPUtils.put(mActivity, "MD5", Data.get("md5Str") + "");

        HashMap<String, Object> advmap = (HashMap<String, Object>) Data.get("advmap");
        ArrayList list = (ArrayList) advmap.get("ap29");

    }


    /**
     * Shows a two-button dialog with a slit effect; the first button starts ACTION_CALL, which
     * dials directly and needs the CALL_PHONE permission, and both buttons dismiss the dialog.
     */
    public void doubleButtonMobileDialogShow() {
        effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle("提示").withTitleColor("#000000").withMessage("保养、定损、理赔、维修服务\n电话：4000-0000-00").withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true).withDuration(500).withButton1Text("拨打").withButton2Text("取消").withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:4000000000"));
                        startActivity(phoneIntent);
                        dialogBuilder.dismiss();
                    }
                }).setButton2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogBuilder.dismiss();
            }
        }).show();
    }

    /**
     * Builds the carousel from imageUrls: each URL becomes an ADInfo, then the pages are the last
     * image, all images in order, and the first image, so the pager can wrap both ways. With no
     * URLs the pager is left unconfigured.
     */
    private void initialize() {
        // The pager is a fragment declared in the layout and is looked up again here rather than
        // kept from initView.
        cycleViewPager = (CycleViewPager) getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        for (int i = 0; i < imageUrls.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl("" + imageUrls.get(i));
            info.setContent("图片-->" + i);
            infos.add(info);
        }
        if (infos.size() > 0) {
            // 将最后一个ImageView添加进来
            views.add(ViewFactory.getImageView(this, infos.get(infos.size() - 1).getUrl()));
            for (int i = 0; i < infos.size(); i++) {
                views.add(ViewFactory.getImageView(this, infos.get(i).getUrl()));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(this, infos.get(0).getUrl()));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            // 加载数据
            cycleViewPager.setData(views, infos, mAdCycleViewListener, this);
            //设置轮播
            cycleViewPager.setWheel(true);
            // 设置轮播时间
            cycleViewPager.setTime(6000);
            //设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
        }
    }

    /**
     * Same padded page layout as initialize, built straight from banner maps through advImagePath
     * with a placeholder image option, and the list itself is passed as the page data. A null or
     * empty list returns before the pager is touched.
     */
    private void initBanners(ArrayList<HashMap<String, Object>> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        cycleViewPager = (CycleViewPager) mActivity.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);
        // A new local view list is built on each call, so pages from an earlier call are not
        // carried over.
        List<ImageView> views = new ArrayList<>();
        if (list.size() > 0) {
            // 将最后一个ImageView添加进来
            views.add(ViewFactory.getImageView(mActivity, "" + list.get(list.size() - 1).get("advImagePath"), Constants.IMAGE_OPTIONS_PLACEHOLDER));
            for (int i = 0; i < list.size(); i++) {
                views.add(ViewFactory.getImageView(mActivity, "" + list.get(i).get("advImagePath"), Constants.IMAGE_OPTIONS_PLACEHOLDER));
            }
            // 将第一个ImageView添加进来
            views.add(ViewFactory.getImageView(mActivity, "" + list.get(0).get("advImagePath"), Constants.IMAGE_OPTIONS_PLACEHOLDER));
            // 设置循环，在调用setData方法前调用
            cycleViewPager.setCycle(true);
            // 加载数据
            cycleViewPager.setData(views, list, mAdCycleViewListener, mActivity);
            //设置轮播
            cycleViewPager.setWheel(true);
            // 设置轮播时间
            cycleViewPager.setTime(6000);
            //设置圆点指示图标组居中显示
            cycleViewPager.setIndicatorCenter();
        }
    }

    /**
     * Overloads the framework startActivity: calls with a Class come here and get a plain Intent,
     * while calls with an Intent go to the framework.
     */
    private void startActivity(Class t) {
        startActivity(new Intent(mActivity, t));
    }


    /**
     * Opens a screen for a position code given as a string; codes 0, 5, 6, 7 and 8 open
     * LoginActivity when logged out, and any other string does nothing.
     */
    public void chooisePosision(String pos) {
        Intent i;
        if ("0".equals(pos)) {
            if (StateCenter.getIntance().isLoginState()) {
                i = new Intent(this, CarBuySelectActivity.class).putExtra("beForm", "MainActivity");
            } else {
                i = new Intent(this, LoginActivity.class);
            }
            startActivity(i);

        } else if ("1".equals(pos)) {
            startActivity(new Intent(this, MillionBuyActivity.class));
        } else if ("2".equals(pos)) {
            startActivity(new Intent(this, LongLifeActvity.class));

        } else if ("3".equals(pos)) {
            startActivity(new Intent(this, InLoveActivity.class));
        }else if("4".equals(pos)){
            startActivity(new Intent(this,RedEnvelopeBuyActivity.class));
        }else if ("5".equals(pos)) {
            if (StateCenter.getIntance().isLoginState()) {
                i = new Intent(this, FreeActvity.class);
            } else {
                i = new Intent(this, LoginActivity.class);

            }
            startActivity(i);
        } else if ("6".equals(pos)) {
            if (StateCenter.getIntance().isLoginState()) {
                i = new Intent(this, WalletClassifyActivity.class);
            } else {
                i = new Intent(this, LoginActivity.class);

            }
            startActivity(i);

        } else if ("7".equals(pos)) {
            if (StateCenter.getIntance().isLoginState()) {
                i = new Intent(this, ServiceCenterActivity.class).putExtra("backVisible", true);
            } else {
                i = new Intent(this, LoginActivity.class);

            }
            startActivity(i);
        } else if ("8".equals(pos)) {
            if (StateCenter.getIntance().isLoginState()) {
                i = new Intent(this, UserCenterNewActivity.class).putExtra("backVisible", true);
            } else {
                i = new Intent(this, LoginActivity.class);

            }
            startActivity(i);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses go to exitBy2Click; other keys get no handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;

    }

    /**
     * The first back press sets isExit, shows a hint and schedules a Timer that clears the flag
     * after 2000 ms; a second press inside that window finishes the screen and ends the process
     * with System.exit. The timer task runs on the Timer's own thread and cancels that Timer once
     * done.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            finish();
            System.exit(0);
        }
    }


    /**
     * Returns true when this tap comes within SPACETIME_CLICK ms of the last accepted one.
     * Rejected taps leave lastClickTime unchanged, so after an accepted tap at 1000, a tap at 1200
     * returns true and one at 1350 returns false, since 1350 - 1000 = 350 > 300.
     */
    private boolean isStraightClick() {
        boolean isStraightClick = false;
        long nowTime = System.currentTimeMillis();
        if (nowTime - lastClickTime > SPACETIME_CLICK) {
            lastClickTime = nowTime;
        } else {
            isStraightClick = true;
        }
        return isStraightClick;
    }
}
