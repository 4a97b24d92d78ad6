/*
 * Drives one screen that registers an account, recovers a password or changes a password, chosen
 * by the integer extra "befrom" (0, 1 or 2). initView reads that mode once and adjusts the visible
 * fields and labels. onClick routes button taps to requestPhoneCode or register, and both first
 * call initData to copy the trimmed field text into the string fields that upData packs into the
 * request map. RequestCenter sends each request with this activity as the HttpCallBack, so
 * doSucess and doFailure receive the reply and pick the next screen by its url string. A 60-second
 * CountDownTimer locks the code button between sends and is cancelled in onDestroy.
 */
package com.fenvovio.wybbzhituanbao.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridenia.sdk.ad.open.PYOrder;
import com.bridenia.sdk.ad.open.Tracking;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWaiTOSActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.base.SystemConfig;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.view.AlertDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Declaration : 注册用户和找回密码  befrom 0 注册   befrom 1找回密码   befrom 2修改密码
 */
public class RegisterOrPasswordActivity extends BaseActivity implements HttpCallBack, View.OnClickListener {

    /**
     * Mode read once from the launching intent: 0 register, 1 recover, 2 change. Other values
     * match no branch in initView, and wherever code tests only for 0 they take the non-register
     * path.
     */
    private int befrom;
    /**
     * These snapshot fields are filled by initData from the inputs and stay stale until it runs
     * again, which is why each send path calls initData first.
     */
    private String mobile;
    private String verifyCode;
    private String password;
    private String confirmPassword;
    private String code;
    private LinearLayout register_mobile_ll, register_type;
    private TextView register_user_protocol, register_callphone;
    private EditText register_mobile_et, register_verifycode_et, register_password_et, register_password_ok_et,
            register_invitation_et;
    private Button register_ok_bt, register_getcode_bt;
    //定义返回数据
    private HashMap<String, Object> resultData;
    /**
     * Kept in a field so onDestroy can cancel it; it stays null until a code request passes
     * validation.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registerorpassword);
        initView();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick and onFinish calls from writing to the button after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void initView() {

        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle; a bundle without "befrom" falls back to 0, the register mode.
        befrom = this.getIntent().getExtras().getInt("befrom",0);
        register_mobile_ll = (LinearLayout) findViewById(R.id.register_mobile_ll);
        register_type = (LinearLayout) findViewById(R.id.register_type);
        register_user_protocol = (TextView) findViewById(R.id.register_user_protocol);//用户协议
        register_callphone = (TextView) findViewById(R.id.register_callphone);//免费咨询专家热线

        register_mobile_et = (EditText) findViewById(R.id.register_mobile_et);
        register_verifycode_et = (EditText) findViewById(R.id.register_verifycode_et);
        register_password_et = (EditText) findViewById(R.id.register_password_et);
        register_password_ok_et = (EditText) findViewById(R.id.register_password_ok_et);
        register_invitation_et = (EditText) findViewById(R.id.register_invitation_et);

        register_ok_bt = (Button) findViewById(R.id.register_ok_bt);
        register_getcode_bt = (Button) findViewById(R.id.register_getcode_bt);

        //设置下划线
        register_user_protocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        register_callphone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // Only mode 0 shows the invitation field and the register_type block, in step with upData,
        // which sends "code" only in that mode.
        if (befrom == 0) {
            register_invitation_et.setVisibility(View.VISIBLE);
            register_ok_bt.setText(R.string.register_ok);
            setTopbarMiddleText(R.string.app_name, R.string.top_bar_register);
            register_type.setVisibility(View.VISIBLE);
        } else if (befrom == 1) {
            register_invitation_et.setVisibility(View.GONE);
            register_ok_bt.setText(R.string.register_forpassword);
            setTopbarMiddleText(R.string.app_name, R.string.top_bar_forpassword);
            register_type.setVisibility(View.GONE);
        }else if(befrom ==2){
            register_invitation_et.setVisibility(View.GONE);
            register_ok_bt.setText("立即修改");
            setTopbarMiddleText(R.string.app_name, R.string.top_bar_editassword);
            register_type.setVisibility(View.GONE);
        }

    }

    @Override
    public void initData() {

        // Each value is trimmed, so a field holding only spaces becomes an empty string.
        mobile = register_mobile_et.getText().toString().trim();
        verifyCode = register_verifycode_et.getText().toString().trim();
        password = register_password_et.getText().toString().trim();
        confirmPassword = register_password_ok_et.getText().toString().trim();
        code = register_invitation_et.getText().toString().trim();

    }

    /**
     * Declaration : 获取数据
     */
    public HashMap<String, String> upData() {
        // All four values come from the last initData call and may be empty strings.
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("mobile", mobile);
        data.put("verifyCode", verifyCode);
        data.put("password", password);
        data.put("confirmPassword", confirmPassword);
        if (befrom == 0) {
            data.put("code", code);
        }
        return data;
    }

