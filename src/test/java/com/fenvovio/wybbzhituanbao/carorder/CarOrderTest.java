/*
 * Robolectric tests that drive a car-insurance order against the local test backend: the delivery
 * form, order confirmation, payment selection, and the screen shown after payment.
 * deliverAndConfirm does the setup both tests share. It logs in, has CarFlow produce a quote, and
 * stores the area list. It then fills and submits the delivery form, checks the updateAddress2
 * request, and opens the confirm screen from the Intent the form started. next() moves from screen
 * to screen by rebuilding each Activity from the Intent its predecessor started. Backend.paid is
 * static shared state: the second test sets it and the @After clears it.
 */
package com.fenvovio.wybbzhituanbao.carorder;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.ChooiseActivity;
import com.fenvovio.wybbzhituanbao.activity.InsuranceInfoActivity;
import com.fenvovio.wybbzhituanbao.activity.buy.car.DeliveryActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderComplete;
import com.fenvovio.wybbzhituanbao.activity.order.OrderConfirmActivity;
import com.fenvovio.wybbzhituanbao.activity.order.OrderPaySelectionActivity;
import com.fenvovio.wybbzhituanbao.activity.order.PaySucceedInfoActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.fenvovio.wybbzhituanbao.car.CarFlow;
import com.fenvovio.wybbzhituanbao.utils.bean.ProductDataCenter;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Delivery, invoice and order generation, and the steps after payment. */
public class CarOrderTest extends AppTest {
    /**
     * Used as the Context for SPUtils and for the Intents built by hand in the tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Backend.paid is static and outlives a test. Clearing it here stops a payment made in one
     * test from showing as paid in the next.
     */
    @After
    public void unpaid() {
        Backend.paid = false;
    }

