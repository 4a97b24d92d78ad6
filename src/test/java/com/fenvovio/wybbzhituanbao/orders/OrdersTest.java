/*
 * Exercises the order screens against the in-process backend. Orders are put straight into the
 * backend with OrdersApi.add or carOrder, and each test logs in and opens activities: next takes
 * the intent the previous screen started and checks its class, and open builds the activity and
 * settles its requests. The tests then check the texts on screen, toasts, the requests the backend
 * recorded and the order maps it holds, whose "status" entries the tests also change directly.
 * Backend.paid is a static switch that only the bank-card test sets; the @After method resets it.
 * Several helpers are static and package-visible.
 */
package com.fenvovio.wybbzhituanbao.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.FreeActvity;
import com.fenvovio.wybbzhituanbao.activity.buy.BaiWanCompeletAcitvity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.NewCarActivity;
import com.fenvovio.wybbzhituanbao.activity.order.FreeOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.InsurancePolicyDetailActivity;
import com.fenvovio.wybbzhituanbao.activity.order.LifePolicyActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MessageActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPayActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;
import com.fenvovio.wybbzhituanbao.activity.order.YeePayActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.car.CarFlow;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import server.Backend;
import server.OrdersApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Backend.map;

/** My orders, car and life policy detail, paying an order, bank-card quick pay, free insurance. */
public class OrdersTest extends AppTest {

    @After
    public void unpaid() {
        // Backend.paid is static and outlives a test, so it is reset here; otherwise later tests
        // would see payments succeed.
        Backend.paid = false;
    }

