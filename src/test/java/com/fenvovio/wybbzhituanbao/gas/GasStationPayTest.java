/*
 * Walks the fuel purchase flow against the test backend: product and pump screen, amount screen,
 * order request, pay screen, payment gateway and payment status check. The helpers build on one
 * another. oils builds the product screen from a station entity, price picks a product and a pump
 * to reach the amount screen, and order also types the amount and submits it. Every test that
 * expects the order to go through calls login first. The static Backend.paid flag decides whether
 * the status check reports the order as paid or still pending.
 */
package com.fenvovio.wybbzhituanbao.gas;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStaiomPaymentProcessActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationInputPriceActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationPayActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationSelectOilsActivity;
import com.fenvovio.wybbzhituanbao.entity.GasStationDetaiInfos;
import com.fenvovio.wybbzhituanbao.entity.OrderInfos;

import org.junit.Test;

import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Pay for fuel at a partner station: product and pump, amount, order, payment, its status. */
public class GasStationPayTest extends GasScreens {
    /**
     * Id of the first button in the nifty modal dialog's layout; in the unpaid-order dialog it is
     * the refresh control.
     */
    private static final int NIFTY_REFRESH = com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1;

    /** The product screen as the station's pay dialog opens it. */
    static GasStationSelectOilsActivity oils(String stationId, String name) {
        // Only the station id and name are set on the entity that the product screen receives
        // under key_extra_entity.
        GasStationDetaiInfos.GasStationDetaiInfo station = new GasStationDetaiInfos.GasStationDetaiInfo();
        station.stationId = stationId;
        station.name = name;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasStationSelectOilsActivity.class)
                .putExtra("key_extra_entity", station);
        GasStationSelectOilsActivity a = Robolectric.buildActivity(GasStationSelectOilsActivity.class, intent).setup().get();
        settle();
        return a;
    }

    static void pick(GasStationSelectOilsActivity a, int grid, int position) {
        GridView g = a.findViewById(grid);
        // Passes the row's view as the clicked view, with the position also used as the id.
        g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
    }

    /** Picks product and pump: the amount screen. */
    static GasStationInputPriceActivity price(String stationId, String name, int product, int pump) {
        // Indexes into the product and pump grids; e.g. product 1 and pump 1 at BJ001 are sent as
        // gasProductId BJ001-95 and gunId G5.
        GasStationSelectOilsActivity a = oils(stationId, name);
        pick(a, R.id.gvOils, product);
        pick(a, R.id.gvOilGun, pump);
        tap(a.findViewById(R.id.tvSubmit));
        return follow(GasStationInputPriceActivity.class);
    }

    /** Picks product and pump, types the amount and orders: the amount screen, after its reply. */
    static GasStationInputPriceActivity order(String stationId, String name, int product, int pump, String amount) {
        GasStationInputPriceActivity price = price(stationId, name, product, pump);
        ((EditText) price.findViewById(R.id.etPrice)).setText(amount);
        // Returns the amount screen without checking the outcome; an accepted order finishes it, a
        // refused one leaves it open with a toast.
        tap(price.findViewById(R.id.tvSubmit));
        return price;
    }

    @Test
    public void anOrderIsPaidAndItsStatusLeadsToTheSuccessPage() {
        login("13900001111");
        GasStationInputPriceActivity price = order("BJ001", "中石化天安门东加油站", 1, 1, "100");
        Backend.Request sent = backend.last("app/refuel/saveRefuelStationOrder.json");
        assertEquals("BJ001-95", sent.get("gasProductId"));
        assertEquals("G5", sent.get("gunId"));
        assertEquals("100", sent.get("accruedMoney"));
        // "0" means no invoice was chosen for this order.
        assertEquals("0", sent.get("invoiceState"));
        assertTrue(price.isFinishing());

        GasStationPayActivity pay = follow(GasStationPayActivity.class);
        // The pay screen shows the payable amount of 95.51 for the 100 entered, along with the
        // station name and the grade.
        assertTrue(texts(pay).containsAll(List.of("95.51", "中石化天安门东加油站", "95#")));
        tap(pay.findViewById(R.id.rlAliPAY));
        // The Alipay row sends a gateway request naming alipay and the REFUEL order type; in this
        // environment the payment then fails with a toast.
        assertEquals("alipay", backend.last("app/pay/gateway.json").get("paymentName"));
        assertEquals("REFUEL", backend.last("app/pay/gateway.json").get("orderType"));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        // The wxpay broadcast makes the pay screen check the payment status; while Backend.paid is
        // false the server answers "not paid", a dialog asks the user to pay and refresh, and no
        // screen starts.
        pay.sendBroadcast(new Intent("key_action_wxpay_gasstation"));
        settle();
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(texts(pending.getWindow().getDecorView()).contains("订单尚未支付，请完成支付后刷新"));
        assertNull(next());

        Backend.paid = true;
        // Refresh checks again, now paid: the success page opens with a URL ending in the orderId
        // of the last status request, and the pay screen finishes.
        tap(pending.findViewById(NIFTY_REFRESH));
        Intent success = next();
        assertEquals(GasFillingCardActvity.class.getName(), success.getComponent().getClassName());
        String orderId = backend.last("app/pay/checkpayStatus.json").get("orderId");
        assertEquals("http://app.example/wx/refuel/paySuccess?orderId=" + orderId, success.getStringExtra("key_extra_url"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anAmountOfZeroIsRefusedAndAnEmptyOneNotSent() {
        login("13900002222");
        // An amount of 0 is refused with a toast, and the amount screen stays open without
        // starting another screen.
        GasStationInputPriceActivity price = order("BJ002", "中石油王府井加油站", 0, 0, "0");
        assertEquals("请输入正确的加油金额", ShadowToast.getTextOfLatestToast());
        assertFalse(price.isFinishing());
        assertNull(next());

        // Request count before the empty submit; an empty amount is caught on the screen and no
        // request goes out.
        int before = backend.received.size();
        ((EditText) price.findViewById(R.id.etPrice)).setText("");
        tap(price.findViewById(R.id.tvSubmit));
        assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.received.size());
    }

    @Test
    public void orderingNeedsALogin() {
        // Without login, submitting an order starts the login screen instead.
        order("BJ002", "中石油王府井加油站", 0, 0, "50");
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void aProductWithoutPumpsCannotBeOrdered() {
        GasStationSelectOilsActivity a = oils("BJ003", "壳牌西单加油站");
        // Product 2 at BJ003 has no pumps, so submitting without a pump shows a toast and starts
        // nothing.
        pick(a, R.id.gvOils, 2);
        tap(a.findViewById(R.id.tvSubmit));
        assertEquals("没有对应的油品", ShadowToast.getTextOfLatestToast());
        assertNull(next());
    }

    @Test
    public void theWaitingScreenCallsAPendingPaymentPendingAndAPaidOnePaid() {
        login("13900003333");
        order("BJ007", "中石化三里屯加油站", 0, 0, "200");
        GasStationPayActivity pay = follow(GasStationPayActivity.class);
        // The order id is taken from the entity the pay screen received and given to the waiting
        // screen as its orderId extra.
        String orderId = ((OrderInfos) pay.getIntent().getSerializableExtra("key_extra_entity")).data.id;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasStaiomPaymentProcessActivity.class)
                .putExtra("orderId", orderId);
        Robolectric.buildActivity(GasStaiomPaymentProcessActivity.class, intent).setup();
        // The waiting screen checks the status by itself on start; with Backend.paid false it
        // shows the same unpaid dialog as the pay screen.
        settle();
        Dialog pending = ShadowDialog.getLatestDialog();
        assertTrue(texts(pending.getWindow().getDecorView()).contains("订单尚未支付，请完成支付后刷新"));
        assertNull(next());

        Backend.paid = true;
        tap(pending.findViewById(NIFTY_REFRESH));
        assertEquals(GasFillingCardActvity.class.getName(), next().getComponent().getClassName());
    }
}
