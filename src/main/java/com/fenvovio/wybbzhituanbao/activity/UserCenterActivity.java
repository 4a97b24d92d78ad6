/*
 * Shows the signed-in member's profile hub: a name and avatar read from SPUtils, a four-cell
 * shortcut grid, and a list of account screens whose titles depend on Constants.getAppType.
 * onCreate sets the layout, then init injects the @ViewInject fields and runs initView, initData
 * and initListener in that order, because each later step uses views the injection fills. Taps
 * either start other activities directly or go through RequestCenter. Replies to those requests
 * come back in doSucess, keyed by URL. There, sign-out clears stored credentials and cookies, and
 * a free-order check may open FreeOrderActivity.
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
import android.widget.TextView;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.about.AboutActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.order.FreeOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.adapter.ImageAdapter;
import com.fenvovio.wybbzhituanbao.adapter.UserCenterAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.utils.Constants;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.utils.http.HttpManager;
import com.fenvovio.wybbzhituanbao.view.CircleImageView;
import com.fenvovio.wybbzhituanbao.view.ListViewForScrollView;

import java.util.Arrays;
import java.util.HashMap;

public class UserCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Titles for the list under the grid. The list click handler matches these exact strings, so a
     * renamed entry also needs the same text in the if-chain in initListener.
     */
    private String[] list_top_txt = new String[]{"我的红包","我的钱包","我的银行卡","我的加油卡","地址管理","我的车库","免费保订单","车险知识","关于微云"};
    /**
     * List titles for the YeWuYuan app type, without the fuel-card entry, so every later entry
     * sits one position earlier. For example, the garage entry is index 5 in list_top_txt but
     * index 4 here.
     */
    private String[] list_top_txt_yewuyuan = new String[]{"我的红包","我的钱包","我的银行卡","地址管理","我的车库","免费保订单","车险知识","关于微云"};
    /**
     * Grid icons, paired by index with mFunctionName; cases 0 to 3 of the grid click handler
     * assume this order.
     */
    private Integer[] mFunctionPics = new Integer[]{R.drawable.ziliao, R.drawable.huoban, R.drawable.dingdan, R.drawable.friend,};
    /**
     * String resource ids for the grid labels, with the same length and order as mFunctionPics.
     */
    private Integer[] mFunctionName = new Integer[]{R.string.user_center_info, R.string.user_center_partner, R.string.user_center_order, R.string.invite_user,};
    private Effectstype effect;

    @ViewInject(R.id.username)
    private TextView username;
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
        setContentView(R.layout.activity_user_center);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        init();
    }

    private void init() {
        // Must run after setContentView in onCreate, because the injection looks up each
        // @ViewInject id in the inflated layout; without it, the init steps below would use null
        // fields.
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void onResume(){
        super.onResume();
        // Page start here and page end in onPause use the same page name, so together they bracket
        // each visible period of this screen in the analytics.
        MobclickAgent.onPageStart("个人中心");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("个人中心");
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.user_center);

        try {
            // getBooleanExtra yields false when the key or extras are absent, so the back arrow is
            // hidden unless the caller passes backVisible as true.
            Boolean backVisible = getIntent().getBooleanExtra("backVisible", false);
            if (!backVisible){
                setTopbarLeftImageVisible(View.GONE);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Read with an empty-string default, so a missing name shows as empty text; the cast
        // assumes a String was stored under this key.
        username.setText( (String) SPUtils.get(this, "userRealName", ""));
        user_center_grid.setAdapter(new ImageAdapter(this, mFunctionPics, mFunctionName));
        // The list content is chosen once, by app type. The click handler in initListener reads
        // each title back from the adapter, so it follows whichever array is picked here.
        String[] titles = Constants.getAppType(mActivity) == Constants.AppType.YeWuYuan ? list_top_txt_yewuyuan : list_top_txt;
        // Each row gets 0 in place of an icon resource id, and the array is sized from titles so
        // that titles and icons index alike in the adapter.
        Integer[] icons = new Integer[titles.length];
        Arrays.fill(icons, 0);
        center_list.setAdapter(new UserCenterAdapter(titles, icons, this));

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads name and avatar each time the activity returns from the stopped state, so values
        // saved to SPUtils in the meantime appear; the first display is done by initView and
        // initData.
        username.setText( (String) SPUtils.get(this, "userRealName", ""));
        String imgUrl = (String) SPUtils.get(this, "userAvatar", "");
        HttpManager.loadHeadImage(imgUrl, user_cengter_img);
    }

    @Override
    public void initData() {
        String imgUrl = (String) SPUtils.get(this, "userAvatar", "");
        HttpManager.loadHeadImage(imgUrl, user_cengter_img);
    }

    @Override
    public void initListener() {
        setBackListener();
        user_cengter_img.setOnClickListener(this);
        user_center_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions follow mFunctionPics/mFunctionName: 0 opens the profile, 1 partners, 2
                // orders and 3 sharing; any other position does nothing.
                switch (i) {
                    case 0:
                        Intent userIntent = new Intent(UserCenterActivity.this, UserActivity.class);
                        startActivity(userIntent);
                        break;
                    case 1:
                        Intent mycarIntent = new Intent(UserCenterActivity.this, PartnerActivity.class);
                        startActivity(mycarIntent);
                        break;
                    case 2:
                        startActivity(new Intent(UserCenterActivity.this, MyOrderActivityNew.class));
                        break;
                    case 3:
                        startActivity(new Intent(UserCenterActivity.this, ShareActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        center_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Dispatches on the row's title text rather than its position, because row order
                // differs between the two title arrays; a title with no branch below is ignored.
                String title = ((UserCenterAdapter) adapterView.getAdapter()).getItem(i).toString();


                if (title.equals("我的红包")) {
                    startActivity(new Intent(UserCenterActivity.this, MyRedEnvelope.class));
                }else if (title.equals("我的钱包")) {
                    startActivity(new Intent(UserCenterActivity.this, WalletClassifyActivity.class));
                } else if (title.equals("我的银行卡")) {
                    startActivity(new Intent(UserCenterActivity.this, BankActivity.class).putExtra("from", "UserCenterActivity"));
                }else if (title.equals("我的加油卡")) {
                    startActivity(new Intent(UserCenterActivity.this, MyGasCardActvity.class));
                } else if (title.equals("地址管理")) {
                    Intent userIntent = new Intent(UserCenterActivity.this, AddressActivity.class);
                    startActivity(userIntent);
                } else if (title.equals("我的车库")) {
                    Intent mycarIntent = new Intent(UserCenterActivity.this, MyCarActivity.class).putExtra("beForm", "UserCenterActivity");
                    startActivity(mycarIntent);
                } else if (title.equals("免费保订单")) {
                    // No screen starts here; FreeOrderActivity opens only later, in doSucess, when
                    // an app/ins/index.json reply carries code 1.
                    RequestCenter.getSelectInsurance(UserCenterActivity.this);
                }else if (title.equals("车险知识")) {//车险知识
                    startActivity(new Intent(UserCenterActivity.this, KnowledgeActivity.class));
                }else if (title.equals("关于微云")) {
                    startActivity(new Intent(UserCenterActivity.this, AboutActivity.class));
                }
            }
        });
        login_out.setOnClickListener(this);
    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        // Each request reply is routed by its URL; any other URL goes straight to the base
        // handler.
        if ("app/member/logout.json".equals(url)) {
            // Sign-out happens locally only after the logout reply arrives. Login state, stored
            // mobile and token are cleared before HomeActivity starts, so the next screen sees
            // login state false and both values empty.
            StateCenter.getIntance().setLoginState(false);
            SPUtils.put(this, "userMobile", "");
            SPUtils.put(this, "wybbToken", "");
            //友盟设置账号登出
            MobclickAgent.onProfileSignOff();
            CookieSyncManager.createInstance(mActivity);  //Create a singleton CookieSyncManager within a context
            CookieManager cookieManager = CookieManager.getInstance(); // the singleton CookieManager instance
            cookieManager.removeAllCookie();// Removes all cookies.
            Intent intent = new Intent(mActivity, HomeActivity.class);
            // finish removes this screen after starting HomeActivity, so Back does not return to
            // the signed-out profile.
            startActivity(intent);
            finish();
        }else if ("app/ins/index.json".equals(url)) {
            HashMap<String, Object> hashMap_data = (HashMap<String, Object>) data;
            // The cast unboxes the reply's code, so it must be a non-null Integer; any code other
            // than 1 leaves the user on this screen.
            int code = (int) hashMap_data.get("code");
            if (code == 1) {
                startActivity(new Intent(UserCenterActivity.this, FreeOrderActivity.class));
            }
        }
        // The base handler still runs for every URL, and its result is what this method returns.
        return super.doSucess(data, message, url);
    }

    @Override
    public void onClick(View view) {
        // The avatar opens UserHeadActivity, while the logout button only sends the request; the
        // actual sign-out waits for doSucess.
        switch (view.getId()) {
            case R.id.user_cengter_img:
                startActivity(new Intent(this, UserHeadActivity.class));
                break;

            case R.id.login_out:
                RequestCenter.requestLogOut(this);
                break;
        }
    }

    /**
     * Public, with a single View parameter, which is the signature a layout android:onClick
     * handler needs; it opens the same ShareActivity as grid cell 3.
     */
    public void toShare(View view) {
        startActivity(new Intent(UserCenterActivity.this, ShareActivity.class));
    }
}
