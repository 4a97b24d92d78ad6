/*
 * Stand-in backend (test source root): the paths of the Gas screens. Stations, their fuel products
 * and pumps come from data/gas-stations.json, the sort and grade lists from data/gas-categories.json,
 * the first comments from data/gas-comments.json; comments, invoice titles and fuel orders are state.
 * A fuel order answers unpaid on the pay paths unless a test sets Backend.paid.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.needLogin;
import static server.Backend.ok;

final class GasApi {
    /** Comments by station id, oldest first. */
    private static Map<String, List<Map<String, Object>>> comments;
    /** Invoice titles by member mobile. */
    private static final Map<String, List<Map<String, Object>>> invoices = new HashMap<>();
    /** Fuel orders by id, in order of creation. */
    private static final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    private static int seq;
    private static String aliKey;

    private GasApi() {
    }

    static void register(Backend b) {
        b.on("app/refuel/getGasStationCategoryList.json", r -> {
            JSONObject categories = (JSONObject) data("gas-categories");
            for (Object grade : categories.getJSONArray("gasProductFlagList")) {
                BigDecimal lowest = null;
                for (Object s : stations()) {
                    JSONObject p = product((JSONObject) s, ((JSONObject) grade).getString("typeValue"));
                    if (p != null && (lowest == null || lowest.compareTo(p.getBigDecimal("salePrice")) > 0)) {
                        lowest = p.getBigDecimal("salePrice");
                    }
                }
                ((JSONObject) grade).put("priceStr", lowest == null ? "" : lowest.toPlainString());
            }
            return ok(categories);
        });
        b.on("app/refuel/getRefuelStationByLbs.json", GasApi::stationsNear);
        b.on("app/refuel/getGasStation.json", r -> {
            JSONObject s = station(r.get("stationId"));
            if (s == null) {
                return fail(0, "加油站不存在");
            }
            List<Map<String, Object>> prices = new ArrayList<>();
            for (Object p : s.getJSONArray("products")) {
                prices.add(map("gasProductName", gradeName(((JSONObject) p).getString("flag")),
                        "marketPrice", ((JSONObject) p).getString("marketPrice"),
                        "salePrice", ((JSONObject) p).getString("salePrice")));
            }
            List<Map<String, Object>> all = comments(s.getString("id"));
            List<Map<String, Object>> latest = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0 && latest.size() < 3; i--) {
                latest.add(all.get(i));
            }
            return ok(map("stationId", s.getString("id"), "name", s.getString("name"), "mobile", s.getString("mobile"),
                    "detailAddress", s.getString("address"), "latitude", s.getString("latitude"),
                    "longitude", s.getString("longitude"), "distance", "", "discussStar", star(s.getString("id")),
                    "iscooper", s.getBooleanValue("cooper") ? 1 : 2, "stationImage", s.getString("stationImage"),
                    "stationCategoryImage", s.getString("stationCategoryImage"), "gasPriceList", prices,
                    "comment", map("total", all.size(), "item", latest)));
        });
        b.on("app/refuel/getCommentList.json", r -> {
            List<Map<String, Object>> newest = new ArrayList<>(comments(r.get("stationId")));
            Collections.reverse(newest);
            return ok(map("item", page(newest, r)));
        });
        b.onMember("app/refuel/addComment.json", (r, member) -> {
            if (station(r.get("stationId")) == null) {
                return fail(0, "加油站不存在");
            }
            if (r.get("content").trim().isEmpty()) {
                return fail(0, "评论内容不能为空");
            }
            if (r.get("content").length() > 120) {
                return fail(0, "评论内容不能超过120字");
            }
            Map<String, Object> c = comment(r.get("stationId"), (String) member.get("mobile"), r.get("content"),
                    new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()),
                    stars(r.get("serviceStar")), stars(r.get("environmentStar")), stars(r.get("qualityStar")));
            c.put("img", member.get("avatar"));
            comments(r.get("stationId")).add(c);
            return map("code", 1, "message", "评论成功");
        });
        b.on("app/refuel/getGasProductGun.json", r -> {
            JSONObject s = station(r.get("stationId"));
            if (s == null || !s.getBooleanValue("cooper")) {
                return fail(0, "该加油站暂不支持在线支付");
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Object o : s.getJSONArray("products")) {
                JSONObject p = (JSONObject) o;
                list.add(map("gasProductId", s.getString("id") + "-" + p.getString("flag"),
                        "gasProductName", gradeName(p.getString("flag")), "gasGunList", p.getJSONArray("guns")));
            }
            return ok(map("stationId", s.getString("id"), "name", s.getString("name"), "list", list));
        });
        b.on("app/refuel/saveRefuelStationOrder.json", r -> saveOrder(b, r));
        b.onMember("app/refuel/getRefuelStationOrderList.json", (r, member) -> {
            List<Map<String, Object>> paid = new ArrayList<>();
            for (Map<String, Object> o : orders.values()) {
                if (o.get("mobile").equals(member.get("mobile")) && "1".equals(o.get("state"))) {
                    paid.add(0, o);
                }
            }
            return ok(map("total", paid.size(), "stationOrderList", page(paid, r)));
        });
        b.on("app/refuel/getInvoicesByMember2.json", r -> {
            Map<String, Object> member = b.member(r);
            return member == null ? needLogin() : ok(invoices(member));
        });
        b.onMember("app/refuel/addInvoice.json", (r, member) -> {
            if (r.get("title").trim().isEmpty()) {
                return fail(0, "发票抬头内容不能为空");
            }
            invoices(member).add(map("invoiceId", ++seq, "title", r.get("title").trim(), "memberId", member.get("id")));
            return map("code", 1, "message", "添加成功");
        });
        b.onMember("app/refuel/updateInvoice.json", (r, member) -> {
            Map<String, Object> invoice = invoice(member, r.get("invoiceId"));
            if (invoice == null) {
                return fail(0, "发票抬头不存在");
            }
            if (r.get("title").trim().isEmpty()) {
                return fail(0, "发票抬头内容不能为空");
            }
            invoice.put("title", r.get("title").trim());
            return map("code", 1, "message", "修改成功");
        });
        b.onMember("app/refuel/deleteInvoice.json", (r, member) -> {
            Map<String, Object> invoice = invoice(member, r.get("invoiceId"));
            if (invoice == null) {
                return fail(0, "发票抬头不存在");
            }
            invoices(member).remove(invoice);
            return map("code", 1, "message", "删除成功");
        });
        // The pay paths are shared with the other orders: a fuel order (orderType REFUEL) is answered
        // here, any other request goes on to the handler that was there before.
        Backend.Handler gateway = b.route("app/pay/gateway.json");
        b.on("app/pay/gateway.json", r -> fuelOrder(r) == null ? other(gateway, r) : gateway(b, r));
        Backend.Handler status = b.route("app/pay/checkpayStatus.json");
        b.on("app/pay/checkpayStatus.json", r -> fuelOrder(r) == null ? other(status, r) : status(b, r));
    }

    private static Object other(Backend.Handler handler, Backend.Request r) {
        return handler == null ? fail(0, "订单不存在") : handler.handle(r);
    }

    /** Stations of the city asked for, filtered by grade, brand and partnership, sorted and paged. */
    private static Object stationsNear(Backend.Request r) {
        String grade = r.get("gasProductFlag").isEmpty() || "-1".equals(r.get("gasProductFlag")) ? "92" : r.get("gasProductFlag");
        Double lat = number(r.get("latitude"));
        Double lng = number(r.get("longitude"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Object o : stations()) {
            JSONObject s = (JSONObject) o;
            JSONObject p = product(s, grade);
            if (p == null || !r.get("cityName").isEmpty() && !r.get("cityName").equals(s.getString("cityName"))
                    || "1".equals(r.get("isPrivilege")) && !s.getBooleanValue("cooper")
                    || !r.get("refuelBrandId").isEmpty() && !"-1".equals(r.get("refuelBrandId"))
                    && !r.get("refuelBrandId").equals(s.getString("brandId"))) {
                continue;
            }
            double metres = lat == null || lng == null ? -1
                    : metres(lat, lng, s.getDoubleValue("latitude"), s.getDoubleValue("longitude"));
            Map<String, Object> row = map("id", s.getString("id"), "name", s.getString("name"),
                    "address", s.getString("address"), "latitude", s.getString("latitude"),
                    "longitude", s.getString("longitude"), "salePrice", p.getString("salePrice"),
                    "gasProductName", gradeName(grade), "isCooper", s.getBooleanValue("cooper") ? "1" : "0",
                    "icon", s.getString("icon"), "discussStar", String.valueOf(star(s.getString("id"))),
                    "distance", metres < 0 ? "" : metres < 1000 ? Math.round(metres) + "m"
                            : BigDecimal.valueOf(metres / 1000).setScale(1, RoundingMode.HALF_UP) + "km");
            for (Object q : s.getJSONArray("products")) {
                JSONObject x = (JSONObject) q;
                row.put("salePrice" + x.getString("flag"), x.getString("salePrice"));
                row.put("marketPrice" + x.getString("flag"), x.getString("marketPrice"));
            }
            row.put("metres", metres);
            found.add(row);
        }
        Comparator<Map<String, Object>> order;
        if ("2".equals(r.get("sort"))) {
            order = Comparator.comparing(m -> new BigDecimal((String) m.get("salePrice")));
        } else if ("3".equals(r.get("sort"))) {
            order = Comparator.comparing(m -> -Double.parseDouble((String) m.get("discussStar")));
        } else {
            order = Comparator.comparing(m -> (Double) m.get("metres"));
        }
        found.sort(order);
        for (Map<String, Object> m : found) {
            m.remove("metres");
        }
        return ok(map("total", found.size(), "list", page(found, r)));
    }

    private static Object saveOrder(Backend b, Backend.Request r) {
        Map<String, Object> member = b.member(r);
        if (member == null) {
            return needLogin();
        }
        JSONObject s = station(r.get("stationId"));
        if (s == null || !s.getBooleanValue("cooper")) {
            return fail(0, "该加油站暂不支持在线支付");
        }
        String id = r.get("gasProductId");
        JSONObject p = id.startsWith(s.getString("id") + "-") ? product(s, id.substring(id.indexOf('-') + 1)) : null;
        JSONObject gun = null;
        for (Object g : p == null ? new JSONArray() : p.getJSONArray("guns")) {
            if (((JSONObject) g).getString("gunId").equals(r.get("gunId"))) {
                gun = (JSONObject) g;
            }
        }
        if (gun == null) {
            return fail(0, "请选择油品和油枪");
        }
        Double amount = number(r.get("accruedMoney"));
        if (amount == null || amount <= 0) {
            return fail(0, "请输入正确的加油金额");
        }
        String invoiceName = "";
        if ("1".equals(r.get("invoiceState"))) {
            Map<String, Object> invoice = invoice(member, r.get("invoiceId"));
            if (invoice == null) {
                return fail(0, "发票抬头不存在");
            }
            invoiceName = (String) invoice.get("title");
        }
        BigDecimal money = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
        BigDecimal market = p.getBigDecimal("marketPrice");
        Date now = new Date();
        Map<String, Object> order = map("id", "R" + (++seq), "refuelOrderId", "R" + seq,
                "orderNo", "JY" + new SimpleDateFormat("yyyyMMddHHmmss").format(now) + seq,
                "createdAt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now),
                "gasProductName", gradeName(p.getString("flag")), "gasStationGunName", gun.getString("name"),
                "accruedMoney", money.toPlainString(),
                "actualMoney", money.multiply(p.getBigDecimal("salePrice")).divide(market, 2, RoundingMode.HALF_UP).toPlainString(),
                "oilSum", money.divide(market, 2, RoundingMode.HALF_UP) + "升",
                "invoiceState", "1".equals(r.get("invoiceState")) ? "1" : "0", "invoiceName", invoiceName,
                "paymentName", "", "paidTime", "", "state", "0",
                "gasStationVo", map("stationId", s.getString("id"), "name", s.getString("name"),
                        "detailAddress", s.getString("address"), "stationImage", s.getString("stationImage"),
                        "stationCategoryImage", s.getString("stationCategoryImage"), "iscooper", "1",
                        "mobile", s.getString("mobile"), "latitude", s.getString("latitude"),
                        "longitude", s.getString("longitude")));
        order.put("mobile", member.get("mobile"));
        orders.put((String) order.get("id"), order);
        return map("code", 1, "message", "下单成功", "data", order);
    }

    /** The fuel order a pay request names, or null when it names another kind of order. */
    private static Map<String, Object> fuelOrder(Backend.Request r) {
        return "REFUEL".equals(r.get("orderType")) ? orders.get(r.get("orderId")) : null;
    }

    private static Object gateway(Backend b, Backend.Request r) {
        Map<String, Object> order = fuelOrder(r);
        Map<String, Object> member = b.member(r);
        if (member == null || !member.get("mobile").equals(order.get("mobile"))) {
            return needLogin();
        }
        if ("1".equals(order.get("state"))) {
            return fail(0, "订单已支付");
        }
        String payment = r.get("paymentName");
        order.put("paymentName", payment);
        if ("weixinpay".equals(payment)) {
            Map<String, Object> data = map("appid", "wx-stand-in", "partnerid", "1000000001",
                    "prepayid", "wx" + order.get("orderNo"), "noncestr", Backend.md5("n" + order.get("orderNo")),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
            // The sign is the upper-cased MD5 of the map's Java text, made without any merchant
            // key. WeChat Pay instead signs the parameters sorted by name, joined as key=value
            // pairs with &, with the merchant key appended.
            data.put("sign", Backend.md5(data.toString()).toUpperCase());
            return map("code", 1, "message", "成功", "remark", "pay/weixinpay", "data", data);
        }
        if ("alipay".equals(payment)) {
            return map("code", 1, "message", "成功", "remark", "pay/alipay", "data", map("aliInfo",
                    map("aliPID", "2088000000000001", "aliAccountNo", "pay@app.example", "orderNo", order.get("orderNo"),
                            "orderProductName", "加油-" + order.get("gasProductName"),
                            "description", ((Map<?, ?>) order.get("gasStationVo")).get("name"),
                            "actualMoney", order.get("actualMoney"), "alipaynotifyUrl", b.url() + "app/pay/alipayNotify.json",
                            "private_key", aliKey())));
        }
        return fail(0, "不支持的支付方式");
    }

    private static Object status(Backend b, Backend.Request r) {
        Map<String, Object> order = fuelOrder(r);
        Map<String, Object> member = b.member(r);
        if (member == null || !member.get("mobile").equals(order.get("mobile"))) {
            return needLogin();
        }
        if (Backend.paid && !"1".equals(order.get("state"))) {
            order.put("state", "1");
            order.put("paidTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        if ("1".equals(order.get("state"))) {
            return map("code", 1, "message", "支付成功",
                    "data", map("flag", 1, "paySuccessUrl", "wx/refuel/paySuccess?orderId=" + order.get("id")));
        }
        return map("code", 1, "message", "订单尚未支付，请完成支付后刷新", "data", map("flag", 0));
    }

    /** A key the stand-in signs Alipay orders with (the app signs with the key the reply carries). */
    private static String aliKey() {
        if (aliKey == null) {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(1024);
                // A fresh 1024-bit RSA key is made once per run and kept for every later Alipay
                // reply. Alipay checks order signatures only against the public key a merchant has
                // registered with it, and this key has not been registered.
                aliKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return aliKey;
    }

    private static JSONArray stations() {
        return (JSONArray) data("gas-stations");
    }

    private static JSONObject station(String id) {
        for (Object s : stations()) {
            if (((JSONObject) s).getString("id").equals(id)) {
                return (JSONObject) s;
            }
        }
        return null;
    }

    private static JSONObject product(JSONObject station, String grade) {
        for (Object p : station.getJSONArray("products")) {
            if (((JSONObject) p).getString("flag").equals(grade)) {
                return (JSONObject) p;
            }
        }
        return null;
    }

    private static String gradeName(String grade) {
        for (Object g : ((JSONObject) data("gas-categories")).getJSONArray("gasProductFlagList")) {
            if (((JSONObject) g).getString("typeValue").equals(grade)) {
                return ((JSONObject) g).getString("priceFromGasName");
            }
        }
        return grade;
    }

    private static List<Map<String, Object>> comments(String stationId) {
        if (comments == null) {
            comments = new HashMap<>();
            for (Object o : (JSONArray) data("gas-comments")) {
                JSONObject c = (JSONObject) o;
                comments(c.getString("stationId")).add(comment(c.getString("stationId"), c.getString("mobile"),
                        c.getString("content"), c.getString("date"), c.getIntValue("serviceStar"),
                        c.getIntValue("environmentStar"), c.getIntValue("qualityStar")));
            }
        }
        return comments.computeIfAbsent(stationId, k -> new ArrayList<>());
    }

    /** A comment as the app reads it: its rating is the mean of the three stars given. */
    private static Map<String, Object> comment(String stationId, String mobile, String content, String date,
                                               int service, int environment, int quality) {
        String masked = mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
        return map("content", content, "date", date, "img", "", "mobile", masked,
                "discussStar", BigDecimal.valueOf((service + environment + quality) / 3.0).setScale(1, RoundingMode.HALF_UP));
    }

    private static int stars(String value) {
        Double d = number(value);
        return d == null ? 5 : (int) Math.max(1, Math.min(5, Math.round(d)));
    }

    /** A station's rating: the mean of its comments' ratings, 0 without comments. */
    private static float star(String stationId) {
        List<Map<String, Object>> all = comments(stationId);
        double sum = 0;
        for (Map<String, Object> c : all) {
            sum += ((BigDecimal) c.get("discussStar")).doubleValue();
        }
        return all.isEmpty() ? 0f : BigDecimal.valueOf(sum / all.size()).setScale(1, RoundingMode.HALF_UP).floatValue();
    }

    private static List<Map<String, Object>> invoices(Map<String, Object> member) {
        return invoices.computeIfAbsent((String) member.get("mobile"), k -> new ArrayList<>());
    }

    private static Map<String, Object> invoice(Map<String, Object> member, String id) {
        for (Map<String, Object> invoice : invoices(member)) {
            if (String.valueOf(invoice.get("invoiceId")).equals(id)) {
                return invoice;
            }
        }
        return null;
    }

    /** Page number start (0 first; the app also calls it page) of the given size. */
    private static <T> List<T> page(List<T> all, Backend.Request r) {
        Double p = number(r.get("start").isEmpty() ? r.get("page") : r.get("start"));
        Double size = number(r.get("size"));
        int n = size == null || size < 1 ? 10 : size.intValue();
        int from = p == null || p < 0 ? 0 : p.intValue() * n;
        return new ArrayList<>(all.subList(Math.min(from, all.size()), Math.min(from + n, all.size())));
    }

    /** The distance between two points in metres (haversine). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static Double number(String text) {
        try {
            return text.trim().isEmpty() ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
