/*
 * Drives the JiuJiu purchase screens one at a time under Robolectric against the test Backend.
 * Each screen is opened from the intent the previous one queued, filled through its dialogs, and
 * checked by its toasts, its texts and the requests the backend recorded. The static helpers act
 * on whichever dialog is latest, so each must run right after the click that opens its menu or
 * picker. Backend.paid is static state: the payment steps set it, and it is reset after every
 * test. The tests cover the full path, the insured's age checks, and the applicant's ID, region
 * and ID-validity checks.
 */
package com.fenvovio.wybbzhituanbao.jiujiu;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.PersonNoticeActivity;
import com.fenvovio.wybbzhituanbao.activity.ProductRule;
import com.fenvovio.wybbzhituanbao.activity.buy.DbdActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JIuJiuCompeletAcitvity;
import com.fenvovio.wybbzhituanbao.activity.buy.JIuJiuPayInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JIuJiuPayingActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuConfirmInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuLoginActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuStatementActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.JiuJiuUserInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.NoticeActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.ToubaorActivity;
import com.fenvovio.wybbzhituanbao.utils.bean.JIuJiuUserInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy JiuJiu insurance, from the product page through bank-account payment to completion. */
public class JiuJiuBuyTest extends AppTest {
    /**
     * Thirty years and two months before today, so the insured is 30 whenever the tests run and
     * falls in the 18-40 band that saveInsure is asserted to carry.
     */
    private static final LocalDate BIRTH = LocalDate.now().minusYears(30).minusMonths(2);

    @After
    public void unpaid() {
        // Payments fail unless a test sets Backend.paid. Because the field is static, a successful
        // state would otherwise carry into the next test.
        Backend.paid = false;
    }

