/*
 * Builds the newer member hub: name and avatar from SPUtils, a balance grid filled from a
 * member-info reply, and an icon list whose entries depend on Constants.getAppType. onCreate sets
 * the layout, then init injects the @ViewInject views and runs initView, initData and initListener
 * in that order. initData shows the cached avatar at once and calls RequestCenter.getMemberInfo.
 * The grid gets its adapter only when doSucess handles an app/member.json reply with code 1, so it
 * stays empty until then. Logout and the free-order check also finish in doSucess, and logout goes
 * to a home screen chosen by app type.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.about.AboutActivity;
import com.fenvovio.wybbzhituanbao.activity.bwgold.BWGoldActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.activity.gold.GoldActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.order.FreeOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.activity.yewuyuan.MainActivity;
import com.fenvovio.wybbzhituanbao.adapter.CenterGrideAdapter;
import com.fenvovio.wybbzhituanbao.adapter.UserCenterAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.CircleImageView;
import com.fenvovio.wybbzhituanbao.view.GifView;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class UserCenterNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These titles and list_top_txt_img below are paired by index, 11 entries each. The list click
     * handler matches these exact strings, so a renamed title needs the same text in its if-chain.
     */
    private String[] list_top_txt = new String[]{"我的加油卡","我的订单","我的红包","我的钱包","推荐有奖","我的小伙伴","我的银行卡","我的车库","地址管理","车险知识","关于微云"};
    private Integer[] list_top_txt_img = new Integer[]{R.drawable.new_center_my_gas_card,R.drawable.new_center_my_order,R.drawable.new_center_my_red_envelope,R.drawable.new_center_my_wallet,R.drawable.new_center_invite_friends,R.drawable.new_center_partner,R.drawable.new_center_my_bank,R.drawable.new_center_my_car,R.drawable.new_center_address,R.drawable.new_center_knowledge,R.drawable.new_center_about};
    /**
     * The YeWuYuan variant drops the fuel-card entry and its icon, leaving 10 titles and 10 icons
     * that still line up by index.
     */
    private String[] list_top_txt_yewuyuan = new String[]{"我的订单","我的红包","我的钱包","推荐有奖","我的小伙伴","我的银行卡","我的车库","地址管理","车险知识","关于微云"};
    private Integer[] list_top_txt_img_yewuyuan = new Integer[]{R.drawable.new_center_my_order,R.drawable.new_center_my_red_envelope,R.drawable.new_center_my_wallet,R.drawable.new_center_invite_friends,R.drawable.new_center_partner,R.drawable.new_center_my_bank,R.drawable.new_center_my_car,R.drawable.new_center_address,R.drawable.new_center_knowledge,R.drawable.new_center_about};
    /**
     * Grid labels, in the order doSucess fills top_num: balance, points, maintenance balance, then
     * coupon count. Cases 0 to 3 of the grid click handler follow the same order.
     */
    private String[] top_txt = new String[]{"现金额","金小豆","维保金","代金券"};
    /**
     * Three labels for YeWuYuan, with no coupon cell, matching the three values that doSucess adds
     * before its app-type check.
     */
    private String[] top_txt_yewuyuan = new String[]{"现金额","金小豆","维保金"};
    private Effectstype effect;

    @ViewInject(R.id.user_center_gift)
    private GifView user_center_gift;
    @ViewInject(R.id.username)
    private TextView username;
    @ViewInject(R.id.new_center_editor)
    private ImageView new_center_editor;
    @ViewInject(R.id.login_out)
    private Button login_out;
    @ViewInject(R.id.center_list)
    private ListViewForScrollView center_list;
    @ViewInject(R.id.user_center_grid)
    private GridView user_center_grid;
    private boolean canJumpToMainfeiBao = true;

    @ViewInject(R.id.user_cengter_img)
    private CircleImageView user_cengter_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center_new);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        init();
    }

    private void init() {
        // Must run after setContentView in onCreate, because the injection finds each @ViewInject
        // view by id in the inflated layout; without it, the steps below would use null fields.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }


    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.user_center);
        user_center_gift.setMovieResource(R.drawable.user_center_gift);
        try {
            // getBooleanExtra yields false when the key is absent, so the back arrow is hidden unless
            // backVisible is passed as true.
            Boolean backVisible = getIntent().getBooleanExtra("backVisible", false);
            if (!backVisible){
                setTopbarLeftImageVisible(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        username.setText( (String) SPUtils.get(this, "userRealName", ""));
        // Titles and icons are chosen together, so the two arrays handed to UserCenterAdapter
        // always have the same length and order.
        if (Constants.getAppType(mActivity) == Constants.AppType.YeWuYuan) {
            center_list.setAdapter(new UserCenterAdapter(list_top_txt_yewuyuan, list_top_txt_img_yewuyuan, this));
        } else {
            center_list.setAdapter(new UserCenterAdapter(list_top_txt, list_top_txt_img, this));
        }


    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads name and avatar whenever the activity comes back from the stopped state, so
        // values saved to SPUtils in the meantime appear; member balances are not re-requested
        // here.
        username.setText( (String) SPUtils.get(this, "userRealName", ""));
        String imgUrl = (String) SPUtils.get(this, "userAvatar", "");
        HttpManager.loadHeadImage(imgUrl, user_cengter_img);
    }

    @Override
    public void initData() {
        String imgUrl = (String) SPUtils.get(this, "userAvatar", "");
        HttpManager.loadHeadImage(imgUrl, user_cengter_img);

        // Requests member data. No adapter is set on the grid here; doSucess sets one when it
        // handles app/member.json.
        RequestCenter.getMemberInfo(this);
    }

    @Override
    public void initListener() {
        setBackListener();
        user_cengter_img.setOnClickListener(this);
        new_center_editor.setOnClickListener(this);
        // Name, edit icon and avatar all route to onClick, where the name and the edit icon share
        // one case.
        username.setOnClickListener(this);
        user_center_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow top_txt: 0 opens WalletActivity, 1 GoldActivity, 2
                // BWGoldActivity, and 3 opens a web page through GasFillingCardActvity.start with
                // the coupon title; other positions do nothing.
                switch (i) {
                    case 0:
                        Intent userIntent = new Intent(UserCenterNewActivity.this, WalletActivity.class);
                        startActivity(userIntent);
                        break;
                    case 1:
                        Intent mycarIntent = new Intent(UserCenterNewActivity.this, GoldActivity.class);
                        startActivity(mycarIntent);
                        break;
                    case 2:
                        startActivity(new Intent(UserCenterNewActivity.this, BWGoldActivity.class));
                        break;
                    case 3:
                        GasFillingCardActvity.start(mActivity, "http://app.company.example/wx/refuelCard/toMyCoupon", "代金券");
                        break;
                    default:
                        break;
                }
            }
        });
        center_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatches on the title text, not the position, because positions differ by app
                // type: for example, the garage entry is index 7 in list_top_txt but 6 in
                // list_top_txt_yewuyuan. A title matching no branch does nothing.
                String title = ((UserCenterAdapter) adapterView.getAdapter()).getItem(i).toString();


                if (title.equals("我的红包")) {
                    startActivity(new Intent(UserCenterNewActivity.this, MyRedEnvelope.class));
                }else if (title.equals("我的钱包")) {
                    startActivity(new Intent(UserCenterNewActivity.this, WalletClassifyActivity.class));
                }else if (title.equals("我的订单")) {
                    startActivity(new Intent(UserCenterNewActivity.this, MyOrderActivityNew.class));
                }else if (title.equals("我的小伙伴")) {
                    startActivity(new Intent(UserCenterNewActivity.this, PartnerActivity.class));
                }else if (title.equals("邀请好友")) {
                    startActivity(new Intent(UserCenterNewActivity.this, ShareActivity.class));
                }else if (title.equals("推荐有奖")) {
                    startActivity(new Intent(UserCenterNewActivity.this, ShareActivity.class));
                } else if (title.equals("我的银行卡")) {
                    startActivity(new Intent(UserCenterNewActivity.this, BankActivity.class).putExtra("from", "UserCenterActivity"));
                }else if (title.equals("我的加油卡")) {
                    startActivity(new Intent(UserCenterNewActivity.this, MyGasCardActvity.class));
                } else if (title.equals("地址管理")) {
                    Intent userIntent = new Intent(UserCenterNewActivity.this, AddressActivity.class);
                    startActivity(userIntent);
                } else if (title.equals("我的车库")) {
                    Intent mycarIntent = new Intent(UserCenterNewActivity.this, MyCarActivity.class).putExtra("beForm", "UserCenterNewActivity").putExtra("codeNum","107");
                    startActivity(mycarIntent);
                } else if (title.equals("免费保订单")) {
                    // No screen starts here; FreeOrderActivity opens only in doSucess, when an
                    // app/ins/index.json reply carries code 1.
                    RequestCenter.getSelectInsurance(UserCenterNewActivity.this);
                }else if (title.equals("车险知识")) {//车险知识
                    startActivity(new Intent(UserCenterNewActivity.this, KnowledgeActivity.class));
                }else if (title.equals("关于微云")) {
                    startActivity(new Intent(UserCenterNewActivity.this, AboutActivity.class));
                }
            }
        });
        login_out.setOnClickListener(this);
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        // Replies are routed by URL; every other URL goes straight to the base handler.
        if ("app/member/logout.json".equals(url)) {
            // Sign-out happens locally only after the logout reply arrives. Login state, stored
            // mobile and token are cleared and cookies removed before the next screen starts.
            StateCenter.getIntance().setLoginState(false);
            SPUtils.put(this, "userMobile", "");
            SPUtils.put(this, "wybbToken", "");
            //友盟设置账号登出
            MobclickAgent.onProfileSignOff();
            CookieSyncManager.createInstance(mActivity);  //Create a singleton CookieSyncManager within a context
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            cookieManager.removeAllCookie();// Removes all cookies.
            // After sign-out, the next screen depends on app type: YeWuYuan goes to the yewuyuan
            // MainActivity and the other type to HomeActivity; finish then closes this screen in
            // both cases.
            if (Constants.getAppType(mActivity) == Constants.AppType.YeWuYuan) {
                Intent intent = new Intent(mActivity, MainActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(mActivity, HomeActivity.class);
                startActivity(intent);
            }
            finish();
        }else if ("app/ins/index.json".equals(url)) {
            HashMap<String, Object> hashMap_data = (HashMap<String, Object>) data;
            // The cast unboxes the reply's code, so it must be a non-null Integer; any code other
            // than 1 leaves the user here.
            int code = (int) hashMap_data.get("code");
            if (code == 1) {
                startActivity(new Intent(UserCenterNewActivity.this, FreeOrderActivity.class));
            }
        } else if ("app/member.json".equals(url) && Integer.valueOf(1).equals(((HashMap<?, ?>) data).get("code"))) {
            HashMap<String, Object> data_all = (HashMap<String, Object>)data;
            // Unwraps data, then data, then member; each level must be a HashMap or the cast
            // throws.
            HashMap<String, Object> data_data = (HashMap<String, Object>)data_all.get("data");
            HashMap<String, Object> memberData = (HashMap<String, Object>)data_data.get("member");

            // Each value becomes text through +"": a number 12.5 shows as "12.5" and a missing key
            // shows as "null". The adds append in label order, so top_num.get(i) pairs with the
            // label at index i.
            ArrayList<String> top_num = new ArrayList<String>();
            top_num.add(0, memberData.get("balance")+"");
            top_num.add(1, memberData.get("points")+"");
            top_num.add(2, memberData.get("maintenanceBalance")+"");
            // YeWuYuan shows three values in three columns. The other type adds the coupon count
            // as a fourth value and switches to four columns, so values and labels stay the same
            // length.
            if (Constants.getAppType(mActivity) == Constants.AppType.YeWuYuan) {
                user_center_grid.setNumColumns(3);
                user_center_grid.setAdapter(new CenterGrideAdapter(this, top_txt_yewuyuan, top_num));
            }else {
                top_num.add(3,memberData.get("memberCouponCount")+"");
                user_center_grid.setNumColumns(4);
                user_center_grid.setAdapter(new CenterGrideAdapter(this, top_txt, top_num));
            }
        }
        // The base handler runs for every URL, and its result is what this method returns.
        return super.doSucess(data, message, url);
    }

    @Override
    public void onClick(View view) {
        // The name and the edit icon both open UserActivity. Logout only sends the request; the
        // actual sign-out waits for doSucess.
        switch (view.getId()) {
            case R.id.user_cengter_img:
                startActivity(new Intent(this, UserHeadActivity.class));
                break;
            case R.id.username:
            case R.id.new_center_editor:
                startActivity(new Intent(this, UserActivity.class));
                break;
            case R.id.login_out:
                RequestCenter.requestLogOut(this);
                break;
        }
    }


    /**
     * Public, with a single View parameter, which is the signature a layout android:onClick
     * handler needs; it opens ShareActivity, like the list's referral entry.
     */
    public void toShare(View view) {
        startActivity(new Intent(UserCenterNewActivity.this, ShareActivity.class));
    }
}
