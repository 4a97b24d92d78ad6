/*
 * Stand-in backend (test source root): orders and payment. The orders are those the purchase flows
 * stored in Backend.orders (through add() or their own code); the list, detail and cancel paths read
 * and change them. Payment (gateway, quick pay by SMS code, YeePay, status) answers unpaid unless a
 * test sets Backend.paid.
 */
package server;

import java.math.BigDecimal;
import java.security.KeyPairGenerator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

public final class OrdersApi {
    private static Backend backend;
    /** Quick-pay cards bound by a paid new-card payment, by member mobile. */
    static final Map<String, List<Map<String, Object>>> cards = new HashMap<>();
    /** Quick payments waiting for their SMS code, by phone token. */
    static final Map<String, Map<String, String>> pending = new HashMap<>();
    private static final Random random = new Random();
    private static String alipayKey;

    private OrdersApi() {
    }

    /** Stores an unpaid order that a purchase flow made; detail holds the parts its detail page shows. */
    public static Map<String, Object> add(String mobile, String productId, String productName,
            String productType, Object money, Map<String, Object> detail) {
        synchronized (backend.orders) {
            int id = 1;
            for (Map<String, Object> o : backend.orders) {
                id = Math.max(id, ((Number) o.get("id")).intValue() + 1);
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
            Map<String, Object> order = map("id", id, "orderNo", "WB" + String.format("%010d", id), "mobile", mobile,
                    "orderProductId", productId, "orderProductName", productName, "productType", productType,
                    "actualMoney", new BigDecimal(money.toString()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString(),
                    "status", "待付款", "urlFlag", "0", "url", "", "createdDate", now, "payDate", "",
                    "detail", detail == null ? new LinkedHashMap<String, Object>() : detail);
            backend.orders.add(order);
            return order;
        }
    }

    /** The member's orders, newest first. */
    static List<Map<String, Object>> of(Map<String, Object> member) {
        List<Map<String, Object>> own = new ArrayList<>();
        synchronized (backend.orders) {
            for (Map<String, Object> o : backend.orders) {
                if (member.get("mobile").equals(o.get("mobile"))) {
                    own.add(0, o);
                }
            }
        }
        return own;
    }

    /** The member's order with this id (or red-envelope guid), or null. */
    static Map<String, Object> find(Map<String, Object> member, String id) {
        for (Map<String, Object> o : of(member)) {
            if (String.valueOf(o.get("id")).equals(id) || id.equals(detail(o).get("guid"))) {
                return o;
            }
        }
        return null;
    }

    static Map<String, Object> detail(Map<String, Object> order) {
        Object d = order.get("detail");
        return d instanceof Map ? (Map<String, Object>) d : new LinkedHashMap<String, Object>();
    }

    /** The status as the app shows it: 待付款, 已支付 or 已完成. */
    static String statesStr(Map<String, Object> order) {
        return isPaid(order) && !"已完成".equals(order.get("status")) ? "已支付" : (String) order.get("status");
    }

    static boolean isPaid(Map<String, Object> order) {
        return !"待付款".equals(order.get("status"));
    }

    private static void markPaid(Map<String, Object> order) {
        order.put("status", "已付款");
        order.put("payDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
    }

    static void register(Backend b) {
        backend = b;
        b.onMember("app/member/myOrderList.json", (r, member) -> {
            String state = r.get("orderstate");
            String keyword = r.get("keyword").trim();
            List<Map<String, Object>> rows = new ArrayList<>();
            String[] tabs = {"prePay", "待付款", "payed", "已支付", "finsh", "已完成"};
            for (Map<String, Object> o : of(member)) {
                boolean inState = "all".equals(state) || "".equals(state);
                for (int i = 0; i < tabs.length; i += 2) {
                    inState |= tabs[i].equals(state) && tabs[i + 1].equals(statesStr(o));
                }
                boolean found = keyword.isEmpty() || o.get("orderNo").toString().contains(keyword)
                        || o.get("orderProductName").toString().contains(keyword);
                if (inState && found) {
                    Object car = detail(o).get("carInfo");
                    rows.add(map("id", o.get("id"), "orderNo", o.get("orderNo"), "orderProductId", o.get("orderProductId"),
                            "orderProductName", o.get("orderProductName"), "actualMoney", o.get("actualMoney"),
                            "productType", o.get("productType"), "status", statesStr(o), "urlFlag", o.get("urlFlag"),
                            "url", o.get("url"), "allCarNo", car instanceof Map ? ((Map<?, ?>) car).get("licenseNo") : ""));
                }
            }
            int size = Math.max(1, parseInt(r.get("size"), 10));
            int from = Math.min(rows.size(), (Math.max(1, parseInt(r.get("page"), 1)) - 1) * size);
            return ok(map("total", rows.size(), "orderList", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)))));
        });
        b.onMember("app/member/orderDetail2.json", (r, member) -> {
            Map<String, Object> o = find(member, r.get("orderId"));
            if (o == null) {
                return fail(0, "订单不存在");
            }
            Map<String, Object> detail = new LinkedHashMap<>(detail(o));
            if (o.get("policy") instanceof Map) {
                detail.put("policy", o.get("policy"));
            }
            Map<String, Object> orderInfo = map("orderName", o.get("orderProductName"),
                    "actualMoney", new BigDecimal(o.get("actualMoney").toString()),
                    "states", !isPaid(o) ? 0 : "已完成".equals(o.get("status")) ? 2 : 1,
                    "statesStr", statesStr(o), "orderNo", o.get("orderNo"), "createdDate", o.get("createdDate"),
                    "payDate", o.get("payDate") == null ? "" : o.get("payDate"));
            if (detail.get("orderInfo") instanceof Map) {
                orderInfo.putAll((Map<String, Object>) detail.get("orderInfo"));
            }
            detail.put("orderInfo", orderInfo);
            detail.putIfAbsent("policy", map("id", o.get("id")));
            return ok(detail);
        });
        b.onMember("app/ins/cancelOrder.json", (r, member) -> {
            Map<String, Object> o = find(member, r.get("orderId"));
            if (o == null) {
                return fail(0, "订单不存在");
            }
            if (isPaid(o)) {
                return fail(0, "已支付的订单不能取消");
            }
            b.orders.remove(o);
            return map("code", 1, "message", "订单已取消", "data", map());
        });
        b.onMember("app/pay/gateway.json", (r, member) -> {
            Map<String, Object> o = find(member, r.get("orderId"));
            if (o == null) {
                return fail(0, "订单不存在");
            }
            if (isPaid(o)) {
                return fail(0, "订单已支付");
            }
            String way = r.get("paymentName");
            Map<String, Object> reply;
            if ("alipay".equals(way)) {
                reply = ok(map("aliInfo", map("aliPID", "2088000000000000", "aliAccountNo", "pay@insure-app.example",
                        "orderNo", o.get("orderNo"), "orderProductName", o.get("orderProductName"),
                        "description", o.get("orderProductName"), "actualMoney", o.get("actualMoney"),
                        "alipaynotifyUrl", b.url() + "app/pay/alipayNotify.json", "private_key", alipayKey())));
            } else if ("weixinpay".equals(way)) {
                // The appid and partnerid are fixed here, the prepayid is made from the order
                // number, and the sign is an MD5 of the order number and a fixed word. WeChat Pay
                // works differently: the prepay id comes from its unified order call, and the
                // app-pay sign is computed over the sorted fields with the merchant's API key.
                reply = ok(map("appid", "wx_stand_in", "partnerid", "1900000000", "prepayid", "wx" + o.get("orderNo"),
                        "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "package", "Sign=WXPay", "sign", Backend.md5(o.get("orderNo") + "weixinpay")));
            } else if ("yeePay".equals(way)) {
                // Car insurance and BaiWan pay by quick pay with an SMS code; other products on YeePay's page.
                String product = String.valueOf(o.get("orderProductId"));
                if ("2".equals(product) || "4".equals(product) || "57".equals(product)) {
                    return quickPay(member, o);
                }
                return map("code", 1, "message", "成功", "remark", "pay/yeePay",
                        "data", map("yeepayURL", "app/pay/yeepay.json", "orderId", o.get("id")));
            } else {
                return fail(0, "不支持的支付方式");
            }
            if (Backend.paid) {
                markPaid(o);
            }
            reply.put("remark", "pay/" + way);
            return reply;
        });
        b.onMember("app/pay/yeepay.json", (r, member) -> {
            Map<String, Object> o = find(member, r.get("orderId"));
            if (o == null) {
                return fail(0, "订单不存在");
            }
            if (Backend.paid) {
                markPaid(o);
            }
            return ok(map("payURL", b.url() + "yeepay/pay?orderId=" + o.get("id"), "callBackURL", b.url() + "yeepay/back",
                    "orderId", o.get("id"), "orderNo", o.get("orderNo"), "price", o.get("actualMoney") + "元"));
        });
        b.onMember("app/pay/payTypeChoose.json", (r, member) -> {
            Map<String, Object> o = find(member, r.get("orderId"));
            return o == null ? fail(0, "订单不存在") : quickPay(member, o);
        });
        b.on("app/pay/queryBankInfo.json", r -> {
            Map<String, Object> bank = bankOf(r.get("cardNo"));
            return bank == null ? fail(0, "暂不支持该银行卡")
                    : ok(map("body", map("bankNo", bank.get("bankNo"), "cardType", bank.get("cardType"))));
        });
        b.onMember("app/pay/preSendSMS.json", (r, member) -> {
            Map<String, Object> o = find(member, r.get("orderId"));
            if (o == null) {
                return fail(0, "订单不存在");
            }
            Map<String, String> pay = new HashMap<>(r.params);
            if (r.params.containsKey("cardNo")) {
                String problem = newCardProblem(r);
                if (problem != null) {
                    return fail(0, problem);
                }
            } else {
                Map<String, Object> card = null;
                for (Map<String, Object> c : cards.getOrDefault(member.get("mobile"), new ArrayList<>())) {
                    if (String.valueOf(c.get("id")).equals(r.get("id"))) {
                        card = c;
                    }
                }
                if (card == null) {
                    return fail(0, "银行卡不存在");
                }
                pay.put("phoneNo", (String) card.get("phoneNo"));
            }
            String code = String.format("%06d", random.nextInt(1000000));
            String token = Backend.md5(code + System.nanoTime());
            pay.put("phoneVerCode", code);
            pending.put(token, pay);
            b.smsCodes.put(pay.get("phoneNo"), code);
            return ok(map("body", map("phoneToken", token)));
        });
        b.onMember("app/pay/doPay.json", (r, member) -> {
            Map<String, String> pay = pending.get(r.get("phoneToken"));
            if (pay == null || !pay.get("orderId").equals(r.get("orderId"))) {
                return fail(0, "支付信息已失效，请重新获取验证码");
            }
            if (!pay.get("phoneVerCode").equals(r.get("phoneVerCode"))) {
                return fail(0, "短信验证码错误");
            }
            if (pay.containsKey("cardNo") && !pay.get("custIdType").equals(r.get("custIdType"))) {
                return fail(0, "证件类型与开通快捷支付时不一致");
            }
            Map<String, Object> o = find(member, r.get("orderId"));
            if (o == null || isPaid(o)) {
                return fail(0, "订单不存在或已支付");
            }
            if (!Backend.paid) {
                return fail(0, "支付未成功，银行未扣款");
            }
            pending.remove(r.get("phoneToken"));
            markPaid(o);
            if (pay.containsKey("cardNo")) {
                List<Map<String, Object>> own = cards.computeIfAbsent((String) member.get("mobile"), m -> new ArrayList<>());
                String no = pay.get("cardNo");
                own.add(map("id", own.size() + 1, "bankNo", pay.get("bankNo"), "cardType", pay.get("cardType"),
                        "cardNo", no, "phoneNo", pay.get("phoneNo"),
                        "shortPhoneNo", pay.get("phoneNo").substring(0, 3) + "****" + pay.get("phoneNo").substring(7)));
            }
            return map("code", 1, "message", "支付成功", "data", map("orderNo", o.get("orderNo")));
        });
        b.onMember("app/pay/checkpayStatus.json", (r, member) -> {
            Map<String, Object> o = find(member, r.get("orderId"));
            if (o == null) {
                return fail(2, "订单不存在");
            }
            if (!isPaid(o)) {
                return fail(0, "订单尚未支付成功，请稍后刷新");
            }
            Map<String, Object> d = detail(o);
            return ok(map("orderNo", o.get("orderNo"), "actualMoney", o.get("actualMoney"), "prodcutId", o.get("orderProductId"),
                    "redPackageNum", d.get("redPackageNum"), "redPackageTitle", d.get("redPackageTitle"),
                    "productCompany", d.get("productCompany")));
        });
        b.on("app/free/freeAppShare.json", r -> {
            Map<String, Object> share = new LinkedHashMap<>((Map<String, Object>) data("orders-free"));
            Map<String, Object> member = b.member(r);
            if (member != null) {
                share.put("wx_url", share.get("wx_url") + "?inviter=" + member.get("code"));
            }
            return ok(share);
        });
    }

    /** The quick-pay choice for an order: the member's bound cards, or the new-card form when none. */
    private static Map<String, Object> quickPay(Map<String, Object> member, Map<String, Object> o) {
        List<Map<String, Object>> own = cards.getOrDefault(member.get("mobile"), new ArrayList<>());
        return map("code", 1, "message", "成功", "remark", own.isEmpty() ? "payNewCard" : "payCardList",
                "data", map("order", map("id", o.get("id"), "actualMoney", o.get("actualMoney"), "orderNo", o.get("orderNo")),
                        "cardSize", String.valueOf(own.size()), "cards", own));
    }

    private static String newCardProblem(Backend.Request r) {
        Map<String, Object> bank = bankOf(r.get("cardNo"));
        if (bank == null || !bank.get("bankNo").equals(r.get("bankNo"))) {
            return "暂不支持该银行卡";
        }
        if ("0".equals(r.get("cardType")) && (!r.get("expiredDate").matches("\\d{4}") || !r.get("cvv2").matches("\\d{3}"))) {
            return "请输入信用卡有效期和安全码";
        }
        if (r.get("custName").trim().isEmpty() || !r.get("custIdNo").matches("\\d{17}[0-9Xx]")
                || !r.get("phoneNo").matches("1\\d{10}")) {
            return "持卡人信息不完整";
        }
        return null;
    }

    /** The bank and card type of a card number, from its first six digits, or null. */
    private static Map<String, Object> bankOf(String cardNo) {
        String no = cardNo.replace(" ", "");
        if (!no.matches("\\d{16,19}")) {
            return null;
        }
        for (Object bank : (List<?>) ((Map<?, ?>) data("orders-banks")).get("banks")) {
            for (Object bin : (List<?>) ((Map<?, ?>) bank).get("bins")) {
                if (no.startsWith((String) ((Map<?, ?>) bin).get("prefix"))) {
                    return map("bankNo", ((Map<?, ?>) bank).get("bankNo"), "cardType", ((Map<?, ?>) bin).get("cardType"));
                }
            }
        }
        return null;
    }

    /** The merchant's signing key that the app signs the Alipay order with (made once per run). */
    private static String alipayKey() {
        if (alipayKey == null) {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
                // The key is a fresh random 1024-bit RSA key, not one registered with Alipay, so
                // an order string signed with it would not pass Alipay's signature check.
                g.initialize(1024);
                alipayKey = Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return alipayKey;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
