/*
 * Stand-in backend (test source root): the paths of the car-insurance order screens. The delivery address goes to
 * the member's addresses (ManageApi's rows), the invoice title to the member's invoice titles here; the order made
 * from a temporary policy (CarApi) is stored with OrdersApi, whose paths pay it and list it; its holder and insured
 * can be changed afterwards.
 */
package server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.needLogin;
import static server.Backend.ok;

final class CarOrderApi {
    /** Invoice titles per member mobile. */
    static final Map<String, List<Map<String, Object>>> invoices = new HashMap<>();
    private static int nextId = 1;

    private CarOrderApi() {
    }

    private static List<Map<String, Object>> addresses(Map<String, Object> member) {
        return ManageApi.addresses.computeIfAbsent((String) member.get("mobile"), k -> new ArrayList<>());
    }

    private static List<Map<String, Object>> invoices(Map<String, Object> member) {
        return invoices.computeIfAbsent((String) member.get("mobile"), k -> new ArrayList<>());
    }

    /** "省 市 区" for an area id of the area tree, or null. */
    private static String areaName(List<?> areas, String id) {
        for (Object each : areas) {
            Map<?, ?> area = (Map<?, ?>) each;
            if (String.valueOf(area.get("id")).equals(id)) {
                return (String) area.get("name");
            }
            if (area.get("child") instanceof List) {
                String below = areaName((List<?>) area.get("child"), id);
                if (below != null) {
                    return area.get("name") + " " + below;
                }
            }
        }
        return null;
    }

