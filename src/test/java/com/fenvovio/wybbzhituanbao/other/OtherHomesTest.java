/*
 * Opens the BaoBeiJiaYou home with the city given through the "location.city" system property,
 * then checks the gas-station and version requests it sends and the stations and prices it shows.
 * pickCity changes city through SelectCityActivity, which saves the choice under sp_city_name. The
 * city tests reset that key at their end, and @After clears the property. The last test opens the
 * yewuyuan home: it checks the layout of its 3 by 3 grid, the screen each cell starts and the
 * click on a banner.
 */
package com.fenvovio.wybbzhituanbao.other;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.SelectCityActivity;
import com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou.HomeActivity;
import com.fenvovio.wybbzhituanbao.activity.baoBeiJiaYou.MainActivity;
import com.fenvovio.wybbzhituanbao.activity.weiZhangCheck.weiZhangCheckActivity;
import com.fenvovio.wybbzhituanbao.entity.CityInfo;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;
import com.fenvovio.wybbzhituanbao.view.WrapContentHeightViewPager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The BaoBeiJiaYou home with its city picker, and the YeWuYuan home. */
public class OtherHomesTest extends AppTest {

    @After
    public void located() {
        // The property is read by the home's location step, so it is cleared to keep one test's
        // city out of the next.
        System.clearProperty("location.city");
    }

    /**
     * Counts every request recorded for a path; backend.received also holds earlier tests'
     * requests, so callers use the difference of two counts.
     */
    private int sent(String path) {
        int n = 0;
        synchronized (backend.received) {
            for (Backend.Request r : backend.received) {
                n += r.path.equals(path) ? 1 : 0;
            }
        }
        return n;
    }

    private MainActivity openHome(String city) {
        System.setProperty("location.city", city);
        // visible() attaches the home to a window; the home hosts MainActivity, which is taken
        // from getCurrentActivity().
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        settle();
        return (MainActivity) home.getCurrentActivity();
    }

    @Test
    public void homeShowsStationsAndPricesOfTheLocatedCityAndAnotherCityCanBePicked() {
        Application app = RuntimeEnvironment.getApplication();
        int before = sent("app/refuel/getHomeGasStation.json");
        int versions = sent("app/appVersion/latest.json");
        MainActivity main = openHome("上海市");
        // One opening sends exactly one station request and one version check.
        assertEquals(1, sent("app/refuel/getHomeGasStation.json") - before);
        assertEquals(1, sent("app/appVersion/latest.json") - versions);
        // The station request uses the city set in the property, and the title shows it.
        assertEquals("上海市", backend.last("app/refuel/getHomeGasStation.json").get("cityName"));
        assertEquals("上海市", ((TextView) main.findViewById(R.id.main_bbjy_title_left_text1)).getText().toString());
        assertTrue(texts(main).contains("6.31元/升"));
        assertTrue(texts(main).contains("中石化人民广场加油站"));

        main.findViewById(R.id.ivAdTopLeft).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The top-left banner starts weiZhangCheckActivity.
        assertEquals(weiZhangCheckActivity.class.getName(), next.getComponent().getClassName());

        SelectCityActivity picker = pickCity(main, "北京市");
        // Picking a city saves it under sp_city_name, closes the picker and loads that city's
        // stations.
        assertEquals("北京市", SPUtils.get(app, "sp_city_name", ""));
        assertTrue(picker.isFinishing());
        assertEquals("北京市", backend.last("app/refuel/getHomeGasStation.json").get("cityName"));
        assertTrue(texts(main).contains("中石化建国门加油站"));
        assertTrue(texts(main).contains("6.35元/升"));
        // The saved city is cleared so that later tests start from the located city again.
        SPUtils.put(app, "sp_city_name", "");
    }

