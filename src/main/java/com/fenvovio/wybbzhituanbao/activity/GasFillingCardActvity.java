package com.fenvovio.wybbzhituanbao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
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
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.entity.NormalInfos;
import com.fenvovio.wybbzhituanbao.entity.ShareInfos;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.KeyBoardListener;
import com.fenvovio.wybbzhituanbao.utils.Service.PayResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;
import com.fenvovio.wybbzhituanbao.view.WXShareManager;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 宝贝加油卡页面
 *
 */
public class GasFillingCardActvity extends BaseActivity {

    /**
     * Filled by ViewUtils.inject in onCreate, so it is null until then; every WebView use below
     * depends on that injection having run first.
     */
    @ViewInject(R.id.free_web)
    private WebView free_web;
    @ViewInject(R.id.tvClose)
    private View tvClose;//关闭

    /**
     * Created lazily by startProgressDialog through initData and dismissed in onPageFinished, so
     * initData must run before the first page finishes loading.
     */
    private CustomProgressDialog progressDialog;//旋转动画
    String orderid;
    /**
     * Text after the '-' in the payment URL, or empty when the URL has no '-'; sent with orderid
     * both to the gateway and to the status check.
     */
    String orderType = "";
    private WXEntryReceiver mWxEntryReceiver;
    private LoginStatusReceiver mLoginStatusReceiver;
    private WXShareReceiver mWXShareReceiver;
    /**
     * Uses the same receiver class as mWXShareReceiver but listens for the SMS share action, so a
     * successful SMS share also triggers callShareSuccess in the page.
     */
    private WXShareReceiver mSMSShareReceiver;
    /**
     * Page name for the analytics page start and end calls; onCreate overwrites it with the intent
     * extra, which is null when the launcher did not supply one.
     */
    String title = "宝贝加油";
    /**
     * Guards against duplicate free-maintenance requests. It is cleared before the request and set
     * back 1000 ms after either callback, so taps in that window are ignored.
     */
    private boolean canJumpToMainfeiBao = true;
    /**
     * Created while the activity is constructed, on the main thread, so the delayed flag resets
     * run on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Launch helper. The url becomes the first page loaded in setWebView, and the title is shown
     * in the top bar and used as the analytics page name.
     */
    public static void start(Activity activity, String url, String title) {
        Intent intent = new Intent(activity, GasFillingCardActvity.class);
        intent.putExtra("key_extra_url", url);
        intent.putExtra("key_extra_title", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ViewUtils.inject(this);
        // Must be set before onResume, because onPageStart and onPageEnd report this value as the
        // page name.
        title = getIntent().getStringExtra("key_extra_title");
        initView();
        initData();
        initListener();

        // Each receiver registered here has a matching unregisterReceiver in onDestroy; adding a
        // receiver without that pairing would leak it past the activity.
        mWxEntryReceiver = new WXEntryReceiver();
        registerReceiver(mWxEntryReceiver, new IntentFilter("key_action_wxpay"));

        mLoginStatusReceiver = new LoginStatusReceiver();
        registerReceiver(mLoginStatusReceiver, new IntentFilter("key_action_login_status"));

        mWXShareReceiver = new WXShareReceiver();
        registerReceiver(mWXShareReceiver,
                new IntentFilter("com.fenvovio.wybbzhituanbao.wxapi.WXEntryActivity"));

        mSMSShareReceiver = new WXShareReceiver();
        registerReceiver(mSMSShareReceiver,
                new IntentFilter("key_action_smsshare"));

        // Resizing the window lets the WebView shrink when the soft keyboard opens, and the
        // keyboard starts hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Start and end use the same title field, so the analytics page pair stays matched as long
        // as title does not change between onResume and onPause.
        MobclickAgent.onPageStart(title);
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(title);
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, getIntent().getStringExtra("key_extra_title"));
        //初始化WebView设置
        setWebView();
    }


