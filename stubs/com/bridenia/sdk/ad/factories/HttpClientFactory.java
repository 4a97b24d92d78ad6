// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.factories;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** HTTP clients for the SDK's requests (the SDK files that use them are called by no app code). */
public class HttpClientFactory {
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    private HttpClientFactory() {
    }

    public static HttpClient create() {
        return create(DEFAULT_TIMEOUT);
    }

    /** @param timeout connect and read timeout in ms */
    public static HttpClient create(int timeout) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        return new DefaultHttpClient(params);
    }
}
