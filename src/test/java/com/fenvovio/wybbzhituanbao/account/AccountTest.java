/*
 * Drives the account screens under Robolectric against the test server that AppTest supplies. It
 * covers SMS-code login from the home tab, refused inputs, an expired session, registration with
 * terms and an inviter, password reset, and the login inside a purchase. Each test types into
 * fields with type, presses buttons with click (which settles afterwards) and reads the latest
 * toast. It follows each started screen with open, which checks the target class and then builds
 * that activity from the same intent so its extras arrive. Every test starts logged out through
 * loggedOut.
 */
package com.fenvovio.wybbzhituanbao.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.webkit.WebView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.HomeActivity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.RegisterOrPasswordActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterNewActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWaiTOSActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuLoginActivity;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in by SMS code, register, reset the password, log in during a purchase. */
public class AccountTest extends AppTest {
    private Application app;

    /**
     * Runs before each test: the login flag is read through StateCenter.getIntance(), so it is
     * cleared here so that every test begins on the logged-out screens.
     */
    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        StateCenter.getIntance().setLoginState(false);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Settles after the click so that any request the click starts has its reply handled before
     * the test asserts on toasts or stored values.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
    }

    /**
     * Only the most recent toast is returned, so each assert has to come right after the action
     * that raises it.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the next intent the application started and fails unless it targets cls. It then
     * builds and sets up cls from that same intent, so extras such as a prefilled mobile reach the
     * new screen. Each call consumes one intent; with none started, next is null and the test
     * fails.
     */
    private <T extends Activity> T open(Class<T> cls) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    @Test
    public void loginWithSmsCodeOpensTheTabsThatNeedALogin() {
        String mobile = "13700000001";
        // Registers the mobile with the test server first so the login is accepted, unlike the
        // stranger in the next test.
        backend.member(mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // With no login, the my tab starts LoginActivity rather than switching tabs; open checks
        // that.
        home.findViewById(R.id.radio_my).performClick();
        LoginActivity login = open(LoginActivity.class);

        type(login, R.id.login_user_et, mobile);
        click(login, R.id.login_getcode_bt);
        assertEquals("短信已发出，请注意查收", toast());
        // After a code is sent, the button shows a countdown whose text ends in the seconds mark.
        assertTrue(((Button) login.findViewById(R.id.login_getcode_bt)).getText().toString().endsWith("秒"));
        // The code typed is the one the server recorded for this mobile.
        type(login, R.id.login_password_et, backend.smsCodes.get(mobile));
        click(login, R.id.login_ok_bt);

        assertEquals("登录成功", toast());
        assertTrue(login.isFinishing());
        assertTrue(StateCenter.getIntance().isLoginState());
        // member is called again only to read the stored record for the asserts below.
        Map<String, Object> member = backend.member(mobile);
        assertEquals(mobile, SPUtils.get(app, "userMobile", ""));
        assertEquals(member.get("code"), SPUtils.get(app, "userCode", ""));
        assertEquals(member.get("id"), SPUtils.get(app, "userId", 0));
        // The saved token must map back to this mobile in the server's token table, which shows it
        // is the token the server issued.
        assertEquals(mobile, backend.tokens.get(SPUtils.get(app, "wybbToken", "")));
        assertEquals("the code typed is not kept", "", SPUtils.get(app, "LoginPassword", ""));

        // The same tab press now shows the user centre because the login flag is set.
        home.findViewById(R.id.radio_my).performClick();
        settle();
        assertTrue(home.getCurrentActivity() instanceof UserCenterNewActivity);
    }

    @Test
    public void refusedCodeEmptyPhoneAndUnknownMobileKeepTheUserLoggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty number and then a seven-digit one are both rejected on the device: the button
        // keeps its label and no verification request reaches the server.
        type(login, R.id.login_user_et, "");
        click(login, R.id.login_getcode_bt);
        assertEquals("手机号码不能为空！", toast());
        type(login, R.id.login_user_et, "1370000");
        click(login, R.id.login_getcode_bt);
        assertEquals("请输入正确的手机号码", toast());
        assertEquals("no countdown without a code sent", "获取验证码",
                ((Button) login.findViewById(R.id.login_getcode_bt)).getText().toString());
        assertNull(backend.last("app/member/getVerification.json"));

        String mobile = "13700000002";
        backend.member(mobile);
        type(login, R.id.login_user_et, mobile);
        click(login, R.id.login_getcode_bt);
        String code = backend.smsCodes.get(mobile);
        // Picks a code that cannot be right: if the real code is 000000 it types 111111, otherwise
        // it types 000000.
        type(login, R.id.login_password_et, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.login_ok_bt);
        assertEquals("验证码错误", toast());
        assertFalse(StateCenter.getIntance().isLoginState());

        // This mobile is never registered, yet a code is still issued for it; only the login step
        // refuses it.
        String stranger = "13700000003";
        type(login, R.id.login_user_et, stranger);
        click(login, R.id.login_getcode_bt);
        type(login, R.id.login_password_et, backend.smsCodes.get(stranger));
        click(login, R.id.login_ok_bt);
        assertEquals("该手机号尚未注册，请先注册", toast());
        assertFalse(StateCenter.getIntance().isLoginState());
    }

    @Test
    public void aReplyWithCodeMinusOneSendsTheUserBackToLogIn() {
        // Logs in, then removes every token that maps to this mobile. The token the app holds is
        // then unknown to the server, and by the test's name the next authenticated reply carries
        // code -1.
        login("13700000004");
        backend.tokens.values().removeIf("13700000004"::equals);
        // Opening the user centre sends a request with that stale token, and its reply must start
        // LoginActivity.
        Robolectric.buildActivity(UserCenterNewActivity.class,
                new Intent(app, UserCenterNewActivity.class).putExtra("backVisible", false)).setup();
        settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void registerWithTermsAndInvitationCode() {
        Map<String, Object> inviter = backend.member("13700000010");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.register_ok_iv);
        RegisterOrPasswordActivity register = open(RegisterOrPasswordActivity.class);

        // The terms link opens BaiWaiTOSActivity, whose web view must load the terms article.
        click(register, R.id.register_user_protocol);
        BaiWaiTOSActivity terms = open(BaiWaiTOSActivity.class);
        assertTrue(texts(terms).contains("用户协议"));
        WebView web = (WebView) terms.findViewById(R.id.jiujiu_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/app/news/infoNoTitle/3"));

        String mobile = "13700000011";
        type(register, R.id.register_mobile_et, mobile);
        click(register, R.id.register_getcode_bt);
        // Registration sends its own type value with the code request; reset and the purchase
        // login send other values, which their own tests assert.
        assertEquals("14", backend.last("api/member/getVerificationCode.json").get("type"));
        type(register, R.id.register_verifycode_et, backend.smsCodes.get(mobile));
        type(register, R.id.register_password_et, "abc123");
        type(register, R.id.register_password_ok_et, "abc123");
        // The inviter's member code goes in the invitation field and must be stored on the new
        // member as inviter.
        type(register, R.id.register_invitation_et, (String) inviter.get("code"));
        click(register, R.id.register_ok_bt);

        assertEquals("注册成功", toast());
        assertTrue(register.isFinishing());
        assertEquals(inviter.get("code"), backend.members.get(mobile).get("inviter"));
        // After registering, the app returns to login with the new mobile already typed in.
        LoginActivity again = open(LoginActivity.class);
        assertEquals(mobile, ((EditText) again.findViewById(R.id.login_user_et)).getText().toString());
    }

    @Test
    public void registerRefusesAnEmptyPhoneAndAKnownMobile() {
        RegisterOrPasswordActivity register = Robolectric.buildActivity(RegisterOrPasswordActivity.class,
                new Intent(app, RegisterOrPasswordActivity.class).putExtra("befrom", 0)).setup().get();
        // Kept so the later assert can show that no new code request was sent; the comparison
        // holds whether or not an earlier request was recorded.
        Backend.Request before = backend.last("api/member/getVerificationCode.json");
        click(register, R.id.register_getcode_bt);
        assertEquals("请输入手机号码", toast());
        assertEquals("获取验证码", ((Button) register.findViewById(R.id.register_getcode_bt)).getText().toString());
        assertEquals(before, backend.last("api/member/getVerificationCode.json"));

        // A mobile that is already registered is refused when a code is asked for.
        backend.member("13700000012");
        type(register, R.id.register_mobile_et, "13700000012");
        click(register, R.id.register_getcode_bt);
        assertEquals("该手机号已注册", toast());
    }

    @Test
    public void resetAForgottenPassword() {
        String mobile = "13700000020";
        backend.member(mobile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.forget_password);
        RegisterOrPasswordActivity reset = open(RegisterOrPasswordActivity.class);
        // Opened from forgot-password, the form hides the invitation field.
        assertEquals(android.view.View.GONE, reset.findViewById(R.id.register_invitation_et).getVisibility());

        type(reset, R.id.register_mobile_et, mobile);
        click(reset, R.id.register_getcode_bt);
        assertEquals("7", backend.last("api/member/getVerificationCode.json").get("type"));
        type(reset, R.id.register_verifycode_et, backend.smsCodes.get(mobile));
        type(reset, R.id.register_password_et, "new123");
        // The confirm field differs by one character, so the form refuses it with the mismatch
        // toast.
        type(reset, R.id.register_password_ok_et, "new124");
        click(reset, R.id.register_ok_bt);
        assertEquals("两次输入的密码不一致", toast());

        type(reset, R.id.register_password_ok_et, "new123");
        click(reset, R.id.register_ok_bt);
        // Once both fields match, the retrieve request carries the new password and the form
        // closes back to login.
        assertEquals("new123", backend.last("app/member/retrieve.json").get("password"));
        assertTrue(reset.isFinishing());
        open(LoginActivity.class);
    }

    @Test
    public void smsLoginDuringAPurchase() {
        String mobile = "13700000030";
        // The purchase login is opened without registering the mobile first; the flow still ends
        // logged in.
        JiuJiuLoginActivity jiujiu = Robolectric.buildActivity(JiuJiuLoginActivity.class,
                new Intent(app, JiuJiuLoginActivity.class)).setup().get();
        assertTrue(texts(jiujiu).contains("安全认证"));
        type(jiujiu, R.id.jiujiu_login_mobile, mobile);
        click(jiujiu, R.id.jiujiu_login_getCode);
        assertEquals("验证码已发送，请注意查收", toast());
        assertEquals("4", backend.last("api/member/getVerificationCode.json").get("type"));

        // Uses the same choice as the earlier test to type a code that has to fail.
        type(jiujiu, R.id.jiujiu_login_code, backend.smsCodes.get(mobile).equals("000000") ? "111111" : "000000");
        click(jiujiu, R.id.jiujiu_login);
        assertEquals("验证码错误", toast());
        type(jiujiu, R.id.jiujiu_login_code, backend.smsCodes.get(mobile));
        click(jiujiu, R.id.jiujiu_login);

        // A correct code closes the screen and stores the mobile and a server-issued token, just
        // as the main login does.
        assertTrue(jiujiu.isFinishing());
        assertTrue(StateCenter.getIntance().isLoginState());
        assertEquals(mobile, SPUtils.get(app, "userMobile", ""));
        assertEquals(mobile, backend.tokens.get(SPUtils.get(app, "wybbToken", "")));
    }
}
