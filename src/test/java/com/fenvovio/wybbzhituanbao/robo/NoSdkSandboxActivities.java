package com.fenvovio.wybbzhituanbao.robo;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** No intent is an SDK-sandbox activity intent here; lets LocalActivityManager start tab activities. */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false, minSdk = 34)
public class NoSdkSandboxActivities {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
        return false;
    }
}
