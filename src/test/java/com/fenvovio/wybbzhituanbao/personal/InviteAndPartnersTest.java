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

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J13 invite friends (QR code and WeChat share), J14 my partners (list, sort, search). */
@Config(qualifiers = "h1000dp")
public class InviteAndPartnersTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void inviteShowsTheCodeAndOffersTheWeChatShare() {
        Map<String, Object> member = login("13600000021");
        SPUtils.put(app, "userCode", member.get("code"));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        settle();
        assertEquals(member.get("code"), backend.last("app/member/clickSuprise.json").get("inviteCode"));
        List<String> shown = texts(share);
        assertTrue(shown.toString(), shown.contains(member.get("code")));
        assertTrue(shown.toString(), shown.contains("邀请好友注册\n好友成功投保，您可获得现金奖励"));

        share.share(null);
        List<String> sheet = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(sheet.toString(), sheet.contains("分享给微信好友") && sheet.contains("分享到微信朋友圈"));
    }

    private static Map<String, Object> partner(String inviterCode, String mobile, long createdAt, int totalMoney) {
        Map<String, Object> m = backend.member(mobile);
        m.put("inviter", inviterCode);
        m.put("createdAt", createdAt);
        m.put("totalMoney", totalMoney);
        m.put("profit", totalMoney / 10);
        return m;
    }

    private static List<String> rows(PartnerActivity screen) {
        wait(600);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.v_scroll);
        List<String> mobiles = new ArrayList<>();
        for (String text : texts(list)) {
            if (text.matches("1\\d\\d  \\d{4}  \\d{4}")) {
                mobiles.add(text.replace(" ", ""));
            }
        }
        return mobiles;
    }

    @Test
    public void partnersAreListedSortedAndSearched() {
        Map<String, Object> me = login("13600000031");
        String code = (String) me.get("code");
        partner(code, "13600000032", 1500000000000L, 300);
        partner(code, "13600000033", 1600000000000L, 100);
        partner(code, "13600000034", 1400000000000L, 200);
        backend.member("13600000035");

        PartnerActivity screen = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        settle();
        assertEquals("3", ((TextView) screen.findViewById(R.id.partnerTotal)).getText().toString());
        assertEquals(3, rows(screen).size());

        screen.findViewById(R.id.ly_page3).performClick();
        settle();
        assertEquals("3", backend.last("app/member/partner.json").get("sort"));
        assertEquals(List.of("13600000032", "13600000034", "13600000033"), rows(screen));
        screen.findViewById(R.id.ly_page2).performClick();
        settle();
        assertEquals(List.of("13600000033", "13600000032", "13600000034"), rows(screen));

        ((EditText) screen.findViewById(R.id.partner_mobile)).setText("0034");
        screen.findViewById(R.id.partner_serach).performClick();
        settle();
        assertEquals(List.of("13600000034"), rows(screen));
    }

    @Test
    public void aSearchWithNoMatchEmptiesTheListAndKeepsTheSortTabs() {
        Map<String, Object> me = login("13600000041");
        partner((String) me.get("code"), "13600000042", 1500000000000L, 50);
        PartnerActivity screen = Robolectric.buildActivity(PartnerActivity.class).setup().get();
        settle();
        assertEquals(1, rows(screen).size());

        ((EditText) screen.findViewById(R.id.partner_mobile)).setText("9999");
        screen.findViewById(R.id.partner_serach).performClick();
        settle();
        assertEquals(new ArrayList<String>(), rows(screen));
        assertTrue("the sort tabs work again", screen.findViewById(R.id.ly_page2).isClickable());
        screen.findViewById(R.id.ly_page2).performClick();
        settle();
        assertEquals("1", backend.last("app/member/partner.json").get("sort"));
        assertEquals(1, rows(screen).size());
    }
}
