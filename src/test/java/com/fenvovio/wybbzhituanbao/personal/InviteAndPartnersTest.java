/*
 * Robolectric tests drive the invite screen and the partner list against the test backend
 * inherited from AppTest, and check both what the screens show and what requests they sent. The
 * invite test reads the invite code from the login's member map, fetches the QR image the backend
 * serves, decodes it with ZXing and opens the WeChat share sheet. The partner tests first seed
 * partners through partner(). They then click the sort tabs and the search button, and after each
 * settle() they read the phone rows with rows() and the last partner.json request.
 */
package com.fenvovio.wybbzhituanbao.personal;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.PartnerActivity;
import com.fenvovio.wybbzhituanbao.activity.ShareActivity;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import server.Backend;
import server.OrdersApi;
import server.WalletApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Invite friends (QR code and WeChat share) and my partners (list, sort, search). */
@Config(qualifiers = "h1000dp")
public class InviteAndPartnersTest extends AppTest {
    /**
     * Application context used to read and write SPUtils preferences in these tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inviteShowsTheCodeAndOffersTheWeChatShare() throws Exception {
        Map<String, Object> member = login("13600000021");
        // The code goes into the "userCode" preference before the activity is built, so it is
        // there when the screen starts; the assertion below checks that the same code reached the
        // backend as "inviteCode".
        SPUtils.put(app, "userCode", member.get("code"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        settle();
        assertEquals(member.get("code"), backend.last("app/member/clickSuprise.json").get("inviteCode"));
        List<String> shown = texts(share);
        assertTrue(shown.toString(), shown.contains(member.get("code")));
        assertTrue(shown.toString(), shown.contains("邀请好友注册\n好友成功投保，您可获得现金奖励"));

        // The recorded qrcode request supplies the code parameter, so the test downloads exactly
        // the image the screen asked for.
        Backend.Request qr = backend.last("app/member/qrcode");
        BufferedImage image = ImageIO.read(new URL(backend.url() + "app/member/qrcode?code=" + qr.get("code")));
        // getRGB with offset 0 and scansize equal to the width returns packed ARGB pixels row by
        // row, the layout RGBLuminanceSource expects.
        int[] pixels = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
        // HybridBinarizer turns the luminance into black and white; if no QR code is found, decode
        // throws and the test fails through its throws clause.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals(backend.url() + "invite?code=" + member.get("code"), new QRCodeReader().decode(bitmap).getText());

        // The share handler is called directly with a null view, and the sheet it opens is taken
        // as the latest dialog.
        share.share(null);
        List<String> sheet = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.contains("分享给微信好友") && sheet.contains("分享到微信朋友圈"));
    }

    /** A partner of the inviter with a paid and an unpaid order, for which the inviter was credited. */
    private static void partner(String inviter, String mobile, long createdAt, int paid, double credited) {
        // Links the new member to the inviter through the inviter's code; the paid order carries
        // the amount `paid` and status 已付款, while the second order of 1000 has none, and the test
        // expects a total of 300.0 for a partner with paid 300, so only the paid order counts.
        Map<String, Object> m = backend.member(mobile);
        m.put("inviter", backend.member(inviter).get("code"));
        // Creation time in epoch milliseconds; the join-time sort relies on it.
        m.put("createdAt", createdAt);
        OrdersApi.add(mobile, "4", "百万畅行", "lifePolicy", paid, null).put("status", "已付款");
        OrdersApi.add(mobile, "4", "百万畅行", "lifePolicy", 1000, null);
        WalletApi.credit(inviter, credited, "好友投保奖励", mobile);
    }

    private static List<String> rows(PartnerActivity screen) {
        // Moves the test clock forward by 600 before each read of the list.
        advanceClock(600);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.v_scroll);
        List<String> mobiles = new ArrayList<>();
        for (String text : texts(list)) {
            // Keeps only phone numbers shown in groups of 3, 4 and 4 digits separated by two
            // spaces, so "136  0000  0032" becomes "13600000032"; totals and other texts in the
            // rows are skipped.
            if (text.matches("1\\d\\d  \\d{4}  \\d{4}")) {
                mobiles.add(text.replace(" ", ""));
            }
        }
        return mobiles;
    }

    @Test
    public void partnersAreListedSortedAndSearched() {
        login("13600000031");
        partner("13600000031", "13600000032", 1500000000000L, 300, 5);
        partner("13600000031", "13600000033", 1600000000000L, 100, 20);
        partner("13600000031", "13600000034", 1400000000000L, 200, 10);
        // This member has no inviter, so it must not appear in the count or the list.
        backend.member("13600000035");

        PartnerActivity screen = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        settle();
        assertEquals("3", ((TextView) screen.findViewById(R.id.partnerTotal)).getText().toString());
        assertEquals(3, rows(screen).size());

        // This tab sends sort "3" and orders by paid order total, highest first: 300, 200, 100
        // gives 32, 34, 33.
        screen.findViewById(R.id.ly_page3).performClick();
        settle();
        assertEquals("3", backend.last("app/member/partner.json").get("sort"));
        assertEquals(List.of("13600000032", "13600000034", "13600000033"), rows(screen));
        List<String> shown = texts(screen.findViewById(R.id.v_scroll));
        assertTrue(shown.toString(), shown.contains("订单总额:300.0") && shown.contains("5.0"));
        // This tab orders by the credited reward, highest first: 20, 10, 5 gives 33, 34, 32.
        screen.findViewById(R.id.ly_page4).performClick();
        settle();
        assertEquals(List.of("13600000033", "13600000034", "13600000032"), rows(screen));
        // This tab orders by join time, newest first: 1.6e12, 1.5e12, 1.4e12 gives 33, 32, 34; the
        // next test shows that it sends sort "1".
        screen.findViewById(R.id.ly_page2).performClick();
        settle();
        assertEquals(List.of("13600000033", "13600000032", "13600000034"), rows(screen));

        ((EditText) screen.findViewById(R.id.partner_mobile)).setText("0034");
        // The search text "0034" is part of a mobile number, and only 13600000034 contains it.
        screen.findViewById(R.id.partner_serach).performClick();
        settle();
        assertEquals(List.of("13600000034"), rows(screen));
    }

    @Test
    public void aSearchWithNoMatchEmptiesTheListAndKeepsTheSortTabs() {
        login("13600000041");
        partner("13600000041", "13600000042", 1500000000000L, 50, 5);
        PartnerActivity screen = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        settle();
        assertEquals(1, rows(screen).size());

        ((EditText) screen.findViewById(R.id.partner_mobile)).setText("9999");
        screen.findViewById(R.id.partner_serach).performClick();
        settle();
        assertEquals(new ArrayList<String>(), rows(screen));
        // After a search finds nothing, clicking a sort tab must reload the full list, here the
        // single partner.
        assertTrue("the sort tabs work again", screen.findViewById(R.id.ly_page2).isClickable());
        screen.findViewById(R.id.ly_page2).performClick();
        settle();
        assertEquals("1", backend.last("app/member/partner.json").get("sort"));
        assertEquals(1, rows(screen).size());
    }
}