    @Override
    public void initListener() {
        register_getcode_bt.setOnClickListener(this);
        register_ok_bt.setOnClickListener(this);
        register_callphone.setOnClickListener(this);
        register_user_protocol.setOnClickListener(this);
        setBackListener();

        // Swaps the mobile row's background so the row shows whether the number field has focus.
        register_mobile_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    register_mobile_ll.setBackgroundResource(R.drawable.login_edit_bg);
                } else {

                    register_mobile_ll.setBackgroundResource(R.drawable.login_edit_bg_up);
                }
            }
        });
    }

    /**
     * data is cast to a map whose "code" entry must be an Integer, since a missing entry fails
     * when unboxed. A code of 1 together with the request url picks the branch, and any other
     * combination shows the server's "message" text.
     */
    @SuppressWarnings("unchecked")
    @Override
    public boolean doSucess(Object data, String message, String url) {
        // 逻辑判断
        resultData = (HashMap<String, Object>) data;
        // code返回1 成功 ，0失败
        int sta = (Integer) resultData.get("code");
        // A successful code request needs no further action, because the countdown and notice
        // already started before sending.
        if (sta == 1 && url.equals("api/member/getVerificationCode.json")) {
        } else if (sta == 1 && url.equals("app/member/register1.json")) {
            // 注册成功 返回登录界面
            ProductDataCenter.getInstance().setPhoneNum(mobile);
            Toast.makeText(this, "注册成功", Toast.LENGTH_SHORT).show();
            MobclickAgent.onEvent(this, "Register_Count");
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            // Conversion reporting runs only when the build flag is set, and any exception it
            // throws is printed and swallowed, so finish() below still runs.
            if (SystemConfig.isPinyou){
                try{
                    /**
                     * 调用汇转化接口Tracking.conversion
                     * 参数1：Context
                     * 参数2：注册的pid
                     * 参数3：PYOrder，自行构造统计订单信息
                     * 参数4：WebView，H5网站推广意图WebView，非H5不用传
                     */
                    PYOrder order = new PYOrder();
                    order.setUniqueId("0000");
                    Tracking.conversion(this, "7956", order, null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Closing this screen keeps a completed form out of the back stack behind the login
            // screen.
            finish();
        } else if (sta == 1 && url.equals("app/member/retrieve.json")) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else
        {
            T.show(this, (String) resultData.get("message"), 0);

        }

        return false;
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // A network failure shows a notice to the user, and the button state is left as it is.
        error.toString();
        netError();
        return false;
    }

    // 发送验证码请求，并且做60s倒计时请求验证码
    public void requestPhoneCode() {
        // Reads the fields first, so mobile holds the number now on screen before it is validated
        // and sent.
        this.initData();
        // Only the mobile field is checked; if the check fails, nothing is sent, no timer starts
        // and the button stays clickable.
        if (RegexpUtils.regexEdttext(this, register_mobile_et)) {
            // Counts 60 s in 1 s ticks; onTick shows whole seconds left by integer division, e.g.
            // 59999 ms remaining shows 59, and onFinish makes the button clickable again.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    register_getcode_bt.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    register_getcode_bt.setText("重新发送");
                    register_getcode_bt.setClickable(true);
                }
            }.start();
            T.show(this, "短信已发出，请注意查收", 0);
            // Disabling the button as the timer starts stops a second tap from sending again
            // within the 60 s.
            register_getcode_bt.setClickable(false);
            // The second argument is a purpose code sent with the request: one value for
            // registration, another shared by recovery and change.
            if (befrom == 0) {
                RequestCenter.getVerificationCode(mobile, "14", this);
            } else {
                RequestCenter.getVerificationCode(mobile, "7", this);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_getcode_bt:
                requestPhoneCode();
                break;
            case R.id.register_ok_bt:
                register();

                break;
            case R.id.register_user_protocol:
                // Opens the agreement page, passing this screen's name and the index "3" as string
                // extras.
                startActivity(new Intent(this, BaiWaiTOSActivity.class).putExtra("beForm",
                        "RegisterOrPasswordActivity").putExtra("index", "3"));
                break;
            case R.id.register_callphone:
                // Asks before dialling; only the positive button places the call, and the negative
                // button's listener does nothing.
                new AlertDialog(this)
                        .builder()
                        .setTitle("提示")
                        .setMsg("是否拨打电话：4000-1234-56")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // ACTION_CALL dials at once instead of opening the dialer, and
                                // Android requires the call-phone permission for it.
                                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000123456")));
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
                break;

            default:
                break;
        }
    }

    /**
     * Declaration : 调用注册验证接口
     */
    private void register() {

        // Refreshes the snapshot so upData sends what is on screen right now.
        this.initData();
        // 利用集合和正则判断手机号和验证码必须不为空
        ArrayList<EditText> editdata = new ArrayList<EditText>();
        // Only the number and the verification code must be filled; the password fields are not
        // checked on this screen and are sent as entered.
        editdata.add(register_mobile_et);
        editdata.add(register_verifycode_et);
        if (RegexpUtils.regexArrayEdttext(this, editdata)) {

            // Mode 0 registers; every other mode goes through retrieve, so doSucess sees the
            // retrieve url for both recovery and change.
            if (befrom == 0) {
                RequestCenter.register(upData(), this);
            } else {
                RequestCenter.retrieve(upData(), this);
            }

        }
    }


}
