/*
 * Stand-in backend (test source root): the paths of the JiuJiu screens. The insured, the policy and its
 * order are state that the requests create; the price comes from the product's spec rows (data/jiujiu-product.json)
 * for the insured's sex and age, times the units chosen. Bank-account payment answers unpaid unless
 * Backend.paid is switched on by a test.
 */
package server;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

final class JiuJiuApi {
    static final String PRODUCT = "3";
    /** Life policies of JiuJiu and BaiWan by id: product, insured, holder, price, their order once saved. */
    static final Map<Integer, Map<String, Object>> policies = new LinkedHashMap<>();

    private JiuJiuApi() {
    }

    static void register(Backend b) {
        b.on("app/product/insure.json", r -> PRODUCT.equals(r.get("productId"))
                ? ok(map("product", map("id", 3, "name", product().get("name")), "productSpec", product().get("productSpec")))
                : fail(0, "产品不存在"));
        b.on("app/product/saveInsure.json", JiuJiuApi::saveInsure);
        b.on("api/occupationCategory/childList.json", r -> ok(names(children(data("jiujiu-occupations"), r.get("id")))));
        b.on("api/area/childList.json", r -> ok(names(children(data("areas"), r.get("id")))));
        b.on("app/product/checkArea.json", r -> ((List<?>) product().get("uninsurableAreas")).contains(toInt(r.get("id")))
                ? fail(0, "该地区暂不能投保") : ok(map()));
        b.on("app/product/saveUserInfo.json", r -> {
            Map<String, Object> policy = policies.get(toInt(r.get("id")));
            if (policy == null || !String.valueOf(policy.get("insuredPeopleId")).equals(r.get("insuredPeople.id"))) {
                return fail(0, "保单不存在");
            }
            Map<String, Object> holder = map();
            for (String key : new String[] {"name", "cardId", "cardValidStartDate", "cardValidEndDate", "email", "mobile",
                    "address", "zipCode"}) {
                holder.put(key, r.get("holderPeople." + key));
            }
            holder.put("occupationCategoryId", r.get("holderPeople.occupationCategory.id"));
            holder.put("areaId", r.get("holderPeople.area.id"));
            policy.put("holder", holder);
            return ok(map("lifeInsurancePolicyId", policy.get("id")));
        });
        b.on("app/product/insNotice.json", r -> policies.containsKey(toInt(r.get("lifeInsurancePolicyId")))
                ? ok(map("lifeInsurancePolicyId", toInt(r.get("lifeInsurancePolicyId")))) : fail(0, "保单不存在"));
        b.on("app/product/orderInfo.json", r -> {
            Map<String, Object> policy = policies.get(toInt(r.get("id")));
            if (policy == null || policy.get("holder") == null) {
                return fail(0, "保单不存在");
            }
            for (int i = 1; i <= 8; i++) {
                if (!"0".equals(r.get("notify" + i))) {
                    return fail(0, "被保险人的健康状况不符合本产品的要求");
                }
            }
            Map<?, ?> holder = (Map<?, ?>) policy.get("holder");
            return ok(map("lifeInsurancePolicy", map("baseInsuranceAmount", policy.get("baseInsuranceAmount"),
                    "insurancePrice", ((BigDecimal) policy.get("price")).doubleValue(), "insuranceTimeLimit", "oneYear",
                    "beneficiary", map("name", holder.get("name"), "cardId", holder.get("cardId"), "email", holder.get("email"),
                            "mobile", holder.get("mobile")))));
        });
        b.on("app/product/saveOrder.json", r -> {
            Map<String, Object> policy = policies.get(toInt(r.get("lifeInsurancePolicyId")));
            if (policy == null || !PRODUCT.equals(policy.get("productId"))) {
                return fail(0, "保单不存在");
            }
            Map<String, Object> member = b.member(r);
            if (member == null) {
                return map("code", -2, "message", "请先登录", "remark", "outLogin");
            }
            Map<String, Object> order = order(b, policy, (String) member.get("mobile"), "JJ");
            return ok(map("order", map("orderNo", order.get("orderNo")), "orderId", order.get("id"),
                    "rootAreaList", names((List<?>) data("areas")), "bankList", banks()));
        });
        b.on("app/pay/abLifeInsurePay.json", r -> {
            Map<String, Object> order = memberOrder(b, r);
            if (order == null) {
                return b.member(r) == null ? Backend.needLogin() : fail(0, "订单不存在");
            }
            return "待付款".equals(order.get("status")) ? ok(map("order", map("orderNo", order.get("orderNo")),
                    "rootAreaList", names((List<?>) data("areas")), "bankList", banks())) : fail(0, "该订单已支付");
        });
        b.on("api/bank/branchList.json", r -> {
            List<Object> branches = new ArrayList<>();
            for (Object bank : (List<?>) data("jiujiu-banks")) {
                if (r.get("bankID").equals(((Map<?, ?>) bank).get("bankID"))) {
                    for (Object branch : (List<?>) ((Map<?, ?>) bank).get("branches")) {
                        Map<?, ?> br = (Map<?, ?>) branch;
                        if (r.get("areaCity").equals(br.get("areaCity"))) {
                            branches.add(map("bankBranchID", br.get("bankBranchID"), "bankBranchName", br.get("bankBranchName")));
                        }
                    }
                }
            }
            return ok(branches);
        });
        b.on("app/pay/abDoPay.json", r -> {
            Map<String, Object> order = memberOrder(b, r);
            if (order == null) {
                return b.member(r) == null ? Backend.needLogin() : fail(0, "订单不存在");
            }
            if (!"待付款".equals(order.get("status"))) {
                return fail(0, "该订单已支付");
            }
            if (r.get("bankNo").isEmpty() || "null".equals(r.get("bankNo"))) {
                return fail(0, "请选择开户银行");
            }
            if (!r.get("cardNo").matches("[0-9]{16,19}")) {
                return fail(0, "银行卡号不正确");
            }
            if (!r.get("prem").matches("[0-9]+(\\.[0-9]*)?")
                    || new BigDecimal(r.get("prem")).compareTo(new BigDecimal((String) order.get("actualMoney"))) != 0) {
                return fail(0, "支付金额与订单金额不符");
            }
            if (!Backend.paid) {
                return fail(0, "银行扣款未成功，请稍后再试");
            }
            order.put("status", "已付款");
            return ok(map("orderNo", order.get("orderNo")));
        });
        Backend.Handler carPaySuccess = b.route("app/pay/paySuccess.json");
        b.on("app/pay/paySuccess.json", r -> {
            Map<String, Object> order = memberOrder(b, r);
            if (order == null || !"lifePolicy".equals(order.get("productType"))) {
                return carPaySuccess != null ? carPaySuccess.handle(r) : fail(0, "订单不存在");
            }
            return "已付款".equals(order.get("status")) ? ok(map("orderNo", order.get("orderNo"))) : fail(0, "订单未支付");
        });
    }

