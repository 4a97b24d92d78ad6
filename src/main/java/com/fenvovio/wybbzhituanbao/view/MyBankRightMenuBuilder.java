/*
 * The panel is inflated from mybank_menu_right. Its five TextViews are filled through chained
 * with* calls using the inherited text helper, and the 确认, 默认 and 删除 buttons take listeners
 * through the inherited click helper. isDefaultBank hands the 默认 button and the flag to
 * markDefault. getInstance hands out a static instance and dismiss forgets it, so every dismissal
 * makes the next getInstance inflate a new panel.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

/**
 * Full-screen dialog showing one bank card with 确认/默认/删除 buttons, as MyCarRightMenuBuilder
 * does for a car. One instance is reused per context until it is dismissed.
 */
public class MyBankRightMenuBuilder extends RightPanelDialog<MyBankRightMenuBuilder> {

    /**
     * Kept together with tmpContext; the instance is reused only while callers pass an equal
     * context.
     */
    private static MyBankRightMenuBuilder instance;
    private static Context tmpContext;

    private final TextView bank, bank_name, bank_num, bank_open_name, bank_user_name;

    private final Button confirm, bank_default, bank_delete;

    public MyBankRightMenuBuilder(Context context) {
        super(context, R.layout.mybank_menu_right);
        bank = (TextView) mDialogView.findViewById(R.id.bank);
        bank_name = (TextView) mDialogView.findViewById(R.id.bank_name);
        bank_num = (TextView) mDialogView.findViewById(R.id.bank_num);
        bank_open_name = (TextView) mDialogView.findViewById(R.id.bank_open_name);
        bank_user_name = (TextView) mDialogView.findViewById(R.id.bank_user_name);
        //按钮
        confirm = (Button) mDialogView.findViewById(R.id.confirm);
        bank_default = (Button) mDialogView.findViewById(R.id.bank_default);
        bank_delete = (Button) mDialogView.findViewById(R.id.bank_delete);
    }

    public static MyBankRightMenuBuilder getInstance(Context context) {
        // equals on the stored context decides reuse. A reused dialog keeps the previous card's
        // texts and listeners until the with* and set*Click calls overwrite them.
        if (instance == null || !tmpContext.equals(context)) {
            instance = new MyBankRightMenuBuilder(context);
        }
        tmpContext = context;
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // This check stops a dismissed dialog of an older context from clearing the instance that
        // replaced it.
        if (instance == this) {
            instance = null;
            tmpContext = null;
        }
    }

    //银行（标题行）
    public MyBankRightMenuBuilder withBank(CharSequence title) {
        return text(bank, title);
    }
    //开户银行
    public MyBankRightMenuBuilder withBankName(CharSequence title) {
        return text(bank_name, title);
    }
    //卡号
    public MyBankRightMenuBuilder withBankNum(CharSequence title) {
        return text(bank_num, title);
    }
    //开户行
    public MyBankRightMenuBuilder withBankOpenName(CharSequence title) {
        return text(bank_open_name, title);
    }
    //持卡人
    public MyBankRightMenuBuilder withBankUserName(CharSequence title) {
        return text(bank_user_name, title);
    }

    //确认按钮
    public MyBankRightMenuBuilder setConfirmClick(View.OnClickListener click) {
        return click(confirm, click);
    }
    //默认
    public MyBankRightMenuBuilder setDefaultClick(View.OnClickListener click) {
        return click(bank_default, click);
    }
    //删除
    public MyBankRightMenuBuilder setDeleteClick(View.OnClickListener click) {
        return click(bank_delete, click);
    }

    public MyBankRightMenuBuilder isDefaultBank(boolean isDefaultBank) {
        return markDefault(bank_default, isDefaultBank);
    }
}