    static void register(Backend b) {
        b.on("app/ins/getInvoicesByMember.json", r -> {
            Map<String, Object> member = b.member(r);
            return member == null ? needLogin() : ok(map("invoiceList", invoices(member)));
        });
        b.onMember("app/member/order/updateAddress2.json", (r, member) -> {
            Map<String, Object> p = CarApi.policy(member, r.get("temporaryPolicyId"));
            if (p == null || p.get("holderPeople") == null) {
                return fail(0, "请先填写投保人信息");
            }
            if (r.get("consignee").trim().isEmpty() || r.get("address").trim().isEmpty()
                    || !r.get("mobile").matches("1[0-9]{10}")) {
                return fail(0, "请填写正确的收件人、手机号码和详细地址");
            }
            String area = areaName((List<?>) data("areas"), r.get("sunshineAddressCode"));
            if (area == null) {
                return fail(0, "请选择所在地区");
            }
            if (r.get("invoiceTitle").trim().isEmpty()) {
                return fail(0, "请填写发票抬头");
            }
            List<Map<String, Object>> rows = addresses(member);
            Map<String, Object> address = null;
            for (Map<String, Object> row : rows) {
                if (String.valueOf(row.get("id")).equals(r.get("id"))) {
                    address = row;
                }
            }
            if (address == null) {
                address = map("id", 5000 + nextId++);
                rows.add(address);
            }
            boolean isDefault = "true".equals(r.get("isDefault"));
            if (isDefault) {
                for (Map<String, Object> row : rows) {
                    row.put("isDefault", false);
                }
            }
            address.putAll(map("consignee", r.get("consignee").trim(), "mobile", r.get("mobile"), "telephone", "",
                    "sunshineAddressCode", r.get("sunshineAddressCode"), "sunshineAddressName", area,
                    "address", r.get("address").trim(), "zipCode", r.get("zipCode"), "isDefault", isDefault));
            Map<String, Object> invoice = null;
            for (Map<String, Object> row : invoices(member)) {
                if (row.get("title").equals(r.get("invoiceTitle").trim())) {
                    invoice = row;
                }
            }
            if (invoice == null) {
                invoice = map("id", 7000 + nextId++, "title", r.get("invoiceTitle").trim());
                invoices(member).add(invoice);
            }
            p.put("memberAddress", address);
            p.put("invoice", invoice);
            return ok(map("memberAddress", address, "invoice", invoice));
        });
        b.onMember("app/ins/genarateOrder.json", (r, member) -> {
            Map<String, Object> p = CarApi.policy(member, r.get("temporaryPolicyId"));
            if (p == null || p.get("holderPeople") == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            if (p.get("orderId") != null) {
                return fail(0, "该报价已生成订单，请到我的订单中支付");
            }
            if (p.get("memberAddress") == null) {
                return fail(0, "请填写配送信息");
            }
            Map<String, Object> info = CarApi.submitInfo(p);
            @SuppressWarnings("unchecked")
            Map<String, Object> q = (Map<String, Object>) info.get("quoteResult");
            @SuppressWarnings("unchecked")
            Map<String, Object> company = (Map<String, Object>) info.get("insuranceCompany");
            @SuppressWarnings("unchecked")
            Map<String, Object> car = (Map<String, Object>) info.get("memberCar");
            @SuppressWarnings("unchecked")
            Map<String, Object> holder = (Map<String, Object>) p.get("holderPeople");
            @SuppressWarnings("unchecked")
            Map<String, Object> insured = (Map<String, Object>) p.get("insuredPeople");
            @SuppressWarnings("unchecked")
            Map<String, Object> address = (Map<String, Object>) p.get("memberAddress");
            @SuppressWarnings("unchecked")
            Map<String, Object> vehicle = (Map<String, Object>) p.get("vehicle");
            @SuppressWarnings("unchecked")
            Map<String, String> cover = (Map<String, String>) p.get("cover");
            Map<String, Object> insuranceInfo = map("bizTotal", q.get("BizTotal"), "wybbBizTotal", q.get("wybbBizTotal"),
                    "wybbBizRate", q.get("wybbBizRate"), "forceTotal", q.get("ForceTotal"), "wybbForceTotal",
                    q.get("wybbForceTotal"), "taxTotal", q.get("TaxTotal"), "policyBizNo", "", "policyForceNo", "",
                    "bizInsuredNo", "", "forceInsuredNo", "", "sanZheBaoE", new BigDecimal(cover.get("sanZhe")), "siJiBaoE",
                    new BigDecimal(cover.get("siJi")), "chengKeBaoE", new BigDecimal(cover.get("chengKe")),
                    "huaHenBaoE", new BigDecimal(cover.get("huaHen")));
            for (String key : new String[]{"CheSun", "BuJiMianCheSun", "SanZhe", "BuJiMianSanZhe", "SiJi", "ChengKe",
                    "BuJiMianRenYuan", "DaoQiang", "BuJiMianDaoQiang", "HuaHen", "BoLi", "ZiRan", "SheShui", "CheDeng",
                    "BuJiMianFuJia"}) {
                insuranceInfo.put(Character.toLowerCase(key.charAt(0)) + key.substring(1), q.get(key));
            }
            Map<String, Object> detail = map("carInfo", map("licenseNo", car.get("allCarNo"), "userName", car.get("name"),
                    "moldName", car.get("moldName"), "registerDate", "", "carVin", car.get("carVin"),
                    "engineNo", vehicle.get("engineNo")),
                    "orderInfo", map("companyName", company.get("name"), "companyCode", p.get("source"),
                            "holderPeopleName", holder.get("name"), "insuredPeopleName", insured.get("name"),
                            "recipientsName", address.get("consignee"), "recipientsMobile", address.get("mobile"),
                            "memberAddress", address.get("sunshineAddressName") + " " + address.get("address"),
                            "expressCompany", "", "getExpressCompanyName", "", "expressNO", ""),
                    "memberInfo", map("holderPeopleId", holder.get("id"), "holderPeopleName", holder.get("name"),
                            "holderPeopleCardId", holder.get("cardId"), "holderPeopleMobile", holder.get("mobile"),
                            "holderPeopleCardImage1", "", "holderPeopleCardImage2", "",
                            "insuredPeopleId", insured.get("id"), "insuredPeopleName", insured.get("name"),
                            "insuredPeopleCardId", insured.get("cardId"), "insuredPeopleMobile", insured.get("mobile"),
                            "insuredPeopleCardImage1", "", "insuredPeopleCardImage2", "",
                            "vehicleLicenseImage1", "", "vehicleLicenseImage2", ""),
                    "insuranceInfo", insuranceInfo);
            Object money = info.get("wybbTotal");
            Map<String, Object> order = OrdersApi.add((String) member.get("mobile"), "2", company.get("name") + "车险",
                    "insurancePolicy", money, detail);
            detail.put("policy", map("id", order.get("id")));
            p.put("orderId", order.get("id"));
            Map<String, Object> data = new HashMap<>(info);
            data.put("order", map("id", order.get("id"), "orderNo", order.get("orderNo"),
                    "actualMoney", new BigDecimal(order.get("actualMoney").toString()), "packageType", p.get("packageType")));
            return map("code", 1, "message", "订单已生成", "remark", "请在30分钟内完成支付", "data", data);
        });
        b.onMember("app/ins/updateUserInfo.json", (r, member) -> {
            Map<String, Object> o = OrdersApi.find(member, r.get("orderId"));
            if (o == null || !"insurancePolicy".equals(o.get("productType"))) {
                return fail(0, "订单不存在");
            }
            String wrong = CarApi.checkPeople(r);
            if (wrong != null) {
                return fail(0, wrong);
            }
            Map<String, Object> detail = OrdersApi.detail(o);
            @SuppressWarnings("unchecked")
            Map<String, Object> people = (Map<String, Object>) detail.get("memberInfo");
            @SuppressWarnings("unchecked")
            Map<String, Object> orderInfo = (Map<String, Object>) detail.get("orderInfo");
            for (String who : new String[]{"holderPeople", "insuredPeople"}) {
                people.put(who + "Name", r.get(who + ".name").trim());
                people.put(who + "CardId", r.get(who + ".cardId"));
                people.put(who + "Mobile", r.get(who + ".mobile"));
                orderInfo.put(who + "Name", r.get(who + ".name").trim());
            }
            return ok(null);
        });
        b.on("app/pay/paySuccess.json", carOrder(b, "app/pay/paySuccess.json", (r, member, o) -> {
            List<Map<String, Object>> rows = addresses(member);
            Map<String, Object> data = map("orderNo", o.get("orderNo"), "order", map("id", o.get("id"), "orderNo",
                    o.get("orderNo")), "memberAddressList", rows, "relatedProductID", "", "showPageType", 0);
            for (Map<String, Object> row : rows) {
                if (Boolean.TRUE.equals(row.get("isDefault"))) {
                    data.put("defaultMemberAddress", new HashMap<>(row));// a copy: JSON writes a repeated object as a reference
                }
            }
            return ok(data);
        }));
        b.on("app/member/order/updateAddress.json", carOrder(b, "app/member/order/updateAddress.json", (r, member, o) -> {
            Map<String, Object> address = null;
            for (Map<String, Object> row : addresses(member)) {
                if (String.valueOf(row.get("id")).equals(r.get("memberAddress.id"))) {
                    address = row;
                }
            }
            if (address == null) {
                return fail(0, "请选择配送地址");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) o.get("detail")).get("orderInfo");
            info.put("recipientsName", address.get("consignee"));
            info.put("recipientsMobile", address.get("mobile"));
            info.put("memberAddress", address.get("sunshineAddressName") + " " + address.get("address"));
            info.put("invoiceTitle", r.get("invoiceid").trim());
            return ok(map());
        }));
    }

    private interface OrderHandler {
        Object handle(Backend.Request r, Map<String, Object> member, Map<String, Object> order);
    }

    /**
     * A path shared with other areas' orders: a paid car-insurance order of the member is answered here, anything
     * else is handed on to the handler registered before.
     */
    private static Backend.Handler carOrder(Backend b, String path, OrderHandler h) {
        Backend.Handler before = b.route(path);
        return r -> {
            Map<String, Object> member = b.member(r);
            if (member == null) {
                return needLogin();
            }
            String id = r.get("orderId").isEmpty() ? r.get("id") : r.get("orderId");
            Map<String, Object> o = OrdersApi.find(member, id);
            if (o == null || !"insurancePolicy".equals(o.get("productType"))) {
                return before != null ? before.handle(r) : fail(0, "订单不存在");
            }
            if (!OrdersApi.isPaid(o)) {
                return fail(0, "订单尚未支付成功");
            }
            return h.handle(r, member, o);
        };
    }
}
