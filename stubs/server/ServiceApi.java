/* Stand-in backend (test source root): the paths of the Service screens — repair shops, knowledge
 * articles, messages (read state per member), traffic violations of the member's cars, licence OCR. */
package server;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

final class ServiceApi {
    /** Ids of the messages each member (by mobile; "" for a guest) has opened. */
    static final Map<String, Set<Object>> readMessages = new java.util.HashMap<>();

    private ServiceApi() {
    }

    static void register(Backend b) {
        b.on("app/maintenance/getAreaList.json", r -> ok(map("areaList", data("service-areas"))));
        b.on("app/maintenance/getFactoryList.json", r -> {
            List<Object> shops = new ArrayList<>();
            for (Object o : (List<?>) data("service-factories")) {
                Map<?, ?> shop = (Map<?, ?>) o;
                if (matches(r, "provinceCode", shop) && matches(r, "cityCode", shop) && matches(r, "countryCode", shop)
                        && matches(r, "companyId", shop) && String.valueOf(shop.get("factoryName")).contains(r.get("factoryName"))) {
                    shops.add(shop);
                }
            }
            return ok(map("factoryList", shops));
        });
        b.on("app/news/appInsuranceListNews.json", r -> ok(map("newsCategoryList", data("service-knowledge"))));
        b.on("app/getMessageList.json", r -> {
            Map<?, ?> all = (Map<?, ?>) data("service-messages");
            Set<Object> read = read(b, r);
            List<Object> list = new ArrayList<>();
            for (Object c : (List<?>) all.get("categories")) {
                Map<String, Object> category = map();
                category.putAll((Map<String, Object>) c);
                List<Map<?, ?>> messages = messages(all, category.get("id") + "");
                if (messages.isEmpty()) {
                    continue;
                }
                int unread = 0;
                for (Map<?, ?> m : messages) {
                    unread += read.contains(m.get("id")) ? 0 : 1;
                }
                Map<?, ?> latest = messages.get(0);
                category.put("messageLog", map("text", latest.get("notifyText"), "createdAt", latest.get("createdAt")));
                category.put("unread", unread);
                list.add(category);
            }
            return ok(map("messageList", list));
        });
        b.on("app/getMessageListByType.json", r -> {
            List<Map<?, ?>> messages = messages((Map<?, ?>) data("service-messages"), r.get("messageCategory"));
            for (Map<?, ?> m : messages) {
                read(b, r).add(m.get("id"));
            }
            return ok(map("messageList", messages));
        });
        b.onMember("app/member/car/wzQuery.json", (r, member) -> {
            List<Map<String, Object>> cars = cars(member);
            if (cars.isEmpty()) {
                return fail(-106, "您还没有添加车辆，请先新增车辆");
            }
            Map<String, Object> car = null;
            for (Map<String, Object> c : cars) {
                if (r.get("id").isEmpty() ? Boolean.TRUE.equals(c.get("default")) : r.get("id").equals(c.get("id") + "")) {
                    car = c;
                }
            }
            if (car == null) {
                return fail(-107, "请选择要查询的车辆");
            }
            String plate = car.get("carNoArea") + "" + car.get("carNo");
            if (empty(car.get("carVin")) || empty(car.get("engineNo"))) {
                Map<String, Object> reply = fail(-108, "车辆信息不完整，请完善车架号和发动机号");
                reply.put("data", map("memberCar", car));
                return reply;
            }
            Object records = ((Map<?, ?>) data("service-violations")).get(plate);
            if (records == null) {
                Map<String, Object> reply = fail(-109, "恭喜，该车辆暂无违章记录");
                reply.put("data", map("memberCar", car));
                return reply;
            }
            for (Object o : (List<?>) records) {
                ((Map<String, Object>) o).put("allCarNo", plate);
            }
            return ok(records);
        });
        // Reading a licence photo needs a recognition engine, which this stand-in does not have: it
        // answers that nothing was recognised, and the user types the fields.
        b.on("app/member/car/distinguishLicense.json", r -> fail(0, "未能识别行驶证，请手动填写"));
    }

    /** The member's cars, as the garage keeps them (id, carNoArea, carNo, carVin, engineNo, default). */
    static List<Map<String, Object>> cars(Map<String, Object> member) {
        return ManageApi.cars.computeIfAbsent((String) member.get("mobile"), k -> new ArrayList<>());
    }

    private static boolean empty(Object o) {
        return o == null || o.toString().trim().isEmpty();
    }

    private static boolean matches(Backend.Request r, String key, Map<?, ?> item) {
        return r.get(key).isEmpty() || r.get(key).equals(item.get(key));
    }

    /** The messages of one category, newest first. */
    private static List<Map<?, ?>> messages(Map<?, ?> all, String category) {
        List<Map<?, ?>> out = new ArrayList<>();
        for (Object o : (List<?>) all.get("messages")) {
            if (category.equals(((Map<?, ?>) o).get("category") + "")) {
                out.add((Map<?, ?>) o);
            }
        }
        out.sort((x, y) -> (y.get("createdAt") + "").compareTo(x.get("createdAt") + ""));
        return out;
    }

    private static Set<Object> read(Backend b, Backend.Request r) {
        Map<String, Object> member = b.member(r);
        return readMessages.computeIfAbsent(member == null ? "" : member.get("mobile") + "", k -> new HashSet<>());
    }
}
