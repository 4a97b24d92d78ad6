/*
 * Shows the confirmation after a withdrawal: the amount and the bank from the Intent extras sent
 * by GetMoneyActivity, with the card number cut to its last three characters. The finish button
 * and the back control both just close the screen.
 */
package com.fenvovio.wybbzhituanbao.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.base.BaseActivity;

/**
 *  我的钱包--完成提现
 */
public class GetMoneySuccessfulActivity extends BaseActivity {
    @ViewInject(R.id.withdraw)private TextView withdraw;
    @ViewInject(R.id.bankInfo)private TextView bankInfo;
    @ViewInject(R.id.complete_getmoney)private Button complete_getmoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_getmoney_successful);
        ViewUtils.inject(this);
        initView();
        initData();
        initListener();
    }

    @Override
    public void initView() {
        setTopbarMiddleText(R.string.app_name, R.string.my_wallet);

        String withdraw1 = (String) getIntent().getExtras().get("withdraw");
        withdraw.setText(withdraw1);
        String bankName = (String) getIntent().getExtras().get("bankName");
        String bankNo = (String) getIntent().getExtras().get("bankNo");
        // bankNo needs at least three characters, e.g. "1234567" with name "X" shows "X(****567)",
        // with no space after the stars, unlike the withdrawal screen.
        bankInfo.setText(bankName + "(****" + bankNo.substring(bankNo.length() - 3 , bankNo.length()) + ")");
    }
    @Override
    public void initData() {

    }
    @Override
    public void initListener() {
        setBackListener();

        complete_getmoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
