// Working replacement for xUtils 2 (not served by any registry): sends a request on a
// background thread with HttpURLConnection (POST form-encoded, multipart when a File is among
// the parameters; GET with the parameters in the query) and calls the RequestCallBack back on
// the main thread; download() streams an answer into a file with progress. Own code, written
// from its callers.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtils {
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final String CHARSET = "UTF-8";
    /**
     * All requests share one unbounded pool of daemon threads here, so any number can run at once;
     * xUtils 2 queues its requests on a small fixed pool, three threads by default.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "HttpUtils");
            t.setDaemon(true);
            return t;
        }
    });

    private final int timeout;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /** @param timeout connect and read timeout in ms */
    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    /** The result handed to onSuccess is the body as a String. */
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                                   final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        final Handler main = new Handler(Looper.getMainLooper());
        start(handler, main, callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    boolean get = method == HttpRequest.HttpMethod.GET;
                    String target = url;
                    if (get && params != null && !params.getBodyParams().isEmpty()) {
                        target += (url.contains("?") ? "&" : "?") + formEncode(params);
                    }
                    conn = open(target, handler);
                    conn.setRequestMethod(method.name());
                    addHeaders(conn, params);
                    if (!get) {
                        writeBody(conn, params);
                    }
                    int status = conn.getResponseCode();
                    // Any status of 300 or more, or an IOException, goes to onFailure after a
                    // single attempt; xUtils 2 first retries a request that fails with an I/O
                    // error, three times by default.
                    if (status >= 300) {
                        failure(handler, main, callBack, status, conn.getResponseMessage());
                        return;
                    }
                    String body = readText(conn);
                    success(handler, main, callBack, body, headers(conn));
                } catch (IOException e) {
                    failure(handler, main, callBack, 0, String.valueOf(e.getMessage() != null ? e.getMessage() : e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        return handler;
    }

    /** GETs url into the file target; the result handed to onSuccess is that File. */
    public HttpHandler<File> download(final String url, final String target, final RequestCallBack<File> callBack) {
        final HttpHandler<File> handler = new HttpHandler<File>();
        final Handler main = new Handler(Looper.getMainLooper());
        start(handler, main, callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    conn = open(url, handler);
                    int status = conn.getResponseCode();
                    if (status >= 300) {
                        failure(handler, main, callBack, status, conn.getResponseMessage());
                        return;
                    }
                    final long total = conn.getContentLength();
                    File file = new File(target);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    long current = 0;
                    long reported = -1;
                    long lastReport = 0;
                    try {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) != -1) {
                            if (handler.isCancelled()) {
                                return;
                            }
                            out.write(buf, 0, n);
                            current += n;
                            long now = System.currentTimeMillis();
                            // Progress is posted at most once every 200 ms, and once more after
                            // the loop if the last bytes were not reported; xUtils 2 calls
                            // onLoading at its callback's rate, 1000 ms unless set otherwise.
                            if (now - lastReport >= 200) {
                                lastReport = now;
                                reported = current;
                                loading(handler, main, callBack, total, current);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    if (reported != current) {
                        loading(handler, main, callBack, total, current);
                    }
                    success(handler, main, callBack, file, headers(conn));
                } catch (IOException e) {
                    failure(handler, main, callBack, 0, String.valueOf(e.getMessage() != null ? e.getMessage() : e));
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
        return handler;
    }

    private HttpURLConnection open(String url, HttpHandler<?> handler) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(false);
        handler.setConnection(conn);
        return conn;
    }

    private static void addHeaders(HttpURLConnection conn, RequestParams params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> h : params.getHeaders()) {
            conn.addRequestProperty(h.getKey(), h.getValue() == null ? "" : h.getValue());
        }
    }

    private static String formEncode(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> p : params.getBodyParams()) {
            if (p.getValue() instanceof File) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode((String) p.getValue(), CHARSET));
        }
        return sb.toString();
    }

    private static void writeBody(HttpURLConnection conn, RequestParams params) throws IOException {
        conn.setDoOutput(true);
        byte[] body;
        if (params != null && params.hasFile()) {
            String boundary = "----HttpUtils" + System.currentTimeMillis();
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<String, Object> p : params.getBodyParams()) {
                out.write(("--" + boundary + "\r\n").getBytes(CHARSET));
                if (p.getValue() instanceof File) {
                    File file = (File) p.getValue();
                    out.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
                    InputStream in = new FileInputStream(file);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                } else {
                    out.write(("Content-Disposition: form-data; name=\"" + p.getKey() + "\"\r\n\r\n"
                            + p.getValue()).getBytes(CHARSET));
                }
                out.write("\r\n".getBytes(CHARSET));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
            body = out.toByteArray();
        } else {
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
            body = params == null ? new byte[0] : formEncode(params).getBytes(CHARSET);
        }
        conn.setFixedLengthStreamingMode(body.length);
        OutputStream out = conn.getOutputStream();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static String readText(HttpURLConnection conn) throws IOException {
        String charset = CHARSET;
        String type = conn.getContentType();
        if (type != null) {
            for (String part : type.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    charset = part.substring(8).replace("\"", "");
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = conn.getInputStream();
        try {
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toString(charset);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    /** The answer's headers, the status line left out. */
    private static Header[] headers(HttpURLConnection conn) {
        List<Header> list = new ArrayList<Header>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            if (e.getKey() == null) {
                continue;
            }
            for (String value : e.getValue()) {
                list.add(new BasicHeader(e.getKey(), value));
            }
        }
        return list.toArray(new Header[list.size()]);
    }

    private static <T> void start(final HttpHandler<T> handler, Handler main, final RequestCallBack<T> callBack) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onStart();
                }
            }
        });
    }

    private static <T> void loading(final HttpHandler<T> handler, Handler main, final RequestCallBack<T> callBack,
                                    final long total, final long current) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    // Only download() reports progress here, and send() never does, so isUploading
                    // is always false; xUtils 2 also reports the progress of a request body it
                    // uploads, with isUploading true.
                    callBack.onLoading(total, current, false);
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void success(final HttpHandler<T> handler, Handler main, final RequestCallBack<T> callBack,
                                    Object result, Header[] headers) {
        final ResponseInfo<T> info = new ResponseInfo<T>((T) result, headers);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onSuccess(info);
                }
            }
        });
    }

    private static <T> void failure(final HttpHandler<T> handler, Handler main, final RequestCallBack<T> callBack,
                                    final int code, final String msg) {
        if (handler.isCancelled()) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!handler.isCancelled()) {
                    callBack.onFailure(new HttpException(code, msg), msg);
                }
            }
        });
    }
}
