/*
 * Hosts four child activities as tabs under a radio-button bar, and handles start-up permissions
 * and a double-press back exit. onCreate sets the layout, injects the bar views, builds the tabs
 * in initView and then requests runtime permissions. Checking a radio button switches the static
 * TabHost to the tab with the matching tag, except the last button, which needs a logged-in state.
 * Two back presses within two seconds end the activity and the process, coordinated through a
 * static flag that a timer resets.
 */
package com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.CarInsuranceActivity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterNewActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStation2Activity;
import com.fenvovio.wybbzhituanbao.base.StateCenter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeActivity extends TabActivity {
    public static final String TAB_MAIN = "MAIN_ACTIVITY";
    public static final String TAB_CAR_BUY_SELECT = "CAR_BUY_SELECT_ACTIVITY";
    public static final String TAB_SERVICE_CENTER = "SERVICE_CENTER_ACTIVITY";
    public static final String TAB_USER_CENTER = "USER_CENTER_ACTIVITY";
    /**
     * Static and assigned only in initView, so it is null until a HomeActivity has run onCreate,
     * and a later instance replaces the earlier one's host.
     */
    public static TabHost mTabHost;

    @InjectView(R.id.radiogroup)
    RadioGroup mTabButtonGroup;
    @InjectView(R.id.radio_homepage)
    RadioButton radio_homepage;
    @InjectView(R.id.radio_insurance)
    RadioButton radio_insurance;
    @InjectView(R.id.radio_maintain)
    RadioButton radio_maintain;
    @InjectView(R.id.radio_my)
    RadioButton radio_my;
    private String permissionInfo;
    private ListView FunctionList;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult gets it back but does
     * not inspect it.
     */
    private final int SDK_PERMISSION_REQUEST = 127;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_bbjy);
        // Must follow setContentView so the ids resolve in the inflated layout, and must precede
        // initView, which attaches a listener to mTabButtonGroup.
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();
        getPersimmions();
    }
    /**
     * 初始化监听器
     */
    private void initListener() {

    }
    /**
     * 初始化数据
     */
    private void initData() {

    }
    @TargetApi(Build.VERSION_CODES.M)
    private void getPersimmions() {

        // Runtime permission checks exist only from API 23; on older versions nothing is
        // requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<String> permissions = new ArrayList<String>();
            /***
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 定位精确位置
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Location permissions are added whenever they are missing, with no rationale
                // check, so they are asked for on every start until granted.
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            // 定位粗略的位置
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            /**
             * 读写权限和电话状态权限非必要权限(建议授予)只会申请一次，用户同意或者禁止，只会弹一次
             */
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限
            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }

            // All collected permissions go out in one request; with an empty list no dialog is
            // shown.
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)) {
                return true;
            } else {
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * Selects the tab with the given tag, then checks radio_insurance; if that button was not
     * already checked, the group listener fires and selects TAB_CAR_BUY_SELECT.
     */
    public  void jumpHome(String TAB){
        mTabHost.setCurrentTabByTag(TAB);
        radio_insurance.setChecked(true);
    }
    /**
     * 初始化控件
     */
    private void initView() {
        // Each tab's tag also serves as its indicator label, and tabs are added in bar order, so
        // MAIN, added first, is the tab shown at start.
        mTabHost = getTabHost();
        Intent i_main = new Intent(this, MainActivity.class);
        Intent i_car_buy_select = new Intent(this, GasStation2Activity.class).putExtra("beForm", "").putExtra("backVisible", false);
        Intent i_service_center = new Intent(this,CarInsuranceActivity.class).putExtra("backVisible", false);
        Intent i_user_center = new Intent(this, UserCenterNewActivity.class).putExtra("backVisible", false);

        mTabHost.addTab(mTabHost.newTabSpec(TAB_MAIN).setIndicator(TAB_MAIN)
                .setContent(i_main));

        mTabHost.addTab(mTabHost.newTabSpec(TAB_CAR_BUY_SELECT).setIndicator(TAB_CAR_BUY_SELECT)
                .setContent(i_car_buy_select));

        mTabHost.addTab(mTabHost.newTabSpec(TAB_SERVICE_CENTER).setIndicator(TAB_SERVICE_CENTER)
                .setContent(i_service_center));

        mTabHost.addTab(mTabHost.newTabSpec(TAB_USER_CENTER).setIndicator(TAB_USER_CENTER)
                .setContent(i_user_center));

        // 这里绑定一个事件监听
        mTabButtonGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {


                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Maps button ids to tab tags; ids not listed leave the current tab
                        // unchanged.
                        switch (checkedId) {
                            case R.id.radio_homepage:
                                mTabHost.setCurrentTabByTag(TAB_MAIN);
                                break;
                            case R.id.radio_insurance:
                                mTabHost.setCurrentTabByTag(TAB_CAR_BUY_SELECT);
                                break;
                            case R.id.radio_maintain:
                                mTabHost.setCurrentTabByTag(TAB_SERVICE_CENTER);
                                break;
                            case R.id.radio_my:
                                // Without a logged-in state the user tab is not shown.
                                // LoginActivity is started and the check moves back to
                                // radio_homepage, which re-enters this listener and selects
                                // TAB_MAIN.
                                if (!StateCenter.getIntance().isLoginState()) {
                                    LoginActivity.start(HomeActivity.this);
                                    radio_homepage.setChecked(true);
                                } else {
                                    mTabHost.setCurrentTabByTag(TAB_USER_CENTER);
                                }
                                break;

                            default:
                                break;
                        }
                    }

                });
    }
    /**
     * Static, so the armed state is shared by all instances; it is set on the main thread and
     * cleared on the timer thread.
     */
    private static Boolean isExit = false;
    //连续点击两次退出的设置：
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are routed to exitBy2Click; every key returns false and super.onKeyDown is
        // never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitBy2Click();      //调用双击退出函数
        }
        return false;
    }
    /**
     * 双击退出函数
     */
    private void exitBy2Click() {
        // Example: a press at 0 ms arms the flag and shows the toast. A press at 1500 ms finds the
        // flag set and exits, while a press at 2500 ms finds it cleared and arms it again.
        if (isExit == false) {
            isExit = true; // 准备退出
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            final Timer tExit = new Timer();
            // A new Timer is created on each arming press; its task runs once on the timer thread
            // after 2000 ms and then ends that timer.
            tExit.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false; // 取消退出
                    tExit.cancel();
                }
            }, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

        } else {
            // 销毁程序
            finish();
            // finish alone would end only this activity; System.exit then terminates the whole
            // process, child tabs included.
            System.exit(0);

        }
    }
}
