/*
 * Reads an order id from the launching intent, asks the server for that order's payment status
 * with type "REFUEL", and shows a progress dialog while the reply is pending. Replies come back
 * into doSucess. Code 1 with data flag 1 from the status-check url opens the gas card page with
 * the returned success path, then closes this screen. Code 0 or 1 otherwise from that url opens a
 * dialog: its refresh button repeats the same request, and its cancel button goes to the main
 * screen. Other codes toast the server message, and doFailure closes the progress dialog before
 * passing the error to the base class.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.view.CustomProgressDialog;
import com.fenvovio.wybbzhituanbao.view.NiftyDialogBuilder;

import java.util.HashMap;

/**
 * 支付过程显示界面---当然这只是一个过渡画面,当你处于等待支付的时候,稍作等待后即可跳转到加油卡页面
 */
@Deprecated //标志当前类或接口已废弃

public class GasStaiomPaymentProcessActivity extends BaseActivity implements View.OnClickListener {


    @ViewInject(R.id.title_icon)
    private ImageView title_icon;

    @ViewInject(R.id.title_content)
    private TextView title_content;

    @ViewInject(R.id.jiujiu_next_dbd)
    private Button jiujiu_next_dbd;


    /**
     * Created lazily by startPr and then reused. doSucess and doFailure dismiss it directly, so
     * they rely on startPr having run in initData.
     */
    private CustomProgressDialog customProgressDialog;
    /**
     * Read once from the "orderId" extra and reused by the refresh button to repeat the same
     * status request.
     */
    private String orderid;
    /**
     * Holds the latest reply map. myShowDialog reads its "message" entry, so doSucess must set it
     * before the dialog is built.
     */
    private HashMap<String, Object> resultData;
    private Effectstype effect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_process);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    /**
     * The dialog is built and given its message only on the first call; later calls show the same
     * instance again.
     */
    public void startPr() {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.createDialog(this);
            customProgressDialog.setMessage("正在获取订单支付状态");
        }
        customProgressDialog.show();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.payment_process);
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced directly, so the activity must be started with an extras
        // bundle carrying "orderId".
        orderid = getIntent().getExtras().getString("orderId");

        // The reply arrives asynchronously through doSucess or doFailure on this activity. The
        // progress dialog is shown right after the request is sent.
        RequestCenter.checkpayStatus2(orderid, "REFUEL", this);
        startPr();

    }

    @Override
    public void initListener() {
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean doSucess(Object data, String message, String url) {
        resultData = (HashMap) data;
        if (resultData.get("code") instanceof Integer) {
            // Every status reply, whatever its code, closes the progress dialog.
            customProgressDialog.dismiss();

            int sta = ((Integer) resultData.get("code"));
            // The data map is cast and read only when code is 1. Integer.valueOf(1).equals means
            // only an Integer flag of 1 matches: flag 1 passes, while flag 0, "1" or null falls
            // through to the next branch.
            if (sta == 1 && Integer.valueOf(1).equals(((HashMap) resultData.get("data")).get("flag"))) {
                // Code 1 with flag 1 counts as paid only for the status-check url. Code 1 from any
                // other url is ignored.
                if ("app/pay/checkpayStatus.json".equals(url)) {
                    HashMap<String, Object> Data = (HashMap) resultData.get("data");
                    // Concatenating with an empty string turns the value into text, so a missing
                    // entry becomes "null" rather than throwing here.
                    String paySuccessUrl = "" + Data.get("paySuccessUrl");
                    GasFillingCardActvity.start(this, "http://app.example/" + paySuccessUrl, "支付成功");
                    finish();
                }


            } else if ((sta == 0 || sta == 1) && "app/pay/checkpayStatus.json".equals(url)) {
                //显示支付的状态正在验证中
                myShowDialog();
            }
            else {
                // Reached for codes other than 0 and 1. It is also reached for code 0, or code 1
                // without flag 1, from any url other than the status check.
                com.fenvovio.wybbzhituanbao.view.T.show(this, resultData.get("message").toString(), 0);
            }


        } else {
            Toast.makeText(this, "else", Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    public boolean doFailure(HttpException error, String message, String url) {
        // Only the progress dialog is closed here; showing the error is left to the base class.
        customProgressDialog.dismiss();
        return super.doFailure(error, message, url);
    }

    private void myShowDialog() {
        effect = Effectstype.Slit;
        final NiftyDialogBuilder dialogBuilder = NiftyDialogBuilder.getInstance(this);
        dialogBuilder.withTitle("提示")
                .withTitleColor("#000000")
                .withMessage(resultData.get("message").toString())
                .withMessageColor("#FF787878")
                .isCancelableOnTouchOutside(true)
                .withDuration(500)
                .withButton1Text("刷新")
                .withButton2Text("取消")
                .withEffect(effect)
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the same "REFUEL" status request again, and its reply lands in
                        // doSucess again. The progress dialog is not reshown for this request.
                        RequestCenter.checkpayStatus2(orderid, "REFUEL", GasStaiomPaymentProcessActivity.this);
                        dialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves the payment flow for the main screen through the base
                        // class helper.
                        jump2MainActivity();
                        dialogBuilder.dismiss();
                    }
                })
                .show();

    }


}
