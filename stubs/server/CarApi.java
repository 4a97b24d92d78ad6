/*
 * Stand-in backend (test source root): the paths of the car-insurance quote screens. Packages, insurers, premium
 * tables and registered vehicles come from data/car-insurance.json; a temporary policy is the state a quote builds
 * up request by request (area and package, car and owner, the cover chosen, each insurer's quote, the insurer and
 * plan taken, holder and insured), and each insurer's price is computed from the cover chosen.
 */
package server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.ok;

final class CarApi {
    /** The cover a quote request carries, in the order the premium tables list them. */
    static final String[] COVERS = {"cheSun", "sanZhe", "siJi", "chengKe", "daoQiang", "huaHen", "boLi", "ziRan",
            "sheShui", "hcSanFangTeYue"};
    static final String[] FLAGS = {"buJiMianCheSun", "buJiMianSanZhe", "buJiMianSiJi", "buJiMianChengKe",
            "buJiMianDaoQiang", "buJiMianHuaHen", "buJiMianZiRan", "buJiMianSheShui"};
    /** Temporary policies by id. */
    static final Map<String, Map<String, Object>> policies = new LinkedHashMap<>();

    private CarApi() {
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> catalogue() {
        return (Map<String, Object>) data("car-insurance");
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> m, String key) {
        return (List<Map<String, Object>>) m.get(key);
    }

    static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
        for (Map<String, Object> m : list) {
            if (String.valueOf(m.get(key)).equals(value)) {
                return m;
            }
        }
        return null;
    }

    /** The member's temporary policy with this id, or null. */
    static Map<String, Object> policy(Map<String, Object> member, String id) {
        Map<String, Object> p = policies.get(id);
        return p != null && p.get("mobile").equals(member.get("mobile")) ? p : null;
    }

    private static Map<String, Object> newPolicy(Map<String, Object> member) {
        String id = String.valueOf(9000 + policies.size() + 1);
        Map<String, Object> p = map("id", id, "mobile", member.get("mobile"), "quotes", new LinkedHashMap<String, Object>());
        policies.put(id, p);
        return p;
    }

