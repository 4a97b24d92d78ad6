/*
 * Shows the wallet page. On creation it requests the purse data, and the reply fills in the
 * balance, the trade list or an empty-state label, and the default bank card. The bind button's
 * text doubles as the bound-card state: "去绑定" sends the user to add a card and blocks withdrawal,
 * while any other text opens the card list. A card chosen there updates the stored bank fields,
 * which the withdraw button forwards with the balance to GetMoneyActivity.
 */
package com.fenvovio.wybbzhituanbao.activity.wallet;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddBankActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.adapter.WalletAdapter;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.java.StrUtil;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.price)private TextView price;
    @ViewInject(R.id.mybank_info)private TextView mybank_info;
    @ViewInject(R.id.change_my_bank)private Button change_my_bank;
    @ViewInject(R.id.deposit)private Button deposit;
    @ViewInject(R.id.none_trade)private TextView none_trade;
    @ViewInject(R.id.my_wallet_list)private ListView my_wallet_list;
    private WalletAdapter adapter;
    /**
     * Replaced by the server's trade list in doSucess.
     */
    private ArrayList<HashMap<String, Object>> data = new ArrayList<>();
    private String bankName = "";
    private Number tradeTotal = 0;
    private double myBalance = 0;
    private boolean bankFlag = true;
    private String bankId ="";
    private String bankNo ="";
    private CustomProgressDialog progressDialog =null;
    /**
     * Request code for both bank screens; onActivityResult does not check it.
     */
    private final int RESULTCODE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_wallet);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    /**
     *  友盟统计开始
     */
    @Override
    public void onResume() {
        super.onResume();
        // The page name given here must match the onPageEnd call in onPause so the analytics page
        // visit is paired.
        MobclickAgent.onPageStart("我的钱包");
        MobclickAgent.onResume(this);
    }
    /**
     *  友盟统计停止
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的钱包");
        MobclickAgent.onPause(this);
    }
    @Override
    public void initView() {
        // Custom font loaded from assets for the balance figure.
        Typeface typeFace =Typeface.createFromAsset(getAssets(),"fonts/impact.ttf");
        //使用字体
        price.setTypeface(typeFace);
        setTopbarMiddleText(R.string.app_name, R.string.my_wallet);
    }
    @Override
    public void initData() {
        // Sends the purse request with the literal arguments "1" and "10". The reply goes to
        // doSucess or doFailure, and both close the dialog opened next.
        RequestCenter.getMyPurse("1","10", this);
        startProgressDialog();
    }
    @Override
    public void initListener() {
        setBackListener();

        deposit.setOnClickListener(this);
        change_my_bank.setOnClickListener(this);
    }

    /**
     *  当Activity重新显示的时候调用
     */
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    /**
     *  开启加载dialog的方法
     */
    private void startProgressDialog() {
        if(progressDialog==null){
            progressDialog = CustomProgressDialog.createDialog(this);
            progressDialog.setMessage("小保哥正在为您加载");
        }
        progressDialog.show();
    }

    /**
     *  绑定银行卡请求，当从绑定银行卡界面返回的时候回调
     * @param requestCode 请求码
     * @param resultCode Activity 的结果码
     * @param data  Activity 传回来的数据 包括：银行名称，银行卡号，银行卡类id
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent sets the card fields and changes the button text away from "去绑定".
        // Later clicks then open the card list, and withdrawal is allowed.
        if (data != null) {
            String bank = data.getStringExtra("bank");
            String bankNum = data.getStringExtra("bankNum");
            String bId = data.getStringExtra("bankId");
            bankName = bank;
            bankId = bId;
            bankNo = bankNum;
            mybank_info.setText(StrUtil.bankType(bankNum) + " " + bank);//判断银行卡类型
            change_my_bank.setText("更换");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     *  点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_my_bank://更换我的钱包
                //得到已绑定的银行列表
                if (!"去绑定".equals(change_my_bank.getText())) {
                    startActivityForResult(new Intent(this, BankActivity.class).putExtra("from", "WalletActivity"),RESULTCODE);
                } else {
                    startActivityForResult(new Intent(this, AddBankActivity.class).putExtra("from", "WalletActivity"), RESULTCODE);
                }
                break;
            case R.id.deposit:
                // The balance is read back from the price label, which doSucess fills with
                // String.valueOf the balance, e.g. "0.0" leads to the no-funds message.
                String tx_money = price.getText().toString();
                if (Double.parseDouble(tx_money) > 0) {
                    if (!"去绑定".equals(change_my_bank.getText())) {
                        // Passes the card and balance that the withdrawal screen reads in its
                        // initView, then closes the wallet screen.
                        startActivity(new Intent(this, GetMoneyActivity.class).putExtra("bankName",bankName).putExtra("myBalance",myBalance).putExtra("bankId",bankId).putExtra("bankNo",bankNo));
                        finish();
                    } else {
                        T.show(this,"请您绑定银行卡",Toast.LENGTH_SHORT);
                    }
                }else{
                    T.show(this,"您没有可提现的金额",Toast.LENGTH_SHORT);
                }
                break;


        }
    }
    /**
     *  返回数据的解析，存储
     * @param data  返回的数据
     * @param message
     * @param url 请求的url
     * @return
     */
    @Override
    public boolean doSucess(Object data,String message,String url) {
        HashMap<String,Object> resultData= (HashMap<String, Object>) data;
        int code = (Integer) resultData.get("code");
        String ms = (String) resultData.get("message");
        // progressDialog is created in initData right after the request is sent, so it is expected
        // to exist here.
        progressDialog.dismiss();
        if (code == 1) {
            // A code of 1 is expected to carry a data map with myBalance, tradeList and
            // defaultBank.
            HashMap<String,Object> sourceData= (HashMap<String, Object>) resultData.get("data");

            Number myBalance=(Number)sourceData.get("myBalance");
            this.myBalance = myBalance.doubleValue();
            price.setText(String.valueOf(this.myBalance));
            this.data = (ArrayList<HashMap<String, Object>>) sourceData.get("tradeList");

            // A non-empty trade list is bound through WalletAdapter and hides the empty label; an
            // empty list is hidden instead.
            if (this.data.size()!=0) {
                adapter = new WalletAdapter(this.data, this);
                my_wallet_list.setAdapter(adapter);
                none_trade.setVisibility(View.GONE);

            } else {
                my_wallet_list.setVisibility(View.GONE);
                none_trade.setVisibility(View.VISIBLE);
            }
            //已绑定的银行
            HashMap<String,Object> defaultBank=(HashMap<String, Object>)sourceData.get("defaultBank");
            // An empty defaultBank map means no card is bound, and only the button text "去绑定"
            // records that.
            if (defaultBank.size()!= 0){
                String account=(String)defaultBank.get("account");
                Number banId = (Number) defaultBank.get("bankId");
                // The numeric id is stored as a whole-number string, e.g. 12 becomes "12", the
                // form later sent with the withdrawal request.
                bankId =String.valueOf(banId.longValue());

                bankNo = account;
                bankName = (String) defaultBank.get("bankName");
                mybank_info.setText("已绑定银行卡: " + StrUtil.bankType(account) +"    "+ bankName );
            }else{
                change_my_bank.setText("去绑定");
            }
            tradeTotal=(Number)sourceData.get("tradeTotal");

        } else {
            // Codes other than 1 show the server's message and leave the page unfilled.
            T.show(this,ms,Toast.LENGTH_SHORT);
        }
        return super.doSucess(data, message, url);
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // Failures only close the dialog before the base class handling.
        progressDialog.dismiss();
        return super.doFailure(error, message, url);
    }
}
