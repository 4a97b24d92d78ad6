// Plain stand-in for the Alipay SDK's PayTask (a billing service: no Alipay here): lets the pay
// code run. pay() answers at once that the payment was not made (resultStatus 6001, cancelled):
// the order stays unpaid. Own code, written from its callers.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocks in the real SDK until the payment flow ends; here it ends at once, unpaid. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