    /** Provinces with their cities, as the area pickers read them. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> rootAreas() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> province : (List<Map<String, Object>>) data("areas")) {
            List<Map<String, Object>> cities = new ArrayList<>();
            for (Map<String, Object> city : list(province, "child")) {
                cities.add(map("id", city.get("id"), "name", city.get("name")));
            }
            out.add(map("id", province.get("id"), "name", province.get("name"), "children", cities));
        }
        return out;
    }

    private static List<Map<String, Object>> carNoAreas(Map<String, Object> cat) {
        List<Map<String, Object>> out = new ArrayList<>();
        int id = 1;
        for (Object shortName : (List<?>) cat.get("carNoAreas")) {
            out.add(map("id", id++, "shortName", shortName));
        }
        return out;
    }

    static void register(Backend b) {
        b.on("app/ins/getAllCarNoAreaList.json", r -> ok(map("rootAreaList", carNoAreas(catalogue()))));
        b.onMember("app/ins/index.json", (r, member) -> {
            List<Map<String, Object>> packages = new ArrayList<>();
            for (Map<String, Object> p : list(catalogue(), "packages")) {
                packages.add(map("id", p.get("id"), "name", p.get("name")));
            }
            return ok(map("member", map("points", member.get("points")), "rootAreaList", rootAreas(),
                    "productPackages", packages));
        });
        b.onMember("app/ins/buyCarIns.json", (r, member) -> {
            List<Map<String, Object>> packages = new ArrayList<>();
            for (Map<String, Object> p : list(catalogue(), "packages")) {
                packages.add(map("id", p.get("id"), "name", p.get("name")));
            }
            Map<String, Object> car = map("name", "", "idCard", "", "carNo", "", "carNoArea", "京");
            for (Map<String, Object> earlier : policies.values()) {
                if (earlier.get("mobile").equals(member.get("mobile")) && earlier.get("carNo") != null) {
                    car = map("name", earlier.get("userName"), "idCard", earlier.get("idCard"),
                            "carNo", earlier.get("carNo"), "carNoArea", earlier.get("carNoArea"));
                }
            }
            return ok(map("member", map("points", member.get("points")), "rootAreaList", rootAreas(),
                    "carShortName", carNoAreas(catalogue()), "productPackages", packages, "memberCarId", "",
                    "orgId", 1, "memberCar", car));
        });
        b.on("app/ins/getGPSPositioning.json", r -> {
            for (Map<String, Object> province : rootAreas()) {
                if (province.get("name").equals(r.get("province"))) {
                    return ok(map("areaCode", province.get("id")));
                }
            }
            return fail(0, "该地区暂未开通车险");
        });
        b.onMember("app/ins/selCompany2.json", (r, member) -> {
            Map<String, Object> cat = catalogue();
            if (find(list(cat, "packages"), "id", r.get("productPackageId")) == null) {
                return fail(0, "请选择险种套餐");
            }
            if (r.get("areaId").isEmpty()) {
                return fail(0, "请选择投保地区");
            }
            Map<String, Object> p = newPolicy(member);
            p.put("productPackageId", r.get("productPackageId"));
            p.put("areaId", r.get("areaId"));
            List<Map<String, Object>> companys = new ArrayList<>();
            for (Map<String, Object> i : list(cat, "insurers")) {
                companys.add(map("insuranceCompanyId", i.get("id"), "insuranceCompanyName", i.get("name"),
                        "insuranceCompanyLogo", i.get("logo"), "bizRate", 1 - ((Number) i.get("discount")).doubleValue()));
            }
            return ok(map("companys", companys, "discountList", cat.get("discountList"), "temporaryPolicyId", p.get("id"),
                    "memberCarId", "", "orgId", 1, "insuranceAreaId", r.get("areaId"),
                    "productPackageId", r.get("productPackageId")));
        });
        b.onMember("app/ins/addBaseInfo.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("id"));
            if (p == null) {
                return fail(0, "报价已失效，请重新选择");
            }
            p.put("intentionCompany", r.get("intentInsuranceCompany.id"));
            // The car and owner of the member's last quote fill the form again.
            Map<String, Object> car = map("name", "", "idCard", "", "carNo", "", "carNoArea", "京");
            for (Map<String, Object> earlier : policies.values()) {
                if (earlier != p && earlier.get("mobile").equals(member.get("mobile")) && earlier.get("carNo") != null) {
                    car = map("name", earlier.get("userName"), "idCard", earlier.get("idCard"),
                            "carNo", earlier.get("carNo"), "carNoArea", earlier.get("carNoArea"));
                }
            }
            List<Map<String, Object>> companies = new ArrayList<>();
            for (Map<String, Object> i : list(catalogue(), "insurers")) {
                companies.add(map("id", i.get("id"), "name", i.get("name")));
            }
            double bizRate;
            try {
                bizRate = Double.parseDouble(r.get("bizRate"));
            } catch (NumberFormatException e) {
                bizRate = 0;
            }
            return ok(map("memberCar", car, "rootAreaList", carNoAreas(catalogue()), "insuranceCompanyList", companies,
                    "advList", new ArrayList<>(), "bizRate", bizRate));
        });
        b.onMember("app/ins/getReInsInfo2.json", (r, member) -> {
            for (String field : new String[]{"carNo", "userName", "idCard"}) {
                if (r.get(field).trim().isEmpty()) {
                    return fail(0, "请填写车牌号、车主姓名和身份证号");
                }
            }
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null) {
                p = newPolicy(member);
            }
            for (String field : new String[]{"carNo", "carNoArea", "userName", "idCard", "intentionCompany",
                    "lastYearCompany", "cityCode"}) {
                p.put(field, r.get(field));
            }
            if (!r.get("productPackageId").isEmpty()) {
                p.put("productPackageId", r.get("productPackageId"));
            }
            String plate = r.get("carNoArea") + r.get("carNo");
            Map<String, Object> vehicle = find(list(catalogue(), "vehicles"), "licenseNo", plate);
            if (vehicle == null && (p.get("vehicle") == null || !plate.equals(((Map<?, ?>) p.get("vehicle")).get("licenseNo")))) {
                // No renewal record of this car: the owner completes the car's data first.
                return map("code", -105, "message", "未查询到车辆信息，请完善车辆信息", "data", map("temporaryPolicyId", p.get("id")));
            }
            if (vehicle != null) {
                p.put("vehicle", vehicle);
            }
            return ok(map("temporaryPolicyId", p.get("id")));
        });
        b.onMember("app/ins/getCarList.json", (r, member) -> {
            if (policy(member, r.get("temporaryPolicyId")) == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            if (r.get("carVin").trim().length() != 17) {
                return fail(0, "车架号应为17位");
            }
            List<Map<String, Object>> models = new ArrayList<>();
            for (Map<String, Object> model : list(catalogue(), "models")) {
                if (r.get("moldName").contains(model.get("brand") + "")) {
                    models.add(map("vehicleId", model.get("vehicleId"), "vehicleName", model.get("vehicleName")));
                }
            }
            return ok(map("vehicleList", models));
        });
        b.onMember("app/ins/updateCarInfo.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            Map<String, Object> model = find(list(catalogue(), "models"), "vehicleId", r.get("vehicleId"));
            if (p == null || model == null) {
                return fail(0, "请重新选择车型");
            }
            // The car's data as the owner gave it; its insurance runs out today.
            String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
            p.put("vehicle", map("licenseNo", p.get("carNoArea") + "" + p.get("carNo"), "carVin", r.get("carVin"),
                    "engineNo", r.get("engineNo"), "moldName", model.get("vehicleName"), "recordDate", r.get("recordDate"),
                    "forceExpireDate", today, "businessExpireDate", today));
            return ok(map("temporaryPolicyId", p.get("id")));
        });
        b.onMember("app/ins/getCalculateInfo.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null || p.get("vehicle") == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> v = (Map<String, Object>) p.get("vehicle");
            Map<String, Object> pack = find(list(catalogue(), "packages"), "id", String.valueOf(p.get("productPackageId")));
            if (pack == null) {
                pack = list(catalogue(), "packages").get(0);
            }
            Map<String, Object> userInfo = map("LicenseNo", p.get("carNoArea") + "" + p.get("carNo"), "UserName", p.get("userName"),
                    "CarVin", v.get("carVin"), "EngineNo", v.get("engineNo"), "MoldName", v.get("moldName"),
                    "ForceExpireDate", v.get("forceExpireDate"), "BusinessExpireDate", v.get("businessExpireDate"));
            return map("code", 1, "message", "成功", "remark", "", "data", map("insuranceInfo",
                    map("UserInfo", userInfo, "SaveQuote", map()), "productPackageFlag", pack.get("flag"),
                    "packageName", pack.get("name"), "temporaryPolicyId", p.get("id")));
        });
        b.onMember("app/ins/getInsuranceCompany.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            String wrong = checkCover(r);
            if (wrong != null) {
                return fail(0, wrong);
            }
            Map<String, Object> cover = new LinkedHashMap<>();
            for (String key : COVERS) {
                cover.put(key, cover(r, key));
            }
            for (String key : FLAGS) {
                cover.put(key, r.get(key));
            }
            p.put("cover", cover);
            ((Map<?, ?>) p.get("quotes")).clear();
            List<Map<String, Object>> companies = new ArrayList<>();
            String intentCode = "";
            for (Map<String, Object> i : list(catalogue(), "insurers")) {
                companies.add(map("insuranceCompanyName", i.get("name"), "insuranceCompanyShortName", i.get("shortName"),
                        "insuranceCompanyLogo", i.get("logo"), "insuranceCompanyCode", i.get("code")));
                if (String.valueOf(i.get("id")).equals(p.get("intentionCompany"))) {
                    intentCode = (String) i.get("code");
                }
            }
            return ok(map("insuranceCompansys", companies, "isShowPackageType", "1", "intentCode", intentCode));
        });
        b.onMember("app/ins/calculateBH2.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null || p.get("cover") == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            return ok(map("licenseNo", p.get("carNoArea") + "" + p.get("carNo"), "mobile", member.get("mobile")));
        });
        b.onMember("app/ins/getPrecisePrice2.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null || p.get("cover") == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            Map<String, Object> insurer = find(list(catalogue(), "insurers"), "code", r.get("intentionCompany"));
            if (insurer == null) {
                return fail(0, "没有该保险公司");
            }
            if (Boolean.TRUE.equals(insurer.get("failsFirst"))) {
                // This insurer's system answers only a second request (calculateBHSecond).
                return map("code", -101, "message", "报价超时", "data", map("source", insurer.get("code")));
            }
            return quote(p, insurer);
        });
        b.onMember("app/ins/calculateBHSecond.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            Map<String, Object> insurer = find(list(catalogue(), "insurers"), "code", r.get("insuranceInfoCompCode"));
            if (p == null || p.get("cover") == null || insurer == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            return quote(p, insurer);
        });
        b.onMember("app/ins/orderSubmitCheck.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null || !((Map<?, ?>) p.get("quotes")).containsKey(r.get("source"))) {
                return fail(0, "该保险公司暂无有效报价，请重新查询");
            }
            return ok(map());
        });
        b.onMember("app/ins/saveInsInfo.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null || !((Map<?, ?>) p.get("quotes")).containsKey(r.get("code"))) {
                return fail(0, "该保险公司暂无有效报价，请重新查询");
            }
            p.put("source", r.get("code"));
            p.put("packageType", "2".equals(r.get("packageType")) ? "2" : "1");
            return ok(map());
        });
        b.onMember("app/ins/saveNewInsInfo.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("temporaryPolicyId"));
            if (p == null) {
                return fail(0, "报价已失效，请重新查询");
            }
            Map<String, Object> cover = new LinkedHashMap<>();
            for (String key : new String[]{"type", "cityCode", "cheSun", "sanZhe", "daoQiang", "siJi", "chengKe", "boLi", "huaHen",
                    "buJiMianCheSun", "buJiMianSanZhe", "buJiMianDaoQiang", "buJiMianRenYuan", "buJiMianFuJia", "sheShui", "ziRan"}) {
                if (r.get(key).isEmpty()) {
                    return fail(0, "请完善新车投保信息");
                }
                cover.put(key, r.get(key));
            }
            p.put("newCarCover", cover);
            return ok(map());
        });
        b.onMember("app/ins/userInfoSubmit.json", (r, member) -> {
            Map<String, Object> p = policy(member, r.get("id"));
            if (p == null || p.get("source") == null) {
                return fail(0, "请先选择保险公司");
            }
            String wrong = checkPeople(r);
            if (wrong != null) {
                return fail(0, wrong);
            }
            p.put("holderPeople", people(r, "holderPeople"));
            p.put("insuredPeople", people(r, "insuredPeople"));
            return ok(submitInfo(p));
        });
    }

    /** A cover of the request: an empty one (a row the package hides) is a cover not taken, "0". */
    private static String cover(Backend.Request r, String key) {
        return r.get(key).isEmpty() ? "0" : r.get(key);
    }

