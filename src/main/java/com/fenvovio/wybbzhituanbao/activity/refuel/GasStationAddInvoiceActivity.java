/*
 * Screen for adding or editing an invoice title. The start overload without an id opens add mode;
 * the overload with an id and company name opens edit mode with the name prefilled. The id extra,
 * defaulting to -1, picks the mode for the title bar and for the submit request. On submit, the
 * text with newlines removed goes to addInvoice or updateInvoice. A reply code of 1 returns
 * RESULT_OK to the caller under its request code and closes the screen.
 */
package com.fenvovio.wybbzhituanbao.activity.refuel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.exception.HttpException;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.entity.BaseEntity;
import com.fenvovio.wybbzhituanbao.view.T;

/**
 * 添加发票抬头界面
 */
public class GasStationAddInvoiceActivity extends BaseActivity {
    @InjectView(R.id.etCoupon)
    EditText etCoupon;

    /**
     * -1 means add mode; any other value is the invoice id sent to updateInvoice.
     */
    int id;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, GasStationAddInvoiceActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Started for a result, so the caller learns through its request code whether the edit
     * succeeded.
     */
    public static void start(Activity activity, int id, String companyName, int requestCode) {
        Intent intent = new Intent(activity, GasStationAddInvoiceActivity.class);
        intent.putExtra(KEY_EXTRA_ID, id);
        intent.putExtra(KEY_EXTRA_COMPANYNAME, companyName);
        activity.startActivityForResult(intent, requestCode);
    }

    private static final String KEY_EXTRA_ID = "key_extra_id";
    private static final String KEY_EXTRA_COMPANYNAME = "key_extra_companyname";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gasstation_addinvoice);
        ButterKnife.inject(this);
        // Must be read before initView, which branches on it.
        id = getIntent().getIntExtra(KEY_EXTRA_ID, -1);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        if (id == -1)
            setTopbarMiddleText(0, "添加发票抬头");
        else {
            setTopbarMiddleText(0, "编辑发票抬头");

            // In edit mode the name extra must be non-null, since its length is read two lines
            // below to place the cursor at the end of the prefilled text.
            String content = getIntent().getStringExtra(KEY_EXTRA_COMPANYNAME);
            etCoupon.setText(content);
            etCoupon.setSelection(content.length());
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @OnClick(R.id.tvSubmit)
    public void onSubmitClick() {
        // Only "\n" is stripped, so "AB\nCD" becomes "ABCD". Spaces are kept, so text made only of
        // spaces passes the empty check.
        String couponName = etCoupon.getText().toString().replaceAll("\n", "");
        if (TextUtils.isEmpty(couponName))
            T.showShort(mActivity, "发票抬头内容不能为空！");
        else {
            // The loading dialog is dismissed in both the success and failure callbacks of either
            // request.
            startLoadingDialog();
            if (id == -1)
                RequestCenter.addInvoice(couponName, new HttpCallBack() {
                    @Override
                    public boolean doSucess(Object data, String message, String url) {
                        dismissLoadingDialog();
                        // The code and message are parsed from the raw reply string rather than
                        // from data.
                        BaseEntity baseEntity = JSON.parseObject(message, BaseEntity.class);
                        T.showShort(mActivity, baseEntity.message);
                        // Any other code leaves the screen open with the server message shown, so
                        // the user can edit the text and submit again.
                        if (baseEntity.code == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        // checkLogin receives the reply data whatever the code, including after
                        // finish has been called.
                        checkLogin(data);
                        return false;
                    }

                    @Override
                    public boolean doFailure(HttpException error, String message, String url) {
                        // On failure the loading dialog closes, no message is shown here, and the
                        // screen stays open.
                        dismissLoadingDialog();
                        return false;
                    }
                });
            else
                RequestCenter.updateInvoice(id, couponName, new HttpCallBack() {
                    @Override
                    public boolean doSucess(Object data, String message, String url) {
                        dismissLoadingDialog();
                        BaseEntity baseEntity = JSON.parseObject(message, BaseEntity.class);
                        T.showShort(mActivity, baseEntity.message);
                        if (baseEntity.code == 1) {
                            setResult(RESULT_OK);
                            finish();
                        }
                        checkLogin(data);
                        return false;
                    }

                    @Override
                    public boolean doFailure(HttpException error, String message, String url) {
                        dismissLoadingDialog();
                        return false;
                    }
                });
        }
    }
}
