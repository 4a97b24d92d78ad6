// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.internal;

import org.json.JSONObject;

/** The ad server's answer to an AdRequest, kept as it came. */
public class AdResponse {
    public final JSONObject json;

    public AdResponse(JSONObject json) {
        this.json = json;
    }
}