    /** Null when every cover is an amount the premium tables know or "0"; else what is wrong. */
    private static String checkCover(Backend.Request r) {
        @SuppressWarnings("unchecked")
        Map<String, Map<String, Object>> premiums = (Map<String, Map<String, Object>>) catalogue().get("premiums");
        for (String key : COVERS) {
            String value = cover(r, key);
            if (!"0".equals(value) && !premiums.get(key).containsKey(value)) {
                return "保额不在可选范围内";
            }
        }
        if ("0".equals(cover(r, "cheSun"))) {
            for (String key : new String[]{"huaHen", "boLi", "ziRan", "sheShui", "hcSanFangTeYue"}) {
                if (!"0".equals(cover(r, key))) {
                    return "购买附加险，请先投保车辆损失险";
                }
            }
        }
        return null;
    }

    static String checkPeople(Backend.Request r) {
        for (String who : new String[]{"holderPeople", "insuredPeople"}) {
            if (r.get(who + ".name").trim().isEmpty() || !r.get(who + ".mobile").matches("1[0-9]{10}")
                    || !r.get(who + ".cardId").matches("[0-9]{17}[0-9Xx]")) {
                return "请填写正确的投保人和被保人信息";
            }
        }
        return null;
    }

    private static Map<String, Object> people(Backend.Request r, String who) {
        return map("id", who.startsWith("holder") ? 1 : 2, "name", r.get(who + ".name"), "mobile", r.get(who + ".mobile"),
                "cardId", r.get(who + ".cardId"), "email", r.get(who + ".email"),
                "cardImage1", r.get(who + "image1"), "cardImage2", r.get(who + "image2"));
    }

