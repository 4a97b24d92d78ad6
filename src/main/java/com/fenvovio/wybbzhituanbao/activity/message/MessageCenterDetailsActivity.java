/*
 * Fetches the messages of one category from the server, lists them, and turns a tap on a message
 * into navigation. onCreate injects the views, then initData reads "messageCategory" from the
 * intent and asks RequestCenter for the list, with this activity as the callback. doSucess binds
 * the reply to the list and installs an item listener. Type "1" items open a web page, and type
 * "2" items pass a numeric code to jmpActivity, which maps menu type codes to screens. The
 * canJumpToMainfeiBao flag and mHandler are shared between jmpActivity and its request callbacks
 * to throttle one branch.
 */
package com.fenvovio.wybbzhituanbao.activity.message;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddressActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.activity.FreeActvity;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.PartnerActivity;
import com.fenvovio.wybbzhituanbao.activity.ShareActivity;
import com.fenvovio.wybbzhituanbao.activity.UserActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.UserHeadActivity;
import com.fenvovio.wybbzhituanbao.activity.about.AboutActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.MillionBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.FeePointActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.order.FreeOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.serviceCenter.ServiceCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeBuyActivity;
import com.fenvovio.wybbzhituanbao.adapter.message.MessageDetailsListAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 信息详情
 */

