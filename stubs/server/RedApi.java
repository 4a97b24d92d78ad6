/*
 * Stand-in backend (test source root): WeChat red envelopes. Products and themes come from
 * data/red-products.json; confirm stores an unpaid order through OrdersApi, a paid one can be shared,
 * and friends who open the shared link claim its envelopes (wx/red/receive).
 */
package server;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public final class RedApi {
    /** Envelopes each member received, by mobile, newest first. */
    static final Map<String, List<Map<String, Object>>> received = new HashMap<>();
    private static Backend backend;

    private RedApi() {
    }

    static Map<String, Object> product(String productId) {
        for (Object p : (List<?>) ((Map<?, ?>) data("red-products")).get("listVos")) {
            if (((Map<?, ?>) p).get("productId").equals(productId)) {
                return (Map<String, Object>) p;
            }
        }
        return null;
    }

    /** A friend who opened the shared link claims one envelope of the order with this guid. */
    public static synchronized Map<String, Object> claim(String guid, String mobile, String name) {
        synchronized (backend.orders) {
            for (Map<String, Object> o : backend.orders) {
                Map<String, Object> d = OrdersApi.detail(o);
                if (!guid.equals(d.get("guid"))) {
                    continue;
                }
                List<Map<String, Object>> claims = (List<Map<String, Object>>) d.get("claims");
                if (!OrdersApi.isPaid(o) || d.get("sharePeople") == null) {
                    return fail(0, "红包尚未发出");
                }
                if (claims.size() >= (Integer) d.get("redPackageNum")) {
                    return fail(0, "红包已被领完");
                }
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
                claims.add(map("insuredPeopleName", name, "createAtStr", now));
                received.computeIfAbsent(mobile, m -> new ArrayList<>()).add(0, map("orderNo", o.get("orderNo"),
                        "productName", o.get("orderProductName"), "sendPeople", d.get("sharePeople"), "redOrderType", 0,
                        "url", backend.url() + "wx/red/policy?guid=" + guid + "&mobile=" + mobile));
                return ok(map("finishNum", claims.size()));
            }
        }
        return fail(0, "红包不存在");
    }

    static void register(Backend b) {
        backend = b;
        b.on("app/redProduct/getList.json", r -> {
            Map<?, ?> all = (Map<?, ?>) data("red-products");
            return ok(map("adtitle", all.get("adtitle"), "listVos", all.get("listVos")));
        });
        b.on("app/redProduct/getRedPacket.json", r -> ok(map("themeList", ((Map<?, ?>) data("red-products")).get("themeList"))));
        b.on("app/redProduct/confirm.json", r -> {
            Map<String, Object> member = b.member(r);
            if (member == null) {
                return fail(-2, "请先登录");
            }
            Map<String, Object> p = product(r.get("productId"));
            if (p == null) {
                return fail(0, "红包产品不存在");
            }
            String num = r.get("redPackageNum").trim();
            if (!num.matches("\\d{1,3}") || Integer.parseInt(num) < 1) {
                return fail(0, "请输入正确购买份数");
            }
            String title = r.get("shareProduct").trim().isEmpty() ? (String) p.get("name") : r.get("shareProduct").trim();
            BigDecimal amount = new BigDecimal(p.get("activityPrice").toString()).multiply(new BigDecimal(num));
            Map<String, Object> o = OrdersApi.add((String) member.get("mobile"), (String) p.get("productId"),
                    (String) p.get("name"), "redPacket", amount,
                    new LinkedHashMap<>(map("redPackageNum", Integer.parseInt(num), "redPackageTitle", title,
                            "productCompany", p.get("productCompany"), "images", p.get("images"),
                            "guid", UUID.randomUUID().toString().replace("-", ""), "claims", new ArrayList<>())));
            return ok(map("orderId", o.get("id"), "productId", p.get("productId"), "amount", o.get("actualMoney")));
        });
        b.onMember("app/redProduct/shareRedPacakge.json", (r, member) -> {
            Map<String, Object> o = OrdersApi.find(member, r.get("orderId"));
            if (o == null || !"redPacket".equals(o.get("productType"))) {
                return fail(0, "红包不存在");
            }
            if (!OrdersApi.isPaid(o)) {
                return fail(0, "红包尚未支付");
            }
            Map<String, Object> d = OrdersApi.detail(o);
            if (!r.get("sharePeople").trim().isEmpty()) {
                d.put("sharePeople", r.get("sharePeople").trim());
            } else if (d.get("sharePeople") == null) {
                return fail(0, "请输入您的姓名");
            }
            return ok(map("link", b.url() + "wx/red/receive?guid=" + d.get("guid"),
                    "title", d.get("sharePeople") + "送你一个“" + d.get("redPackageTitle") + "”保红包",
                    "desc", d.get("productCompany") + "承保的" + o.get("orderProductName") + "，共" + d.get("redPackageNum") + "份，先到先得。",
                    "imgUrl", "http://app.redpacket-shop.example/" + d.get("images")));
        });
        b.on("wx/red/receive", r -> claim(r.get("guid"), r.get("mobile"), r.get("name")));
        b.onMember("app/redProduct/myRedPackage.json", (r, member) -> {
            String mobile = (String) member.get("mobile");
            List<Map<String, Object>> rows = new ArrayList<>();
            if ("2".equals(r.get("type"))) {
                rows.addAll(received.getOrDefault(mobile, new ArrayList<>()));
            } else {
                for (Map<String, Object> o : OrdersApi.of(member)) {
                    Map<String, Object> d = OrdersApi.detail(o);
                    if ("redPacket".equals(o.get("productType")) && OrdersApi.isPaid(o)) {
                        List<?> claims = (List<?>) d.get("claims");
                        rows.add(map("orderNo", o.get("orderNo"), "productName", o.get("orderProductName"),
                                "redNum", d.get("redPackageNum"), "finishNum", claims.size(), "price", o.get("actualMoney"),
                                "stateDesc", d.get("sharePeople") == null ? "未发送" : claims.size() == (Integer) d.get("redPackageNum") ? "已领完" : "已发送",
                                "createdAtStr", o.get("createdDate"), "guid", d.get("guid"), "productId", o.get("orderProductId"),
                                "redPolicyList", new ArrayList<>(claims)));
                    }
                }
            }
            int size = Math.max(1, intOr(r.get("size"), 10));
            int from = Math.min(rows.size(), (Math.max(1, intOr(r.get("page"), 1)) - 1) * size);
            return ok(map("total", rows.size(), "orderList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        });
    }

    private static int intOr(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
