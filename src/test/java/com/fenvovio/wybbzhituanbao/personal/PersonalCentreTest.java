/*
 * Tests of the personal centre as the home's tab, of the older UserCenterActivity with its grid
 * and list, and of the about page. opened() clicks an adapter entry and returns the class of the
 * activity that started. indexOf() finds a list entry by its title, so the tests do not depend on
 * row order. The first test seeds wallet, fund and coupon figures, checks them, then walks every
 * grid cell and list entry. It ends by logging out and checks that the token is cleared both in
 * preferences and on the backend.
 */
package com.fenvovio.wybbzhituanbao.personal;

import android.app.Application;
import android.content.Intent;
import android.widget.AdapterView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.AddressActivity;
import com.fenvovio.wybbzhituanbao.activity.BankActivity;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.HomeActivity;
import com.fenvovio.wybbzhituanbao.activity.MyGasCardActvity;
import com.fenvovio.wybbzhituanbao.activity.PartnerActivity;
import com.fenvovio.wybbzhituanbao.activity.ShareActivity;
import com.fenvovio.wybbzhituanbao.activity.UserActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.UserCenterNewActivity;
import com.fenvovio.wybbzhituanbao.activity.UserHeadActivity;
import com.fenvovio.wybbzhituanbao.activity.about.AboutActivity;
import com.fenvovio.wybbzhituanbao.activity.bwgold.BWGoldActivity;
import com.fenvovio.wybbzhituanbao.activity.car.MyCarActivity;
import com.fenvovio.wybbzhituanbao.activity.gold.GoldActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.myRedEnvelope.MyRedEnvelope;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletActivity;
import com.fenvovio.wybbzhituanbao.activity.wallet.WalletClassifyActivity;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.utils.comm.android.AppUtils;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The personal centre (the home's tab and the older screen of menu 6) and the about page. */
public class PersonalCentreTest extends AppTest {
    /**
     * Application context, whose shadow records the activities started by clicks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String opened(AdapterView<?> list, int position) {
        // The position is also passed as the row id.
        list.performItemClick(null, position, position);
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // only what this click started; if nothing started it returns null and the test fails
        // here.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Compares the title with each adapter item by equals, so the items must be the title strings
     * themselves; a missing title throws AssertionError naming it.
     */
    private static int indexOf(AdapterView<?> list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (title.equals(list.getAdapter().getItem(i))) {
                return i;
            }
        }
        throw new AssertionError("no entry " + title);
    }

    @Test
    public void centreTabShowsTheFiguresOpensEachEntryAndLogsOut() {
        Map<String, Object> member = login("13600000001");
        // Credits 66.6 and funds 120, and sets the member's coupon count to 2; the screen must
        // show "66.6", "120.0" and "2".
        WalletApi.credit("13600000001", 66.6, "推荐奖励", "");
        WalletApi.fund("13600000001", 120, "投保赠送", "");
        member.put("memberCouponCount", 2);
        // The token is read before logout, so the test can later check that the backend dropped
        // it.
        String token = (String) SPUtils.get(app, "wybbToken", "");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.radio_my).performClick();
        settle();
        // The tab's screen is a UserCenterNewActivity hosted inside the home, reached through
        // getCurrentActivity.
        UserCenterNewActivity centre = (UserCenterNewActivity) home.getCurrentActivity();
        AdapterView<?> grid = (AdapterView<?>) centre.findViewById(R.id.user_center_grid);
        // The four grid cells map in order to the classes in cells.
        assertEquals(4, grid.getAdapter().getCount());
        List<String> shown = texts(centre);
        assertTrue(shown.toString(), shown.contains("66.6") && shown.contains("现金额") && shown.contains("120.0")
                && shown.contains("2"));

        Class<?>[] cells = {WalletActivity.class, GoldActivity.class, BWGoldActivity.class, GasFillingCardActvity.class};
        for (int i = 0; i < cells.length; i++) {
            assertEquals(cells[i].getName(), opened(grid, i));
        }
        AdapterView<?> list = (AdapterView<?>) centre.findViewById(R.id.center_list);
        // Each pair holds a list title and the activity it must open; the entries are found by
        // title, not by position.
        Object[][] entries = {{"我的加油卡", MyGasCardActvity.class}, {"我的订单", MyOrderActivityNew.class},
                {"我的红包", MyRedEnvelope.class}, {"我的钱包", WalletClassifyActivity.class},
                {"推荐有奖", ShareActivity.class}, {"我的小伙伴", PartnerActivity.class},
                {"我的银行卡", BankActivity.class}, {"我的车库", MyCarActivity.class},
                {"地址管理", AddressActivity.class}, {"车险知识", KnowledgeActivity.class},
                {"关于微云", AboutActivity.class}};
        for (Object[] entry : entries) {
            // The title is the assertion message, so a failure names the entry that opened the
            // wrong screen.
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), opened(list, indexOf(list, (String) entry[0])));
        }
        // The avatar and the edit button start their screens directly, without an item click.
        centre.findViewById(R.id.user_cengter_img).performClick();
        assertEquals(UserHeadActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        centre.findViewById(R.id.new_center_editor).performClick();
        assertEquals(UserActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Logout must start the home, clear the login state, set the saved token to "" and remove
        // the token from the backend's map.
        centre.findViewById(R.id.login_out).performClick();
        settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(StateCenter.getIntance().isLoginState());
        assertEquals("", SPUtils.get(app, "wybbToken", "x"));
        assertNull("the session ends on the server too", backend.tokens.get(token));
    }

    @Test
    public void olderCentreOfMenuSixShowsItsGridAndListAndWorks() {
        login("13600000002");
        // The real name is stored in preferences before the screen is built, and the screen must
        // show it.
        SPUtils.put(app, "userRealName", "李四");
        // This screen is started with backVisible true.
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(app, UserCenterActivity.class).putExtra("backVisible", true)).setup().get();
        settle();
        List<String> shown = texts(centre);
        assertTrue(shown.toString(), shown.contains("个人中心") && shown.contains("李四") && shown.contains("个人资料"));
        AdapterView<?> grid = (AdapterView<?>) centre.findViewById(R.id.user_center_grid);
        // In this older screen, grid cell 0 opens the profile and cell 1 opens the partners.
        assertEquals(UserActivity.class.getName(), opened(grid, 0));
        assertEquals(PartnerActivity.class.getName(), opened(grid, 1));
        AdapterView<?> list = (AdapterView<?>) centre.findViewById(R.id.center_list);
        assertEquals(AddressActivity.class.getName(), opened(list, indexOf(list, "地址管理")));

        centre.findViewById(R.id.login_out).performClick();
        settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Logout here also finishes this screen after starting the home.
        assertTrue(centre.isFinishing());
    }

    @Test
    public void aboutShowsTheVersion() {
        login("13600000003");
        UserCenterNewActivity centre = Robolectric.buildActivity(UserCenterNewActivity.class,
                new Intent(app, UserCenterNewActivity.class).putExtra("backVisible", false)).setup().get();
        AdapterView<?> list = (AdapterView<?>) centre.findViewById(R.id.center_list);
        // The row is found by title; the id passed is 0.
        list.performItemClick(null, indexOf(list, "关于微云"), 0);
        // The about screen is built from the intent the click started, so it receives whatever
        // extras the centre put on it.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The expected version comes from AppUtils for the running build, so this check is not
        // tied to a fixed version string.
        assertTrue(texts(about).contains("版本号：" + AppUtils.getVersionName(about)));
        assertTrue(texts(about).contains("关于我们"));
    }
}
