// Plain stand-in for the WeChat SDK (not served by any registry; no WeChat here): lets the
// share and pay code run. Nothing is sent and WeChat reports as not installed, so a payment
// never completes (unpaid). Own code, written from its callers.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
