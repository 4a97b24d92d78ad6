/*
 * Drives the nearby-station list screen against the test backend, checking both the
 * getRefuelStationByLbs.json requests it sends and the rows it shows. open builds the screen and
 * waits for its replies. row flattens a row into "name|price|distance" so that one assertion can
 * compare a whole row. choose opens a dropdown popup and clicks the entry containing the given
 * text. The location comes from system properties, which one test sets and the @After method
 * clears. The fuel grade and the sort chosen on one visit are sent again on the next.
 */
package com.fenvovio.wybbzhituanbao.gas;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStation2Activity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationDetailActivity;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Stations near the user, as a list, filtered by fuel grade, sorted, paged, for another city. */
public class GasStationListTest extends GasScreens {

    /**
     * Clears the location properties after each test, so later tests use the default fix, whose
     * requests carry 北京市 and latitude 39.9087.
     */
    @After
    public void beijing() {
        System.clearProperty("location.city");
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    static GasStation2Activity open() {
        // setup takes the screen through create, start and resume; settle then lets its location
        // and list replies arrive before anything is read.
        GasStation2Activity a = Robolectric.buildActivity(GasStation2Activity.class, new Intent()).setup().get();
        settle();
        return a;
    }

    static String row(ListView list, int i) {
        View v = list.getAdapter().getView(i, null, list);
        // Joins name, price and distance with "|", e.g. "中石化天安门东加油站|￥6.95/升|距离你560m".
        return ((TextView) v.findViewById(R.id.refuel_item_name)).getText() + "|"
                + ((TextView) v.findViewById(R.id.refuel_item_price)).getText() + "|"
                + ((TextView) v.findViewById(R.id.refuel_item_distance)).getText();
    }

    /** Opens a dropdown and taps its row with this text. */
    static void choose(GasStation2Activity a, int dropdown, String text) {
        a.findViewById(dropdown).performClick();
        // The dropdown opens a popup window whose content view is taken to be the list of choices.
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListAdapter items = menu.getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            // Matches a row when one of the row's texts equals the wanted text exactly.
            if (texts(items.getView(i, null, menu)).contains(text)) {
                // Clicks with a null view, using the row index as both position and id, then lets
                // the new query finish.
                menu.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // No row carried the text: the test fails, with the missing text as the message.
        throw new AssertionError(text);
    }

    @Test
    public void nearestStationsFirstThenTheNextPage() {
        // The first visit learns the fuel grades; whether its own query has one depends on which of
        // the location fix and the grade list comes first.
        open().finish();
        // This second visit is the one whose query is checked, because by now the grades are known
        // and the query carries grade 92.
        GasStation2Activity a = open();
        // The header shows the total of 12 even though the first page holds 11 rows; the twelfth
        // row arrives with page 1.
        assertEquals("12", ((TextView) a.findViewById(R.id.gasstation_title_content_num)).getText().toString());
        Backend.Request sent = backend.last("app/refuel/getRefuelStationByLbs.json");
        assertEquals("北京市", sent.get("cityName"));
        assertEquals("39.9087", sent.get("latitude"));
        assertEquals("92", sent.get("gasProductFlag"));
        assertEquals("0", sent.get("page"));
        ListView list = a.findViewById(R.id.gasstation_list);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("中石化天安门东加油站|￥6.95/升|距离你560m", row(list, 0));

        // Asking the adapter for the last loaded row, position 10, is what requests page 1; after
        // settle the list has all 12 stations.
        list.getAdapter().getView(10, null, list);
        settle();
        assertEquals("1", backend.last("app/refuel/getRefuelStationByLbs.json").get("page"));
        assertEquals(12, list.getAdapter().getCount());

        a.findViewById(R.id.gasstation_title_right_map).performClick();
        // One second of scheduler clock is let pass before the map and list visibility are
        // checked.
        advanceClock(1000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.gasstation_view_map).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.gasstation_view_list).getVisibility());

        // Clicking a row's view starts the detail screen, with the station id and longitude passed
        // as extras.
        list.getAdapter().getView(0, null, list).performClick();
        Intent detail = next();
        assertEquals(GasStationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("BJ001", detail.getStringExtra("key_extra_stationid"));
        assertEquals("116.3975", detail.getStringExtra("key_extra_location_lon"));
    }

    @Test
    public void aGradeAndASortNarrowAndReorderTheList() {
        GasStation2Activity a = open();
        choose(a, R.id.gasstation_dropdown_left, "0#柴油");
        // Choosing the diesel grade sends gasProductFlag 0, narrows the header count to 6 and sets
        // the header price to the cheapest, ￥6.70/升.
        assertEquals("0", backend.last("app/refuel/getRefuelStationByLbs.json").get("gasProductFlag"));
        assertEquals("6", ((TextView) a.findViewById(R.id.gasstation_title_content_num)).getText().toString());
        assertEquals("￥6.70/升", ((TextView) a.findViewById(R.id.gasstation_price)).getText().toString());

        choose(a, R.id.gasstation_dropdown_right, "价格最低");
        // The lowest-price sort is sent as sort 2, and the rows then run from ￥6.70 at position 0
        // to ￥7.10 at position 5.
        assertEquals("2", backend.last("app/refuel/getRefuelStationByLbs.json").get("sort"));
        ListView list = a.findViewById(R.id.gasstation_list);
        assertEquals(6, list.getAdapter().getCount());
        // The row itself is the failure message, so a wrong order shows the actual text.
        assertTrue(row(list, 0), row(list, 0).startsWith("民营亦庄加油站|￥6.70/升"));
        assertTrue(row(list, 5), row(list, 5).startsWith("中石油崇文门加油站|￥7.10/升"));

        // Both choices are kept for the next visit.
        GasStation2Activity again = open();
        // A new screen resends the stored grade and shows the stored sort label without any choice
        // being made.
        assertEquals("0", backend.last("app/refuel/getRefuelStationByLbs.json").get("gasProductFlag"));
        assertEquals("价格最低", ((TextView) again.findViewById(R.id.gasstation_dropdown_right)).getText().toString());
    }

    @Test
    public void theCityComesFromTheFixUntilTheUserPicksOne() {
        System.setProperty("location.city", "上海市");
        System.setProperty("location.lat", "31.2304");
        System.setProperty("location.lng", "121.4737");
        GasStation2Activity a = open();
        assertEquals("上海市", backend.last("app/refuel/getRefuelStationByLbs.json").get("cityName"));
        assertEquals("3", ((TextView) a.findViewById(R.id.gasstation_title_content_num)).getText().toString());

        // The city has to be stored before the broadcast, because the broadcast is what makes the
        // screen read it and query again.
        SPUtils.put(a, "sp_city_name", "北京市");
        a.sendBroadcast(new Intent("key_action_select_city"));
        settle();
        assertEquals("北京市", backend.last("app/refuel/getRefuelStationByLbs.json").get("cityName"));
        assertEquals("12", ((TextView) a.findViewById(R.id.gasstation_title_content_num)).getText().toString());
        ListView list = a.findViewById(R.id.gasstation_list);
        // With the fix still in Shanghai, the Beijing rows now give their distance in km rather
        // than the metre value seen with the Beijing fix.
        assertTrue(row(list, 0), row(list, 0).endsWith("km"));
    }
}
