/*
 * Stand-in backend (test source root): the paths of the Account screens. SMS codes are issued per
 * mobile (kept in Backend.smsCodes and printed to the log), checked once and then spent; members are
 * created by registration (register1) or by the SMS login of a purchase (mobileReg).
 */
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import com.fenvovio.wybbzhituanbao.base.SystemConfig;

import static server.Backend.fail;
import static server.Backend.md5;
import static server.Backend.ok;

final class AccountApi {
    /** Passwords set by a reset, by mobile. */
    static final Map<String, String> passwords = new HashMap<>();
    private static final Random random = new Random();

    private AccountApi() {
    }

    static void register(Backend b) {
        b.on("app/member/getVerification.json", r -> {
            String mac = md5("mobile=" + r.get("mobile") + "&resource=2&time=" + r.get("time") + "&type=14&merkey="
                    + SystemConfig.MER_KEY);
            return mac.equalsIgnoreCase(r.get("mac")) ? sendCode(b, r.get("mobile")) : fail(0, "请求校验失败");
        });
        b.on("api/member/getVerificationCode.json", r -> {
            boolean known = b.members.containsKey(r.get("mobile"));
            if ("14".equals(r.get("type")) && known) {
                return fail(0, "该手机号已注册");
            }
            if ("7".equals(r.get("type")) && !known) {
                return fail(0, "该手机号尚未注册");
            }
            return sendCode(b, r.get("mobile"));
        });
        b.on("api/member/login2.json", r -> {
            if (!spendCode(b, r)) {
                return fail(0, "验证码错误");
            }
            if (!b.members.containsKey(r.get("mobile"))) {
                return fail(0, "该手机号尚未注册，请先注册");
            }
            return loggedIn(b, r.get("mobile"));
        });
        b.on("app/mobileReg.json", r -> spendCode(b, r) ? loggedIn(b, r.get("mobile")) : fail(0, "验证码错误"));
        b.on("app/member/register1.json", r -> {
            String inviter = r.get("code");
            if (!inviter.isEmpty() && b.members.values().stream().noneMatch(m -> inviter.equals(m.get("code")))) {
                return fail(0, "邀请码不存在");
            }
            if (b.members.containsKey(r.get("mobile"))) {
                return fail(0, "该手机号已注册");
            }
            if (!spendCode(b, r)) {
                return fail(0, "验证码错误");
            }
            Map<String, Object> member = b.member(r.get("mobile"));
            member.put("inviter", inviter);
            member.put("createdAt", System.currentTimeMillis());
            return ok(null);
        });
        b.on("app/member/retrieve.json", r -> {
            if (!b.members.containsKey(r.get("mobile"))) {
                return fail(0, "该手机号尚未注册");
            }
            if (r.get("password").isEmpty() || !r.get("password").equals(r.get("confirmPassword"))) {
                return fail(0, "两次输入的密码不一致");
            }
            if (!spendCode(b, r)) {
                return fail(0, "验证码错误");
            }
            passwords.put(r.get("mobile"), r.get("password"));
            return ok(null);
        });
    }

    private static Map<String, Object> sendCode(Backend b, String mobile) {
        if (!mobile.matches("1\\d{10}")) {
            return fail(0, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        b.smsCodes.put(mobile, code);
        System.out.println("[stand-in] SMS to " + mobile + ": " + code);
        return ok(null);
    }

    /** True if the request's verifyCode is the code last sent to its mobile; the code is then spent. */
    private static boolean spendCode(Backend b, Backend.Request r) {
        String code = b.smsCodes.get(r.get("mobile"));
        if (code == null || !code.equals(r.get("verifyCode"))) {
            return false;
        }
        b.smsCodes.remove(r.get("mobile"));
        return true;
    }

    private static Map<String, Object> loggedIn(Backend b, String mobile) {
        Map<String, Object> member = b.member(mobile);
        member.putIfAbsent("createdAt", System.currentTimeMillis());
        member.put("wybb-token", b.token(mobile));
        return ok(member);
    }
}
