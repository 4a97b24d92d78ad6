// Working replacement for xUtils 2 (not served by any registry): the handle of a running
// request; cancel() drops the connection and no callback follows. Own code, written from its
// callers.
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;

public class HttpHandler<T> {
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public void cancel() {
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** Set by HttpUtils while the request runs, so that cancel() can drop it. */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
    }
}
