/*
 * Stand-in backend (test source root): the paths of the BaiWan screens. The product, its price, terms and covers
 * come from data/baiwan-products.json; the policy and its order are state that the requests create (in
 * JiuJiuApi.policies and Backend.orders). The product and policy paths are shared with JiuJiu: what isn't a
 * BaiWan product is handed on to JiuJiuApi's handler.
 */
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

final class BaiWanApi {
    private static final int[] POWER = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    private BaiWanApi() {
    }

    static void register(Backend b) {
        b.on("app/product/buyBW_XH.json", r -> {
            Map<?, ?> catalogue = (Map<?, ?>) data("baiwan-products");
            return ok(map("relatedProductID", catalogue.get("relatedProductID"), "infoId", catalogue.get("infoId")));
        });
        Backend.Handler jiujiuInsure = b.route("app/product/insure.json");
        b.on("app/product/insure.json", r -> {
            Map<?, ?> product = product(r.get("productId"));
            if (product == null) {
                return jiujiuInsure.handle(r);
            }
            // A cover given with another order (sourceOrderId) is free.
            return ok(map("product", map("id", product.get("id"), "name", product.get("name"),
                    "price", r.get("orderId").isEmpty() ? product.get("price") : 0, "marketPrice", product.get("marketPrice")),
                    "laws", product.get("laws"), "sumInsuredList", product.get("sumInsuredList")));
        });
        Backend.Handler jiujiuSaveInsure = b.route("app/product/saveInsure.json");
        b.on("app/product/saveInsure.json", r -> {
            Map<?, ?> product = product(r.get("product.id"));
            if (product == null) {
                return jiujiuSaveInsure.handle(r);
            }
            String cardId = r.get("insuredPeople.cardId").toUpperCase();
            if (r.get("insuredPeople.name").trim().isEmpty()) {
                return fail(0, "请输入被保险人姓名");
            }
            if (!validCard(cardId)) {
                return fail(0, "请输入正确的身份证号");
            }
            LocalDate birth = LocalDate.parse(cardId.substring(6, 10) + "-" + cardId.substring(10, 12) + "-" + cardId.substring(12, 14));
            int age = Period.between(birth, LocalDate.now()).getYears();
            if (age < 18 || age > 65) {
                return fail(0, "投保年龄必须18周岁至65周岁");
            }
            if (!birth.toString().equals(r.get("insuredPeople.birthday"))) {
                return fail(0, "出生日期与身份证不一致");
            }
            if (!r.get("insuredPeople.mobile").matches("1[0-9]{10}")) {
                return fail(0, "请输入正确手机号");
            }
            int id = JiuJiuApi.policies.size() + 1;
            Map<String, Object> insured = map("name", r.get("insuredPeople.name"), "cardId", cardId,
                    "birthday", r.get("insuredPeople.birthday"), "gender", r.get("insuredPeople.gender"),
                    "email", r.get("insuredPeople.email"), "mobile", r.get("insuredPeople.mobile"));
            JiuJiuApi.policies.put(id, map("id", id, "productId", String.valueOf(product.get("id")),
                    "productName", product.get("name"), "insured", insured, "holder", insured,
                    "sourceOrderId", r.get("sourceOrderId"),
                    "price", r.get("sourceOrderId").isEmpty() ? new BigDecimal(String.valueOf(product.get("price"))) : BigDecimal.ZERO,
                    "baseInsuranceAmount", 1000000));
            return ok(map("lifeInsurancePolicyId", id));
        });
        Backend.Handler jiujiuSaveOrder = b.route("app/product/saveOrder.json");
        b.on("app/product/saveOrder.json", r -> {
            Map<String, Object> policy = JiuJiuApi.policies.get(JiuJiuApi.toInt(r.get("lifeInsurancePolicyId")));
            if (policy == null || product((String) policy.get("productId")) == null) {
                return jiujiuSaveOrder.handle(r);
            }
            Map<String, Object> member = b.member(r);
            if (member == null) {
                return map("code", -2, "message", "请先登录", "remark", "outLogin");
            }
            Map<String, Object> order = JiuJiuApi.order(b, policy, (String) member.get("mobile"), "BW");
            // A free cover needs no payment (packageType 2); a priced one goes to the pay screen.
            return ok(map("orderId", order.get("id"), "packageType", "已付款".equals(order.get("status")) ? "2" : "1"));
        });
    }

    private static Map<?, ?> product(String id) {
        for (Object p : (List<?>) ((Map<?, ?>) data("baiwan-products")).get("products")) {
            if (String.valueOf(((Map<?, ?>) p).get("id")).equals(id)) {
                return (Map<?, ?>) p;
            }
        }
        return null;
    }

    /** An 18-character resident ID: digits, a real birth date and the check character. */
    private static boolean validCard(String card) {
        if (!card.matches("[0-9]{17}[0-9X]")) {
            return false;
        }
        try {
            LocalDate.parse(card.substring(6, 10) + "-" + card.substring(10, 12) + "-" + card.substring(12, 14));
        } catch (RuntimeException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * POWER[i];
        }
        return "10X98765432".charAt(sum % 11) == card.charAt(17);
    }
}
