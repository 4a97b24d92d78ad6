/*
 * Tests of the WeChat red envelope flow, using the open, intent, next and type helpers from
 * OrdersTest. One test covers buying from the buy screen: product paging and naming, the confirm
 * request and the pay choice. Another covers the checks on the details page. paidEnvelope() buys
 * and pays an envelope with Backend.paid switched on. The last two tests share that envelope,
 * claim part of it through RedApi and check the sender's and the receiver's lists. Backend.paid is
 * static, so unpaid() resets it after each test.
 */
package com.fenvovio.wybbzhituanbao.red;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedDetailActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedSendDetailActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.SuccessfulPayRedActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeBuyActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeConfirmActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeDetailsActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeGridActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeListActivity;
import com.fenvovio.wybbzhituanbao.activity.wxRedEnvelope.RedEnvelopeRegulationActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import server.Backend;
import server.RedApi;

import static com.fenvovio.wybbzhituanbao.orders.OrdersTest.intent;
import static com.fenvovio.wybbzhituanbao.orders.OrdersTest.next;
import static com.fenvovio.wybbzhituanbao.orders.OrdersTest.open;
import static com.fenvovio.wybbzhituanbao.orders.OrdersTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Buy a WeChat red envelope, send a paid one, my red envelopes. */
public class RedEnvelopeTest extends AppTest {

    @After
    public void unpaid() {
        // Resets the static flag, so the paid state from paidEnvelope does not carry into later
        // tests.
        Backend.paid = false;
    }

    /**
     * Price shown on the details page, in two decimals.
     */
    private static String price(RedEnvelopeDetailsActivity a) {
        return ((android.widget.TextView) a.findViewById(R.id.red_envelope_buy_price)).getText().toString();
    }