    /**
     * Reads the Activity most recently started from `from` and asserts it targets cls. It then
     * creates, starts and resumes that class with the same Intent, so any extras carry over.
     * settle() runs before returning so the screen's requests have been answered.
     * getNextStartedActivity consumes the Intent, so each started screen can be followed only
     * once. If nothing was started, the Intent is null and getComponent throws
     * NullPointerException instead of failing the assertion.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The view must be an EditText; any other view type throws ClassCastException.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A quoted car whose delivery is entered and whose order is generated. */
    private OrderConfirmActivity deliverAndConfirm(String mobile) {
        // Each test passes its own mobile number, so each places its order as a separate logged-in
        // user.
        login(mobile);
        CarFlow.quote(mobile);
        // The area list as the home stores it after syncing.
        SPUtils.put(app, "cityArr", JSON.toJSONString(Backend.map("md5", "", "citylist", Backend.data("areas"))));
        // The area list is stored before the form is built, so it is already in SPUtils when the
        // screen starts.
        DeliveryActivity delivery = Robolectric.buildActivity(DeliveryActivity.class).setup().get();
        type(delivery, R.id.delivery_memberaddress_consignee, "张三");
        type(delivery, R.id.delivery_memberaddress_mobile, mobile);
        type(delivery, R.id.delivery_memberaddress_address, "长安街1号");
        // The consignee, mobile and address are filled, but there is no invoice title yet. This
        // toast shows the title is checked before anything is sent.
        delivery.findViewById(R.id.delivery_submit).performClick();
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        type(delivery, R.id.delivery_invoice_title, "个人");
        // Confirmed at once, the wheels keep the area they show.
        delivery.findViewById(R.id.delivery_memberaddress_sunshineaddresscode_ll).performClick();
        // Confirming straight away sets the tag to 110101 without any wheel being moved.
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_ok).performClick();
        assertEquals("110101", delivery.findViewById(R.id.delivery_memberaddress_sunshineaddresscode).getTag());
        // The wheels are reopened and the district wheel is moved to index 1. This changes the
        // code from 110101 to 110102, which the submitted request must carry.
        delivery.findViewById(R.id.delivery_memberaddress_sunshineaddresscode_ll).performClick();
        android.app.Dialog wheels = ShadowDialog.getLatestDialog();
        ((kankan.wheel.widget.WheelView) wheels.findViewById(R.id.id_district)).setCurrentItem(1);
        wheels.findViewById(R.id.bottom_ok).performClick();
        delivery.findViewById(R.id.delivery_memberaddress_isDefault_rb).performClick();
        delivery.findViewById(R.id.delivery_submit).performClick();
        // Lets the submit's request reach the backend before backend.last reads it.
        settle();
        // backend.last returns the most recent request the backend received on that path.
        Backend.Request sent = backend.last("app/member/order/updateAddress2.json");
        assertEquals("110102", sent.get("sunshineAddressCode"));
        assertEquals("个人", sent.get("invoiceTitle"));
        return next(delivery, OrderConfirmActivity.class);
    }

    @Test
    public void deliveryThenConfirmGeneratesTheOrder() {
        OrderConfirmActivity confirm = deliverAndConfirm("13900000030");
        assertTrue(texts(confirm).contains("中国平安"));
        // The fee dialog must name the same insurer that the confirm screen lists.
        confirm.findViewById(R.id.oc_info).performClick();
        View fees = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("中国平安", ((TextView) fees.findViewById(R.id.insurancecompany_name)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The policy-holder dialog comes prefilled with the user's email. Its confirm button
        // closes it before the delivery dialog is opened.
        confirm.findViewById(R.id.oc_user_info).performClick();
        View people = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("zhang@example.com", ((TextView) people.findViewById(R.id.holderpeople_email_et)).getText().toString());
        people.findViewById(R.id.confirm).performClick();
        confirm.findViewById(R.id.oc_delivery_info).performClick();
        // The district in this address is the one picked on the wheels in deliverAndConfirm.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("地址：北京市北京市西城区长安街1号"));
        ShadowDialog.getLatestDialog().dismiss();

        // Submitting generates the order. settle() lets the reply arrive before the
        // payment-selection screen is followed.
        confirm.findViewById(R.id.order_submit).performClick();
        settle();
        OrderPaySelectionActivity pay = next(confirm, OrderPaySelectionActivity.class);
        // The generated order sits in the ProductDataCenter singleton's submit map under "order".
        // The cast assumes it is a map.
        @SuppressWarnings("unchecked")
        Map<String, Object> order = (Map<String, Object>) ProductDataCenter.getInstance().getUserInfoSubmitMap().get("order");
        assertTrue(texts(pay).contains(order.get("actualMoney") + "元"));
        // Fetches the order list directly through RequestCenter, with CarFlow.Reply as the
        // callback, to prove the new order number is on the server side.
        CarFlow.Reply list = new CarFlow.Reply();
        RequestCenter.getOrderList("", "all", "1", "10", list);
        assertTrue(JSON.toJSONString(list.data()).contains(order.get("orderNo") + ""));

        // The same quote cannot become a second order.
        confirm.findViewById(R.id.order_submit).performClick();
        // A second submit from the same confirm screen reuses the quote, and the backend refuses
        // it.
        settle();
        assertEquals("该报价已生成订单，请到我的订单中支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterPaymentTheAddressAndInvoiceCompleteTheOrder() {
        // A different mobile from the first test, so this order is not refused as a duplicate of
        // that quote.
        OrderConfirmActivity confirm = deliverAndConfirm("13900000031");
        confirm.findViewById(R.id.order_submit).performClick();
        settle();
        @SuppressWarnings("unchecked")
        Map<String, Object> order = (Map<String, Object>) ProductDataCenter.getInstance().getUserInfoSubmitMap().get("order");
        // Appending "" turns the id into a String whatever type the map holds. A missing id would
        // become "null".
        String orderId = order.get("id") + "";
        // The same Intent builds the screen both before and after payment, so the two screens
        // differ only in Backend.paid.
        Intent afterPay = new Intent(app, PaySucceedInfoActivity.class).putExtra("beForm", "MessageActivity");

        // Not paid yet: the screen says so, and without an address it asks for one.
        PaySucceedInfoActivity unpaid = Robolectric.buildActivity(PaySucceedInfoActivity.class, afterPay).setup().get();
        // settle() lets the screen's status request return before the dialog text is read.
        settle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("订单尚未支付成功，请稍后刷新"));
        // This submit happens before any address is chosen, so the toast proves the address is
        // required.
        unpaid.findViewById(R.id.pay_info_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        // Marks the order paid on the backend, then calls the gateway for it with "weixinpay".
        Backend.paid = true;
        RequestCenter.gateway(orderId, "weixinpay", new CarFlow.Reply());
        settle();
        // A fresh screen built after payment shows the amount and the address from the delivery
        // form.
        PaySucceedInfoActivity paid = Robolectric.buildActivity(PaySucceedInfoActivity.class, afterPay).setup().get();
        settle();
        assertTrue(texts(paid).contains(order.get("actualMoney") + "元"));
        assertTrue(texts(paid).contains("长安街1号"));

        paid.findViewById(R.id.chooise_address).performClick();
        // The chooser is opened for a result. Taking the Intent from
        // getNextStartedActivityForResult lets its result be handed back to this screen.
        Intent choose = shadowOf(paid).getNextStartedActivityForResult().intent;
        ChooiseActivity chooser = Robolectric.buildActivity(ChooiseActivity.class, choose).setup().get();
        CarFlowClick.byText(chooser, "确定");
        // Passes the chooser's result code and Intent back to paid, as the framework would when
        // the chooser finishes.
        shadowOf(paid).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        type(paid, R.id.paysucceed_invoice, "北京某某科技有限公司");
        paid.findViewById(R.id.pay_info_submit).performClick();
        settle();
        // The completion request carries the order id, and the invoice text under the key
        // "invoiceid".
        Backend.Request sent = backend.last("app/member/order/updateAddress.json");
        assertEquals(orderId, sent.get("id"));
        assertEquals("北京某某科技有限公司", sent.get("invoiceid"));
        // Completing the order opens OrderComplete, which must show the order number.
        OrderComplete done = next(paid, OrderComplete.class);
        assertTrue(texts(done).contains(order.get("orderNo") + ""));

        // The title extra selects which coverage the info screen describes.
        InsuranceInfoActivity about = Robolectric.buildActivity(InsuranceInfoActivity.class,
                new Intent(app, InsuranceInfoActivity.class).putExtra("title", "盗抢险")).setup().get();
        assertTrue(texts(about).contains("赔偿全车被盗窃、抢劫、抢夺造成的车辆损失。"));
    }

    /** Clicks the view showing a text. */
    static final class CarFlowClick {
        /**
         * Searches the Activity's whole decor view for the text, so dialogs attached to other
         * windows are not searched.
         */
        static void byText(Activity a, String text) {
            CarFlow.withText(a.getWindow().getDecorView(), text).performClick();
        }
    }
}
