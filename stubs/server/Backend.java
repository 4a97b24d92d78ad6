/*
 * Stand-in backend (test source root): plays the app's HTTP server, which can't be had, on
 * 127.0.0.1 at a free port. Form-encoded POST in, JSON out, shaped as the app's code reads it.
 * State lives in memory and requests change it; catalogue data comes from the data/ files beside it.
 * Code 1 is success, -1 a request that needs a login it lacks, any other code a refusal with a message.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Backend {

    /** One received request: its path (without leading "/" or trailing blanks), form fields and headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final Map<String, String> headers;

        Request(String path, Map<String, String> params, Map<String, String> headers) {
            this.path = path;
            this.params = params;
            this.headers = headers;
        }

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }
    }

    public interface Handler {
        Object handle(Request request);
    }

    /** A handler of a path that needs a login, given the logged-in member. */
    public interface MemberHandler {
        Object handle(Request request, Map<String, Object> member);
    }

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    public final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());
    /** Members by mobile, sessions (token to mobile), SMS codes last sent (mobile to code). */
    public final Map<String, Map<String, Object>> members = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /**
     * Orders the purchase flows create, in order of creation, for the order list and the pay paths: each a map
     * with id (Integer), orderNo, mobile (the member's), orderProductId, orderProductName, productType
     * ("insurancePolicy" / "lifePolicy"), actualMoney (String), status ("待付款" until paid, then "已付款"), urlFlag, url.
     */
    public final List<Map<String, Object>> orders = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    /** Payment answers unpaid unless a test switches this on. */
    public static volatile boolean paid;

    public static Backend start() {
        try {
            return new Backend();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private Backend() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        routes();
        http.start();
    }

    /** The base URL the app's HttpManager takes from the system property server.url. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last request received on a path, or null. */
    public Request last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** Serves a path that needs a login: without one the reply is needLogin(). */
    public void onMember(String path, MemberHandler handler) {
        on(path, r -> {
            Map<String, Object> member = member(r);
            return member == null ? needLogin() : handler.handle(r, member);
        });
    }

    /** The handler on a path so far, or null: an area that answers part of a shared path hands the rest on to it. */
    public Handler route(String path) {
        return routes.get(path);
    }

    private void routes() {
        HomeApi.register(this);
        AccountApi.register(this);
        PersonalApi.register(this);
        ManageApi.register(this);
        CarApi.register(this);
        CarOrderApi.register(this);
        JiuJiuApi.register(this);
        BaiWanApi.register(this);
        OrdersApi.register(this);
        RedApi.register(this);
        WalletApi.register(this);
        ServiceApi.register(this);
        GasApi.register(this);
        OtherApi.register(this);
    }

    /** A member, created on first use of a mobile number (registration or a test). */
    public Map<String, Object> member(String mobile) {
        return members.computeIfAbsent(mobile, m -> {
            Map<String, Object> member = map("id", members.size() + 1, "code", "U" + (1000 + members.size()),
                    "mobile", m, "points", 0, "realname", "", "username", m, "email", "", "avatar", "", "gender", "");
            member.put("wybb-token", token(m));
            return member;
        });
    }

    /** A new token for a member's session; the older ones stay valid. */
    public String token(String mobile) {
        String token = md5(mobile + System.nanoTime());
        tokens.put(token, mobile);
        return token;
    }

    /** The member whose token the request carries (header wybb-token), or null. */
    public Map<String, Object> member(Request r) {
        String mobile = tokens.get(r.headers.getOrDefault("wybb-token", ""));
        return mobile == null ? null : members.get(mobile);
    }

    /** The reply to a request that needs a login it lacks. */
    public static Map<String, Object> needLogin() {
        return fail(-1, "请先登录");
    }

    private void serve(HttpExchange exchange) throws IOException {
        // the raw target, as a path of "//app/x.json" would parse as host "app"
        String path = URLDecoder.decode(exchange.getRequestURI().toString().replaceAll("\\?.*$", ""),
                StandardCharsets.UTF_8).replaceAll("^/+", "").trim();
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
        }
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        if (headers.getOrDefault("content-type", "").startsWith("multipart/form-data")) {
            PersonalApi.parseMultipart(headers.get("content-type"), body, params);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Request request = new Request(path, params, headers);
        received.add(request);
        Handler handler = routes.get(path);
        byte[] out;
        int status = 200;
        if (path.startsWith("download/")) {
            out = ("stand-in download " + path + "\n").repeat(2048).getBytes(StandardCharsets.UTF_8);
        } else if (handler == null) {
            status = 404;
            out = JSON.toJSONString(fail(404, "no such path: " + path)).getBytes(StandardCharsets.UTF_8);
        } else {
            Object reply;
            synchronized (this) {
                reply = handler.handle(request);
            }
            out = reply instanceof byte[] ? (byte[]) reply : JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** A catalogue file data/NAME.json, parsed afresh. */
    public static Object data(String name) {
        try (InputStream in = Backend.class.getResourceAsStream("/server/" + name + ".json")) {
            return JSON.parse(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("no data file " + name, e);
        }
    }

    public static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return map("code", 1, "message", "成功", "data", data);
    }

    public static Map<String, Object> fail(int code, String message) {
        return map("code", code, "message", message);
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
