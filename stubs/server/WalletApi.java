/*
 * Stand-in backend (test source root): the paths of the Wallet screens. Each member's cash
 * balance and trades, points log and maintenance fund live here in memory; a withdrawal needs the
 * SMS code issued for it (Backend.smsCodes), goes to one of the member's bank cards (ManageApi), lowers the balance and
 * shows in the trades. The public methods credit a member the way the app's other business does;
 * only tests call them.
 */
package server;

import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.needLogin;
import static server.Backend.ok;

public final class WalletApi {
    private static final class Purse {
        double balance;
        final List<Map<String, Object>> trades = new ArrayList<>();
        final List<Map<String, Object>> credits = new ArrayList<>();
        int countPoints;
        double fundAvailable;
        double fundReceived;
        final List<Map<String, Object>> fundLog = new ArrayList<>();
    }

    private static final Map<String, Purse> purses = new HashMap<>();
    private static final Random random = new Random();
    private static Backend backend;

    private WalletApi() {
    }

    static void register(Backend b) {
        backend = b;
        b.onMember("app/member/getPurseInfo2.json", (r, member) -> {
            Purse p = purse(member);
            List<Object> rows = new ArrayList<>();
            rows.add(map("title", "金小豆", "amount", member.get("points"), "tip", "", "unit", "个",
                    "note", "累计获得<font color='#FA8562'>" + p.countPoints + "</font>个，可抵扣保费"));
            rows.add(map("title", "维保金", "amount", p.fundAvailable, "tip", "", "unit", "元",
                    "note", "累计领取<font color='#FA8562'>" + p.fundReceived + "</font>元，可用于车辆保养"));
            rows.add(map("title", "现金", "amount", p.balance, "tip", "可提现", "unit", "元",
                    "note", "共<font color='#FA8562'>" + p.trades.size() + "</font>笔收支"));
            return ok(map("valueList", rows));
        });
        b.onMember("app/member/myPurse.json", (r, member) -> {
            Purse p = purse(member);
            int size = Math.max(1, number(r.get("size"), 10));
            int from = Math.max(0, number(r.get("page"), 1) - 1) * size;
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = p.trades.size() - 1 - from; i >= 0 && page.size() < size; i--) {
                page.add(p.trades.get(i));
            }
            Map<String, Object> card = ManageApi.defaultBank((String) member.get("mobile"));
            Map<String, Object> defaultBank = card == null ? map() : map("account", card.get("account"),
                    "bankId", card.get("id"), "bankName", ((Map<?, ?>) card.get("bank")).get("name"));
            return ok(map("myBalance", p.balance, "tradeList", page, "defaultBank", defaultBank,
                    "tradeTotal", p.trades.size()));
        });
        Backend.Handler otherCodes = b.route("api/member/getVerificationCode.json");
        b.on("api/member/getVerificationCode.json", r -> {
            if (!"11".equals(r.get("type"))) {
                return otherCodes == null ? fail(0, "不支持的验证码类型") : otherCodes.handle(r);
            }
            Map<String, Object> member = b.member(r);
            if (member == null) {
                return needLogin();
            }
            Purse p = purse(member);
            Object refused = refuseWithdrawal(p, r.get("withDrawMoney"));
            if (refused != null) {
                return refused;
            }
            boolean ownCard = false;
            for (Map<String, Object> card : ManageApi.banks.getOrDefault(member.get("mobile"), new ArrayList<>())) {
                ownCard |= card.get("account").equals(r.get("account"));
            }
            if (!ownCard) {
                return fail(0, "请选择提现银行卡");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            b.smsCodes.put((String) member.get("mobile"), code);
            return ok(map("verificationCode", code));
        });
        b.onMember("app/member/withdrawComplete.json", (r, member) -> {
            Purse p = purse(member);
            String code = b.smsCodes.get(member.get("mobile"));
            if (code == null || !code.equals(r.get("verifyCode"))) {
                return fail(0, "验证码错误");
            }
            Object refused = refuseWithdrawal(p, r.get("withDrawMoney"));
            if (refused != null) {
                return refused;
            }
            Map<String, Object> card = ManageApi.bank((String) member.get("mobile"), r.get("id"));
            if (card == null) {
                return fail(0, "请选择提现银行卡");
            }
            double amount = Double.parseDouble(r.get("withDrawMoney"));
            String account = (String) card.get("account");
            b.smsCodes.remove(member.get("mobile"));
            trade(p, -amount, "提现至" + ((Map<?, ?>) card.get("bank")).get("name") + "(尾号"
                    + account.substring(account.length() - 4) + ")", "");
            return ok(map("withDrawMoney", amount, "myBalance", p.balance));
        });
        b.onMember("app/member/credit.json", (r, member) -> {
            Purse p = purse(member);
            List<Map<String, Object>> log = new ArrayList<>(p.credits);
            Collections.reverse(log);
            return ok(map("countPoints", p.countPoints, "member", map("points", member.get("points")),
                    "creditLogList", log));
        });
        b.onMember("app/maintenance/myMaintenanceCard.json", (r, member) -> {
            Purse p = purse(member);
            List<Map<String, Object>> log = new ArrayList<>(p.fundLog);
            Collections.reverse(log);
            return ok(map("maintenanceCard", map("availableAmount", p.fundAvailable, "receiveAmount", p.fundReceived),
                    "maintenanceLog", log));
        });
    }