public class MessageCenterDetailsActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.red_envelope_regulation)
    private ImageView red_envelope_regulation;
    @ViewInject(R.id.message_centerme_details_list)
    private ListView message_centerme_details_list;
    /**
     * Holds the reply map most recently passed to doSucess; it is replaced on every reply.
     */
    private HashMap<String, Object>resultData;
    /**
     * True while no free warranty or free insurance check is pending. jmpActivity sets it false
     * before sending the request, and both callbacks set it back to true one second later, so taps
     * during the request and that second are ignored.
     */
    private boolean canJumpToMainfeiBao = true;
    /**
     * Created when the activity is constructed, so the delayed runnables that reset the flag run
     * on that thread's looper.
     */
    private Handler mHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details_center);

        // Must run before initView, initData and initListener, because the @ViewInject fields stay
        // null until injection.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        // Sets the top bar text from two string resources.
        setTopbarMiddleText(R.string.app_name, R.string.top_red_message_center);
    }

    @Override
    public void initData() {
        // The starting intent must carry extras, since getExtras returns null when there are none
        // and the getString call would then throw.
        String messageCategory = getIntent().getExtras().getString("messageCategory");
        // The reply arrives in doSucess or doFailure of this activity, and the url argument
        // identifies which request it answers.
        RequestCenter.getMessageListByType(messageCategory, this);
    }


    @Override
    public boolean doSucess(Object data, String msg, String url) {
        // Assumes the reply data is a HashMap; the map is also kept in resultData.
        resultData = ((HashMap<String, Object>) data);
        // The code is handled only when it arrives as an Integer; any other type skips the reply
        // with no list and no toast.
        if (resultData.get("code") instanceof Integer) {
            // Code 1 is success. Any other integer code shows the server's "message" text as a
            // toast.
            if ((int) resultData.get("code") == 1) {
                if ("/app/getMessageListByType.json".equals(url)) {

                    // Reads data.messageList. The list is final so the listener below closes over
                    // the same list the adapter shows, which keeps position i valid for both.
                    final ArrayList<HashMap<String, Object>> messageDetailsList = (ArrayList<HashMap<String, Object>>) ((HashMap<String, Object>) resultData.get("data")).get("messageList");
                    message_centerme_details_list.setAdapter(new MessageDetailsListAdapter(messageDetailsList, this));
                    message_centerme_details_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Appending "" makes numeric and string type values compare alike, so
                            // 1 and "1" both match. A missing type becomes "null" and matches
                            // neither branch, so the tap does nothing.
                            if ("1".equals(messageDetailsList.get(i).get("type") + "")) {

                                // Builds the page address by appending advUrl to a fixed base.
                                // advTitle must be present, because toString is called on it.
                                GasFillingCardActvity.start(mActivity, "http://app.insurer.example/" + messageDetailsList.get(i).get("advUrl"), messageDetailsList.get(i).get("advTitle").toString());

                            } else if ("2".equals(messageDetailsList.get(i).get("type") + "")) {
                                String messageAppUrl = messageDetailsList.get(i).get("appUrl").toString();

                                // appUrl must hold decimal integer text. For example, "3" parses
                                // to 3, which jmpActivity compares against the menu type codes.
                                int MessageAppUrl = (Integer.parseInt(messageAppUrl));
                                jmpActivity(MessageAppUrl);

                            }
                        }
                    });

                }

            } else {
                T.show(this, resultData.get("message").toString(), Toast.LENGTH_SHORT);
            }

        }

        return false;
    }
    /**
     * Lets branches that need no extras start a screen with one call; the Intent is built on
     * mActivity.
     */
    private void startActivity(Class t) {
        startActivity(new Intent(mActivity, t));
    }
    /**
     * Compares the code with each Constants.HomeMenu type in order, and the first match wins. A
     * code matching no entry does nothing. Some branches add extras such as "beForm",
     * "backVisible" or "from" for the target screen.
     */
    public void jmpActivity(int url) {
//        跳转到车险投保
        if(url == Constants.HomeMenu.CarInsurance.type ){
            Intent intent = new Intent(mActivity, FeePointActivity.class);
            intent.putExtra("beForm", "MainActivity").putExtra("backVisible", true);
            mActivity.startActivity(intent);
//            跳转到意外险投保
        }else if(url ==Constants.HomeMenu.InsuranceAccident.type){
            startActivity(MillionBuyActivity.class);
//          跳转到健康险界面
        }else if(url ==Constants.HomeMenu.InsuranceHealthy.type){
            startActivity(JiuJiuBuyActivity.class);
//            跳转到微信红包
        }else if(url ==Constants.HomeMenu.InsuranceRedEnvelope.type){
           startActivity( RedEnvelopeBuyActivity.class);
//            跳转到我的钱包界面
        }else if(url ==Constants.HomeMenu.MyWallet.type){
            startActivity(WalletClassifyActivity.class);
//            跳转到客服中心
        }else if(url ==Constants.HomeMenu.ServiceCenter.type){
            Intent intent = new Intent(mActivity, ServiceCenterActivity.class);
            intent.putExtra("backVisible", true);
            mActivity.startActivity(intent);
//            跳转到个人中心
        }else if(url ==Constants.HomeMenu.PersonalCenter.type){
            Intent intent = new Intent(mActivity, UserCenterActivity.class);
            intent.putExtra("backVisible", true);
            mActivity.startActivity(intent);
//           跳转到我的好友
        }else if(url ==Constants.HomeMenu.MyFriend.type){
            startActivity(PartnerActivity.class);
//            跳转到我的订单
        }else if(url ==Constants.HomeMenu.MyOrder.type){
            startActivity(MyOrderActivityNew.class);
//            跳转到邀请好友
        }else if(url ==Constants.HomeMenu.InviteFriend.type){
            startActivity(ShareActivity.class);
//            跳转到我的红包
        }else if(url ==Constants.HomeMenu.MyRedEnvelope.type){
            startActivity(MyRedEnvelope.class);
//            跳转到我的银行卡
        }else if(url ==Constants.HomeMenu.MybankCard.type){
            // Uses Activity's own startActivity(Intent) rather than the Class helper, because this
            // screen needs the "from" extra.
            startActivity(new Intent(mActivity, BankActivity.class).putExtra("from", "UserCenterActivity"));
//            跳转到地址管理
        }else if(url ==Constants.HomeMenu.AddressManager.type){
            startActivity(AddressActivity.class);
//            跳转到我的车库
        }else if(url ==Constants.HomeMenu.MyGarage.type){
            Intent intent = new Intent(mActivity, MyCarActivity.class);
            intent.putExtra("beForm", "CarInsuranceActivity");
            mActivity.startActivity(intent);
//            跳转到免费质保订单或免费保险
        }else if(url ==Constants.HomeMenu.FreeWarrantyOrder.type ||  url ==Constants.HomeMenu.FreeInsurance.type){
            // While a check is pending, repeated taps on either free branch are dropped, so only
            // one request and one screen start happen per burst.
            if (canJumpToMainfeiBao) {
                canJumpToMainfeiBao = false;
                // Asks the server first and opens a screen only if the reply allows it.
                RequestCenter.getSelectInsurance(new HttpCallBack() {
                    @Override
                    public boolean doSucess(Object data, String msg, String url2) {
                        // Parses the raw msg text into BaseEntity instead of using the data map.
                        // When code is not 1, checkLogin receives the data instead.
                        BaseEntity baseEntity = JSON.parseObject(msg, BaseEntity.class);
                        if (baseEntity.code == 1) {
                            // url is jmpActivity's own parameter, captured by the callback, and it
                            // decides which screen to open. url2 is the request address and is not
                            // used.
                            if(url ==Constants.HomeMenu.FreeWarrantyOrder.type){
                                startActivity(FreeOrderActivity.class);
                            }
                            else if(url ==Constants.HomeMenu.FreeInsurance.type){
                                startActivity(FreeActvity.class);
                            }
                        } else {
                            checkLogin(data);
                        }
                        // The flag is restored on success and on failure. Without this, the free
                        // branches would stay blocked for the life of the activity.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                canJumpToMainfeiBao = true;
                            }
                        }, 1000);
                        return false;
                    }
                    @Override
                    public boolean doFailure(HttpException error, String msg, String url2) {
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
//            跳转到知识列表
        else if(url ==Constants.HomeMenu.Carinsuranceknowledge.type){
            startActivity(KnowledgeActivity.class);
//            跳转到关于我们
        }else if(url ==Constants.HomeMenu.ABOUTCOMPANY.type){
            startActivity(AboutActivity.class);
//          退出登录
        }else if(url ==Constants.HomeMenu.ExitLogin.type){
            // The button labelled confirm is attached as the negative button and performs the
            // logout. The one labelled cancel is attached as the positive button and only closes
            // the dialog.
            new AlertDialog.Builder(mActivity)
                    .setTitle("提醒")
                    .setMessage("确定退出登录?")
                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Logout clears the login state, blanks the stored mobile number and
                            // token, signs off the analytics profile, removes all WebView cookies,
                            // then shows a toast.
                            StateCenter.getIntance().setLoginState(false);
                            SPUtils.put(mActivity, "userMobile", "");
                            SPUtils.put(mActivity, "wybbToken", "");
                            MobclickAgent.onProfileSignOff();//友盟退出
                            //清除cookie
                            CookieSyncManager.createInstance(mActivity);
                            CookieManager cookieManager = CookieManager.getInstance();
                            cookieManager.removeAllCookie();
                            T.show(mActivity, R.string.exit_success, Toast.LENGTH_SHORT);
                        }
                    })
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    })
                    .create().show();
//            编辑头像
        }else if(url ==Constants.HomeMenu.EditUserFace.type){
            startActivity(UserHeadActivity.class);
//            跳转到个人信息
        }else if(url ==Constants.HomeMenu.PersionInfo.type){
            startActivity(UserActivity.class);
//            跳转到宝贝加油
        }else if(url ==Constants.HomeMenu.GasFillingCard.type){
            // Opens a fixed page with a fixed title instead of one taken from a message.
            GasFillingCardActvity.start(mActivity, "http://app.insurer.example/wx/refuelCard/toPriceExplain", "宝贝加油");
//            跳转到消息中心
        }else if(url ==Constants.HomeMenu.xiaoXi.type){
            // Opens the message center.
            startActivity(MessageCenterActivity.class);
        }

    }


    @Override
    public boolean doFailure(HttpException error, String msg, String url) {
        // Failure handling for the list request is left entirely to BaseActivity.
        return super.doFailure(error, msg, url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void initListener() {
        // Only the back action is wired here; the list's item listener is installed later in
        // doSucess, once data arrives.
        setBackListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