    /** A resident ID with this birth date, sequence and its check character. */
    public static String idCard(LocalDate birth, String seq) {
        // The ID is a six-digit area prefix, the yyyyMMdd birth date and the sequence. seq must be
        // three digits so that the first 17 characters are all digits; otherwise the weighted sum
        // below reads wrong values.
        String s = "440106" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + seq;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (s.charAt(i) - '0') * w[i];
        }
        // Each of the 17 digits is weighted, and the sum mod 11 indexes the check table. A sum of
        // 24 gives 24 % 11 = 2, which selects the check character X.
        return s + "10X98765432".charAt(sum % 11);
    }

    /** Taps a row of the open right-hand menu, then its confirm button. */
    public static void pick(String item) {
        // Works on the latest dialog, so the menu must have just been opened by a click.
        Dialog menu = ShadowDialog.getLatestDialog();
        ListView list = menu.findViewById(R.id.list);
        boolean found = false;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // The row's view is built fresh from the adapter and its back_view is clicked.
                // There is no break, so every row equal to item is clicked.
                list.getAdapter().getView(i, null, list).findViewById(R.id.back_view).performClick();
                found = true;
            }
        }
        assertTrue("menu row " + item, found);
        // Confirm is pressed only after the assertion, so a missing row fails with its name
        // instead of confirming nothing.
        menu.findViewById(R.id.confirm).performClick();
    }

    /** Sets the open date picker to a date and confirms it. */
    public static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months run 0-11, hence getMonthValue() - 1: March is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the callbacks posted by the confirm so the chosen date reaches the screen before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Class<?> expected) {
        // Takes the next queued activity start, so successive calls check starts in the order they
        // were made, comparing the expected class name with the started component.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start and resume before settle() runs.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    /** The insured's screen with sex, birth date and units chosen and the terms ticked. */
    private JiuJiuInfoActivity insured(LocalDate birth, String units) {
        JiuJiuInfoActivity info = open(JiuJiuInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), JiuJiuInfoActivity.class));
        click(info, R.id.chooise_sex);
        pick("男");
        // A null birth leaves the date unset so the missing-date check can be reached. Sex is
        // always chosen first and the units after the date.
        if (birth != null) {
            click(info, R.id.inputDate);
            pickDate(birth);
        }
        click(info, R.id.jiujiu_fens);
        pick(units);
        // The terms box is ticked last, leaving the screen ready for buy_jiujiu.
        click(info, R.id.check_layout);
        return info;
    }

    /** The applicant's screen as JiuJiuInfoActivity opens it, for a man born on BIRTH buying one unit. */
    private ToubaorActivity applicant() {
        // Mirrors what the info screen passes: one unit at 99.5 with a base amount of 100000. This
        // lets these tests start on the applicant screen without the earlier steps.
        JIuJiuUserInfo insured = new JIuJiuUserInfo();
        insured.setBaseInsuranceAmount("100000");
        insured.setBirthday(BIRTH.toString());
        insured.setGender("male");
        insured.setInsurancePrice("99.5");
        insured.setInsuranceTimeLimit("oneYear");
        insured.setInsuredAge("18-40");
        insured.setProduct("3");
        insured.setQuantity("1");
        insured.setSourceOrderId("");
        Bundle bundle = new Bundle();
        bundle.putSerializable("key", insured);
        return open(ToubaorActivity.class, new Intent(RuntimeEnvironment.getApplication(), ToubaorActivity.class).putExtras(bundle));
    }

    /** Fills the applicant's form; the ID given, the region Guangdong / the city given. */
    private void fillApplicant(ToubaorActivity a, String idCard, String city) {
        type(a, R.id.toubaoren_name, "张三");
        type(a, R.id.toubaoren_iDcard, idCard);
        click(a, R.id.toubaren_idcard_start);
        // The ID is valid from 2020-03-01 to 2040-03-01. The last test moves the start past the
        // end to reach the validity check.
        pickDate(LocalDate.of(2020, 3, 1));
        click(a, R.id.toubaren_idcard_end);
        pickDate(LocalDate.of(2040, 3, 1));
        click(a, R.id.jiujiu_chooise_position1);
        pick("教育");
        // settle() follows each level of a cascading choice before the next level's menu is
        // opened.
        settle();
        click(a, R.id.jiujiu_chooise_position2);
        pick("学校");
        settle();
        click(a, R.id.jiujiu_chooise_position3);
        pick("教师");
        type(a, R.id.toubaoren_email, "zhangsan@example.com");
        type(a, R.id.taobaoren_mobile, "13800000024");
        click(a, R.id.jiujiu_chooise_address1);
        pick("广东省");
        settle();
        click(a, R.id.jiujiu_chooise_address2);
        pick(city);
        settle();
        // Chosen only after two settle() calls, the city is followed by its district.
        settle();
        click(a, R.id.jiujiu_chooise_address3);
        // The district must belong to the city: 天河区 for 广州市, otherwise 南山区.
        pick("广州市".equals(city) ? "天河区" : "南山区");
        type(a, R.id.toubaoren_detail_address, "天河路1号");
        type(a, R.id.toubaoren_postalcode, "510000");
    }

    @Test
    public void buysFromTheProductPageThroughBankPaymentToCompletion() {
        JiuJiuBuyActivity page = open(JiuJiuBuyActivity.class, new Intent(RuntimeEnvironment.getApplication(), JiuJiuBuyActivity.class));
        click(page, R.id.jiujiu_buy);
        // The product page only queues the next screen; insured() then opens a fresh one itself.
        next(JiuJiuInfoActivity.class);

        JiuJiuInfoActivity info = insured(BIRTH, "2份");
        // Two units double the base amount to 200000 and give 199.0元.
        assertEquals("199.0元", text(info, R.id.jiujiu_price));
        assertEquals("200000", text(info, R.id.base_price));
        click(info, R.id.product_rule);
        ProductRule rule = open(ProductRule.class, next(ProductRule.class));
        assertTrue(texts(rule).contains("产品条款"));
        assertTrue(shadowOf((WebView) rule.findViewById(R.id.jiujiu_web)).getLastLoadedUrl().endsWith("/app/news/info/10"));
        // Buying continues on the info screen; the rule page is left open.
        click(info, R.id.buy_jiujiu);

        ToubaorActivity applicant = open(ToubaorActivity.class, next(ToubaorActivity.class));
        // Moving to the applicant saves the insured's choices. The last saveInsure request carries
        // BIRTH, the 18-40 band and two units.
        Backend.Request saved = backend.last("app/product/saveInsure.json");
        assertEquals(BIRTH.toString(), saved.get("insuredPeople.birthday"));
        assertEquals("18-40", saved.get("insuredAge"));
        assertEquals("2", saved.get("quantity"));
        // Counted before filling so the test can show that the occupation pickers send no further
        // saveInsure.
        int saves = count("app/product/saveInsure.json");
        fillApplicant(applicant, idCard(BIRTH, "123"), "广州市");
        assertEquals("choosing an occupation creates no second policy", saves, count("app/product/saveInsure.json"));
        click(applicant, R.id.toubaoren_buy);
        settle();
        // The holder's area id sent is 440106, the same prefix idCard builds the ID from.
        assertEquals("440106", backend.last("app/product/saveUserInfo.json").get("holderPeople.area.id"));

        JiuJiuUserInfoActivity people = open(JiuJiuUserInfoActivity.class, next(JiuJiuUserInfoActivity.class));
        assertTrue(texts(people).contains("张三"));
        assertTrue(texts(people).contains("本人"));
        click(people, R.id.jiujiu_next_userinfo);
        settle();
        DbdActivity policy = open(DbdActivity.class, next(DbdActivity.class));
        click(policy, R.id.jiujiu_next_dbd);
        NoticeActivity health = open(NoticeActivity.class, next(NoticeActivity.class));
        // The jiujiu_part_none answer shows the refusal toast. notice_next is still pressed
        // afterwards and leads on to the confirmation screen.
        click(health, R.id.jiujiu_part_none);
        assertEquals("对不起，您的健康状况不符合本产品的要求，不能投保本产品", ShadowToast.getTextOfLatestToast());
        click(health, R.id.notice_next);
        settle();

        JiuJiuConfirmInfoActivity confirm = open(JiuJiuConfirmInfoActivity.class, next(JiuJiuConfirmInfoActivity.class));
        // The confirmation lists the name, sum insured, premium, one-year term and email.
        assertTrue(texts(confirm).containsAll(java.util.Arrays.asList("张三", "200000元", "199.0元", "一年", "zhangsan@example.com")));
        click(confirm, R.id.jiujiu_confirminfo_statement);
        JiuJiuStatementActivity statement = open(JiuJiuStatementActivity.class, next(JiuJiuStatementActivity.class));
        click(statement, R.id.jiujiu_statement_confirm);
        // Confirming the statement finishes that screen and leaves confirm in place for the clicks
        // that follow.
        assertTrue(statement.isFinishing());
        click(confirm, R.id.jiujiu_confirminfo_hint);
        open(PersonNoticeActivity.class, next(PersonNoticeActivity.class));
        click(confirm, R.id.jiujiu_confirminfo_buy);
        // Buying before the terms box is ticked shows a reminder. Once it is ticked, a user who is
        // not logged in is sent to JiuJiuLoginActivity, and after login() the same button leads to
        // payment.
        assertEquals("请您认真阅读一下条款", ShadowToast.getTextOfLatestToast());
        click(confirm, R.id.jiujiu_check_info_layout);
        click(confirm, R.id.jiujiu_confirminfo_buy);
        settle();
        next(JiuJiuLoginActivity.class);
        login("13800000024");
        click(confirm, R.id.jiujiu_confirminfo_buy);
        settle();

        JIuJiuPayInfoActivity pay = open(JIuJiuPayInfoActivity.class, next(JIuJiuPayInfoActivity.class));
        assertEquals("199.0元", text(pay, R.id.jiujiu_pay_price));
        // Bank, province, city and branch are chosen in that order. bank_area2 is clicked once and
        // settled before the click whose menu is picked from.
        click(pay, R.id.jiujiu_pay_banklist);
        pick("中国工商银行");
        click(pay, R.id.jiujiu_bank_area);
        pick("广东省");
        click(pay, R.id.jiujiu_bank_area2);
        settle();
        click(pay, R.id.jiujiu_bank_area2);
        pick("广州市");
        settle();
        click(pay, R.id.jiujiu_open_bank);
        pick("工商银行广州天河支行");
        type(pay, R.id.jiujiu_custName, "张三");
        type(pay, R.id.jiujiu_cardNo, "6222020200001234567");
        click(pay, R.id.jiujiu_pay);
        settle();
        // With Backend.paid false the deduction fails, the reason is shown and no screen is
        // started.
        assertEquals("支付失败，原因：银行扣款未成功，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Another bank with no branch in the area leaves no branch to pick or pay to.
        click(pay, R.id.jiujiu_pay_banklist);
        pick("中国农业银行");
        click(pay, R.id.jiujiu_bank_area2);
        pick("广州市");
        settle();
        // open_bank must show no new dialog, so the latest dialog before and after the click is
        // compared.
        Dialog lastMenu = ShadowDialog.getLatestDialog();
        click(pay, R.id.jiujiu_open_bank);
        assertEquals(lastMenu, ShadowDialog.getLatestDialog());
        click(pay, R.id.jiujiu_pay);
        settle();
        assertEquals("支付失败，原因：请选择开户银行", ShadowToast.getTextOfLatestToast());
        // The first bank and its branch are picked again so the next payment has a branch to pay
        // to.
        click(pay, R.id.jiujiu_pay_banklist);
        pick("中国工商银行");
        click(pay, R.id.jiujiu_bank_area2);
        pick("广州市");
        settle();
        click(pay, R.id.jiujiu_open_bank);
        pick("工商银行广州天河支行");

        Backend.paid = true;
        click(pay, R.id.jiujiu_pay);
        settle();
        // The paid request carries the premium 199.0 and the bank number of the chosen branch. The
        // backend then records the last order as paid for 久久保.
        Backend.Request paid = backend.last("app/pay/abDoPay.json");
        assertEquals("199.0", paid.get("prem"));
        assertEquals("102581000013", paid.get("bankNo"));
        Map<String, Object> order = backend.orders.get(backend.orders.size() - 1);
        assertEquals("已付款", order.get("status"));
        assertEquals("久久保", order.get("orderProductName"));

        JIuJiuCompeletAcitvity done = open(JIuJiuCompeletAcitvity.class, next(JIuJiuCompeletAcitvity.class));
        // The completion screen shows the order number the backend recorded, and its back button
        // starts HomeActivity.
        assertEquals(order.get("orderNo"), text(done, R.id.complete_orderid));
        click(done, R.id.image_back);
        assertEquals("com.fenvovio.wybbzhituanbao.activity.HomeActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Reopening the paying screen for the same order id with the same card details is refused
        // with an already-paid toast, and the screen finishes.
        JIuJiuPayingActivity again = open(JIuJiuPayingActivity.class, new Intent(RuntimeEnvironment.getApplication(), JIuJiuPayingActivity.class)
                .putExtra("bankNo", "102581000013").putExtra("custName", "张三").putExtra("cardNo", "6222020200001234567")
                .putExtra("prem", "199.0").putExtra("orderId", String.valueOf(order.get("id"))));
        assertEquals("该订单已支付", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theInsuredNeedsABirthDateInTheProductsAgeRanges() {
        // With no birth date chosen, buying shows a toast and starts nothing.
        JiuJiuInfoActivity info = insured(null, "1份");
        click(info, R.id.buy_jiujiu);
        assertEquals("请选择出生日期", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(info, R.id.inputDate);
        // At 55 the price shows 0元, and buying is refused under the 18 to 50 age rule.
        pickDate(LocalDate.now().minusYears(55));
        assertEquals("0元", text(info, R.id.jiujiu_price));
        click(info, R.id.buy_jiujiu);
        assertEquals("投保年龄必须18周岁至50周岁", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        click(info, R.id.inputDate);
        pickDate(LocalDate.now().minusYears(45));
        // At 45 one unit costs 199元, against 199.0元 for two units at 30 in the first test.
        assertEquals("199元", text(info, R.id.jiujiu_price));
    }

    @Test
    public void theApplicantMustBeTheInsuredAndLiveWhereThePolicyIsSold() {
        ToubaorActivity a = applicant();
        // The ID encodes the day before BIRTH while the insured's birthday is BIRTH, so the
        // holder's birth-date check refuses it.
        fillApplicant(a, idCard(BIRTH.minusDays(1), "123"), "广州市");
        click(a, R.id.toubaoren_buy);
        settle();
        assertEquals("投保人的出生日期与身份证不一致！", ShadowToast.getTextOfLatestToast());

        // saveUserInfo is counted here, and neither refused attempt below may add to it. Each
        // attempt opens a fresh applicant screen so earlier choices do not carry over.
        int saved = count("app/product/saveUserInfo.json");
        a = applicant();
        fillApplicant(a, idCard(BIRTH, "123"), "深圳市");
        // Picking 深圳市 already sends checkArea with its id, before buy is pressed.
        assertEquals("440300", backend.last("app/product/checkArea.json").get("id"));
        click(a, R.id.toubaoren_buy);
        settle();
        assertEquals("该地区不能投保", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, count("app/product/saveUserInfo.json"));

        // An ID valid from a later day of the year it ends in is refused.
        a = applicant();
        fillApplicant(a, idCard(BIRTH, "123"), "广州市");
        click(a, R.id.toubaren_idcard_start);
        pickDate(LocalDate.of(2040, 5, 1));
        click(a, R.id.toubaoren_buy);
        settle();
        // The start of 2040-05-01 lies after the end of 2040-03-01 set by fillApplicant.
        assertEquals("证件有效起期不能晚于证件有效止期", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, count("app/product/saveUserInfo.json"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Counts the received requests whose path equals the given one exactly, returning 0 if there
     * are none, while iterating inside a block synchronized on the list.
     */
    private static int count(String path) {
        int n = 0;
        synchronized (backend.received) {
            for (Backend.Request r : backend.received) {
                n += r.path.equals(path) ? 1 : 0;
            }
        }
        return n;
    }
}