    @Test
    public void buyARedEnvelopeToThePayChoice() {
        login("13800003301");
        RedEnvelopeBuyActivity buy = open(RedEnvelopeBuyActivity.class, intent(RedEnvelopeBuyActivity.class));
        buy.findViewById(R.id.red_envelope_regulation).performClick();
        next(RedEnvelopeRegulationActivity.class);
        buy.findViewById(R.id.red_envelope_buy_gifview).performClick();
        // The controller is kept, so the grid's result can later be delivered to this same
        // activity through newIntent.
        ActivityController<RedEnvelopeDetailsActivity> c = Robolectric.buildActivity(RedEnvelopeDetailsActivity.class,
                next(RedEnvelopeDetailsActivity.class)).setup();
        settle();
        RedEnvelopeDetailsActivity a = c.get();
        assertEquals("1.00", price(a));
        // The right arrow steps to the next product: 1.00, then 2.50.
        a.findViewById(R.id.red_envelope_details_right_ll).performClick();
        settle();
        assertEquals("2.50", price(a));
        a.findViewById(R.id.red_envelope_details_right_ll).performClick();
        settle();
        assertEquals("page 3 shows the first product again", "1.00", price(a));

        a.findViewById(R.id.red_envelope_details_title_ll).performClick();
        RedEnvelopeGridActivity grid = open(RedEnvelopeGridActivity.class, next(RedEnvelopeGridActivity.class));
        // The grid's first fragment holds the name choices; its confirm button starts the details
        // screen again with the chosen name.
        Fragment page = grid.getSupportFragmentManager().getFragments().get(0);
        page.getView().findViewById(R.id.red_envelope_ok).performClick();
        // Delivers that intent to the kept details activity instead of building a new one, so the
        // count and page state stay.
        c.newIntent(next(RedEnvelopeDetailsActivity.class));
        assertTrue(texts(a).contains("爸妈平安"));

        // A count of 3 at a unit price of 1.00 gives 3.00.
        type(a, R.id.red_envelope_num, "3");
        assertEquals("3.00", price(a));
        // Confirm is refused until the terms row is ticked; after that, one confirm request
        // carries product R1, count "3" and the chosen name.
        a.findViewById(R.id.red_envelope_details_confirm).performClick();
        assertEquals("请您认真阅读条款，并同意", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.red_envelope_details_check_ll).performClick();
        a.findViewById(R.id.red_envelope_details_confirm).performClick();
        settle();
        Backend.Request sent = backend.last("app/redProduct/confirm.json");
        assertEquals("R1", sent.get("productId"));
        assertEquals("3", sent.get("redPackageNum"));
        assertEquals("爸妈平安", sent.get("shareProduct"));
        OrderPaySelectionActivity pay = open(OrderPaySelectionActivity.class, next(OrderPaySelectionActivity.class));
        List<String> seen = texts(pay);
        // The pay choice offers WeChat and Alipay for 3.00 but no bank card.
        assertTrue(seen.containsAll(List.of("3.00", "微信", "支付宝")));
        assertTrue(!seen.contains("银行卡"));

        RedEnvelopeListActivity list = open(RedEnvelopeListActivity.class, intent(RedEnvelopeListActivity.class));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("旅行险红包", "送好友七天旅行保障",
                "保额：20万元", "红包单价：", "2.5元/个")));
        ListView products = list.findViewById(R.id.red_envelope_lv);
        // The row at position 2 carries product R2, and clicking it opens the confirm screen with
        // that id.
        products.performItemClick(products.getChildAt(2), 2, 2);
        assertEquals("R2", next(RedEnvelopeConfirmActivity.class).getStringExtra("productId"));
    }

    @Test
    public void aCountThatIsNoNumberAndAnEmptyName() {
        login("13800003302");
        RedEnvelopeDetailsActivity a = open(RedEnvelopeDetailsActivity.class,
                intent(RedEnvelopeDetailsActivity.class, "beForm", "RedEnvelopeBuyActivity"));
        // Request count before confirm, so the test can check that a missing name stops the
        // request.
        int sent = backend.received.size();
        a.findViewById(R.id.red_envelope_details_confirm).performClick();
        settle();
        assertEquals("给你的红包选个名字吧", ShadowToast.getTextOfLatestToast());
        assertEquals("nothing sent", sent, backend.received.size());

        // A count that is not a number is refused with a toast, and the price stays at 1.00.
        type(a, R.id.red_envelope_num, "abc");
        assertEquals("请输入正确购买份数", ShadowToast.getTextOfLatestToast());
        assertEquals("1.00", price(a));
    }

    /** A red envelope bought and paid (the stand-in switched to paid) by WeChat, as the app pays it. */
    private static Map<String, Object> paidEnvelope(String mobile, String title) {
        login(mobile);
        // Set before the flow runs and reset by unpaid() after the test.
        Backend.paid = true;
        // Coming from "RedEnvelopeListFragment" with "titleStr", the page already has its name, so
        // no grid pick is needed.
        RedEnvelopeDetailsActivity a = open(RedEnvelopeDetailsActivity.class, intent(RedEnvelopeDetailsActivity.class,
                "beForm", "RedEnvelopeListFragment", "titleStr", title));
        // Two envelopes; the receiving tests later expect "0/2" and then "1/2".
        type(a, R.id.red_envelope_num, "2");
        a.findViewById(R.id.red_envelope_details_check_ll).performClick();
        a.findViewById(R.id.red_envelope_details_confirm).performClick();
        settle();
        Intent payIntent = next(OrderPaySelectionActivity.class);
        OrderPaySelectionActivity pay = open(OrderPaySelectionActivity.class, payIntent);
        ListView ways = pay.findViewById(R.id.payselection_listView);
        // Pays with the first way in the list, the one at position 0.
        ways.performItemClick(ways.getChildAt(0), 0, 0);
        settle();
        // Returns the order id taken from the pay screen's intent, wrapped in a map.
        return Backend.map("orderId", payIntent.getStringExtra("orderId"));
    }

    @Test
    public void sendAPaidRedEnvelope() {
        String orderId = (String) paidEnvelope("13800003401", "兄弟情深").get("orderId");
        SuccessfulPayRedActivity a = open(SuccessfulPayRedActivity.class,
                intent(SuccessfulPayRedActivity.class, "orderId", orderId));
        // The heading quotes the chosen name; sending without the sender's name is refused, and
        // with it the name goes out as "sharePeople" and the share sheet opens.
        assertTrue(texts(a).contains("微云“兄弟情深”保红包"));
        assertTrue(texts(a).contains("平安保险"));
        a.findViewById(R.id.send_red_toFriend).performClick();
        assertEquals("请输入您的姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.send_name, "老张");
        a.findViewById(R.id.send_red_toFriend).performClick();
        settle();
        assertEquals("老张", backend.last("app/redProduct/shareRedPacakge.json").get("sharePeople"));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("分享给微信好友"));
    }

    @Test
    public void myRedEnvelopesSentAndReceived() {
        String orderId = (String) paidEnvelope("13800003501", "闺蜜同行").get("orderId");
        SuccessfulPayRedActivity paid = open(SuccessfulPayRedActivity.class,
                intent(SuccessfulPayRedActivity.class, "orderId", orderId));
        type(paid, R.id.send_name, "小美");
        paid.findViewById(R.id.send_red_toFriend).performClick();
        settle();
        MyRedEnvelope mine = open(MyRedEnvelope.class, intent(MyRedEnvelope.class));
        ListView rows = mine.findViewById(R.id.lsitview);
        // Nothing claimed yet out of two; after one claim by another member the list shows 1/2.
        assertTrue(texts(rows).contains("已领取:0/2"));
        String guid = guidOf(orderId);
        // The claim uses the guid stored in the order's detail, not the app's order id, and it
        // must return code 1.
        assertEquals(1, RedApi.claim(guid, "13800003502", "小丽").get("code"));
        MyRedEnvelope again = open(MyRedEnvelope.class, intent(MyRedEnvelope.class));
        ListView sentRows = again.findViewById(R.id.lsitview);
        assertTrue(texts(sentRows).contains("已领取:1/2"));
        sentRows.performItemClick(sentRows.getChildAt(0), 0, 0);
        MyRedSendDetailActivity detail = open(MyRedSendDetailActivity.class, next(MyRedSendDetailActivity.class));
        assertTrue(texts(detail).contains("小丽"));
        // The share request sent the guid as "orderId".
        assertEquals(guid, backend.last("app/redProduct/shareRedPacakge.json").get("orderId"));

        // Switching to the friend's login; the received tab asks for type "2" from page "1".
        login("13800003502");
        MyRedEnvelope friend = open(MyRedEnvelope.class, intent(MyRedEnvelope.class));
        friend.findViewById(R.id.recevie_red).performClick();
        settle();
        assertEquals("2", backend.last("app/redProduct/myRedPackage.json").get("type"));
        assertEquals("1", backend.last("app/redProduct/myRedPackage.json").get("page"));
        ListView got = friend.findViewById(R.id.lsitview);
        assertTrue(texts(got).contains("赠送人:小美"));
        got.performItemClick(got.getChildAt(0), 0, 0);
        // The receiver's detail page is opened by URL, and the URL must contain the envelope's
        // guid.
        assertTrue(next(MyRedDetailActivity.class).getStringExtra("url").contains(guid));
    }

    private static String guidOf(String orderId) {
        // Holds the list's monitor while iterating, so code that also locks backend.orders cannot
        // change it during the loop.
        synchronized (backend.orders) {
            for (Map<String, Object> o : backend.orders) {
                // Ids are compared as strings with String.valueOf, so the stored id may be of any
                // type.
                if (String.valueOf(o.get("id")).equals(orderId)) {
                    return (String) ((Map<?, ?>) o.get("detail")).get("guid");
                }
            }
        }
        // No order with this id; the caller then passes null to the claim.
        return null;
    }
}
