/*
 * The dialog is inflated from myaddress_menu_right and filled by chained with* calls, each handing
 * one value and its TextView to the inherited text helper. The three buttons get their listeners
 * through the inherited click helper, and isDefaultAddress passes the 默认 button and the flag to
 * markDefault. getInstance keeps one static instance together with the context it was built for,
 * and dismiss clears both. After a dismissal, the next getInstance therefore builds a new dialog
 * rather than returning the one holding the last address.
 */
package com.fenvovio.wybbzhituanbao.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;

/**
 * Full-screen dialog showing one delivery address with 确认/默认/删除 buttons, as
 * MyCarRightMenuBuilder does for a car. One instance is reused per context until it is
 * dismissed.
 */
public class MyAddressRightMenuBuilder extends RightPanelDialog<MyAddressRightMenuBuilder> {

    /**
     * Shared by every caller; it is replaced when getInstance receives a context that is not equal
     * to tmpContext.
     */
    private static MyAddressRightMenuBuilder instance;
    private static Context tmpContext;

    private final TextView address_name, address_mobile, address_address, address_zipcode;

    private final Button confirm, address_default, address_delete;

    public MyAddressRightMenuBuilder(Context context) {
        super(context, R.layout.myaddress_menu_right);
        address_name = (TextView) mDialogView.findViewById(R.id.address_name);
        address_mobile = (TextView) mDialogView.findViewById(R.id.address_mobile);
        address_address = (TextView) mDialogView.findViewById(R.id.address_address);
        address_zipcode = (TextView) mDialogView.findViewById(R.id.address_zipcode);
        //按钮
        confirm = (Button) mDialogView.findViewById(R.id.confirm);
        address_default = (Button) mDialogView.findViewById(R.id.address_default);
        address_delete = (Button) mDialogView.findViewById(R.id.address_delete);
    }

    public static MyAddressRightMenuBuilder getInstance(Context context) {
        // A different context gets a new dialog inflated with that context. The same context gets
        // the existing instance with whatever text and listeners it already holds, so callers
        // should set every field again.
        if (instance == null || !tmpContext.equals(context)) {
            instance = new MyAddressRightMenuBuilder(context);
        }
        tmpContext = context;
        return instance;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The static reference is cleared only when this is the current instance, so dismissing an
        // older dialog built for another context leaves the newer one registered.
        if (instance == this) {
            instance = null;
            tmpContext = null;
        }
    }

    //收货人
    public MyAddressRightMenuBuilder withUserName(CharSequence title) {
        return text(address_name, title);
    }
    //手机号
    public MyAddressRightMenuBuilder withMobilePhone(CharSequence title) {
        return text(address_mobile, title);
    }
    //地址
    public MyAddressRightMenuBuilder withAddress(CharSequence title) {
        return text(address_address, title);
    }
    //邮编
    public MyAddressRightMenuBuilder withZipCode(CharSequence title) {
        return text(address_zipcode, title);
    }

    //确认按钮
    public MyAddressRightMenuBuilder setConfirmClick(View.OnClickListener click) {
        return click(confirm, click);
    }
    //默认
    public MyAddressRightMenuBuilder setDefaultClick(View.OnClickListener click) {
        return click(address_default, click);
    }
    //删除
    public MyAddressRightMenuBuilder setDeleteClick(View.OnClickListener click) {
        return click(address_delete, click);
    }

    public MyAddressRightMenuBuilder isDefaultAddress(boolean isDefaultAddress) {
        return markDefault(address_default, isDefaultAddress);
    }
}
