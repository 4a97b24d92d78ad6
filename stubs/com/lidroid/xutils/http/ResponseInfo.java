// Working replacement for xUtils 2 (not served by any registry): a successful answer, its
// result (the body as a String, or the downloaded File) and its headers. Own code, written
// from its callers.
package com.lidroid.xutils.http;

import org.apache.http.Header;

public class ResponseInfo<T> {
    public final T result;
    private final Header[] headers;

    public ResponseInfo(T result, Header[] headers) {
        this.result = result;
        this.headers = headers;
    }

    public Header[] getAllHeaders() {
        return headers;
    }
}
