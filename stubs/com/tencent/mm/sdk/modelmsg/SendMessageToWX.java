// Plain stand-in for the WeChat SDK (not served by any registry; no WeChat here): lets the
// share and pay code run. Nothing is sent and WeChat reports as not installed, so a payment
// never completes (unpaid). Own code, written from its callers.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** Share a message to a chat (WXSceneSession) or to the moments (WXSceneTimeline). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