    private static BigDecimal money(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
    }

    /** A price as the app compares it: whole 0 when nothing is due, else a decimal. */
    private static Object price(double value) {
        BigDecimal m = money(value);
        return m.signum() == 0 ? (Object) 0 : (Object) m.doubleValue();
    }

    /** An insurer's quote for the cover stored on the policy. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> quote(Map<String, Object> p, Map<String, Object> insurer) {
        Map<String, Object> cat = catalogue();
        Map<String, Map<String, Object>> premiums = (Map<String, Map<String, Object>>) cat.get("premiums");
        Map<String, Object> buJi = (Map<String, Object>) cat.get("buJiMianRates");
        Map<String, String> cover = (Map<String, String>) p.get("cover");
        List<Object> covers = (List<Object>) insurer.get("covers");
        double factor = ((Number) insurer.get("factor")).doubleValue();
        Map<String, Double> prem = new LinkedHashMap<>();
        for (String key : COVERS) {
            Object base = premiums.get(key).get(cover.get(key));
            prem.put(key, base == null || !covers.contains(key) ? 0 : ((Number) base).doubleValue() * factor);
        }
        double cheSunBuJi = "1".equals(cover.get("buJiMianCheSun")) ? prem.get("cheSun") * rate(buJi, "cheSun") : 0;
        double sanZheBuJi = "1".equals(cover.get("buJiMianSanZhe")) ? prem.get("sanZhe") * rate(buJi, "sanZhe") : 0;
        double daoQiangBuJi = "1".equals(cover.get("buJiMianDaoQiang")) ? prem.get("daoQiang") * rate(buJi, "daoQiang") : 0;
        double renYuanBuJi = (("1".equals(cover.get("buJiMianSiJi")) ? prem.get("siJi") : 0)
                + ("1".equals(cover.get("buJiMianChengKe")) ? prem.get("chengKe") : 0)) * rate(buJi, "renYuan");
        double fuJiaBuJi = (("1".equals(cover.get("buJiMianHuaHen")) ? prem.get("huaHen") : 0)
                + ("1".equals(cover.get("buJiMianZiRan")) ? prem.get("ziRan") : 0)
                + ("1".equals(cover.get("buJiMianSheShui")) ? prem.get("sheShui") : 0)) * rate(buJi, "fuJia");
        double biz = cheSunBuJi + sanZheBuJi + daoQiangBuJi + renYuanBuJi + fuJiaBuJi;
        for (double v : prem.values()) {
            biz += v;
        }
        biz = money(biz).doubleValue();
        if (biz > 0 && biz < ((Number) insurer.get("minBiz")).doubleValue()) {
            return map("code", -102, "message", insurer.get("shortName") + "商业险保费低于承保下限",
                    "data", map("source", insurer.get("code")));
        }
        double force = ((Number) cat.get("forceTotal")).doubleValue();
        double tax = ((Number) cat.get("taxTotal")).doubleValue();
        double discount = ((Number) insurer.get("discount")).doubleValue();
        Map<String, Object> q = map("Source", insurer.get("code"), "insuranceCompanyName", insurer.get("name"),
                "insuranceCompanyLogo", insurer.get("logo"), "BizTotal", price(biz),
                "wybbBizTotal", price(biz * (1 - discount)), "wybbBizRate", biz > 0 ? (Object) discount : (Object) 0,
                "ForceTotal", price(force), "wybbForceTotal", price(force), "wybbForceRate", 0, "TaxTotal", price(tax),
                "bizDouAmount", price(biz * ((Number) cat.get("beanRate")).doubleValue()), "forceDouAmount", 0,
                "CheSun", price(prem.get("cheSun")), "BuJiMianCheSun", price(cheSunBuJi),
                "SanZhe", price(prem.get("sanZhe")), "BuJiMianSanZhe", price(sanZheBuJi),
                "SiJi", price(prem.get("siJi")), "ChengKe", price(prem.get("chengKe")), "BuJiMianRenYuan", price(renYuanBuJi),
                "DaoQiang", price(prem.get("daoQiang")), "BuJiMianDaoQiang", price(daoQiangBuJi),
                "HuaHen", price(prem.get("huaHen")), "BoLi", price(prem.get("boLi")), "ZiRan", price(prem.get("ziRan")),
                "SheShui", price(prem.get("sheShui")), "CheDeng", price(prem.get("hcSanFangTeYue")),
                "BuJiMianFuJia", price(fuJiaBuJi),
                "maintenanceRate", cat.get("maintenanceRate"),
                "maintenancePrice", price(biz * ((Number) cat.get("maintenanceRate")).doubleValue()));
        ((Map<String, Object>) p.get("quotes")).put((String) insurer.get("code"), q);
        List<Map<String, Object>> result = new ArrayList<>();
        result.add(q);
        return ok(map("QuoteResult", result));
    }

    private static double rate(Map<String, Object> rates, String key) {
        return ((Number) rates.get(key)).doubleValue();
    }

    /** What the order screens read of a quote with its insurer, plan, car and people. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> submitInfo(Map<String, Object> p) {
        Map<String, Object> q = (Map<String, Object>) ((Map<?, ?>) p.get("quotes")).get(p.get("source"));
        Map<String, Object> insurer = find(list(catalogue(), "insurers"), "code", (String) p.get("source"));
        Map<String, String> cover = (Map<String, String>) p.get("cover");
        Map<String, Object> v = (Map<String, Object>) p.get("vehicle");
        boolean planA = "1".equals(p.get("packageType"));
        double total = ((Number) q.get("BizTotal")).doubleValue() + ((Number) q.get("ForceTotal")).doubleValue()
                + ((Number) q.get("TaxTotal")).doubleValue();
        double wybbTotal = ((Number) q.get(planA ? "wybbBizTotal" : "BizTotal")).doubleValue()
                + ((Number) q.get("ForceTotal")).doubleValue() + ((Number) q.get("TaxTotal")).doubleValue();
        int beans = ((Number) q.get("bizDouAmount")).intValue() + ((Number) q.get("forceDouAmount")).intValue();
        Map<String, Object> saveResult = map("SanZhe", cover.get("sanZhe"), "SiJi", cover.get("siJi"),
                "ChengKe", cover.get("chengKe"), "HuaHen", cover.get("huaHen"), "BoLi", cover.get("boLi"));
        Map<String, Object> memberCar = map("allCarNo", p.get("carNoArea") + "" + p.get("carNo"), "name", p.get("userName"),
                "moldName", v.get("moldName"), "carVin", v.get("carVin"), "engineNo", v.get("engineNo"),
                "vehicleLicenseImage1", "", "vehicleLicenseImage2", "");
        return map("areaStatus", "0", "packageType", planA ? 1 : 0, "quoteResult", q, "saveResult", saveResult,
                "insuranceCompany", map("icon", insurer.get("logo"), "name", insurer.get("name")),
                "creditNum", planA ? beans : 0, "wybbTotal", money(wybbTotal).doubleValue(),
                "total", money(total).doubleValue(),
                "creditMsg", planA ? "本单可用金小豆抵扣" + beans + "元" : "",
                "memberCar", memberCar, "holderPeople", p.get("holderPeople"), "insuredPeople", p.get("insuredPeople"));
    }
}
