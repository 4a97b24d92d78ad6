/*
 * Covers the violation-check screen, the web pages in GasFillingCardActvity and InLoveActivity,
 * and the gas-card calculator. Cars are stored through the app's own RequestCenter.saveCarInfo, so
 * they sit in the backend before the check screen queries it. Web bridges are tested by calling
 * the page's WebViewClient through click(). The outcome is then read from the next started intent,
 * the backend's last request or the URL the shadow WebView last loaded. Broadcasts sent on the
 * application act as events from other screens, after which the page must load a javascript: URL.
 */
package com.fenvovio.wybbzhituanbao.service;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.InLoveActivity;
import com.fenvovio.wybbzhituanbao.activity.LoginActivity;
import com.fenvovio.wybbzhituanbao.activity.gasFilling.gasFillingPayActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.weiZhangCheck.CarIdOCRActivity;
import com.fenvovio.wybbzhituanbao.activity.weiZhangCheck.weiZhangCheckActivity;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Violation check, in-app web pages and their bridges, gas-card calculator. */
public class WebAndCheckTest extends AppTest {

    /** Adds a car to the logged-in member's garage as the app saves one. */
    private static void car(String area, String no, boolean dflt) {
        // Fields other than area, number and flag are derived or fixed: number 12345 gives VIN
        // LVIN12345 and engine E12345. The default flag is sent as the text "true" or "false".
        RequestCenter.saveCarInfo(area, no, "LVIN" + no, "E" + no, "大众朗逸", "2015-06-01", String.valueOf(dflt), "",
                new com.fenvovio.wybbzhituanbao.base.HttpCallBack() {
                    @Override
                    public boolean doSucess(Object data, String msg, String url) {
                        return false;
                    }

                    @Override
                    public boolean doFailure(com.lidroid.xutils.exception.HttpException e, String msg, String url) {
                        return false;
                    }
                });
        // settle() stores the car before the next screen queries the garage; without it,
        // openCheck() would see an older garage.
        settle();
    }

