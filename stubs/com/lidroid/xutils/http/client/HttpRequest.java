// Working replacement for xUtils 2 (not served by any registry): the request methods that
// HttpUtils.send takes. Own code, written from its callers.
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        GET, POST
    }
}
