// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.internal;

import java.io.Serializable;
import java.util.Date;

/** A tracking URL waiting to be sent, with the time it was queued. */
public class TrackingRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    public final String requestUrl;
    public final Date date;

    public TrackingRequest(String requestUrl, Date date) {
        this.requestUrl = requestUrl;
        this.date = date;
    }
}
