/*
 * Runs the withdrawal form. It shows the bank card and balance passed in by the wallet screen and
 * caps the typed amount at that balance. The withdraw button asks the server for an SMS code; a
 * successful code response opens a popup where entering the code sends the withdrawal request, and
 * a completed withdrawal opens the success screen and finishes this one. Both server replies come
 * back through doSucess, which tells them apart by URL. The amount sent is the one captured in
 * withDrawMoney, and a 60-second timer started with the popup locks the withdraw, fill-all and
 * resend buttons until it ends.
 */
package com.fenvovio.wybbzhituanbao.activity.wallet;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jungly.gridpasswordview.GridPasswordView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.RegexpUtils;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

/**
 *  我的钱包--提现界面
 */
public class GetMoneyActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.bankInfo)private TextView bankInfoTv;
    @ViewInject(R.id.change_my_bank)private TextView change_my_bank;
    @ViewInject(R.id.money)private TextView money;
    @ViewInject(R.id.tixian_money)private EditText tixian_money;
    @ViewInject(R.id.all_getMoney)private TextView all_getMoney;
    @ViewInject(R.id.get_money)private Button get_money;
    @ViewInject(R.id.parent)private LinearLayout parent;

    private Context mContext = null;
    private String bankName;
    private double myBalance;
    private String bankNo;
    private String bankId;
    private String userMobile;
    /**
     * Code returned by the server in the verification-code reply; the popup's confirm button
     * compares the typed code against it before withdrawing.
     */
    private String verificationCode;
    /**
     * Amount captured from the input only in requestCode or by the fill-all button; this value
     * goes to the withdrawal request and the success screen, even if the field is edited
     * afterwards.
     */
    private String withDrawMoney;
    private CustomProgressDialog progressDialog;
    private EditText re_send_code_et;
    private Button re_send_code;
    private Button re_send_code_confirm;
    /**
     * The latest popup and countdown. Each new popup replaces them, and doSucess keeps them so it
     * can close both after a completed withdrawal.
     */
    private PopupWindow codePopupWindow;
    private CountDownTimer codeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_getmoney);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.my_wallet);
        mContext = this;
        // All four extras come from the wallet screen's deposit button. bankNo must be non-null
        // here, and when non-empty only its last three characters are shown, e.g. bankNo "1234567"
        // with bankName "X" gives "X(**** 567)".
        bankName = (String) getIntent().getExtras().get("bankName");
        myBalance = getIntent().getExtras().getDouble("myBalance");
        bankNo = getIntent().getExtras().getString("bankNo");
        bankId = getIntent().getExtras().getString("bankId");
        if (bankNo.length() > 0){
            bankInfoTv.setText(bankName + "(**** " + bankNo.substring(bankNo.length() - 3, bankNo.length()) + ")");
        }
        money.setText("现金金额: " +String.valueOf(myBalance));
        // Phone number read from shared preferences with an empty-string default; it is sent with
        // both requests and masked in the popup.
        userMobile = (String) SPUtils.get(this,"userMobile","");

    }
    @Override
    public void initData() {
    }
    @Override
    public void initListener() {
        setBackListener();
        get_money.setOnClickListener(this);
        change_my_bank.setOnClickListener(this);
        all_getMoney.setOnClickListener(this);
        tixian_money.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, final boolean hasFocus) {
                // The keyboard call is deferred by 100 ms through a new Handler on the main
                // thread; isFocus carries the focus state into the Runnable.
                final boolean isFocus = hasFocus;
                (new Handler()).postDelayed(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager)
                                tixian_money.getContext().getSystemService(
                                        Context.INPUT_METHOD_SERVICE);
                        if (isFocus) {
                            imm.showSoftInput(tixian_money, InputMethodManager.SHOW_IMPLICIT);
                        } else {
                            imm.hideSoftInputFromWindow(tixian_money.getWindowToken(), 0);
                        }
                    }
                }, 100);
                // Gaining focus clears the field, so each entry starts empty.
                if (hasFocus){
                    tixian_money.setText("");
                }
            }
        });
        tixian_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the amount at the balance. The input and the balance pass through the same
                // StrUtil.removePoint call and are compared as doubles; if the input is larger,
                // the field is reset to the balance text. That reset re-enters this watcher with
                // text equal to the balance, which compares equal and stops there.
                if (s.toString().length() > 0) {
                    String tx = StrUtil.removePoint(s.toString());
                    String myBalanceNoPoint = StrUtil.removePoint(String.valueOf(myBalance));
                    //用户输入时，防止用户输入的是小数点或空，所以进行判断
                    if (!"".equals(tx)) {
                        double myBalanceNoPoint_d = Double.parseDouble(myBalanceNoPoint);
                        // Cleaned input that starts with a dot is neither parsed nor capped.
                        if (tx.indexOf(".") != 0) {
                            double tx_d = Double.parseDouble(tx);
                            if (tx_d > myBalanceNoPoint_d) {
                                tixian_money.setText(String.valueOf(myBalance));
                            }
                        }
                    }

                }
            }
        });

    }
    //验证码PopupWindow
    private void showPopupWindow(View view) {
        // Builds the code popup once the server has sent an SMS code; the view argument is only
        // the anchor for centering it.
        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_window_wallet, null);
        TextView wallet_mobile = (TextView) contentView.findViewById(R.id.wallet_mobile);
        re_send_code = (Button) contentView.findViewById(R.id.re_send_code);
        re_send_code_confirm = (Button) contentView.findViewById(R.id.re_send_code_confirm);
        re_send_code_et = (EditText) contentView.findViewById(R.id.re_send_code_et);
        // Resend stays disabled and has no click listener until the countdown below finishes.
        re_send_code.setClickable(false);
        ImageView close = (ImageView) contentView.findViewById(R.id.close);
        // Keeps the first and last three characters of the phone number, e.g. 12345678901 becomes
        // 123*****901.
        wallet_mobile.setText("验证码已发送至您的手机号"+userMobile.substring(0,3)+"*****"+userMobile.substring(userMobile.length()-3,userMobile.length()));
        re_send_code_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm path: after RegexpUtils checks the field, the typed code must equal the
                // server's code before the withdrawal request goes out with the stored amount and
                // bank id. Its reply arrives in doSucess under the withdrawComplete URL.
                if(RegexpUtils.regexEdttext(GetMoneyActivity.this,re_send_code_et)){
                    String verificationCodeEt = re_send_code_et.getText().toString();
                    if (verificationCodeEt.equals(verificationCode)){
                        RequestCenter.getMoney(userMobile,re_send_code_et.getText().toString(),withDrawMoney,bankId,"2",GetMoneyActivity.this);
                    }else{
                        T.show(GetMoneyActivity.this,"您输入的验证码错误，请重新输入！",Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        GridPasswordView pass_code = (GridPasswordView) contentView
                .findViewById(R.id.pass_code);
        // Full-screen and focusable (last argument true), so the popup can take keyboard input for
        // the code fields.
        final PopupWindow popupWindow=new PopupWindow(contentView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        codePopupWindow = popupWindow;
        popupWindow.setTouchable(true);
        /**
         * 监听输入完成
         */
        pass_code.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }
            @Override
            public void onInputFinish(String psw) {
                // Filling every grid cell sends the withdrawal request straight away, with the
                // entered digits as the code.
                RequestCenter.getMoney(userMobile,psw,withDrawMoney,bankId,"2",GetMoneyActivity.this);
            }
        });
        //关闭按钮
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });
        popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
        // A 60-second countdown that ticks once per second. Each tick shows whole seconds left,
        // e.g. 59000 ms shows 59. It keeps running if the popup is closed, so the withdraw button
        // stays locked until the countdown finishes or a completed withdrawal cancels it.
        codeTimer = new CountDownTimer(60000,1000){
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick re-applies the locked look and disables resend, withdraw and fill-all
                // for the whole minute.
                re_send_code.setTextColor(Color.parseColor("#FA8562"));
                get_money.setTextColor(Color.parseColor("#FA8562"));
                re_send_code.setBackgroundResource(R.drawable.corners_btn_bg_hui);
                get_money.setBackgroundResource(R.drawable.corners_btn_bg_hui);
                re_send_code.setText(millisUntilFinished / 1000 + "秒");
                get_money.setText(millisUntilFinished / 1000 + "秒可重新获取验证码");
                re_send_code.setClickable(false);
                get_money.setClickable(false);
                all_getMoney.setClickable(false);
            }
            @Override
            public void onFinish() {
                re_send_code.setText("重新发送");
                get_money.setText("提现");
                re_send_code.setTextColor(Color.parseColor("#FFFFFF"));
                get_money.setTextColor(Color.parseColor("#FFFFFF"));
                re_send_code.setBackgroundResource(R.drawable.corners_btn_bg);
                get_money.setBackgroundResource(R.drawable.corners_btn_bg);
                re_send_code.setClickable(true);
                get_money.setClickable(true);
                all_getMoney.setClickable(true);

                // Resend gets its listener only here. It requests a new code for the amount
                // currently in the field and closes this popup; the next success reply builds a
                // fresh popup and timer.
                re_send_code.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestCode();
                        popupWindow.dismiss();
                    }
                });
            }
        }.start();
    }
    /**
     *  当Activity重新显示的时候调用
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    /**
     *  提现的验证码请求
     */
    public void requestCode(){
        // Reads the amount fresh from the field; this is the value the later withdrawal uses.
        withDrawMoney = tixian_money.getText().toString();
        if (!"".equals(withDrawMoney) && withDrawMoney != null){
            // Sends the code request with the literal "11", the amount and the card number. The
            // reply is handled in doSucess under the getVerificationCode URL.
            RequestCenter.getMoneyCode(userMobile, "11", withDrawMoney, bankNo, this);
            startProgressDialog();
        }else{
            T.show(this,"请输入取现金额",Toast.LENGTH_SHORT);
        }
    }
    /**
     *  绑定银行卡请求，回传数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returned Intent updates the card, whatever the request or result code. The label
        // here is built by StrUtil.bankType, not with the masked format used in initView.
        if (data != null) {
            String bank = data.getStringExtra("bank");
            String bankNum = data.getStringExtra("bankNum");
            bankName = bank;
            bankNo = bankNum;
            bankId = data.getStringExtra("bankId");
            bankInfoTv.setText(StrUtil.bankType(bankNum) + " " + bank);
        }
    }
    /**
     *  点击事件监听:更换银行卡；填入全部金额；获取验证码，获取验证码成功，弹出验证码框
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_my_bank://绑定已有的银行列表
                startActivityForResult(new Intent(this, BankActivity.class).putExtra("from", "GetMoneyActivity"), 1);
                break;
            case R.id.all_getMoney:
                // The balance label starts with the six-character prefix set in initView, so
                // substring(6) leaves only the number, e.g. "现金金额: 50.0" gives "50.0". Setting it
                // runs the watcher, which leaves a value equal to the balance unchanged.
                String money1 = money.getText().toString().trim();
                tixian_money.setText(money1.substring(6, money.length()));
                withDrawMoney = tixian_money.getText().toString();
                break;
            case R.id.get_money:
                requestCode();
                break;
        }

    }
    /**
     *  启动加载框
     */
    private void startProgressDialog() {
        // Created once and reused for later requests.
        if(progressDialog==null){
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();
    }

    //网络api访问成功数据处理回调
    @Override
    public boolean doSucess(Object data, String message, String url) {
        // Every reply is a map with an Integer code, and the dialog is closed first whichever
        // request it answers.
        HashMap<String,Object> result = (HashMap<String, Object>) data;
        int code = (Integer)result.get("code");
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        if (code == 1){
            // A code of 1 with a map in data means the SMS was sent: the popup opens and the
            // server's code is stored for the confirm check. Any other data shape gets the
            // too-frequent message.
            if ("api/member/getVerificationCode.json".equals(url)){
                if (result.get("data") instanceof HashMap) {
                    showPopupWindow(parent);
                    HashMap<String, Object> dataStr = (HashMap<String, Object>) result.get("data");
                    verificationCode = dataStr.get("verificationCode") + "";
                }else{
                    T.show(this, "点击过于频繁请，稍后再试（一分钟内只能提现一次）",Toast.LENGTH_SHORT);
                }
            }else if ("app/member/withdrawComplete.json".equals(url)){
                // After a completed withdrawal the countdown and popup are stopped before leaving,
                // so no later tick updates this screen's buttons.
                if (codeTimer != null) {
                    codeTimer.cancel();
                }
                if (codePopupWindow != null && codePopupWindow.isShowing()) {
                    codePopupWindow.dismiss();
                }

                // The success screen receives the amount captured at code request, plus the
                // current bank name and number.
                startActivity(new Intent(this, GetMoneySuccessfulActivity.class).putExtra("withdraw",withDrawMoney).putExtra("bankName",bankName).putExtra("bankNo",bankNo));
                finish();
            }
        }else{
            // Any code other than 1 shows the server's message; the base class handler still runs
            // for every reply.
            T.show(this,(String)result.get("message"),Toast.LENGTH_SHORT);
        }
        return super.doSucess(data, message, url);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // Network failures only close the dialog here; the base class handles the rest.
        if (progressDialog!=null){
            progressDialog.dismiss();
        }
        return super.doFailure(error, message, url);
    }
}
