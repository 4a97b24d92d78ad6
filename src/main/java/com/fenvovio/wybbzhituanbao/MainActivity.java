/*
 * Home screen: sizes the banner and ad areas from the screen width, then fires requests for
 * version info, home content and the area list. The home response fills the banner pager, tool
 * grid, ad images, ad list and partner grid. Every tappable item (banner, grid cell, ad image,
 * list row, bottom tab) becomes a HomeInfos.HomeInfo passed to jump. jump drops repeated taps,
 * sends logged-out users to login when the item needs it, and either opens a web page or maps a
 * numeric menu code to a screen through jumpOtherPage. Login state is read from stored preferences
 * in initData and cleared by the logout dialog.
 */
package com.fenvovio.wybbzhituanbao;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.activity.AddressActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.activity.FreeActvity;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.PartnerActivity;
import com.fenvovio.wybbzhituanbao.activity.ShareActivity;
import com.fenvovio.wybbzhituanbao.activity.UserActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterActivity;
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
import com.fenvovio.wybbzhituanbao.adapter.home.BannerListAdapter;
import com.fenvovio.wybbzhituanbao.adapter.home.InsuranceCompanyAdapter;
import com.fenvovio.wybbzhituanbao.adapter.home.ToolsAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.entity.HomeInfos;
import com.fenvovio.wybbzhituanbao.utils.CommonHelper;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.bean.ViewFactory;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CycleViewPager;
import com.fenvovio.wybbzhituanbao.view.MyListView;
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
 * 首页
 */