    /**
     * 初始化WebView设置
     */
    private void setWebView() {
        WebSettings webSettings = free_web.getSettings();

        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network, so the page always reflects current
        // order and login state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true); // 设置加载进来的页面自适应手机屏幕
        webSettings.setSupportZoom(false);
        // 设置出现缩放工具 是否使用内置缩放机制
        webSettings.setBuiltInZoomControls(false);

        // These headers apply only to the initial loadUrl below; navigation inside the page does
        // not carry them.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        // Format is "android;<deviceId>;<versionName>", built from the application context.
        String UserAgent = "android;" + AppUtils.getDeviceId(BaseApplication.getContext()) + ";" + AppUtils.getVersionName(BaseApplication.getContext());
        extraHeaders.put("appAgent", UserAgent);
        try {
            // Appending "" turns the stored value into a String. The token header is added only
            // when the value is non-empty, and an exception while reading it just leaves the
            // header out.
            String wybbtoken = SPUtils.get(BaseApplication.getContext(), "wybbToken", "") + "";
            if (!TextUtils.isEmpty(wybbtoken)) {
                extraHeaders.put("wybb-token", wybbtoken);
            }
        } catch (Exception e) {
        }
        free_web.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isOverrideUrl = false;
                if (url.startsWith("wybb://needLogin")) {
                    LoginActivity.start(mActivity);
                    isOverrideUrl = true;
                } else if (url.startsWith("wybb://weixinpay") || url.startsWith("wybb://alipay")) {
                    int index_ = url.indexOf("-");
                    if (index_ >= 0) {
                        orderid = url.substring(url.indexOf("?") + 1, index_);
                        orderType = url.substring(index_ + 1);
                    } else {
                        orderid = url.substring(url.indexOf("?") + 1);
                        orderType = "";
                    }
                    if (url.startsWith("wybb://weixinpay")) {
                        // The gateway reply goes to payListener, which picks the payment SDK from
                        // the reply's remark, not from which URL matched here.
                        RequestCenter.gatewayGas(orderid, "weixinpay", orderType, payListener);
                    } else if (url.startsWith("wybb://alipay")) {
                        RequestCenter.gatewayGas(orderid, "alipay", orderType, payListener);
                    }
                    isOverrideUrl = true;
                } else if (url.startsWith("wybb://share")) {
                    try {
                        String tempTag = url.substring(url.indexOf("?") + 1);
                        String[] args = tempTag.split("&");
                        RequestCenter.shareMyRed(args[0], args[1], URLDecoder.decode(args[2], "utf-8"), shareWXHttpCallBack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isOverrideUrl = true;
                } else if (url.startsWith("wybb://appFunction?")) {
                    try {
                        String temp = url.substring(url.indexOf("?") + 1);
                        int index = Integer.parseInt(temp);
                        jumpOtherPage(index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    isOverrideUrl = true;
                }
                return isOverrideUrl;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished load, including in-page navigation. tvClose is shown
                // only when there is history to go back through, letting the user leave the whole
                // flow in one tap.
                progressDialog.dismiss();
                if (free_web.canGoBack()) {
                    tvClose.setVisibility(View.VISIBLE);
                } else {
                    tvClose.setVisibility(View.GONE);
                }
            }
        });
        free_web.loadUrl(getIntent().getStringExtra("key_extra_url"), extraHeaders);
        KeyBoardListener.getInstance(this).init();
    }

    /**
     * Shortcut for screens needing no extras; it resolves to Activity.startActivity(Intent)
     * through the explicit Intent.
     */
    private void startActivity(Class activityClass) {
        startActivity(new Intent(mActivity, activityClass));
    }

    /**
     * Maps a Constants.HomeMenu type value to a native screen. Branches are tested top-down, so
     * the first matching constant wins, and an index matching none does nothing.
     */
    private void jumpOtherPage(final int index) {
        // 车险
        if (index == Constants.HomeMenu.CarInsurance.type) {
            Intent intent = new Intent(mActivity, CarBuySelectActivity.class);
            // The target screen receives its origin marker and a flag to show its back button,
            // since it is opened from here rather than from its usual host.
            intent.putExtra("beForm", "MainActivity").putExtra("backVisible", true);
            mActivity.startActivity(intent);
        }
        // 百万意外 直接跳转到购买页面
        else if (index == Constants.HomeMenu.InsuranceAccident.type) {
            startActivity(MillionBuyActivity.class);
        }
        // 大病保险
        else if (index == Constants.HomeMenu.InsuranceHealthy.type) {
            startActivity(JiuJiuBuyActivity.class);
        }
        // 微信红包
        else if (index == Constants.HomeMenu.InsuranceRedEnvelope.type) {
            startActivity(RedEnvelopeBuyActivity.class);
        }
        // 我的钱包
        else if (index == Constants.HomeMenu.MyWallet.type) {
            startActivity(WalletClassifyActivity.class);
        }
        // 客服中心
        else if (index == Constants.HomeMenu.ServiceCenter.type) {
            Intent intent = new Intent(mActivity, ServiceCenterActivity.class);
            intent.putExtra("backVisible", true);
            mActivity.startActivity(intent);
        }
        // 个人中心
        else if (index == Constants.HomeMenu.PersonalCenter.type) {
            Intent intent = new Intent(mActivity, UserCenterActivity.class);
            intent.putExtra("backVisible", true);
            mActivity.startActivity(intent);
        }
        // 我的伙伴
        else if (index == Constants.HomeMenu.MyFriend.type) {
            startActivity(PartnerActivity.class);
        }
        // 我的订单
        else if (index == Constants.HomeMenu.MyOrder.type) {
            startActivity(MyOrderActivityNew.class);
        }
        // 邀请好友
        else if (index == Constants.HomeMenu.InviteFriend.type) {
            startActivity(ShareActivity.class);
        }
        // 我的红包
        else if (index == Constants.HomeMenu.MyRedEnvelope.type) {
            startActivity(MyRedEnvelope.class);
        }
        // 我的银行卡
        else if (index == Constants.HomeMenu.MybankCard.type) {
            startActivity(new Intent(mActivity, BankActivity.class).putExtra("from", "UserCenterActivity"));
        }
        // 地址管理
        else if (index == Constants.HomeMenu.AddressManager.type) {
            startActivity(AddressActivity.class);
        }
        // 我的车库
        else if (index == Constants.HomeMenu.MyGarage.type) {
            Intent intent = new Intent(mActivity, MyCarActivity.class);
            intent.putExtra("beForm", "wybbzhituanbao.MainActivity");
            mActivity.startActivity(intent);
        }
        // 免费保养订单 / 免费保养
        else if (index == Constants.HomeMenu.FreeWarrantyOrder.type || index == Constants.HomeMenu.FreeInsurance.type) {
            // Only one eligibility request runs at a time; the flag is reset from both callbacks
            // after a one-second delay.
            if (canJumpToMainfeiBao) {
                canJumpToMainfeiBao = false;
                RequestCenter.getSelectInsurance(new HttpCallBack() {
                    @Override
                    public boolean doSucess(Object o, String t, String method) {
                        BaseEntity result = JSON.parseObject(t, BaseEntity.class);
                        // Code 1 opens the screen that matches the original index. Any other code
                        // passes the raw response to the inherited checkLogin.
                        if (result.code == 1) {
                            if (index == Constants.HomeMenu.FreeWarrantyOrder.type) {
                                // 免费保养订单
                                startActivity(FreeOrderActivity.class);
                            } else if (index == Constants.HomeMenu.FreeInsurance.type) {
                                // 免费保养
                                startActivity(FreeActvity.class);
                            }

                        } else {
                            GasFillingCardActvity.this.checkLogin(o);
                        }
                        // The reset happens even when no screen opened, so a failed or refused
                        // request still allows another try after 1000 ms.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canJumpToMainfeiBao = true;
                            }
                        }, 1000);
                        return false;
                    }

                    @Override
                    public boolean doFailure(HttpException error, String msg, String method) {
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
        }
        // 车险知识
        else if (index == Constants.HomeMenu.Carinsuranceknowledge.type) {
            startActivity(KnowledgeActivity.class);
        }
        // 关于公司
        else if (index == Constants.HomeMenu.ABOUTCOMPANY.type) {
            startActivity(AboutActivity.class);
        }
        // 退出登录
        else if (index == Constants.HomeMenu.ExitLogin.type) {
            // The button labeled confirm is the negative button and performs the logout, while the
            // cancel-labeled positive button only closes the dialog.
            new AlertDialog.Builder(mActivity)
                    .setTitle("提醒")
                    .setMessage("确定退出登录?")
                    // 设置按钮
                    .setNegativeButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    // Logout clears the login state, the stored mobile number and
                                    // token, the analytics profile and all WebView cookies, so the
                                    // next page load is unauthenticated.
                                    StateCenter.getIntance().setLoginState(false);
                                    SPUtils.put(mActivity, "userMobile", "");
                                    SPUtils.put(mActivity, "wybbToken", "");
                                    // 清除umeng统计id
                                    MobclickAgent.onProfileSignOff();
                                    // The sync manager instance is created before CookieManager is
                                    // used, which older platform versions require.
                                    CookieSyncManager.createInstance(mActivity);
                                    CookieManager.getInstance().removeAllCookie();
                                    T.show(mActivity, R.string.exit_success, Toast.LENGTH_SHORT);
                                }
                            })
                    .setPositiveButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            }).create().show();
            // 修改个人头像
        } else if (index == Constants.HomeMenu.EditUserFace.type) {
            startActivity(UserHeadActivity.class);
        }
        // 完善个人信息
        else if (index == Constants.HomeMenu.PersionInfo.type) {
            startActivity(UserActivity.class);
        } else if (index == Constants.HomeMenu.GasFillingCard.type) {
            // Opens a new instance of this same activity for the gas card price page instead of
            // reloading the current WebView.
            start(mActivity, "http://app.gas-service.example/wx/refuelCard/toPriceExplain", "宝贝加油");
        } else if (index == Constants.HomeMenu.weiZhuang.type) {
            startActivity(weiZhangCheckActivity.class);
        }
    }

    /**
     * 分享红包
     */
    private HttpCallBack shareWXHttpCallBack = new HttpCallBack() {

        @Override
        public boolean doSucess(Object o, String t, String method) {
            // Only code 1 starts a share; other codes and failures do nothing visible.
            ShareInfos shareInfos = JSON.parseObject(t, ShareInfos.class);
            if (shareInfos.code == 1) {
                ShareInfos.ShareInfo shareInfo = shareInfos.data;
                WXShareManager manager = new WXShareManager(mActivity,
                        shareInfo.title,
                        shareInfo.desc,
                        shareInfo.link,
                        shareInfo.imgUrl);
                manager.share();
            }
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String msg, String method) {

            return false;
        }
    };

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * 判断是否安装微信
     */
    private boolean isWXAppInstalledAndSupported() {
        // api is assigned in payWeiXin right before this check, and this method is only called
        // from there.
        boolean sIsWXAppInstalledAndSupported = api.isWXAppInstalled() && api.isWXAppSupportAPI();
        return sIsWXAppInstalledAndSupported;
    }

    /**
     * 微信支付
     */
    private void payWeiXin(HashMap<String, Object> retDataJson) {
        // Each field comes from the gateway's data map under a fixed key; a missing key leaves
        // that request field null.
        String APP_ID = (String) retDataJson.get("appid");
        PayReq req = new PayReq();
        req.appId = APP_ID; // 微信appid
        req.partnerId = (String) retDataJson.get("partnerid"); // 商户号
        req.prepayId = (String) retDataJson.get("prepayid");// 预支付交易会话ID
        req.nonceStr = (String) retDataJson.get("noncestr");// 随机字符串
        req.timeStamp = (String) retDataJson.get("timestamp");// 时间戳
        req.packageValue = (String) retDataJson.get("package");// 扩展字段
        req.sign = (String) retDataJson.get("sign");// 签名
        req.extData = "app data"; // optional

        // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);

        // When WeChat is missing or too old, only a toast appears and no pay request is sent.
        if (!isWXAppInstalledAndSupported()) {
            T.show(mActivity, "未安装微信,请先安装微信！", Toast.LENGTH_SHORT);
            return;
        } else
            api.sendReq(req);

    }

    /**
     * 微信支付
     */
    class WXEntryReceiver extends BroadcastReceiver {
        /**
         * Any broadcast with the action key_action_wxpay triggers a status check for the current
         * orderid and orderType; the intent's contents are not read.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            checkPayStatus();
        }

    }

    /**
     * 微信分享
     */
    class WXShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The page's callShareSuccess runs only when the isShare extra is true, and it
            // defaults to false when absent.
            boolean isShare = intent.getBooleanExtra("isShare", false);
            if (isShare) {
                free_web.loadUrl("javascript:callShareSuccess()");// js里的方法
            }
        }

    }

    /**
     * 登录
     */
    class LoginStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The token is read at the moment of the broadcast and inserted as a quoted string
            // argument to the page's callLoginToken function.
            String wybbtoken = (SPUtils.get(BaseApplication.getContext(), "wybbToken", "")) + "";
            free_web.loadUrl("javascript:callLoginToken('" + wybbtoken + "')");// js里的方法
        }
    }

    /**
     * 支付网关回调
     */
    private HttpCallBack payListener = new HttpCallBack() {

        @Override
        public boolean doSucess(Object o, String t, String method) {
            try {
                // Expects o to be a map holding a "data" map and a "remark". remark "pay/alipay"
                // or "pay/weixinpay" chooses the SDK, and any other remark or a cast failure leads
                // to no payment.
                HashMap<String, Object> root = (HashMap<String, Object>) o;
                HashMap<String, Object> retDataJson = (HashMap<String, Object>) root.get("data");
                String remark = root.get("remark") + "";
                if ("pay/alipay".equals(remark)) {
                    payZhiFuBao(retDataJson);
                } else if ("pay/weixinpay".equals(remark)) {
                    // The pay type is stored in ProductDataCenter before handing off to WeChat.
                    ProductDataCenter.getInstance().setWXPayType("GasFillingCard");
                    payWeiXin(retDataJson);
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String msg, String method) {
            return false;
        }
    };

    /**
     * 支付宝支付
     */
    private void payZhiFuBao(final HashMap<String, Object> retDataJson) {
        // Single message code used to hand the Alipay result from the worker thread to zfbHandler.
        final int SDK_PAY_FLAG = 1;
        // The Handler binds to the Looper of the thread that calls payZhiFuBao, so the result is
        // handled there and not on payThread.
        final Handler zfbHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case SDK_PAY_FLAG: {
                        PayResult payResult = new PayResult((String) msg.obj);
                        /**
                         对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                         */
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            Toast.makeText(mActivity, "支付成功",
                                    Toast.LENGTH_SHORT).show();
                            checkPayStatus();

                        } else {
                            // 判断resultStatus 为非"9000"则代表可能支付失败
                            // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                            if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004")) {
                                Toast.makeText(mActivity, "支付结果确认中",
                                        Toast.LENGTH_SHORT).show();
                                checkPayStatus();
                            } else {
                                Toast.makeText(mActivity, "支付失败",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                }
            }
        };
        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and posts
        // the result string back through zfbHandler.
        Thread payThread = new Thread() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                String result = alipay.pay(RequestCenter.getPayInfo(retDataJson), true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                zfbHandler.sendMessage(msg);
            }
        };
        payThread.start();
    }

    @Override
    public void initData() {
        // The loading dialog opens after initView has already started the first page load;
        // onPageFinished later dismisses it.
        startProgressDialog();
    }

    /**
     * 检查支付结果
     */
    private void checkPayStatus() {
        // Uses orderid and orderType from the last intercepted payment URL; both pay paths and the
        // wxpay broadcast end here.
        RequestCenter.checkpayStatus2(orderid, orderType, mCheckPayStatusHttpCallBack);
    }

    /**
     * 检查支付结果接口回调
     */
    private HttpCallBack mCheckPayStatusHttpCallBack = new HttpCallBack() {
        @Override
        public boolean doSucess(Object o, String t, String method) {
            // An empty body is ignored. Code 1 with flag 1 runs the page function, code 1 with
            // another flag shows the server message with a refresh option, code -1 opens login,
            // and any other combination does nothing.
            if (!TextUtils.isEmpty(t)) {
                NormalInfos entity = JSON.parseObject(t, NormalInfos.class);
                if (entity.code == 1 && entity.data != null) {
                    if (entity.data.flag == 1) {// 支付状态
                        free_web.loadUrl("javascript:ocCallJsHasParamsFunction()");// 自写的js方法在html中
                    } else {
                        showCheckPayStatusDialog(entity.message);
                    }
                } else if (entity.code == -1) {
                    LoginActivity.start(mActivity);
                }
            }
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String msg, String method) {

            return false;
        }
    };

    /**
     * Shows the server message with a refresh button and a cancel button.
     */
    private void showCheckPayStatusDialog(String msg) {
        Effectstype effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder
                .withTitle("提示")
                .withTitleColor("#000000")
                .withMessage(msg)
                .withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withButton1Text("刷新")
                .withButton2Text("取消")
                .withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refresh repeats the same check with the same callback, so the dialog can
                        // appear again until the server reports flag 1.
                        RequestCenter.checkpayStatus2(orderid, orderType, mCheckPayStatusHttpCallBack);
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogBuilder.dismiss();
                    }
                })
                .show();
    }


    /**
     * 进度
     */
    private void startProgressDialog() {
        // Created once and reused, so repeated calls show the same dialog instance.
        if (progressDialog == null) {
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();
    }

    @Override
    public void initListener() {

        // tvClose finishes the activity whatever the page history, unlike the back arrow and the
        // system back key.
        tvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        /**
         * 返回
         */
        topbarLeftImage = (ImageView) findViewById(R.id.image_back);
        // The back handler is attached only if the view exists and is visible at this moment;
        // otherwise only onBackPressed gives history-aware back.
        if (topbarLeftImage != null && topbarLeftImage.getVisibility() == View.VISIBLE) {
            topbarLeftImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (free_web.canGoBack()) {
                        free_web.goBack();
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is hidden and destroyed before the receivers are removed.
        free_web.setVisibility(View.GONE);
        if (free_web != null) {
            free_web.destroy();
        }

        // Each unregister is skipped for a receiver field that was never assigned.
        if (mWxEntryReceiver != null) {
            unregisterReceiver(mWxEntryReceiver);
        }
        if (mLoginStatusReceiver != null) {
            unregisterReceiver(mLoginStatusReceiver);
        }
        if (mWXShareReceiver != null) {
            unregisterReceiver(mWXShareReceiver);
        }
        if (mSMSShareReceiver != null) {
            unregisterReceiver(mSMSShareReceiver);
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and finishes the activity only when there is
        // none left.
        if (free_web.canGoBack()) {
            free_web.goBack();
        } else {
            finish();
        }
    }
}