    /** Money paid into a member's cash wallet, e.g. a commission; counterpart is the other side's mobile or "". */
    public static void credit(String mobile, double amount, String note, String counterpart) {
        trade(purse(backend.member(mobile)), amount, note, counterpart);
    }

    /** The member's cash balance. */
    static double balance(Map<String, Object> member) {
        return purse(member).balance;
    }

    /** The member's maintenance fund that is still available. */
    static double fundAvailable(Map<String, Object> member) {
        return purse(member).fundAvailable;
    }

    /** What the member has been credited with this counterpart. */
    static double creditedFor(Map<String, Object> member, Object counterpart) {
        double sum = 0;
        for (Map<String, Object> t : purse(member).trades) {
            if ("1".equals(t.get("optMark")) && counterpart.equals(t.get("mobile"))) {
                sum += (Double) t.get("amount");
            }
        }
        return cents(sum);
    }

    /** Points earned (positive) or spent (negative) by a member. */
    public static void points(String mobile, int points, String description, String orderNo) {
        Map<String, Object> member = backend.member(mobile);
        Purse p = purse(member);
        member.put("points", (Integer) member.get("points") + points);
        if (points > 0) {
            p.countPoints += points;
        }
        p.credits.add(map("points", Math.abs(points), "type", points > 0 ? "plus" : "minus", "description", description,
                "orderNo", orderNo, "createdAt", ZonedDateTime.now(ZoneOffset.UTC).format(
                        DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))));
    }

    /** Maintenance fund received (positive) or spent at a garage (negative). */
    public static void fund(String mobile, double amount, String tradeType, String factoryName) {
        Purse p = purse(backend.member(mobile));
        p.fundAvailable = cents(p.fundAvailable + amount);
        if (amount > 0) {
            p.fundReceived = cents(p.fundReceived + amount);
        }
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        p.fundLog.add(map("optMark", amount < 0 ? "0" : "1", "amount", Math.abs(amount), "tradeType", tradeType,
                "factoryName", factoryName, "day", now.format(DateTimeFormatter.ofPattern("MM/dd")),
                "createAt", now.format(DateTimeFormatter.ofPattern("yyyy"))));
    }

    private static Purse purse(Map<String, Object> member) {
        return purses.computeIfAbsent((String) member.get("mobile"), k -> new Purse());
    }

    private static void trade(Purse p, double amount, String note, String counterpart) {
        p.balance = cents(p.balance + amount);
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        p.trades.add(map("time1", now.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")),
                "time2", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")), "amount", Math.abs(amount),
                "optMark", amount < 0 ? "0" : "1", "mobile", counterpart, "note", note));
    }

    /** The refusal of an amount to withdraw, or null when the balance covers it. */
    private static Object refuseWithdrawal(Purse p, String amount) {
        if (!amount.matches("[0-9]+(\\.[0-9]{1,2})?") || Double.parseDouble(amount) <= 0) {
            return fail(0, "请输入正确的提现金额");
        }
        if (Double.parseDouble(amount) > p.balance) {
            return fail(0, "提现金额超出可用余额");
        }
        return null;
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
