/*
 * Shows the amount, station and fuel name of a gas-station order passed in the intent, and takes
 * payment through WeChat or Alipay. A tap on either payment row asks the server gateway for
 * payment parameters, and payListener reads the reply's remark to pick a path. Alipay runs on a
 * worker thread and returns through a handler, while WeChat results arrive as a broadcast caught
 * by WXEntryReceiver. Both paths end in checkPayStatus, whose callback either opens the success
 * page and finishes or shows a dialog that lets the user poll again. The back key and the back
 * icon both ask before leaving.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.exception.HttpException;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.entity.NormalInfos;
import com.fenvovio.wybbzhituanbao.entity.OrderInfos;
import com.fenvovio.wybbzhituanbao.utils.Service.PayResult;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;
import com.fenvovio.wybbzhituanbao.view.T;

import java.util.HashMap;

public class GasStationPayActivity extends BaseActivity
{
    // 微信支付
    private IWXAPI api;
    /**
     * Created and registered in initView and unregistered in onDestroy, so its lifetime matches
     * the activity's.
     */
    WXEntryReceiver mWxEntryReceiver;


    /**
     * Read from the intent extra in initView; every gateway and status request uses its data.id.
     */
    OrderInfos orderInfos;
    /**
     * Sent unchanged with both the gateway request and the status request.
     */
    String orderType = "";// 订单类型order_type

    /**
     * Stores the order under the same extra key that initView reads back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, OrderInfos orderInfos)
    {
        Intent intent = new Intent(activity, GasStationPayActivity.class);
        intent.putExtra("key_extra_entity", orderInfos);
        activity.startActivity(intent);
    }

    @InjectView(R.id.tvPayPrice)
    TextView tvPayPrice;

    @InjectView(R.id.tvGasStationName)
    TextView tvGasStationName;

    @InjectView(R.id.tvOilName)
    TextView tvOilName;

    // 选择微信支付
    @OnClick(R.id.rlWXPay)
    public void onWXPayClick()
    {
        // Depends on orderInfos having been loaded in initView, which onCreate runs before any
        // click can happen.
        RequestCenter.gatewayGas(orderInfos.data.id, "weixinpay", orderType, payListener);
    }

    // 选择阿里支付
    @OnClick(R.id.rlAliPAY)
    public void onAliPayClick()
    {
        RequestCenter.gatewayGas(orderInfos.data.id, "alipay", orderType, payListener);
    }

    /**
     * 充值请求回调
     */
    private HttpCallBack payListener = new HttpCallBack()
    {

        // Returns false on every path. Login is checked first. When code is 1, the remark decides
        // the path: "pay/alipay" goes to Alipay, "pay/weixinpay" goes to WeChat, and any other
        // remark does nothing. Any other code shows the server message. Any exception here, such
        // as a failed cast, is swallowed and nothing is shown.
        @Override
        public boolean doSucess(Object data, String message, String url)
        {
            try
            {
                if (checkLogin(data))
                {
                    return false;
                }
                HashMap<String, Object> resultData = (HashMap<String, Object>) data;
                // If code is missing, unboxing null throws, the catch below takes it, and the tap
                // ends silently.
                int code = (int) resultData.get("code");
                if (code == 1)
                {
                    HashMap<String, Object> Data = (HashMap<String, Object>) resultData.get("data");
                    String remark = resultData.get("remark") + "";
                    if ("pay/alipay".equals(remark))
                    {
                        payZhiFuBao(Data);
                    }
                    else if ("pay/weixinpay".equals(remark))
                    {
                        // The payment type is recorded before payWeiXin sends the request.
                        ProductDataCenter.getInstance().setWXPayType("GasStationPay");//标记支付类型是加油
                        payWeiXin(Data);
                    }
                }
                else
                {
                    String errorMessage = (String) resultData.get("message");
                    T.showShort(mActivity, errorMessage);
                }

            }
            catch (Exception e)
            {

            }
            return false;

        }

        // A network failure is ignored and shows nothing to the user.
        @Override
        public boolean doFailure(HttpException error, String message, String url)
        {
            return false;
        }

    };

    /**
     * api is assigned only in payWeiXin, so this check is valid only after that assignment.
     */
    private boolean isWXAppInstalledAndSupported()
    {
        return api.isWXAppInstalled() && api.isWXAppSupportAPI();
    }

    @Override
    public void initData()
    {

    }

    /**
     * 微信支付
     *
     * @param data
     */
    private void payWeiXin(HashMap<String, Object> data)
    {
        String APP_ID = (String) data.get("appid");
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.partnerId = (String) data.get("partnerid");

        req.prepayId = (String) data.get("prepayid");
        req.nonceStr = (String) data.get("noncestr");

        req.timeStamp = (String) data.get("timestamp");
        req.packageValue = (String) data.get("package");
        req.sign = (String) data.get("sign");
        req.extData = "app data";
        api = WXAPIFactory.createWXAPI(GasStationPayActivity.this, APP_ID);
        api.registerApp(APP_ID);
        if (!isWXAppInstalledAndSupported())
        {
            T.show(mActivity, "未安装微信,请先安装微信！", Toast.LENGTH_SHORT);
        }
        else
        {
            api.sendReq(req);
        }
    }

    /**
     * 支付宝支付
     *
     * @param data
     */
    private void payZhiFuBao(final HashMap<String, Object> data)
    {
        final Handler zfbHandler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                case 1:
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // "9000" counts as success and "8000" or "6004" as pending. Both ask the
                    // server for the real state, and any other status only shows a failure toast.
                    if (TextUtils.equals(resultStatus, "9000"))
                    {
                        Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        checkPayStatus();
                    }
                    else
                    {
                        if (TextUtils.equals(resultStatus, "8000") || TextUtils.equals(resultStatus, "6004"))
                        {
                            Toast.makeText(mActivity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                            checkPayStatus();
                        }
                        else
                        {
                            Toast.makeText(mActivity, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

            }
        };
        Thread t = new Thread()
        {
            @Override
            public void run()
            {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(mActivity);
                // 调用支付接口
                String result = alipay.pay(RequestCenter.getPayInfo(data), true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                zfbHandler.sendMessage(msg);
            }
        };
        t.start();
    }

    /**
     * Asks the server for this order's payment state. It is reached from the Alipay result, the
     * WeChat broadcast and the dialog's refresh button, and its reply is handled by
     * mCheckPayStatusHttpCallBack.
     */
    private void checkPayStatus()
    {
        RequestCenter.checkpayStatus2(orderInfos.data.id, orderType, mCheckPayStatusHttpCallBack);
    }

    /**
     * The first button polls again and then dismisses, and the second only dismisses. A touch
     * outside also closes the dialog.
     */
    private void showCheckPayStatusDialog(String message)
    {
        Effectstype effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle("提示").withTitleColor("#000000").withMessage(message).withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true).withDuration(500).withButton1Text("刷新").withButton2Text("取消")
                .withEffect(effect).setButton1Click(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                checkPayStatus();
                dialogBuilder.dismiss();
            }
        }).setButton2Click(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogBuilder.dismiss();
            }
        }).show();
    }

    /**
     * Parses the raw message text, not data, into NormalInfos, and returns early if the login
     * check triggers or the text is empty. The server message is shown first. Code 1 with flag 1
     * opens the success page, built from the base URL plus paySuccessUrl, and finishes. Code 1
     * with another flag shows the refresh dialog. Code -1 opens login, and any other code shows
     * only the toast.
     */
    private HttpCallBack mCheckPayStatusHttpCallBack = new HttpCallBack()
    {
        @Override
        public boolean doSucess(Object data, String message, String url)
        {
            if (checkLogin(data))
            {
                return false;
            }
            if (TextUtils.isEmpty(message))
                return false;
            NormalInfos entity = JSON.parseObject(message, NormalInfos.class);
            T.showShort(mActivity, entity.message);
            if (entity.code == 1 && entity.data != null)
            {
                if (entity.data.flag == 1)
                {//支付成功


                    GasFillingCardActvity.start(mActivity, "http://app.example/" + entity.data.paySuccessUrl, "支付成功");
                    finish();
                }
                else
                {//待刷新支付状态
                    showCheckPayStatusDialog(entity.message);
                }
            }
            else
            {
                if (entity.code == -1)
                {
                    LoginActivity.start(mActivity);
                }
            }
            return false;
        }

        @Override
        public boolean doFailure(HttpException error, String message, String url)
        {
            return false;
        }

    };


    /**
     * Ignores the intent's contents; any broadcast with the registered action starts a status
     * check.
     */
    class WXEntryReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            checkPayStatus();
        }
    }

    /**
     * The order extra must be present: its data, and data.gasStationVo, are dereferenced without
     * null checks. The receiver is registered here so that a WeChat result can reach
     * checkPayStatus.
     */
    @Override
    public void initView()
    {
        setTopbarMiddleText(0, "确认支付");
        orderInfos = (OrderInfos) getIntent().getSerializableExtra("key_extra_entity");

        // 注册微信支付回调通知
        mWxEntryReceiver = new WXEntryReceiver();
        registerReceiver(mWxEntryReceiver, new IntentFilter("key_action_wxpay_gasstation"));

        tvPayPrice.setText(orderInfos.data.actualMoney);
        tvGasStationName.setText(orderInfos.data.gasStationVo.name);
        tvOilName.setText(orderInfos.data.gasProductName);

    }

    /**
     * The order matters: views must be injected after setContentView, and initView fills those
     * views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_pay);
        ButterKnife.inject(this);
        initView();
        initData();
        initListener();//初始化监听事件
    }


    /**
     * Pairs with the registerReceiver call in initView.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mWxEntryReceiver);
    }

    /**
     * The back key is consumed here, so the screen closes only through the confirm dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            showConfirmDialog();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The back icon may be absent from this layout, hence the null check before attaching the
     * listener.
     */
    @Override
    public void initListener()
    {
        View backIcon = findViewById(R.id.image_back);
        if (backIcon != null)
        {
            backIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    showConfirmDialog();
                }
            });
        }
    }

    /**
     * The positive button, labelled "取消", closes only the dialog. The negative button, labelled
     * "确认", finishes the activity.
     */
    private void showConfirmDialog()
    {
        new AlertDialog.Builder(mActivity).setTitle("提示").setMessage("尚未完成支付，确认退出？")
                .setPositiveButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
            }
        }).setNegativeButton("确认", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                finish();
            }
        }).create().show();
    }


}
