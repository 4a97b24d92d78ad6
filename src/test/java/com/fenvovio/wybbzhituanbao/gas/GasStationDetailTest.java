/*
 * Robolectric tests for a gas station's detail screen, opened with a station id and the user's
 * longitude and latitude as extras. open builds and settles the screen, so the backend's
 * getGasStation reply is already shown. The tests cover a full station: its details, the route,
 * the call and the way to pay. They also cover a station with no pay button, one with no phone or
 * comments, and one the server does not know. The last case is a screen opened with no
 * coordinates, which locates once to build its route.
 */
package com.fenvovio.wybbzhituanbao.gas;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationDetailActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationSelectOilsActivity;
import com.fenvovio.wybbzhituanbao.base.BaseApplication;
import com.fenvovio.wybbzhituanbao.entity.GasStationDetaiInfos;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A station's photo, rating, phone, address, prices and latest comments; navigate; call; pay. */
public class GasStationDetailTest extends GasScreens {

    /** The detail as the station list opens it (the user's longitude and latitude, the station). */
    static GasStationDetailActivity open(String lon, String lat, String stationId) {
        // The coordinates are passed as Strings under these exact keys, the way the station list
        // opens the screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasStationDetailActivity.class)
                .putExtra("key_extra_stationid", stationId)
                .putExtra("key_extra_location_lon", lon).putExtra("key_extra_location_lay", lat);
        GasStationDetailActivity a = Robolectric.buildActivity(GasStationDetailActivity.class, intent).setup().get();
        settle();
        return a;
    }

    @Test
    public void showsTheStationThenNavigatesCallsAndGoesToPay() {
        GasStationDetailActivity a = open("116.3975", "39.9087", "BJ001");
        // The detail request must name the station given to open.
        assertEquals("BJ001", backend.last("app/refuel/getGasStation.json").get("stationId"));
        List<String> seen = texts(a);
        assertTrue(seen.toString(), seen.containsAll(List.of("中石化天安门东加油站", "010-65120001",
                "北京市东城区东长安街1号", "(2)", "92#", "7.30", "6.95", "0#", "排队有点久")));
        // The price list for BJ001 has three rows.
        assertEquals(3, ((ListView) a.findViewById(R.id.lvGasPrice)).getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvPay).getVisibility());

        // The route Intent's data holds two points written latitude first. The user's lon 116.3975
        // and lat 39.9087 appear as latlng:39.9087,116.3975, next to the station's own position.
        tap(a.findViewById(R.id.tvGoToThere));
        String route = next().getData().toString();
        assertTrue(route, route.contains("latlng:39.9087,116.3975") && route.contains("latlng:39.9080,116.4040"));

        // Tapping the phone row opens a confirmation dialog. Only its button1 starts the CALL
        // Intent with the station's number.
        tap(a.findViewById(R.id.tvContact));
        ShadowDialog.getLatestDialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        Intent call = next();
        assertEquals("android.intent.action.CALL", call.getAction());
        assertEquals("tel:010-65120001", call.getData().toString());

        // Pay first shows a dialog naming the station. Confirming it opens oil selection with the
        // station entity as a Serializable extra.
        tap(a.findViewById(R.id.tvPay));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).contains("中石化天安门东加油站"));
        tap(confirm.findViewById(R.id.tvConfirm));
        Intent oils = next();
        assertEquals(GasStationSelectOilsActivity.class.getName(), oils.getComponent().getClassName());
        assertEquals("BJ001", ((GasStationDetaiInfos.GasStationDetaiInfo) oils.getSerializableExtra("key_extra_entity")).stationId);
    }

    @Test
    public void aStationThatIsNoPartnerHasNoPayAndOneWithoutPhoneNoPhoneRow() {
        // BJ004 is not a partner, so its pay button is gone.
        assertEquals(View.GONE, open("116.3975", "39.9087", "BJ004").findViewById(R.id.tvPay).getVisibility());
        GasStationDetailActivity noPhone = open("116.3975", "39.9087", "BJ005");
        assertEquals(View.GONE, noPhone.findViewById(R.id.rlContactPhone).getVisibility());
        // The count follows the "用户评论" label in view order; it is "(0)" when the station has no
        // comments.
        assertEquals("(0)", texts(noPhone).get(texts(noPhone).indexOf("用户评论") + 1));
        tap(noPhone.findViewById(R.id.rlComment));
        assertNull("no comments, no comment list", next());

        // A station the server does not know: the spinner goes and the taps open nothing.
        GasStationDetailActivity unknown = open("116.3975", "39.9087", "NONE");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tap(unknown.findViewById(R.id.rlComment));
        tap(unknown.findViewById(R.id.tvGoToThere));
        // next() would return any Intent either tap had started, so null proves that neither tap
        // opened a screen.
        assertNull(next());
    }

    @Test
    public void withoutTheCallersPositionItLocatesOnceForTheRoute() {
        // Empty coordinates make the screen locate the user itself before it builds the route.
        GasStationDetailActivity a = open("", "", "BJ002");
        tap(a.findViewById(R.id.tvGoToThere));
        assertTrue(next().getData().toString().contains("latlng:39.9087,116.3975"));
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Starts the app's shared location service again. A later fix must not open another route
        // once the first one has been built.
        app.locationService.start();
        settle();
        assertNull("a later fix of the shared service opens no route", next());
    }
}