    public static Intent next(Class<?> expected) {
        // getNextStartedActivity removes and returns the oldest started intent, or null when none
        // is left.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent fails here with a message that names the expected class, rather than with
        // a NullPointerException on the line below.
        assertNotNull("nothing started, expected " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup() runs the activity through resume; settle then lets the requests it sent on start
        // finish.
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return a;
    }

    public static Intent intent(Class<?> cls, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), cls);
        // The extras must come in key, value pairs; each pair becomes a string extra.
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return i;
    }

    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Presses the confirm button of the dialog on screen. */
    static void confirmDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // In the NiftyDialogBuilder layout, button1 confirms; button2, used in the delete test,
        // calls the dialog off.
        d.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        settle();
    }

    /** The list reached its end: the scroll listener's bottom check, as when a fling stops there. */
    static void scrollToEnd(ListView list) throws Exception {
        // Selecting the last row first puts the list at its end before the bottom check runs.
        list.setSelection(list.getCount() - 1);
        settle();
        // AbsListView has no getter for its scroll listener, so the listener the screen set is
        // read from the private field by reflection.
        Field f = AbsListView.class.getDeclaredField("mOnScrollListener");
        f.setAccessible(true);
        ((AbsListView.OnScrollListener) f.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        settle();
    }

    static Map<String, Object> carOrder(String mobile) {
        // Builds a car insurance order with the nested carInfo, orderInfo, memberInfo and
        // insuranceInfo maps that the detail screen reads. For example, sanZheBaoE 500000 is shown
        // as "三 者 险(50万)" and buJiMianDaoQiang 36.7 as "36.7".
        return OrdersApi.add(mobile, "2", "平安车险", "insurancePolicy", "3456.70", map(
                "carInfo", map("licenseNo", "京A12345", "userName", "张三", "moldName", "大众朗逸", "registerDate", "2015-03-01",
                        "carVin", "LSVAB4181D2000001", "engineNo", "E123456"),
                "orderInfo", map("companyName", "平安保险", "holderPeopleName", "张三", "insuredPeopleName", "李四"),
                "memberInfo", map("holderPeopleId", 1, "holderPeopleName", "张三", "holderPeopleCardId", "110101198001010011",
                        "holderPeopleMobile", mobile, "holderPeopleCardImage1", "", "holderPeopleCardImage2", "",
                        "insuredPeopleId", 2, "insuredPeopleName", "李四", "insuredPeopleCardId", "110101198202020022",
                        "insuredPeopleMobile", "13900000009", "insuredPeopleCardImage1", "", "insuredPeopleCardImage2", "",
                        "vehicleLicenseImage1", "", "vehicleLicenseImage2", ""),
                "insuranceInfo", map("policyBizNo", "B001", "policyForceNo", "F001", "bizInsuredNo", "", "forceInsuredNo", "",
                        "taxTotal", 300, "forceTotal", 950, "bizTotal", 2206.7, "wybbBizRate", 0.15, "cheSun", 1200,
                        "buJiMianCheSun", 180, "sanZhe", 600, "buJiMianSanZhe", 90, "siJi", 0, "chengKe", 0,
                        "buJiMianRenYuan", 0, "daoQiang", 100, "buJiMianDaoQiang", 36.7, "huaHen", 0, "boLi", 0,
                        "ziRan", 0, "sheShui", 0, "cheDeng", 0, "buJiMianFuJia", 0, "siJiBaoE", 0, "chengKeBaoE", 0,
                        "sanZheBaoE", 500000, "huaHenBaoE", 0)));
    }

    @Test
    public void myOrdersTabsSearchPagingAndDelete() throws Exception {
        login("13800002701");
        // Eleven unpaid car orders plus the paid one below make 12 orders, more than the 10 rows
        // of one page.
        for (int i = 0; i < 11; i++) {
            carOrder("13800002701");
        }
        Map<String, Object> paidOne = OrdersApi.add("13800002701", "4", "百万畅行", "lifePolicy", 99, null);
        // The backend map is changed in place, which marks this order as paid for every later list
        // request.
        paidOne.put("status", "已付款");
        MyOrderActivityNew a = open(MyOrderActivityNew.class, intent(MyOrderActivityNew.class));
        ListView list = a.findViewById(R.id.lsitview);
        // The first tab shows the first page of 10 rows, and the amount 99 is shown as "99.00元".
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(texts(a).contains("百万畅行"));
        assertTrue(texts(a).contains("99.00元"));

        // ly_page3 is the unpaid tab: it sends orderstate prePay, so the paid order is no longer
        // listed.
        a.findViewById(R.id.ly_page3).performClick();
        settle();
        assertEquals("prePay", backend.last("app/member/myOrderList.json").get("orderstate"));
        assertFalse(texts(list).contains("99.00元"));
        scrollToEnd(list);
        assertEquals("paging keeps the tab", "prePay", backend.last("app/member/myOrderList.json").get("orderstate"));
        // The second page holds the eleventh unpaid order, so 10 + 1 = 11 rows are counted below.
        assertEquals("2", backend.last("app/member/myOrderList.json").get("page"));
        assertEquals(11, list.getAdapter().getCount());

        a.findViewById(R.id.ly_page2).performClick();
        settle();
        // Changing to the ly_page2 tab starts again from page 1; it lists only the paid order.
        assertEquals("1", backend.last("app/member/myOrderList.json").get("page"));
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list).contains("99.00元"));

        type(a, R.id.partner_mobile, "百万");
        a.findViewById(R.id.partner_serach).performClick();
        settle();
        // The search sends the typed keyword and, within this tab, still finds the one paid order.
        assertEquals("百万", backend.last("app/member/myOrderList.json").get("keyword"));
        assertEquals(1, list.getAdapter().getCount());

        a.findViewById(R.id.ly_page3).performClick();
        // Back on the unpaid tab, the list shows the first page of 10 rows again.
        settle();
        // A delete called off in the dialog keeps the row.
        withText(list.getChildAt(0), "删除").performClick();
        ShadowDialog.getLatestDialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        // Calling the delete off in the dialog keeps all 10 rows.
        assertEquals(10, list.getAdapter().getCount());
        withText(list.getChildAt(0), "删除").performClick();
        confirmDialog();
        assertEquals("删除订单成功", ShadowToast.getTextOfLatestToast());
        // Only the confirmed delete reaches the backend: 12 - 1 = 11 orders remain.
        assertEquals(11, countOrders("13800002701"));

        MyOrderActivity old = open(MyOrderActivity.class, intent(MyOrderActivity.class));
        // The older order screen lists the same account's orders, 10 to a page, and shows the
        // plate of a car order.
        assertEquals(10, ((ListView) old.findViewById(R.id.my_order_list)).getAdapter().getCount());
        assertTrue(texts(old).contains("京A12345"));
    }

    static int countOrders(String mobile) {
        int n = 0;
        // The lock on the list is held while it is walked, so the count is not taken while another
        // holder of that lock changes it.
        synchronized (backend.orders) {
            for (Map<String, Object> o : backend.orders) {
                // Orders are counted by their "mobile" entry, which OrdersApi.add is given as its
                // first argument.
                n += mobile.equals(o.get("mobile")) ? 1 : 0;
            }
        }
        return n;
    }

    static View withText(View root, String text) {
        // contentEquals compares the shown CharSequence with the text. The search is depth-first,
        // returns the first match and returns null when no view matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = withText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    @Test
    public void carPolicyDetailShowsEveryCoverEditsAndCancels() {
        login("13800002801");
        Map<String, Object> o = carOrder("13800002801");
        MyOrderActivityNew list = open(MyOrderActivityNew.class, intent(MyOrderActivityNew.class));
        ListView rows = list.findViewById(R.id.lsitview);
        // A row click starts the detail activity, which next() then checks.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        InsurancePolicyDetailActivity a = open(InsurancePolicyDetailActivity.class, next(InsurancePolicyDetailActivity.class));
        List<String> seen = texts(a);
        assertTrue(seen.contains("京A12345"));
        assertTrue(seen.contains("盗抢险不计免赔"));
        assertTrue(seen.contains("36.7"));
        assertTrue(seen.contains("三 者 险(50万)"));
        assertTrue(seen.contains("李四"));

        a.findViewById(R.id.insurance_order_cancel).performClick();
        confirmDialog();
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // Cancelling removes the order, so the account has none left in the backend.
        assertEquals(0, countOrders("13800002801"));

        // An order made through the quote and the delivery: its detail opens and its people are changed.
        CarFlow.quote("13800002801");
        // The quote leaves the temporary policy id in the ProductDataCenter singleton, and the
        // delivery form and the order below both use it.
        String policy = ProductDataCenter.getInstance().getTemporaryPolicyId();
        Map<String, String> delivery = CarFlow.form("temporaryPolicyId", policy, "memberAddressConsignee", "张三", "memberAddressMobile", "13800002801",
                "memberAddressAddress", "长安街1号", "memberAddressSunshineAddressCode", "110102", "invoiceTitle", "个人");
        CarFlow.Reply reply = new CarFlow.Reply();
        // The delivery address is saved and its reply read before the order is generated from the
        // same policy id.
        RequestCenter.updateAddress2(delivery, reply);
        reply.data();
        reply = new CarFlow.Reply();
        RequestCenter.genarateOrder(policy, reply);
        // The order id is taken from the reply's "order" map and made a string with + "", whatever
        // type the id has.
        String id = ((Map<?, ?>) reply.data().get("order")).get("id") + "";
        InsurancePolicyDetailActivity b = open(InsurancePolicyDetailActivity.class,
                intent(InsurancePolicyDetailActivity.class, "id", id));
        assertTrue(texts(b).contains("三 者 险(50万)"));
        b.findViewById(R.id.userinfo_edit).performClick();
        Intent edit = next(NewCarActivity.class);
        // The edit intent carries the order id and the plate, so the editor opens on this order's
        // car.
        assertEquals(id, edit.getStringExtra("orderId"));
        assertEquals("京A12345", edit.getStringExtra("LicenseNo"));
        NewCarActivity editor = open(NewCarActivity.class, edit);
        type(editor, R.id.holder_name, "王五");
        editor.findViewById(R.id.newcar_submit).performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // A new detail screen is opened for the same id, so the name shown comes from the backend
        // after the edit.
        assertTrue(texts(open(InsurancePolicyDetailActivity.class, intent(InsurancePolicyDetailActivity.class, "id", id)))
                .contains("王五"));
        // o is kept from the first order only to show that carOrder returned a map.
        assertNotNull(o);
    }

    @Test
    public void lifePolicyDetailAndARefusedCancel() {
        login("13800002901");
        Map<String, Object> o = OrdersApi.add("13800002901", "3", "安邦健康险", "lifePolicy", "128.50", null);
        // The policy map is added after the order is made, because OrdersApi.add is given null
        // here.
        o.put("policy", map("holderPeopleName", "王五", "holderPeopleMobile", "13800002901", "holderCardID", "110101199001010033",
                "insuredPeopleName", "王五", "insuredMobile", "13800002901", "insuredPeopleCardID", "110101199001010033",
                "insuredEmail", "w@example.com", "baseInsuranceAmount", 200000, "insurancePrice", 128.5, "insuranceTimeLimit", "一年"));
        o.put("status", "已付款");
        LifePolicyActivity a = open(LifePolicyActivity.class,
                intent(LifePolicyActivity.class, "id", String.valueOf(o.get("id")), "typeId", "3"));
        List<String> seen = texts(a);
        assertTrue(seen.contains("安邦健康险"));
        // The price is shown as 128.5, with no trailing zero.
        assertTrue(seen.contains("128.5"));
        assertTrue(seen.contains("已支付"));
        assertTrue(seen.contains("本人"));
        a.findViewById(R.id.order_cancel).performClick();
        confirmDialog();
        assertEquals("已支付的订单不能取消", ShadowToast.getTextOfLatestToast());
        // Cancelling a paid order is refused: the screen stays open and the order stays in the
        // backend.
        assertFalse(a.isFinishing());
        assertEquals(1, countOrders("13800002901"));
    }

    @Test
    public void payingAnOrderStaysUnpaidWithEveryChannel() {
        login("13800003001");
        Map<String, Object> o = OrdersApi.add("13800003001", "4", "百万畅行", "lifePolicy", 99, null);
        OrderPaySelectionActivity a = open(OrderPaySelectionActivity.class, intent(OrderPaySelectionActivity.class,
                "beFrom", "baiwanConfirmInfoActivity", "isWXView", "visible", "isYBView", "visible",
                "orderId", String.valueOf(o.get("id")), "insurancePrice", "99.00元"));
        ListView ways = a.findViewById(R.id.payselection_listView);
        // The list of pay ways shows WeChat, Alipay and bank card, together with the price passed
        // in the intent.
        assertTrue(texts(a).containsAll(List.of("99.00元", "微信", "支付宝", "银行卡")));

        // Row 1 pays through Alipay; the gateway request is checked below by its paymentName.
        ways.performItemClick(ways.getChildAt(1), 1, 1);
        settle();
        // The clock is moved on 200 ms so that the delayed Alipay result, and its failure toast,
        // are delivered.
        advanceClock(200);
        assertEquals("alipay", backend.last("app/pay/gateway.json").get("paymentName"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        settle();
        assertEquals("weixinpay", backend.last("app/pay/gateway.json").get("paymentName"));
        // Paying with WeChat starts no activity, and the order stays unpaid.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("待付款", o.get("status"));

        Map<String, Object> life = OrdersApi.add("13800003001", "9", "综合意外险", "lifePolicy", 50, null);
        OrderPaySelectionActivity b = open(OrderPaySelectionActivity.class, intent(OrderPaySelectionActivity.class,
                "beFrom", "baiwanConfirmInfoActivity", "isWXView", "visible", "isYBView", "visible",
                "orderId", String.valueOf(life.get("id")), "insurancePrice", "50.00元"));
        ListView ways2 = b.findViewById(R.id.payselection_listView);
        // For this order of type "9", the bank-card row opens YeePayActivity; for the type "4"
        // order in the next test it opens OrderPayActivity.
        ways2.performItemClick(ways2.getChildAt(2), 2, 2);
        settle();
        Intent yee = next(YeePayActivity.class);
        assertEquals(String.valueOf(life.get("id")), yee.getStringExtra("orderId"));
        YeePayActivity page = open(YeePayActivity.class, yee);
        WebView web = page.findViewById(R.id.base_web);
        // The callback URL is handed to the page's WebViewClient as if the page had moved to it;
        // as the order is unpaid, a toast asks to refresh later.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, yee.getStringExtra("callBackURL"));
        settle();
        assertEquals("订单尚未支付成功，请稍后刷新", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankCardQuickPayBySmsCode() {
        login("13800003101");
        Map<String, Object> o = OrdersApi.add("13800003101", "4", "百万畅行", "lifePolicy", 99, null);
        OrderPaySelectionActivity sel = open(OrderPaySelectionActivity.class, intent(OrderPaySelectionActivity.class,
                "beFrom", "baiwanConfirmInfoActivity", "isWXView", "visible", "isYBView", "visible",
                "orderId", String.valueOf(o.get("id")), "insurancePrice", "99.00元"));
        ListView ways = sel.findViewById(R.id.payselection_listView);
        ways.performItemClick(ways.getChildAt(2), 2, 2);
        settle();
        OrderPayActivity pay = open(OrderPayActivity.class, next(OrderPayActivity.class));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.orderpay_paylist).getVisibility());
        EditText card = pay.findViewById(R.id.order_banknum);
        card.setText("6222020000000001234");
        card.requestFocus();
        // Moving focus from the card number to the name field makes the screen look up the card,
        // as the queryBankInfo request shows.
        pay.findViewById(R.id.orderpay_custname).requestFocus();
        settle();
        assertEquals("6222020000000001234", backend.last("app/pay/queryBankInfo.json").get("cardNo"));
        type(pay, R.id.orderpay_custname, "赵六");
        type(pay, R.id.orderpay_custidno, "110101198505050055");
        type(pay, R.id.orderpay_phoneno, "13800003199");
        // A credit card needs its expiry date and security code.
        pay.findViewById(R.id.orderpay_bank_type0).performClick();
        pay.findViewById(R.id.order_pay).performClick();
        assertEquals("请输入信用卡有效期（MMYY）", ShadowToast.getTextOfLatestToast());
        assertNull(backend.last("app/pay/preSendSMS.json"));
        // After changing to type1, the same fields are enough, and the SMS request carries the
        // order id.
        pay.findViewById(R.id.orderpay_bank_type1).performClick();
        pay.findViewById(R.id.order_pay).performClick();
        settle();
        assertEquals("the new-card form sends its order", String.valueOf(o.get("id")),
                backend.last("app/pay/preSendSMS.json").get("orderId"));
        MessageActivity sms = open(MessageActivity.class, next(MessageActivity.class));
        assertTrue(texts(sms).contains("短信验证码已发送至13800003199,请注意查收。"));

        sms.findViewById(R.id.message_confirm).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        // backend.smsCodes holds the code sent to each phone number.
        type(sms, R.id.message_phonevercode, backend.smsCodes.get("13800003199"));
        int sent = backend.received.size();
        sms.findViewById(R.id.message_confirm).performClick();
        settle();
        // One confirm sends exactly one request; with Backend.paid false, the bank answers that
        // nothing was charged.
        assertEquals(sent + 1, backend.received.size());
        assertEquals("支付未成功，银行未扣款", ShadowToast.getTextOfLatestToast());
        assertEquals("待付款", o.get("status"));

        Backend.paid = true;
        sms.findViewById(R.id.message_confirm).performClick();
        settle();
        // The pay request sends custIdType "0" for the ID number entered.
        assertEquals("0", backend.last("app/pay/doPay.json").get("custIdType"));
        // After a successful payment the completion screen opens for this order, and the backend
        // marks it paid.
        assertEquals(String.valueOf(o.get("id")), next(BaiWanCompeletAcitvity.class).getStringExtra("orderId"));
        assertEquals("已付款", o.get("status"));
    }

    @Test
    public void freeInsurancePageSharesAndFreeOrdersOpen() {
        login("13800003201");
        FreeActvity a = open(FreeActvity.class, intent(FreeActvity.class));
        // Opening the free insurance page sends the share request.
        assertNotNull(backend.last("app/free/freeAppShare.json"));
        WebView web = a.findViewById(R.id.free_web);
        // The page is loaded with the login token in its URL.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("freeInsuranceList?wybb-token="));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The share link is handled by the client: it returns true, so the page does not load it,
        // and a share dialog opens.
        assertTrue("the share link is handled, not loaded", client.shouldOverrideUrlLoading(web, "ios://sharetrigger"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享给微信好友"));

        FreeOrderActivity orders = open(FreeOrderActivity.class, intent(FreeOrderActivity.class));
        WebView page = orders.findViewById(R.id.free_web);
        // The free order screen loads the free order list page in the same kind of WebView.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("freeOrderList"));
    }
}