    private weiZhangCheckActivity openCheck() {
        // root MainActivity starts the check with no extras
        weiZhangCheckActivity check = Robolectric.buildActivity(weiZhangCheckActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), weiZhangCheckActivity.class)).setup().visible().get();
        // The violation query is answered asynchronously, so views are only read after settle().
        settle();
        return check;
    }

    @Test
    public void violationsOfTheDefaultCarAreListed() {
        login("13800000044");
        // Two cars are added and the default one is added last, so the screen must pick the
        // default car, not the first car added.
        car("沪B", "66666", false);
        car("京A", "12345", true);
        weiZhangCheckActivity check = openCheck();
        // The query carries an empty id, yet the screen shows the default car 京A12345.
        assertEquals("", backend.last("app/member/car/wzQuery.json").get("id"));
        assertEquals("京A12345", ((TextView) check.findViewById(R.id.weizhang_check_car_num)).getText().toString());
        // The default car has two violations, one unhandled and one handled, and both labels must
        // appear.
        assertEquals(2, ((ListView) check.findViewById(R.id.weizhang_check_list)).getAdapter().getCount());
        assertTrue(texts(check).contains("机动车违反禁止标线指示"));
        assertTrue(texts(check).contains("未处理"));
        assertTrue(texts(check).contains("已处理"));
    }

    @Test
    public void aCarWithoutViolationsShowsTheEmptyPanelAndMissingCarsLeadToTheCarScreens() {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000045");
        // With no car, a dialog offers to add one; its first button starts the OCR screen with
        // beForm set to NullMyCarActivity.
        openCheck();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("新增车辆"));
        ShadowDialog.getLatestDialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CarIdOCRActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("NullMyCarActivity", next.getStringExtra("beForm"));

        // A car that is not the default leads to the choose-car dialog instead of the add-car
        // dialog.
        car("粤C", "88888", false);
        openCheck();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("选择车辆"));

        // Once a default car with no violations exists, the empty panel is shown and the list is
        // hidden.
        car("粤C", "99999", true);
        weiZhangCheckActivity check = openCheck();
        assertEquals(View.VISIBLE, check.findViewById(R.id.weizhang_check_no).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.weizhang_check_list).getVisibility());
        assertEquals("粤C99999", ((TextView) check.findViewById(R.id.weizhang_check_car_num)).getText().toString());
    }

    /**
     * Builds the page with a url and a title extra; no settle() is called because the tests read
     * only what setup loads.
     */
    private GasFillingCardActvity openPage(String url) {
        Application app = RuntimeEnvironment.getApplication();
        return Robolectric.buildActivity(GasFillingCardActvity.class, new Intent(app, GasFillingCardActvity.class)
                .putExtra("key_extra_url", url).putExtra("key_extra_title", "宝贝加油")).setup().visible().get();
    }

    /**
     * Calls the page's WebViewClient as WebView would on a navigation; true means the client
     * handled the URL and WebView must not load it on its own.
     */
    private static boolean click(WebView web, String url) {
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void gasCardPageLoadsWithTheTokenAndItsLinksReachTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000046");
        GasFillingCardActvity page = openPage("http://app.gas-service.example/wx/refuelCard/toPriceExplain");
        WebView web = (WebView) page.findViewById(R.id.free_web);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("http://app.gas-service.example/wx/refuelCard/toPriceExplain", shadow.getLastLoadedUrl());
        // The token header is non-empty only because a member is logged in; appAgent starts with
        // "android;".
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("wybb-token").length() > 0);
        assertTrue(shadow.getLastAdditionalHttpHeaders().get("appAgent").startsWith("android;"));
        assertTrue(texts(page).contains("宝贝加油"));

        // Function code 15 maps to the knowledge screen; an unknown code such as 99 starts
        // nothing, as the pay test shows.
        assertTrue(click(web, "wybb://appFunction?15"));
        assertEquals(KnowledgeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(click(web, "wybb://needLogin"));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // After the login-status broadcast the page calls callLoginToken with the token, and after
        // the share broadcast with isShare true it calls callShareSuccess(); both run as
        // javascript: URLs.
        app.sendBroadcast(new Intent("key_action_login_status"));
        settle();
        assertTrue(shadow.getLastLoadedUrl().startsWith("javascript:callLoginToken('"));
        app.sendBroadcast(new Intent("com.fenvovio.wybbzhituanbao.wxapi.WXEntryActivity").putExtra("isShare", true));
        settle();
        assertEquals("javascript:callShareSuccess()", shadow.getLastLoadedUrl());
    }

    @Test
    public void payLinksAskTheGatewayAndAnUnknownFunctionOpensNothing() {
        Application app = RuntimeEnvironment.getApplication();
        login("13800000047");
        GasFillingCardActvity page = openPage("http://app.gas-service.example/wx/refuelCard/buy");
        WebView web = (WebView) page.findViewById(R.id.free_web);
        // The part after ? is split at the dash: C2017-CARD gives orderId C2017 and orderType
        // CARD, and paymentName comes from the link host.
        assertTrue(click(web, "wybb://weixinpay?C2017-CARD"));
        settle();
        assertEquals("C2017", backend.last("app/pay/gateway.json").get("orderId"));
        assertEquals("weixinpay", backend.last("app/pay/gateway.json").get("paymentName"));
        assertEquals("CARD", backend.last("app/pay/gateway.json").get("orderType"));
        // With no dash, as in C2018, the order type falls back to REFUEL.
        assertTrue(click(web, "wybb://alipay?C2018"));
        settle();
        assertEquals("REFUEL", backend.last("app/pay/gateway.json").get("orderType"));
        // The WeChat pay-result broadcast makes the page check the status of the last paid order,
        // C2018, so the page must remember the latest order id.
        app.sendBroadcast(new Intent("key_action_wxpay"));
        settle();
        assertEquals("C2018", backend.last("app/pay/checkpayStatus.json").get("orderId"));

        assertTrue(click(web, "wybb://appFunction?99"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // share takes &-separated parameters; the third is percent-encoded and reaches the backend
        // as sharePeople in decoded form.
        assertTrue(click(web, "wybb://share?R1&P1&%E5%BC%A0%E4%B8%89"));
        settle();
        assertEquals("张三", backend.last("app/redProduct/shareRedPacakge.json").get("sharePeople"));
    }

    @Test
    public void aLinkInAPlainPageLoadsOnce() {
        // The page loads a fixed index URL during setup, with no extras needed.
        InLoveActivity page = Robolectric.buildActivity(InLoveActivity.class).setup().get();
        WebView web = (WebView) page.findViewById(R.id.inlove_web);
        assertEquals("http://app.insure-host.example/app/product/getLoveIndex", shadowOf(web).getLastLoadedUrl());
        // For a plain http link the client returns true but loads the link into the same WebView
        // itself, so the last loaded URL becomes the link.
        assertTrue("the page view loads the link itself", click(web, "http://app.insure-host.example/app/product/love2"));
        assertEquals("http://app.insure-host.example/app/product/love2", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void gasCardCalculatorPricesTheChosenPlan() {
        gasFillingPayActivity calc = Robolectric.buildActivity(gasFillingPayActivity.class).setup().visible().get();
        GridView plans = (GridView) calc.findViewById(R.id.gasfilling_discount_gv);
        // The grid offers six plans.
        assertEquals(6, plans.getAdapter().getCount());
        // One add raises the monthly amount from 100 to 200, and plan position 2 runs 7 months:
        // 200*7=1400. The discounted price is 1344.0, which saves 56.0.
        calc.findViewById(R.id.gasfilling_pay_add).performClick();
        plans.performItemClick(null, 2, 2);
        assertEquals("200元/月*7个月=1400元", ((TextView) calc.findViewById(R.id.gasfilling_pay_total)).getText().toString());
        assertEquals("原价1400元   折扣价1344.0元  共节省56.0元",
                ((TextView) calc.findViewById(R.id.gasfilling_pay_total_content)).getText().toString());
        // Starting from 200, the first subtract gives 100 and the second is refused with the
        // minimum toast, so the amount stays at 100.
        calc.findViewById(R.id.gasfilling_pay_subtract).performClick();
        calc.findViewById(R.id.gasfilling_pay_subtract).performClick();
        assertEquals("100元", ((TextView) calc.findViewById(R.id.gasfilling_pay_sum)).getText().toString());
        assertEquals("最低100", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        ((TextView) calc.findViewById(R.id.gasfilling_pay_sum)).setText("");
        // With the field emptied, add gives 100 instead of adding a step to a previous value.
        calc.findViewById(R.id.gasfilling_pay_add).performClick();
        assertEquals("100元", ((TextView) calc.findViewById(R.id.gasfilling_pay_sum)).getText().toString());
    }
}
