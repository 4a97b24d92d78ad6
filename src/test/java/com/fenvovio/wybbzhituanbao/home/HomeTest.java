/*
 * Exercises the home tab, where HomeActivity hosts MainActivity as tab 0, against the test backend
 * and HomeApi. tap waits out the home's double-tap guard, runs a click and renders the next
 * started screen as "SimpleName{sorted extras}", so expected targets are compared as plain
 * strings. The tests cover cached home items keyed by an md5, where each item leads, login gating,
 * the server check behind free insurance, the update download and install, cached areas, log out
 * and leaving with two backs. HomeApi.latestVersionCode is static, so it is reset after every
 * test.
 */
package com.fenvovio.wybbzhituanbao.home;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.MainActivity;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.HomeActivity;
import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.entity.HomeInfos;
import com.fenvovio.wybbzhituanbao.utils.Service.DownLoadService;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import server.HomeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The home tab (root MainActivity in HomeActivity): content, navigation, update, areas, log out and exit. */
public class HomeTest extends AppTest {
    /**
     * The application, shared for preferences and for the queue of started screens and services.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by each home() call; it is the host that receives tab clicks and key events.
     */
    private HomeActivity home;

    @After
    public void lowerVersion() {
        // Resets the reported latest version to 215, at which the home shows no update prompt; the
        // update test raises it to 216.
        HomeApi.latestVersionCode = 215;
    }

    /** The home as the start opens it: HomeActivity with root MainActivity in tab 0. */
    private MainActivity home() {
        // visible() attaches the window, so views report isShown and items can be clicked; the
        // tab's current activity is the MainActivity under test.
        home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        settle();
        return (MainActivity) home.getCurrentActivity();
    }

    /** A user's tap (after the home's 300 ms double-tap guard), then the screen it starts, as "Class{extras}". */
    private String tap(Runnable action) {
        try {
            // Sleeps 310 ms of real time, 10 ms beyond the 300 ms guard, so the click is not
            // dropped as a double tap.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        action.run();
        settle();
        Intent next = shadowOf(app).getNextStartedActivity();
        // Null means the action started no screen.
        if (next == null) {
            return null;
        }
        // The TreeMap sorts the extras by key, so the text is stable, e.g.
        // "CarBuySelectActivity{backVisible=true, beForm=MainActivity}".
        TreeMap<String, Object> extras = new TreeMap<>();
        Bundle b = next.getExtras();
        // An intent without extras gives a null bundle, which renders as "{}".
        for (String k : b == null ? new HashSet<String>() : b.keySet()) {
            extras.put(k, b.get(k));
        }
        String name = next.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1) + extras;
    }

    private String tapItem(AdapterView<?> list, int position) {
        // Passes the laid-out child at the same index as the clicked view.
        return tap(() -> list.performItemClick(list.getChildAt(position), position, position));
    }

    private String tapView(MainActivity main, int id) {
        return tap(() -> main.findViewById(id).performClick());
    }

    @Test
    public void homeShowsTheServersItemsAndKeepsThemWhenUnchanged() {
        MainActivity main = home();
        assertEquals("shouYe", backend.last("app/adv/getByApGroup.json").get("apGroup"));
        List<String> texts = texts(main);
        assertTrue(texts.containsAll(Arrays.asList("车险", "违章查询", "退出登录", "平安保险", "太平洋保险")));
        ViewPager carousel = (ViewPager) ((ViewGroup) main.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content).getView()).getChildAt(0);
        // Three banners plus a copy at each end give 5 pages.
        assertEquals("3 banners and a copy at each end", 5, carousel.getAdapter().getCount());
        assertEquals("免费保险", ((HomeInfos.HomeInfo) main.findViewById(R.id.ivAdLeft).getTag()).advTitle);
        assertEquals("我的红包", ((HomeInfos.HomeInfo) main.findViewById(R.id.ivAdRightBottom).getTag()).advTitle);
        assertEquals(3, ((AdapterView<?>) main.findViewById(R.id.lvBanners)).getAdapter().getCount());
        assertNull("no update prompt at the same version", ShadowDialog.getLatestDialog());

