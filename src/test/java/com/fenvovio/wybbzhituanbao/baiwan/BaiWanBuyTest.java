/*
 * Exercises the BaiWan insurance purchase from the product page, through the holder form and the
 * confirm screen, to the pay screen. It also covers a free cover tied to another order, which goes
 * straight to the complete screen, the checks that stop a policy, and the info pages the form
 * links to. Screens are chained by reading the next started intent with next and building it with
 * open, which settles pending work. withText walks a view tree to find a button by its label.
 */
package com.fenvovio.wybbzhituanbao.baiwan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWaiTOSActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanCompeletAcitvity;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanFABActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanNoticeActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.MillionBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.baiwanConfirmInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import server.Backend;

import static com.fenvovio.wybbzhituanbao.jiujiu.JiuJiuBuyTest.idCard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy BaiWan insurance to the pay screen or, for a free cover, to completion; its product pages. */
public class BaiWanBuyTest extends AppTest {
    /**
     * Built from a birth date 30 years and 2 months before today, so the age it implies stays the
     * same whenever the test runs; the form shows a birth date derived from it.
     */
    private static final String ID = idCard(LocalDate.now().minusYears(30).minusMonths(2), "456");

    /**
     * Checks and returns the next intent without building it, so callers can inspect its extras
     * before passing it to open.
     */
    private static Intent next(Class<?> expected) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Searches depth-first and returns the first TextView whose whole text equals text, or null.
     * Unlike CarFlow.withText, it also looks inside hidden views.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The form as MillionBuyActivity opens it, after its product reply. */
    private BaiWanInfoActivity form() {
        // The product page must have loaded its info article in the web view before the buy button
        // is pressed.
        MillionBuyActivity page = open(MillionBuyActivity.class, new Intent(RuntimeEnvironment.getApplication(), MillionBuyActivity.class));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.baiwan_web)).getLastLoadedUrl().endsWith("/app/news/infoNoTitle/61"));
        // Finds the buy button by its label; if no view has that text, performClick throws a
        // NullPointerException.
        withText(page.getWindow().getDecorView(), "立即投保").performClick();
        Intent intent = next(BaiWanInfoActivity.class);
        // The form is started for related product 4, the same id the free-cover test passes
        // directly.
        assertEquals("4", intent.getStringExtra("relatedProductID"));
        return open(BaiWanInfoActivity.class, intent);
    }

    /**
     * Fills only the four typed fields; ticking the terms and pressing buy are left to each test.
     */
    private static void fill(BaiWanInfoActivity form, String idCard) {
        type(form, R.id.baiwan_name, "李四");
        type(form, R.id.baiwan_cardid, idCard);
        type(form, R.id.baiwan_email, "lisi@example.com");
        type(form, R.id.baiwan_mobile, "13800000025");
    }

    @Test
    public void buysFromTheProductPageToThePayScreen() {
        login("13800000025");
        BaiWanInfoActivity form = form();
        assertTrue(texts(form).contains("自驾车意外身故、残疾"));
        assertTrue(texts(form).contains("《交通意外伤害保险条款》"));
        fill(form, ID);
        // The birth date field is filled from the ID card, so it must show the date used to build
        // ID, in the year-month-day pattern.
        assertEquals(LocalDate.now().minusYears(30).minusMonths(2).format(java.time.format.DateTimeFormatter.ofPattern("yyyy年MM月dd日")),
                ((TextView) form.findViewById(R.id.baiwan_inputDate)).getText().toString());
        // Ticks the terms; without this, the buy press only shows the terms toast, as the
        // invalid-input test checks.
        form.findViewById(R.id.baiwan_check_ll).performClick();
        form.findViewById(R.id.buy_baiwan).performClick();
        settle();
        assertEquals("an even 17th digit is a woman", "female", backend.last("app/product/saveInsure.json").get("insuredPeople.gender"));

        // The confirm screen must repeat the name, ID, price and sum insured.
        baiwanConfirmInfoActivity confirm = open(baiwanConfirmInfoActivity.class, next(baiwanConfirmInfoActivity.class));
        assertTrue(texts(confirm).containsAll(java.util.Arrays.asList("李四", ID, "99元", "100万元")));
        // This first press comes before ticking the confirm screen's own terms box, so it must be
        // refused with the read-the-terms toast.
        confirm.findViewById(R.id.baiwan_confirminfo_buy).performClick();
        assertEquals("请您认真阅读条款，并同意", ShadowToast.getTextOfLatestToast());
        confirm.findViewById(R.id.baiwan_check_info).performClick();
        confirm.findViewById(R.id.baiwan_confirminfo_buy).performClick();
        settle();
        Intent pay = next(OrderPaySelectionActivity.class);
        // The order just placed is the last in the server's order list. The pay screen must
        // receive its id, the price text and the confirm screen's name as beFrom.
        Map<String, Object> order = backend.orders.get(backend.orders.size() - 1);
        assertEquals(String.valueOf(order.get("id")), pay.getStringExtra("orderId"));
        assertEquals("99元", pay.getStringExtra("insurancePrice"));
        assertEquals("baiwanConfirmInfoActivity", pay.getStringExtra("beFrom"));
        assertEquals("待付款", order.get("status"));
        assertEquals("百万畅行", order.get("orderProductName"));
    }

    @Test
    public void aCoverGivenWithAnotherOrderIsFreeAndCompletesAtOnce() {
        login("13800000026");
        // Opened the way the order-complete screen would open it, with beForm OrderComplete and a
        // sourceOrderId, which the save request passes through.
        BaiWanInfoActivity form = open(BaiWanInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), BaiWanInfoActivity.class)
                .putExtra("beForm", "OrderComplete").putExtra("relatedProductID", "4").putExtra("sourceOrderId", "77"));
        fill(form, ID);
        form.findViewById(R.id.baiwan_check_ll).performClick();
        form.findViewById(R.id.buy_baiwan).performClick();
        settle();
        assertEquals("77", backend.last("app/product/saveInsure.json").get("sourceOrderId"));
        baiwanConfirmInfoActivity confirm = open(baiwanConfirmInfoActivity.class, next(baiwanConfirmInfoActivity.class));
        // A cover given with another order is priced at zero, so confirming skips payment.
        assertTrue(texts(confirm).contains("0元"));
        confirm.findViewById(R.id.baiwan_check_info).performClick();
        confirm.findViewById(R.id.baiwan_confirminfo_buy).performClick();
        settle();

        // Goes to the complete screen, with aOrB set to B, instead of the pay screen.
        Intent intent = next(BaiWanCompeletAcitvity.class);
        assertEquals("B", intent.getStringExtra("aOrB"));
        BaiWanCompeletAcitvity done = open(BaiWanCompeletAcitvity.class, intent);
        Map<String, Object> order = backend.orders.get(backend.orders.size() - 1);
        assertEquals(order.get("orderNo"), ((TextView) done.findViewById(R.id.complete_orderid)).getText().toString());
        // Back from the complete screen returns to HomeActivity.
        done.findViewById(R.id.image_back).performClick();
        assertEquals("com.fenvovio.wybbzhituanbao.activity.HomeActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anInvalidIdCardOrUntickedTermsPlaceNoPolicy() {
        BaiWanInfoActivity form = form();
        // Changes only the final character: 1 becomes 2 and anything else becomes 1, so the number
        // differs from ID in exactly one place.
        String wrong = ID.substring(0, 17) + (ID.charAt(17) == '1' ? '2' : '1');
        fill(form, wrong);
        // The toast comes from typing alone, before any buy press.
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.buy_baiwan).performClick();
        assertEquals("请您认真阅读条款，并同意", ShadowToast.getTextOfLatestToast());
        // Counts the requests so far, so the final assert can show that exactly one more was sent.
        int sent = backend.received.size();
        form.findViewById(R.id.baiwan_check_ll).performClick();
        form.findViewById(R.id.buy_baiwan).performClick();
        settle();
        // With the terms ticked, the form still sends the wrong number; the same toast follows and
        // no screen starts.
        assertEquals(wrong, backend.last("app/product/saveInsure.json").get("insuredPeople.cardId"));
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A 14-digit number is refused without a request, which keeps the count at one more.
        type(form, R.id.baiwan_cardid, "44010619900101");
        form.findViewById(R.id.buy_baiwan).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        assertEquals("only the checked form was sent", sent + 1, backend.received.size());
    }

    @Test
    public void productPagesOpenFromTheForm() {
        BaiWanInfoActivity form = form();
        // Each info page opens from the form and closes itself when its statement button is
        // pressed.
        form.findViewById(R.id.baiwan_fab).performClick();
        BaiWanFABActivity fab = open(BaiWanFABActivity.class, next(BaiWanFABActivity.class));
        assertTrue(((TextView) fab.findViewById(R.id.baiwan_fab_tv)).getText().toString().contains("一次投保 全年无忧"));
        fab.findViewById(R.id.baiwan_statement).performClick();
        assertTrue(fab.isFinishing());

        form.findViewById(R.id.baiwan_notice).performClick();
        BaiWanNoticeActivity notice = open(BaiWanNoticeActivity.class, next(BaiWanNoticeActivity.class));
        assertTrue(texts(notice).contains("投保须知"));
        notice.findViewById(R.id.baiwan_statement).performClick();
        assertTrue(notice.isFinishing());

        // The terms link and the second row of the terms list open the same terms screen, each on
        // a different article.
        form.findViewById(R.id.waiwan_tos).performClick();
        BaiWaiTOSActivity terms = open(BaiWaiTOSActivity.class, next(BaiWaiTOSActivity.class));
        assertEquals("http://app.insure-app.example/app/news/info/21",
                shadowOf((WebView) terms.findViewById(R.id.jiujiu_web)).getLastLoadedUrl());
        ListView laws = form.findViewById(R.id.baiwan_details_tos);
        // The row view passed in is built fresh from the adapter for position 1, and 1 is also
        // given as the item id.
        laws.performItemClick(laws.getAdapter().getView(1, null, laws), 1, 1);
        terms = open(BaiWaiTOSActivity.class, next(BaiWaiTOSActivity.class));
        assertEquals("http://app.insure-app.example/app/news/info/22",
                shadowOf((WebView) terms.findViewById(R.id.jiujiu_web)).getLastLoadedUrl());
    }
}
