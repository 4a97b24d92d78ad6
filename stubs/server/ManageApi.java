/*
 * Stand-in backend (test source root): the paths of the Manage screens. Each logged-in member's
 * addresses, bank cards and cars live here in memory; the bank catalogue comes from
 * data/manage-banks.json and the area names from data/areas.json.
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.needLogin;
import static server.Backend.ok;

final class ManageApi {
    /** Rows per member mobile. */
    static final Map<String, List<Map<String, Object>>> addresses = new HashMap<>();
    static final Map<String, List<Map<String, Object>>> banks = new HashMap<>();
    static final Map<String, List<Map<String, Object>>> cars = new HashMap<>();
    private static int nextId = 1;

    private ManageApi() {
    }

    private interface RowsHandler {
        Object handle(Backend.Request r, List<Map<String, Object>> rows);
    }

    /** A path that acts on the logged-in member's rows of one kind. */
    private static void on(Backend b, String path, Map<String, List<Map<String, Object>>> store, RowsHandler h) {
        b.on(path, r -> {
            Map<String, Object> member = b.member(r);
            if (member == null) {
                return needLogin();
            }
            return h.handle(r, store.computeIfAbsent((String) member.get("mobile"), k -> new ArrayList<>()));
        });
    }

    static void register(Backend b) {
        on(b, "app/member/address.json", addresses, (r, rows) -> ok(map("memberAddressList", rows)));
        on(b, "app/member/address/saveAddress.json", addresses, ManageApi::saveAddress);
        on(b, "app/member/address/defaultAddress.json", addresses,
                (r, rows) -> setDefault(rows, r.get("id"), "isDefault", "1".equals(r.get("isDefault")), "地址不存在"));
        on(b, "app/member/address/removeAddress.json", addresses, (r, rows) -> remove(rows, r.get("id"), "地址不存在"));

        b.on("app/member/bank/loadBank.json", r -> {
            List<Object> list = new ArrayList<>();
            for (Object bank : (List<?>) data("manage-banks")) {
                if (r.get("id").isEmpty() || r.get("id").equals(String.valueOf(((Map<?, ?>) bank).get("id")))) {
                    list.add(bank);
                }
            }
            return ok(map("bankList", list));
        });
        on(b, "app/member/bank/listBank.json", banks, (r, rows) -> ok(map("memberBankList", rows)));
        on(b, "app/member/bank/saveBank.json", banks, ManageApi::saveBank);
        on(b, "app/member/bank/defaultBank.json", banks,
                (r, rows) -> setDefault(rows, r.get("id"), "isDefault", "1".equals(r.get("isDefault")), "银行卡不存在"));
        on(b, "app/member/bank/removeBank.json", banks, (r, rows) -> remove(rows, r.get("id"), "银行卡不存在"));

        on(b, "app/member/car/listCar2.json", cars, (r, rows) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> car : rows) {
                if (r.get("carNo").isEmpty() || r.get("carNo").equals(car.get("carNo"))) {
                    list.add(car);
                }
            }
            return ok(map("memberCarList", list));
        });
        on(b, "app/member/car/saveCar.json", cars, ManageApi::saveCar);
        on(b, "app/member/car/defaultCar.json", cars, (r, rows) -> setDefault(rows, r.get("id"), "default",
                "true".equals(r.get("isDefault")) || "1".equals(r.get("isDefault")), "车辆不存在"));
        on(b, "app/member/car/removeCar.json", cars, (r, rows) -> remove(rows, r.get("id"), "车辆不存在"));
    }

    /** The member's default bank card, or null. */
    static Map<String, Object> defaultBank(String mobile) {
        for (Map<String, Object> card : banks.getOrDefault(mobile, new ArrayList<>())) {
            if (Boolean.TRUE.equals(card.get("isDefault"))) {
                return card;
            }
        }
        return null;
    }

    /** The member's bank card with this id, or null. */
    static Map<String, Object> bank(String mobile, String id) {
        return find(banks.getOrDefault(mobile, new ArrayList<>()), id);
    }

    private static Object saveAddress(Backend.Request r, List<Map<String, Object>> rows) {
        String missing = firstEmpty(r, "consignee", "请填写收货人", "address", "请填写详细地址", "mobile", "请填写手机号码");
        if (missing != null) {
            return fail(0, missing);
        }
        if (!r.get("mobile").matches("1[0-9]{10}")) {
            return fail(0, "手机号码格式不正确");
        }
        String area = areaName((List<?>) data("areas"), r.get("sunshineAddressCode"));
        if (area == null) {
            return fail(0, "请选择所在地区");
        }
        Map<String, Object> row = row(rows, r.get("id"));
        if (row == null) {
            return fail(0, "地址不存在");
        }
        row.putAll(map("consignee", r.get("consignee"), "mobile", r.get("mobile"), "telephone", r.get("telephone"),
                "sunshineAddressCode", r.get("sunshineAddressCode"), "sunshineAddressName", area,
                "address", r.get("address"), "zipCode", r.get("zipCode"), "isDefault", false));
        setDefault(rows, String.valueOf(row.get("id")), "isDefault", "true".equals(r.get("isDefault")), "");
        return ok(map("id", row.get("id"), "address", area + " " + r.get("address")));
    }

    private static Object saveBank(Backend.Request r, List<Map<String, Object>> rows) {
        String missing = firstEmpty(r, "accountRealName", "请输入账户名", "createdBank", "请输入开户行");
        if (missing != null) {
            return fail(0, missing);
        }
        if (!r.get("account").matches("[0-9]{13,19}")) {
            return fail(0, "请输入正确的银行卡号");
        }
        Map<String, Object> bank = null;
        for (Object each : (List<?>) data("manage-banks")) {
            if (String.valueOf(((Map<?, ?>) each).get("id")).equals(r.get("bank.id"))) {
                bank = map("id", ((Map<?, ?>) each).get("id"), "name", ((Map<?, ?>) each).get("name"));
            }
        }
        if (bank == null) {
            return fail(0, "请选择所属银行");
        }
        for (Map<String, Object> card : rows) {
            if (card.get("account").equals(r.get("account")) && !String.valueOf(card.get("id")).equals(r.get("id"))) {
                return fail(0, "该银行卡已绑定");
            }
        }
        Map<String, Object> row = row(rows, r.get("id"));
        if (row == null) {
            return fail(0, "银行卡不存在");
        }
        row.putAll(map("bank", bank, "account", r.get("account"), "createdBank", r.get("createdBank"),
                "accountRealName", r.get("accountRealName"), "isDefault", false));
        setDefault(rows, String.valueOf(row.get("id")), "isDefault", "1".equals(r.get("isDefault")), "");
        return ok(map("id", row.get("id")));
    }

    private static Object saveCar(Backend.Request r, List<Map<String, Object>> rows) {
        String missing = firstEmpty(r, "carNoArea", "请选择车牌所在地区", "carNo", "车牌号不能为空", "carVin", "车架号不能为空",
                "engineNo", "发动机号不能为空", "moldName", "品牌型号不能为空", "recordDate", "车辆初登日期不能为空");
        if (missing != null) {
            return fail(0, missing);
        }
        for (Map<String, Object> car : rows) {
            if ((r.get("carNoArea") + r.get("carNo")).equals("" + car.get("carNoArea") + car.get("carNo"))
                    && !String.valueOf(car.get("id")).equals(r.get("id"))) {
                return fail(0, "该车辆已存在");
            }
        }
        Map<String, Object> row = row(rows, r.get("id"));
        if (row == null) {
            return fail(0, "车辆不存在");
        }
        row.putAll(map("carNoArea", r.get("carNoArea"), "carNo", r.get("carNo"), "carVin", r.get("carVin"),
                "engineNo", r.get("engineNo"), "moldName", r.get("moldName"), "recordDate", r.get("recordDate"),
                "default", false));
        setDefault(rows, String.valueOf(row.get("id")), "default", "true".equals(r.get("isDefault")), "");
        return ok(map("id", row.get("id")));
    }

    /** The row to save into: a new one for an empty id, the member's row with that id, or null. */
    private static Map<String, Object> row(List<Map<String, Object>> rows, String id) {
        if (!id.isEmpty()) {
            return find(rows, id);
        }
        Map<String, Object> row = map("id", nextId++);
        rows.add(row);
        return row;
    }

    private static Map<String, Object> find(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get("id")).equals(id)) {
                return row;
            }
        }
        return null;
    }

    /** Makes a row the only default one, or clears its flag. */
    private static Object setDefault(List<Map<String, Object>> rows, String id, String key, boolean on, String unknown) {
        Map<String, Object> row = find(rows, id);
        if (row == null) {
            return fail(0, unknown);
        }
        if (on) {
            for (Map<String, Object> other : rows) {
                other.put(key, false);
            }
        }
        row.put(key, on);
        return ok(map("id", row.get("id")));
    }

    private static Object remove(List<Map<String, Object>> rows, String id, String unknown) {
        Map<String, Object> row = find(rows, id);
        if (row == null) {
            return fail(0, unknown);
        }
        rows.remove(row);
        return ok(map("id", row.get("id")));
    }

    /** The message paired with the first empty field of (name, message) pairs, or null. */
    private static String firstEmpty(Backend.Request r, String... namesAndMessages) {
        for (int i = 0; i < namesAndMessages.length; i += 2) {
            if (r.get(namesAndMessages[i]).trim().isEmpty()) {
                return namesAndMessages[i + 1];
            }
        }
        return null;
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
}
