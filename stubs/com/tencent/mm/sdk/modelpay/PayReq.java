// Plain stand-in for the WeChat SDK (not served by any registry; no WeChat here): lets the
// share and pay code run. Nothing is sent and WeChat reports as not installed, so a payment
// never completes (unpaid). Own code, written from its callers.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** A payment request, filled from the server's prepay answer. */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
    public String extData;
}