        // Next opening: the stored md5 goes along, the server answers "unchanged" and the cached items show.
        String md5 = SPUtils.get(app, "home_data_key", "").toString();
        // The first load stores an md5 of the home items under home_data_key.
        assertFalse(md5.isEmpty());
        main = home();
        // The second load sends that md5; the server answers unchanged, and the items shown come
        // from the cache.
        assertEquals(md5, backend.last("app/adv/getByApGroup.json").get("md5"));
        assertTrue(texts(main).containsAll(Arrays.asList("车险", "退出登录", "人保财险")));
        assertEquals(16, ((AdapterView<?>) main.findViewById(R.id.gvTools)).getAdapter().getCount());
    }

    @Test
    public void eachHomeItemAndTabOpensItsScreen() {
        login("13800000001");
        MainActivity main = home();
        // Expected targets for grid positions 0 to 14 in order; position 15 is log out, covered in
        // its own test.
        String[] tools = {
                "CarBuySelectActivity{backVisible=true, beForm=MainActivity}", "MillionBuyActivity{}",
                "JiuJiuBuyActivity{}", "RedEnvelopeBuyActivity{}", "WalletClassifyActivity{}", "KnowledgeActivity{}",
                "weiZhangCheckActivity{}", "ShareActivity{}",
                "GasFillingCardActvity{key_extra_title=宝贝加油, key_extra_url=http://app.insurance-home.example/wx/refuelCard/toPriceExplain}",
                "PartnerActivity{}", "BankActivity{from=UserCenterActivity}", "AddressActivity{}",
                "MyCarActivity{beForm=wybbzhituanbao.MainActivity}", "FreeOrderActivity{}", "UserActivity{}"};
        AdapterView<?> grid = main.findViewById(R.id.gvTools);
        for (int i = 0; i < tools.length; i++) {
            assertEquals(tools[i], tapItem(grid, i));
        }
        AdapterView<?> banners = main.findViewById(R.id.lvBanners);
        assertEquals("GasFillingCardActvity{key_extra_title=保爱情, key_extra_url=http://app.insurance-home.example/wx/inLove}",
                tapItem(banners, 0));
        assertEquals("AboutActivity{}", tapItem(banners, 1));
        assertEquals("UserHeadActivity{}", tapItem(banners, 2));
        assertEquals("MyOrderActivityNew{}", tapView(main, R.id.ivAdRightTop));
        assertEquals("MyRedEnvelope{}", tapView(main, R.id.ivAdRightBottom));
        assertEquals("CarBuySelectActivity{backVisible=true, beForm=MainActivity}", tapView(main, R.id.llTabInsurance));
        assertEquals("ServiceCenterActivity{backVisible=true}", tapView(main, R.id.llTabMainTain));
        assertEquals("UserCenterActivity{backVisible=true}", tapView(main, R.id.llTabMine));
        // Tapping the tab that is already open starts nothing.
        assertNull("the home tab is already open", tapView(main, R.id.llTabHomePage));

        ViewGroup carousel = (ViewGroup) ((ViewGroup) main.getFragmentManager()
                .findFragmentById(R.id.fragment_cycle_viewpager_content).getView()).getChildAt(0);
        // A set, because the carousel's edge copies repeat banner targets, so its pages open only
        // 3 distinct screens.
        HashSet<String> opened = new HashSet<>();
        for (int i = 0; i < carousel.getChildCount(); i++) {
            View image = carousel.getChildAt(i);
            opened.add(tap(() -> image.performClick()));
        }
        assertEquals(new HashSet<>(Arrays.asList("CarBuySelectActivity{backVisible=true, beForm=MainActivity}", "MillionBuyActivity{}",
                "GasFillingCardActvity{key_extra_title=宝贝加油, key_extra_url=http://app.insurance-home.example/wx/refuelCard/toPriceExplain}")),
                opened);
    }

    @Test
    public void aLoggedOutUserIsSentToLoginByItemsThatNeedIt() {
        MainActivity main = home();
        AdapterView<?> grid = main.findViewById(R.id.gvTools);
        int sent = backend.received.size();
        // While logged out, the first tool, the Mine tab and the left ad each go to login without
        // asking the server.
        assertEquals("LoginActivity{key_extra_login_from_page=NoClearCache}", tapItem(grid, 0));
        assertEquals("LoginActivity{key_extra_login_from_page=NoClearCache}", tapView(main, R.id.llTabMine));
        assertEquals("LoginActivity{key_extra_login_from_page=NoClearCache}", tapView(main, R.id.ivAdLeft));
        assertEquals("nothing is asked of the server", sent, backend.received.size());
        // The second tool needs no login and opens its screen.
        assertEquals("an item open to all opens", "MillionBuyActivity{}", tapItem(grid, 1));
    }

    @Test
    public void freeInsuranceOpensOnlyWhenTheServerLetsTheMemberIn() {
        // A session the server no longer knows: the app thinks it is logged in.
        SPUtils.put(app, "userMobile", "13800000002");
        // The stored mobile and token make the app treat the user as logged in.
        SPUtils.put(app, "wybbToken", "expired");
        MainActivity main = home();
        // Baseline of ins/index.json requests, since the home may already have sent some while
        // loading.
        int asked = count("app/ins/index.json");
        // Each tap on the free-insurance ad asks the server first; with the unknown token the
        // answer sends the user to login.
        assertEquals("LoginActivity{key_extra_login_from_page=NoClearCache}", tapView(main, R.id.ivAdLeft));
        assertEquals(asked + 1, count("app/ins/index.json"));
        assertNull("a second tap within the second after the answer is dropped", tapView(main, R.id.ivAdLeft));
        assertEquals(asked + 1, count("app/ins/index.json"));

        login("13800000002");
        // Moves the clock past the one-second window, so the next tap is taken.
        advanceClock(1000);
        assertEquals("FreeActvity{}", tapView(main, R.id.ivAdLeft));
        assertEquals(asked + 2, count("app/ins/index.json"));
    }

    private int count(String path) {
        int n = 0;
        // Holds the list's monitor while counting, so the list cannot change in the middle of the
        // loop.
        synchronized (backend.received) {
            for (server.Backend.Request r : backend.received) {
                n += r.path.equals(path) ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void aNewerVersionIsDownloadedWithProgressAndHandedToTheInstaller() throws Exception {
        // A version above 215 makes the home show the update prompt.
        HomeApi.latestVersionCode = 216;
        MainActivity main = home();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(texts(prompt.getWindow().getDecorView()).containsAll(Arrays.asList("提示", "新版本上线，修复已知问题")));
        // Confirming starts DownLoadService and closes the app's screens.
        prompt.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        settle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), started.getComponent().getClassName());
        assertTrue("the app's screens close", main.isFinishing());

        // Robolectric does not run started services itself, so the service is built and given the
        // start intent with flags 0 and start id 1.
        Robolectric.buildService(DownLoadService.class, started).create().startCommand(0, 1);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        List<String> progress = new ArrayList<>();
        // Polls for at most 400 rounds of 10 ms while the progress notification exists, running
        // one main-looper task per round so the download's posted updates reach it.
        for (int i = 0; i < 400 && shadowOf(manager).getNotification(DownLoadService.NOTIFICATION_ID) != null; i++) {
            Notification shown = shadowOf(manager).getNotification(DownLoadService.NOTIFICATION_ID);
            // Inflates the notification's remote views so the progress text can be read.
            View v = shown.contentView.apply(app, new FrameLayout(app));
            String pro = ((TextView) v.findViewById(R.id.tvPro)).getText().toString();
            // Records a progress text only when it differs from the last one, so the list holds
            // each step once.
            if (progress.isEmpty() || !progress.get(progress.size() - 1).equals(pro)) {
                progress.add(pro);
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("100%", progress.get(progress.size() - 1));
        assertNull("done: the notification goes", shadowOf(manager).getNotification(DownLoadService.NOTIFICATION_ID));

        File apk = new File(Environment.getExternalStorageDirectory(), "csdinvest/csd.apk");
        // The download is saved as csdinvest/csd.apk under external storage, with the content the
        // backend served for download/app.apk.
        assertTrue(new String(Files.readAllBytes(apk.toPath()), "UTF-8").startsWith("stand-in download download/app.apk"));
        // After the download, the installer is started with ACTION_VIEW on the file URI and the
        // package-archive MIME type.
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals(Uri.fromFile(apk), installer.getData());
        assertEquals("application/vnd.android.package-archive", installer.getType());
    }

    @Test
    public void areasAreKeptForThePickersAndResentOnlyWhenChanged() throws Exception {
        home();
        // The first load has no stored areas, so an empty md5String goes out, and the reply is
        // stored under cityArr.
        assertEquals("", backend.last("app/ins/getAreas.json").get("md5String"));
        String cities = SPUtils.get(app, "cityArr", "").toString();
        assertTrue(cities.contains("北京市") && cities.contains("天河区"));
        // The md5 is read back from the stored JSON, so the next request can be checked against
        // it.
        String md5 = new JSONObject(cities).getString("md5");

        // The car-insurance tab stores its ads' md5 (under "MD5"); the area md5 must survive it.
        home.findViewById(R.id.radio_insurance).performClick();
        // The tab switch lets the car-insurance tab load and store its own md5 before the home
        // opens again.
        settle();

        home();
        // The second load sends the area md5, and the unchanged reply leaves the stored areas as
        // they were.
        assertEquals(md5, backend.last("app/ins/getAreas.json").get("md5String"));
        assertEquals("an unchanged list keeps the stored one", cities, SPUtils.get(app, "cityArr", "").toString());
    }

    @Test
    public void logOutClearsTheLoginAndBackTwiceLeaves() {
        login("13800000003");
        MainActivity main = home();
        AdapterView<?> grid = main.findViewById(R.id.gvTools);
        // Position 15 is log out: it starts no screen and shows a confirmation dialog.
        assertNull(tapItem(grid, 15));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).containsAll(Arrays.asList("提醒", "确定退出登录?", "取消")));
        // The negative button here is the confirming "确定", as the next line checks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        settle();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertFalse(StateCenter.getIntance().isLoginState());
        // The default "x" shows that an empty string was stored, not that the key is missing.
        assertEquals("", SPUtils.get(app, "userMobile", "x"));
        assertEquals("", SPUtils.get(app, "wybbToken", "x"));
        assertEquals("LoginActivity{key_extra_login_from_page=NoClearCache}", tapItem(grid, 0));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        SecurityManager before = System.getSecurityManager();
        // The replacement manager allows every permission but turns System.exit into a
        // SecurityException that carries the status, so the second back can be observed without
        // ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            // The first back only warns with a toast and leaves the screen open; the second one
            // exits with status 0.
            home.dispatchKeyEvent(back);
            assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
            assertFalse(main.isFinishing());
            try {
                home.dispatchKeyEvent(back);
                fail("the second back leaves the app");
            } catch (SecurityException e) {
                assertEquals("exit 0", e.getMessage());
            }
            assertTrue(main.isFinishing());
        } finally {
            // Restores the previous manager even when an assertion fails.
            System.setSecurityManager(before);
        }
    }
}