public class MainActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.inject in onCreate and stay null until then, so
     * initView and all callbacks rely on that call coming first.
     */
    @InjectView(R.id.rlBanners)
    View rlBanners;
    @InjectView(R.id.gvTools)
    GridView gvTools;
    @InjectView(R.id.ivAdLeft)
    ImageView ivAdLeft;
    @InjectView(R.id.ivAdRightTop)
    ImageView ivAdRightTop;
    @InjectView(R.id.ivAdRightBottom)
    ImageView ivAdRightBottom;
    @InjectView(R.id.llAds)
    LinearLayout llAds;
    @InjectView(R.id.lvBanners)
    MyListView lvBanners;
    @InjectView(R.id.gvInsuranceCompany)
    GridView gvInsuranceCompany;
    @InjectView(R.id.svHome)
    ScrollView svHome;
    @InjectView(R.id.llTabHomePage)
    View llTabHomePage;

    /**
     * Time of the last tap that isStraightClick accepted, in epoch milliseconds. It starts at 0,
     * so the first tap always passes.
     */
    private long lastClickTime;
    /**
     * Minimum gap, in milliseconds, between two accepted taps.
     */
    private final int SPACETIME_CLICK = 300;

    /**
     * Created with the activity on the main thread; used to re-enable the free-insurance jump
     * after a delay.
     */
    private Handler mHandler = new Handler();
    /**
     * Drops free-insurance taps while a previous server check is pending. It is cleared in
     * jumpOtherPage and set again one second after the response.
     */
    private boolean canJumpToMainfeiBao = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
        // Injection must run before initView, which dereferences the injected views.
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();

        // Marks the home tab as current; the other tabs open new screens rather than switching.
        llTabHomePage.setSelected(true);
    }

    @Override
    public void initView() {
        // Display width in pixels. Every size below is scaled from it to keep the layout's
        // proportions.
        int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

        // The banner area keeps a 750:336 ratio. For example, 1080 px wide gives 1080*336/750 =
        // 483 px tall after integer division.
        rlBanners.setLayoutParams(new LinearLayout.LayoutParams(width, width * 336 / 750));

        // The ad block uses a 750:400 ratio, so 1080 px wide gives 576 px tall. It also gets a 10
        // dp top gap.
        LinearLayout.LayoutParams llAdsParams = new LinearLayout.LayoutParams(width, width * 400 / 750);
        llAdsParams.topMargin = CommonHelper.dip2px(mActivity, 10.0f);
        llAds.setLayoutParams(llAdsParams);

        // Each ad image takes half the width. The left image is 375:400, so it fills the block's
        // height; each right image is 375:200, so the two stack to the same height. At 1080 px:
        // 540 px wide, 576 px tall on the left and 288 px tall on each right.
        int imageWidth = width / 2;
        ivAdLeft.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 400 / 375));
        ivAdRightTop.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 200 / 375));
        ivAdRightBottom.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageWidth * 200 / 375));
    }

    @Override
    public void initData() {
        // All three requests are sent without waiting; each callback below handles its own
        // response.
        RequestCenter.requestLastVersion(mLastVersion);
        RequestCenter.getHomeData(mGetHomeData);
        // The area checksum cached by mGetAreas is sent back with the request, or an empty string
        // on first run.
        RequestCenter.getAreas(SPUtils.get(mActivity, "areaMD5", "").toString(), mGetAreas);
        //读取之前登录的用户
        String loginUserName = (String) SPUtils.get(mActivity, "userMobile", "");
        String wybbToken = "";
        // If the stored value is of another type, the cast throws. The exception is swallowed and
        // the token stays empty, which counts as logged out.
        try {
            wybbToken = (String) SPUtils.get(mActivity, "wybbToken", "");
        } catch (Exception e) {
        }
        //根据是否有登录信息，来判断当前登录状态
        if (loginUserName.equals("") || wybbToken.equals("")) {
            StateCenter.getIntance().setLoginState(false);
        } else {
            StateCenter.getIntance().setLoginState(true);
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * 连续点击判断
     * false 可以点击 true 不能点击
     */
    private boolean isStraightClick() {
        long nowTime = System.currentTimeMillis();
        // A tap passes only if more than 300 ms have passed since the last accepted tap; blocked
        // taps do not move lastClickTime. For example, taps at t, t+200 and t+350: the first
        // passes, the second is blocked, and the third passes because 350 > 300.
        if ((nowTime - lastClickTime) > SPACETIME_CLICK) {
            lastClickTime = nowTime;
            return false;
        } else {
            return true;
        }
    }

    /**
     * 跳转
     */
    private void jumpOtherPage(int url) {
        // The code is compared with each HomeMenu type in turn. A code that matches none opens
        // nothing.
        if (url == Constants.HomeMenu.CarInsurance.type) {//车险
            Intent intent = new Intent(mActivity, CarBuySelectActivity.class);
            // The extras tell the target screen where it was opened from and to show its back
            // button.
            intent.putExtra("beForm", "MainActivity").putExtra("backVisible",true);
            mActivity.startActivity(intent);
        } else if (url == Constants.HomeMenu.InsuranceAccident.type) {//百万医疗
            startActivity(MillionBuyActivity.class);
        } else if (url == Constants.HomeMenu.InsuranceHealthy.type) {//久久保
            startActivity(JiuJiuBuyActivity.class);
        } else if (url == Constants.HomeMenu.InsuranceRedEnvelope.type) {//微红包
            startActivity(RedEnvelopeBuyActivity.class);
        } else if (url == Constants.HomeMenu.MyWallet.type) {//我的钱包
            startActivity(WalletClassifyActivity.class);
        } else if (url == Constants.HomeMenu.ServiceCenter.type) {//服务中心
            Intent intent = new Intent(mActivity, ServiceCenterActivity.class);
            intent.putExtra("backVisible", true);
            mActivity.startActivity(intent);
        } else if (url == Constants.HomeMenu.PersonalCenter.type) {//个人中心
            Intent intent = new Intent(mActivity, UserCenterActivity.class);
            intent.putExtra("backVisible", true);
            mActivity.startActivity(intent);
        } else if (url == Constants.HomeMenu.MyFriend.type) {//我的合伙人
            startActivity(PartnerActivity.class);
        } else if (url == Constants.HomeMenu.MyOrder.type) {//我的订单
            startActivity(MyOrderActivityNew.class);
        } else if (url == Constants.HomeMenu.InviteFriend.type) {//邀请好友
            startActivity(ShareActivity.class);
        } else if (url == Constants.HomeMenu.MyRedEnvelope.type) {//我的红包
            startActivity(MyRedEnvelope.class);
        } else if (url == Constants.HomeMenu.MybankCard.type) {//银行卡
            startActivity(new Intent(mActivity, BankActivity.class).putExtra("from", "UserCenterActivity"));
        } else if (url == Constants.HomeMenu.AddressManager.type) {//地址管理
            startActivity(AddressActivity.class);
        }else if(url == Constants.HomeMenu.MyGarage.type){//我的车库
            Intent intent = new Intent(mActivity, MyCarActivity.class);
            intent.putExtra("beForm", "wybbzhituanbao.MainActivity");
            mActivity.startActivity(intent);
        } else if (url == Constants.HomeMenu.FreeWarrantyOrder.type || url == Constants.HomeMenu.FreeInsurance.type) {//免费投保系列
            // While a check is pending, the flag stays false and further taps on either entry are
            // ignored.
            if (canJumpToMainfeiBao) {
                canJumpToMainfeiBao = false;
                // On response code 1, the original menu code picks the screen to open; any other
                // code is handed to checkLogin.
                RequestCenter.getSelectInsurance(new HttpCallBack() {
                    @Override
                    public boolean doSucess(Object data, String message, String url1) {
                        // Reads the code from the raw response text (message), not from data.
                        BaseEntity entity = JSON.parseObject(message, BaseEntity.class);

                        if (entity.code == 1) {
                            if (url == Constants.HomeMenu.FreeWarrantyOrder.type) {
                                startActivity(FreeOrderActivity.class);
                            } else if (url == Constants.HomeMenu.FreeInsurance.type) {
                                startActivity(FreeActvity.class);
                            }
                        } else {
                            checkLogin(data);
                        }

                        // The jump is re-enabled only after one second, so a repeated tap just
                        // after the new screen opens is still ignored.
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
                        // Failure also re-enables the jump; otherwise both free-insurance entries
                        // would stay blocked for the life of the activity.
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
        } else if (url == Constants.HomeMenu.Carinsuranceknowledge.type) {//车险知识
            startActivity(KnowledgeActivity.class);
        } else if (url == Constants.HomeMenu.ABOUTCOMPANY.type) {//关于我们
            startActivity(AboutActivity.class);
        } else if (url == Constants.HomeMenu.ExitLogin.type) {//退出登录
            // In this dialog the negative button carries the confirm action and the positive
            // button cancels.
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity).setTitle("提醒").setMessage("确定退出登录?");
            builder.setNegativeButton("确定",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //设置当前未登录状态
                            StateCenter.getIntance().setLoginState(false);
                            // Clearing both stored values makes the next initData treat the user
                            // as logged out.
                            SPUtils.put(mActivity, "userMobile", "");//清空之前登录状态
                            SPUtils.put(mActivity, "wybbToken", "");
                            MobclickAgent.onProfileSignOff();
                            // The cookie sync manager is created before web cookies are cleared,
                            // so pages opened later start without the old session.
                            CookieSyncManager.createInstance(mActivity);
                            CookieManager.getInstance().removeAllCookie();
                            T.show(mActivity, R.string.exit_success, Toast.LENGTH_SHORT);
                        }
                    });
            builder.setPositiveButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            builder.create().show();
        } else if (url == Constants.HomeMenu.EditUserFace.type) {//首次完善资料
            startActivity(UserHeadActivity.class);
        } else if (url == Constants.HomeMenu.PersionInfo.type) {//个人信息
            startActivity(UserActivity.class);
        } else if (url == Constants.HomeMenu.GasFillingCard.type) {//宝贝加油
            // Opens the refuel-card price page in the web screen with a fixed title.
            GasFillingCardActvity.start(mActivity, "http://app.insurance-home.example/wx/refuelCard/toPriceExplain","宝贝加油");
        }else if(url == Constants.HomeMenu.weiZhuang.type){//违章查询
            startActivity(weiZhangCheckActivity.class);
        }
    }

    /**
     * Opens the given activity class with no extras, delegating to the Intent-based startActivity.
     */
    private void startActivity(Class t) {
        Intent intent = new Intent(mActivity, t);
        startActivity(intent);
    }

    @OnClick(R.id.ivAdLeft)
    public void onIvAdLeftClick() {
        // The tag is the HomeInfo set in mGetHomeData. It stays null until that response arrives,
        // so earlier taps do nothing.
        if (ivAdLeft.getTag() != null) {
            jump((HomeInfos.HomeInfo) ivAdLeft.getTag());
        }
    }

    @OnClick(R.id.ivAdRightTop)
    public void onIvAdRightTopClick() {
        if (ivAdRightTop.getTag() != null) {
            jump((HomeInfos.HomeInfo) ivAdRightTop.getTag());
        }
    }

    @OnClick(R.id.ivAdRightBottom)
    public void onIvAdRightBottomClick() {
        if (ivAdRightBottom.getTag() != null) {
            jump((HomeInfos.HomeInfo) ivAdRightBottom.getTag());
        }
    }

    private void jump(HomeInfos.HomeInfo info) {
        // Drops taps within 300 ms of the last accepted one, shared across all entry points.
        if (isStraightClick())
            return;

        // The login check comes first, so a login-required item opens only the login screen for a
        // logged-out user, whatever its type.
        if (info.needLogin == 1 && !StateCenter.getIntance().isLoginState()) {
            LoginActivity.start(mActivity);
        } else if (info.type == 1) {//http
            // Type 1 opens advUrl, appended to the site root, in the web screen, with advTitle as
            // the page title.
            GasFillingCardActvity.start(mActivity, "http://app.insurance-home.example/" + info.advUrl,info.advTitle);
        } else if (info.type == 2) {//app
            int url = 0;
            try {
                // Type 2 holds a HomeMenu code as text. A non-numeric value is logged and ignored,
                // and any other type does nothing.
                url = Integer.parseInt(info.appUrl);
                jumpOtherPage(url);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tapping the home tab does nothing, since this screen is already home.
     */
    @OnClick(R.id.llTabHomePage)
    public void onTabHomePageClickListener() {
    }

    @OnClick(R.id.llTabInsurance)
    public void onTabInsuranceClickListener() {

        // The tab builds a HomeInfo (login required, app type, car-insurance code), so it gets the
        // same tap filter and login check as the ads.
        HomeInfos.HomeInfo info = new HomeInfos.HomeInfo();
        info.needLogin = 1;
        info.type = 2;
        info.appUrl = String.valueOf(Constants.HomeMenu.CarInsurance
                .type);

        jump(info);

    }

    @OnClick(R.id.llTabMainTain)
    public void onTabMainTainClickListener() {
        // Same pattern as the insurance tab, but with the service-center code.
        HomeInfos.HomeInfo info = new HomeInfos.HomeInfo();
        info.needLogin = 1;
        info.type = 2;
        info.appUrl = String.valueOf(Constants.HomeMenu.ServiceCenter
                .type);

        jump(info);
    }

    @OnClick(R.id.llTabMine)
    public void onTabMineClickListener() {
        // Same pattern, with the personal-center code.
        HomeInfos.HomeInfo info = new HomeInfos.HomeInfo();
        info.needLogin = 1;
        info.type = 2;
        info.appUrl = String.valueOf(Constants.HomeMenu.PersonalCenter
                .type);

        jump(info);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back runs the two-press exit logic instead of closing the screen at once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();
        }
        return false;
    }

    /**
     * Static, so it is shared by every instance of this activity. It is true for two seconds after
     * the first back press.
     */
    private static Boolean isExit = false;

    private void exitBy2Click() {
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            // A one-shot timer resets the flag after 2000 ms and then cancels itself, which ends
            // its background thread.
            final Timer tExit = new Timer();
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000);

        } else {
            // A second press inside the window finishes the activity and stops the whole process.
            finish();
            System.exit(0);
        }
    }

    /**
     * On a broadcast, reruns initData, which sends all three requests again and rereads the login
     * state.
     */
    class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新各种数据
            initData();
        }
    }

    private HttpCallBack mGetAreas = new HttpCallBack() {
        @Override
        public boolean doSucess(Object data, String message, String url) {
            try {
                // The response text holds a data object containing citylist and md5.
                JSONObject dataObj = new JSONObject(data.toString()).getJSONObject("data");
                JSONArray jsonArray = dataObj.getJSONArray("citylist");
                // The checksum is stored on each successful parse and sent with the next getAreas
                // request.
                String MD5 = dataObj.get("md5") + "";
                SPUtils.put(mActivity, "areaMD5", MD5);

                // The city cache is overwritten only when the new list is non-empty, so an empty
                // list keeps the older cache. The whole data object is stored as text. Parse
                // errors are ignored and leave earlier values in place.
                if (jsonArray.length() > 0) {
                    SPUtils.put(mActivity, "cityArr", dataObj.toString());
                }
            } catch (JSONException e) {
            }
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url) {
            return false;
        }
    };

    private HttpCallBack mGetAd = new HttpCallBack() {
        @Override
        public boolean doSucess(Object data, String message, String url) {
            checkLogin(data);
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url) {
            return false;
        }
    };

    //检查更新
    private HttpCallBack mLastVersion = new HttpCallBack() {
        @Override
        public boolean doSucess(Object data, String message, String url) {
            // data must be a map whose data entry maps strings. A missing or non-numeric
            // appVersionCode leaves 0, which suppresses the prompt for any positive local version
            // code.
            Map<String, String> resultMap = (Map<String, String>) ((HashMap) data).get("data");
            //服务器版本号
            int appVersionCode = 0;

            try {
                appVersionCode = Integer.parseInt(resultMap.get("appVersionCode").toString());
            } catch (Exception e) {

            }
            String downloadUrl = resultMap.get("downloadUrl");
            String versionLog = resultMap.get("log");
            // The download address is stored globally whether or not an update is needed.
            SystemConfig.DOWNLOAD_URL = downloadUrl;

            //AppUtils.getVersionCode(mActivity)为本地版本号
            if (AppUtils.getVersionCode(mActivity) < appVersionCode) {

                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setMessage(versionLog);

                // The prompt appears only when the installed version code is lower than the
                // server's, and shows the server's change log.
                upDateDoubleDialog(mActivity, "提示", versionLog, "确定", url);
            }

            checkLogin(data);
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url) {

            return false;
        }
    };

    /**
     * 获取首页数据回调
     */
    private HttpCallBack mGetHomeData = new HttpCallBack() {
        @Override
        public boolean doSucess(Object data, String message, String url) {
            // The raw text is parsed, and its content is used only when code is 1 and data.advmap
            // exists. Otherwise the screen keeps what it shows and only checkLogin runs.
            HomeInfos homeInfos = JSON.parseObject(message, HomeInfos.class);
            HomeInfos.AdvMap datas = null;
            if (homeInfos != null && homeInfos.code == 1) {
                if (homeInfos.data != null && homeInfos.data.advmap != null) {
                    datas = homeInfos.data.advmap;
                }
            }

            if (datas != null) {
                //轮播图
                initBanners(datas.ap19);

                //获取屏幕宽度
                int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

                //险种列表
                gvTools.setFocusable(false);
                // Each section is filled only when its list is non-empty, so a missing section
                // leaves earlier content and listeners in place.
                if (datas.ap20 != null && datas.ap20.size() > 0) {
                    gvTools.setAdapter(new ToolsAdapter(mActivity, width, datas.ap20));
                    gvTools.setOnItemClickListener(mToolsItemClickListener);
                }

                //信息广告
                if (datas.ap21 != null && datas.ap21.size() >= 1) {
                    // Only the first ap21 entry is used, for the large left image; its tag drives
                    // onIvAdLeftClick.
                    ivAdLeft.setTag(datas.ap21.get(0));
                    ImageLoader.getInstance().displayImage("http://app.insurance-home.example/uploads/" + datas.ap21.get(0).advImagePath, ivAdLeft, Constants.getDefaultImageOptionsBig());
                }

                //两个小广告
                if (datas.ap22 != null && datas.ap22.size() >= 1) {
                    // The first two ap22 entries fill the top and bottom right images. With only
                    // one entry, the bottom image is left untouched.
                    HomeInfos.HomeInfo info = datas.ap22.get(0);
                    ivAdRightTop.setTag(info);
                    ImageLoader.getInstance().displayImage("http://app.insurance-home.example/uploads/" + info.advImagePath, ivAdRightTop, Constants.DEFAULT_IMAGE_OPTIONS);
                }
                if (datas.ap22 != null && datas.ap22.size() >= 2) {
                    HomeInfos.HomeInfo info = datas.ap22.get(1);
                    ivAdRightBottom.setTag(info);
                    ImageLoader.getInstance().displayImage("http://app.insurance-home.example/uploads/" + info.advImagePath, ivAdRightBottom, Constants.DEFAULT_IMAGE_OPTIONS);
                }

                //广告列表
                lvBanners.setFocusable(false);
                if (datas.ap23 != null && datas.ap23.size() > 0) {
                    lvBanners.setAdapter(new BannerListAdapter(mActivity, datas.ap23));
                    lvBanners.setOnItemClickListener(mOnBannerClickListener);
                }

                //合作的保险公司
                gvInsuranceCompany.setFocusable(false);
                if (datas.ap24 != null && datas.ap24.size() > 0) {
                    gvInsuranceCompany.setAdapter(new InsuranceCompanyAdapter(mActivity, datas.ap24));
                }

                // The lists above are set non-focusable, and focus then returns to the banner.
                // Together with the scroll reset, this keeps the page at its top after filling.
                rlBanners.requestFocus();

                svHome.scrollTo(0, 0);
            }

            checkLogin(data);
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url) {
            return false;
        }
    };

    /**
     * 险种列表的点击事件
     */
    private AdapterView.OnItemClickListener mToolsItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Adapter items are HomeInfo objects, so a cell tap follows the same jump path as the
            // ads.
            HomeInfos.HomeInfo info = (HomeInfos.HomeInfo) adapterView.getItemAtPosition(i);
            jump(info);
        }
    };

    /**
     * 广告列表的点击事件
     */
    private AdapterView.OnItemClickListener mOnBannerClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Ad list rows likewise hold HomeInfo items and go through jump.
            HomeInfos.HomeInfo info = (HomeInfos.HomeInfo) adapterView.getItemAtPosition(i);
            jump(info);
        }
    };

    private CycleViewPager cycleViewPager;

    /**
     * 初始化广告轮播
     */
    private void initBanners(List<HomeInfos.HomeInfo> list) {
        // A null or empty list changes nothing, leaving the pager as it was.
        if (list != null && list.size() > 0) {
            // The pager is a fragment in the layout, found by its id.
            cycleViewPager = (CycleViewPager) mActivity.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content);

            List<ImageView> views = new ArrayList<ImageView>();

            if (list.size() > 0) {
                // Views are padded for looping: the last image first, then all images, then the
                // first image again, so n items give n+2 views. For [A,B,C] the views are
                // C,A,B,C,A.
                views.add(ViewFactory.getImageView(mActivity, list
                        .get(list.size() - 1).advImagePath, Constants.IMAGE_OPTIONS_PLACEHOLDER));
                for (int i = 0; i < list.size(); i++) {
                    views.add(ViewFactory.getImageView(mActivity, list
                            .get(i).advImagePath, Constants.IMAGE_OPTIONS_PLACEHOLDER));
                }
                views.add(ViewFactory.getImageView(mActivity, list.get(0).advImagePath, Constants.IMAGE_OPTIONS_PLACEHOLDER));
                cycleViewPager.setCycle(true);
                // The pager gets both the padded views and the unpadded list, and reports taps to
                // mAdCycleViewListener with the tapped item.
                cycleViewPager.setData(views, list, mAdCycleViewListener,
                        mActivity);
                cycleViewPager.setWheel(true);
                cycleViewPager.setTime(6000);
                cycleViewPager.setIndicatorCenter();
            }
            rlBanners.requestFocus();
        }
    }

    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(Object info, int position, View imageView) {
            // Taps go to jump only while the pager is in cycle mode, which initBanners switches
            // on.
            if (cycleViewPager.isCycle()) {
                HomeInfos.HomeInfo advInfo = (HomeInfos.HomeInfo) info;
                jump(advInfo);
            }
        }
    };
}
