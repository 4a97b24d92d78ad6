/*
 * Checks the refuel records list before and after a paid order, and the detail screen reached from
 * its row. records builds the list screen and waits for its reply. The paid order is made through
 * GasStationPayTest.order, then Backend.paid is set and the wxpay broadcast is sent so that the
 * status check finds it paid.
 */
package com.fenvovio.wybbzhituanbao.gas;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationPayActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationRecordActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationRecordDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My refuel records, and one record's detail. */
public class GasStationRecordTest extends GasScreens {

    static GasStationRecordActivity records() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasStationRecordActivity.class);
        GasStationRecordActivity a = Robolectric.buildActivity(GasStationRecordActivity.class, intent).setup().get();
        settle();
        return a;
    }

    @Test
    public void aPaidOrderIsListedWithItsDetail() {
        login("13600001111");
        // A freshly logged-in user has no records, so the empty-state view is shown.
        assertEquals(View.VISIBLE, records().findViewById(R.id.llNoData).getVisibility());

        // Product 0 and pump 1 at BJ009 for 200.
        GasStationPayTest.order("BJ009", "壳牌中关村加油站", 0, 1, "200");
        GasStationPayActivity pay = follow(GasStationPayActivity.class);
        // Set before the broadcast, so the status check it triggers sees the order as paid.
        Backend.paid = true;
        pay.sendBroadcast(new Intent("key_action_wxpay_gasstation"));
        settle();

        GasStationRecordActivity a = records();
        assertEquals(View.GONE, a.findViewById(R.id.llNoData).getVisibility());
        ListView list = a.findViewById(R.id.lvComments);
        assertEquals(1, list.getAdapter().getCount());
        List<String> row = texts(list.getAdapter().getView(0, null, list));
        // The row shows the station and the amount paid, ￥190.48 of the ￥200 ordered.
        assertTrue(row.toString(), row.contains("壳牌中关村加油站") && row.contains("￥190.48"));

        list.performItemClick(null, 0, 0);
        List<String> detail = texts(follow(GasStationRecordDetailActivity.class));
        // The detail shows the grade, litres, the ordered total and the amount paid.
        assertTrue(detail.toString(), detail.containsAll(List.of("壳牌中关村加油站", "92#", "27.21升", "￥200.00", "￥190.48")));
        // The row text right after the station name is the order number with a "订单号：" prefix;
        // without that prefix it must appear in the detail.
        assertTrue(detail.contains(row.get(row.indexOf("壳牌中关村加油站") + 1).replace("订单号：", "")));
        // An order placed without an invoice shows no invoice-title label in its detail.
        assertTrue("no invoice, no invoice row", !detail.contains("发票抬头"));
    }
}