    /** Opens the city picker from the home's title and taps a city in it. */
    private SelectCityActivity pickCity(MainActivity main, String city) {
        main.findViewById(R.id.main_bbjy_title_left_text1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), next.getComponent().getClassName());
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, next).setup().visible().get();
        settle();
        ListView cities = (ListView) picker.findViewById(R.id.lvCity);
        ListAdapter adapter = cities.getAdapter();
        View picked = null;
        // Every row is built and checked, but only rows of type CityInfo.ITEM whose name matches
        // are taken; the last match wins, and the city must be listed.
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, cities);
            TextView name = (TextView) row.findViewById(R.id.tvCityName);
            if (((CityInfo) adapter.getItem(i)).type == CityInfo.ITEM && name != null && city.equals(name.getText().toString())) {
                picked = row;
            }
        }
        picked.performClick();
        // Lets the station request for the new city finish before the caller checks the home.
        settle();
        return picker;
    }

    @Test
    public void aCityWithoutStationsShowsNone() {
        MainActivity main = openHome("上海市");
        assertTrue(texts(main).contains("中石化人民广场加油站"));
        pickCity(main, "深圳市");
        assertEquals("深圳市", ((TextView) main.findViewById(R.id.main_bbjy_title_left_text1)).getText().toString());
        assertFalse(texts(main).contains("中石化人民广场加油站"));
        assertFalse(texts(main).contains("6.31元/升"));
        // For a city with no stations, the recommend pager has no adapter and limitScroll has no
        // children.
        assertNull(((WrapContentHeightViewPager) main.findViewById(R.id.bbjy_recommend_vp)).getAdapter());
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.limitScroll)).getChildCount());
        SPUtils.put(RuntimeEnvironment.getApplication(), "sp_city_name", "");
    }

    private static ImageView clickable(View v) {
        // Returns the first ImageView that has a click listener and is shown, in depth-first
        // order, or null.
        if (v instanceof ImageView && v.hasOnClickListeners() && v.isShown()) {
            return (ImageView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ImageView found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void salesmanHomeOpensItsMenuAndBanners() {
        Application app = RuntimeEnvironment.getApplication();
        com.fenvovio.wybbzhituanbao.activity.yewuyuan.MainActivity home =
                Robolectric.buildActivity(com.fenvovio.wybbzhituanbao.activity.yewuyuan.MainActivity.class).setup().visible().get();
        settle();
        // The home asks for its banners by the ywyShouYe group.
        assertEquals("ywyShouYe", backend.last("app/adv/getByApGroup.json").get("apGroup"));
        GridView grid = (GridView) home.findViewById(R.id.gridview);
        View pager = home.findViewById(R.id.fragment_cycle_viewpager_content), buy = home.findViewById(R.id.buy);
        int[] at = new int[2], pagerAt = new int[2];
        grid.getLocationInWindow(at);
        pager.getLocationInWindow(pagerAt);
        // The grid's top is at or below the bottom of the banner pager.
        assertTrue(at[1] >= pagerAt[1] + pager.getHeight());
        View centre = grid.getChildAt(4);
        assertEquals(9, grid.getChildCount());
        // Nine cells and a grid three cells high give a 3 by 3 grid.
        assertEquals(3 * centre.getHeight(), grid.getHeight());
        // The buy button's centre matches the centre cell's centre to within 1 pixel, horizontally
        // and vertically.
        assertEquals(grid.getLeft() + centre.getLeft() + centre.getWidth() / 2, buy.getLeft() + buy.getWidth() / 2, 1);
        assertEquals(grid.getTop() + centre.getTop() + centre.getHeight() / 2, buy.getTop() + buy.getHeight() / 2, 1);
        // The login comes after the layout checks and before the cells are tapped.
        login("13900000054");
        String[] opens = {"微信红包 RedEnvelopeBuyActivity", "健康大礼包 GasFillingCardActvity", "百万无忧 MillionBuyActivity",
                "久久无忧 JiuJiuBuyActivity", "我要投保 -", "情定此生 InLoveActivity", "我的钱包 WalletClassifyActivity",
                "服务中心 ServiceCenterActivity", "个人中心 UserCenterNewActivity"};
        for (int i = 0; i < 9; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Intent next = shadowOf(app).getNextStartedActivity();
            String label = ((TextView) grid.getChildAt(i).findViewById(R.id.tvCompanyName)).getText().toString();
            // The class name is cut after its last dot; "-" means the cell started nothing, as for
            // "我要投保".
            assertEquals(opens[i], label + " " + (next == null ? "-" : next.getComponent().getClassName().replaceAll(".*\\.", "")));
        }

        // a second opening gets the banners from the cache and the server's "unchanged" answer
        home = Robolectric.buildActivity(com.fenvovio.wybbzhituanbao.activity.yewuyuan.MainActivity.class).setup().visible().get();
        // The second opening gets its banners from the cache and from the server's "unchanged"
        // answer.
        settle();
        ImageView banner = clickable(home.getFragmentManager().findFragmentById(R.id.fragment_cycle_viewpager_content).getView());
        banner.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Clicking the banner passes if it starts any one of the three screens.
        assertTrue(next.getComponent().getClassName().endsWith("CarBuySelectActivity")
                || next.getComponent().getClassName().endsWith("GasFillingCardActvity")
                || next.getComponent().getClassName().endsWith("KnowledgeActivity"));
    }
}