    /** Creates the insured and the policy, priced from the spec row of the insured's sex and age. */
    private static Object saveInsure(Backend.Request r) {
        if (!PRODUCT.equals(r.get("product.id"))) {
            return fail(0, "产品不存在");
        }
        String sex = "male".equals(r.get("insuredPeople.gender")) ? "男" : "female".equals(r.get("insuredPeople.gender")) ? "女" : "";
        int age;
        try {
            age = Period.between(LocalDate.parse(r.get("insuredPeople.birthday")), LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return fail(0, "请选择被保险人出生日期");
        }
        int quantity = toInt(r.get("quantity"));
        BigDecimal unit = null;
        for (Object spec : (List<?>) product().get("productSpec")) {
            List<?> specs = (List<?>) ((Map<?, ?>) spec).get("specs");
            String[] range = String.valueOf(((Map<?, ?>) specs.get(1)).get("spValueName")).split("-");
            if (sex.equals(((Map<?, ?>) specs.get(0)).get("spValueName")) && Integer.parseInt(range[0]) <= age
                    && age <= Integer.parseInt(range[1]) && String.join("-", range).equals(r.get("insuredAge"))) {
                unit = new BigDecimal(String.valueOf(((Map<?, ?>) spec).get("price")));
            }
        }
        if (unit == null) {
            return fail(0, "投保年龄必须18周岁至50周岁");
        }
        if (quantity < 1 || quantity > (age <= 40 ? 3 : 2)) {
            return fail(0, "购买份数不正确");
        }
        int id = policies.size() + 1;
        policies.put(id, map("id", id, "productId", PRODUCT, "productName", product().get("name"), "insuredPeopleId", 500 + id,
                "birthday", r.get("insuredPeople.birthday"), "gender", r.get("insuredPeople.gender"), "quantity", quantity,
                "price", unit.multiply(new BigDecimal(quantity)),
                "baseInsuranceAmount", (Integer) product().get("unitAmount") * quantity));
        return ok(map("insuredPeopleId", 500 + id, "lifeInsurancePolicyId", id,
                "rootOccypationList", names((List<?>) data("jiujiu-occupations")), "rootAreaList", names((List<?>) data("areas"))));
    }

    /** The policy's order, created on first call: unpaid when there is a price, paid when it is free. */
    static Map<String, Object> order(Backend b, Map<String, Object> policy, String mobile, String prefix) {
        if (policy.get("orderId") != null) {
            for (Map<String, Object> o : b.orders) {
                if (o.get("id").equals(policy.get("orderId"))) {
                    return o;
                }
            }
        }
        synchronized (b.orders) {
            int id = 1;
            for (Map<String, Object> o : b.orders) {
                id = Math.max(id, ((Number) o.get("id")).intValue() + 1);
            }
            BigDecimal price = (BigDecimal) policy.get("price");
            Map<?, ?> holder = (Map<?, ?>) policy.get("holder");
            Map<?, ?> insured = (Map<?, ?>) policy.getOrDefault("insured", holder);
            Map<String, Object> order = map("id", id, "orderNo", prefix + String.format("%010d", id), "mobile", mobile,
                    "orderProductId", policy.get("productId"), "orderProductName", policy.get("productName"),
                    "productType", "lifePolicy", "actualMoney", price.stripTrailingZeros().toPlainString(),
                    "status", price.signum() == 0 ? "已付款" : "待付款", "urlFlag", "0", "url", "",
                    "createdDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                    "policyId", policy.get("id"),
                    "policy", map("holderPeopleName", holder.get("name"), "holderPeopleMobile", holder.get("mobile"),
                            "holderCardID", holder.get("cardId"), "insuredPeopleName", insured.get("name"),
                            "insuredMobile", insured.get("mobile"), "insuredPeopleCardID", insured.get("cardId"),
                            "insuredEmail", insured.get("email"), "baseInsuranceAmount", policy.get("baseInsuranceAmount"),
                            "insurancePrice", price.doubleValue(), "insuranceTimeLimit", "oneYear"));
            b.orders.add(order);
            policy.put("orderId", id);
            return order;
        }
    }

    /** The logged-in member's order named by the request's orderId, or null. */
    static Map<String, Object> memberOrder(Backend b, Backend.Request r) {
        Map<String, Object> member = b.member(r);
        synchronized (b.orders) {
            for (Map<String, Object> o : b.orders) {
                if (member != null && String.valueOf(o.get("id")).equals(r.get("orderId"))
                        && member.get("mobile").equals(o.get("mobile"))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static Map<?, ?> product() {
        return (Map<?, ?>) data("jiujiu-product");
    }

    private static List<Object> banks() {
        List<Object> banks = new ArrayList<>();
        for (Object bank : (List<?>) data("jiujiu-banks")) {
            banks.add(map("bankName", ((Map<?, ?>) bank).get("bankName"), "bankID", ((Map<?, ?>) bank).get("bankID")));
        }
        return banks;
    }

    /** The children of the node with this id in a tree of {id, name, child}, or an empty list. */
    private static List<?> children(Object tree, String id) {
        for (Object node : (List<?>) tree) {
            Map<?, ?> n = (Map<?, ?>) node;
            if (String.valueOf(n.get("id")).equals(id)) {
                return n.get("child") == null ? new ArrayList<>() : (List<?>) n.get("child");
            }
            if (n.get("child") != null) {
                List<?> found = children(n.get("child"), id);
                if (!found.isEmpty()) {
                    return found;
                }
            }
        }
        return new ArrayList<>();
    }

    private static List<Object> names(List<?> nodes) {
        List<Object> out = new ArrayList<>();
        for (Object node : nodes) {
            out.add(map("id", ((Map<?, ?>) node).get("id"), "name", ((Map<?, ?>) node).get("name")));
        }
        return out;
    }

    static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
