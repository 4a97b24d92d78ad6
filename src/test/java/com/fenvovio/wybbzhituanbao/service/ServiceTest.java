/*
 * Drives the service centre, knowledge and message screens under Robolectric against the test
 * backend inherited from AppTest, checking both what the screens show and which requests reach the
 * backend. Each test builds an activity, calls settle() so queued replies arrive before views are
 * read, then clicks a view or row and checks the intent recorded as started next. That intent is
 * fed back into buildActivity to follow a flow from a list screen to its detail screen. unread()
 * calls RequestCenter directly to read the message-list reply for the member, so a login must come
 * first.
 */
package com.fenvovio.wybbzhituanbao.service;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.fenvovio.wybbzhituanbao.AppTest;
import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.GasFillingCardActvity;
import com.fenvovio.wybbzhituanbao.activity.serviceCenter.ServiceCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeActivity;
import com.fenvovio.wybbzhituanbao.activity.knowledge.KnowledgeDetailActivity;
import com.fenvovio.wybbzhituanbao.activity.message.MessageCenterActivity;
import com.fenvovio.wybbzhituanbao.activity.message.MessageCenterDetailsActivity;
import com.fenvovio.wybbzhituanbao.activity.order.MyOrderActivityNew;
import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Service centre, knowledge and messages. */
public class ServiceTest extends AppTest {

    @Test
    public void serviceCentreListsTheRepairShopsAndSwitchesPages() {
        // The extras go on the launch intent so they are present when setup() creates the
        // activity; here backVisible is false and VipSpecialVisible is absent.
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceCenterActivity.class).putExtra("backVisible", false))
                .setup().visible().get();
        // Without settle() the factory list is still empty when texts(centre) is read, and the
        // shop name check fails.
        settle();
        assertTrue(texts(centre).contains("京诚汽车维修中心"));
        assertTrue(texts(centre).contains("地址：上海市浦东新区张杨路500号"));
        // An empty provinceCode shows the first factory list is requested before any area is
        // chosen, and the area list is requested on start too.
        assertEquals("", backend.last("app/maintenance/getFactoryList.json").get("provinceCode"));
        assertTrue(backend.last("app/maintenance/getAreaList.json") != null);
        // This intent does not set VipSpecialVisible, and the VIP tab is expected hidden; the next
        // test sets it to true.
        assertEquals(View.GONE, centre.findViewById(R.id.service_tab_vip).getVisibility());

        // Switching to the compensation tab hides the shop list, so the shop name must disappear
        // and flow6 must become shown.
        centre.findViewById(R.id.service_tab_compensate).performClick();
        settle();
        assertFalse(texts(centre).contains("京诚汽车维修中心"));
        assertTrue(centre.findViewById(R.id.flow6).isShown());
    }

    @Test
    public void vipPageOffersTheHotline() {
        ServiceCenterActivity centre = Robolectric.buildActivity(ServiceCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceCenterActivity.class)
                        .putExtra("VipSpecialVisible", true).putExtra("backVisible", true)).setup().visible().get();
        settle();
        // The hotline click opens a confirmation dialog instead of dialling, so the number is read
        // from that dialog's decor view.
        centre.findViewById(R.id.call_phone).performClick();
        assertTrue(texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("是否拨打电话4001234567？"));
    }

    @Test
    public void knowledgeListOpensTheArticle() {
        Application app = RuntimeEnvironment.getApplication();
        KnowledgeActivity list = Robolectric.buildActivity(KnowledgeActivity.class).setup().visible().get();
        settle();
        assertTrue(texts(list).contains("理赔常识"));
        assertTrue(texts(list).contains("不计免赔险值不值得买"));
        ExpandableListView lv = (ExpandableListView) list.findViewById(R.id.knowledge_list);
        // The packed position for group 1, child 1 is converted to a flat position, which counts
        // group headers and expanded children above it; performItemClick needs that flat index to
        // reach the child-click handler.
        long packed = ExpandableListView.getPackedPositionForChild(1, 1);
        lv.performItemClick(null, lv.getFlatListPosition(packed), 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("http://app.example/wap/news/22.html", next.getStringExtra("url"));
        // The detail screen is built from the recorded intent, so the URL reaches its WebView only
        // through the url extra.
        KnowledgeDetailActivity detail = Robolectric.buildActivity(KnowledgeDetailActivity.class, next).setup().get();
        assertEquals("http://app.example/wap/news/22.html",
                shadowOf((WebView) detail.findViewById(R.id.knowledge_web)).getLastLoadedUrl());
    }

    @Test
    public void messagesShowByCategoryAndOpeningOneMarksItRead() {
        Application app = RuntimeEnvironment.getApplication();
        // unread() and the message screens read this member's messages, so login must come before
        // them.
        login("13800000043");
        // Category 0 starts with two unread messages; after the details screen loads that category
        // the count is 0, so loading a category marks its messages read.
        assertEquals(2, unread(0));
        MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class).setup().visible().get();
        settle();
        assertTrue(texts(centre).contains("订单消息"));
        assertTrue(texts(centre).contains("加油卡充值最低享受8.8折。"));
        assertTrue(texts(centre).contains("3月05日"));
        ListView lv = (ListView) centre.findViewById(R.id.message_centerme_list);
        // Row 0 is the first category, and its code travels as the string "1", not as the row
        // index.
        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("messageCategory"));

        MessageCenterDetailsActivity details = Robolectric.buildActivity(MessageCenterDetailsActivity.class, next)
                .setup().visible().get();
        settle();
        // The details screen requests exactly the category it received in its intent.
        assertEquals("1", backend.last("app/getMessageListByType.json").get("messageCategory"));
        assertTrue(texts(details).contains("宝贝加油上线"));
        assertEquals(0, unread(0));
        ListView rows = (ListView) details.findViewById(R.id.message_centerme_details_list);
        // Rows route by message type: row 0 opens the web page screen with the URL in
        // key_extra_url, and row 1 opens FeePointActivity.
        rows.performItemClick(null, 0, 0);
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(GasFillingCardActvity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://app.insurer.example/wx/refuelCard/toPriceExplain", next.getStringExtra("key_extra_url"));
        rows.performItemClick(null, 1, 0);
        assertEquals(com.fenvovio.wybbzhituanbao.activity.buy.car.FeePointActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMessageOfAnotherCategoryOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Built directly with category "2" and no list screen in front; that category holds one
        // message, and clicking it opens the order screen.
        MessageCenterDetailsActivity details = Robolectric.buildActivity(MessageCenterDetailsActivity.class,
                new Intent(app, MessageCenterDetailsActivity.class).putExtra("messageCategory", "2")).setup().visible().get();
        settle();
        assertEquals(1, ((ListView) details.findViewById(R.id.message_centerme_details_list)).getAdapter().getCount());
        ((ListView) details.findViewById(R.id.message_centerme_details_list)).performItemClick(null, 0, 0);
        assertEquals(MyOrderActivityNew.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** The unread count of a message category as the stand-in reports it to the logged-in member. */
    private int unread(int category) {
        // Replies are kept in a list because the anonymous callback can only write to an
        // effectively final local. settle() must run before replies.get(0), or the list is still
        // empty and get throws.
        final List<Object> replies = new ArrayList<>();
        RequestCenter.getMessageList(new HttpCallBack() {
            @Override
            public boolean doSucess(Object data, String msg, String url) {
                replies.add(data);
                return false;
            }

            @Override
            public boolean doFailure(HttpException error, String msg, String url) {
                return false;
            }
        });
        settle();
        // The reply is a map whose data entry holds messageList, a list indexed by category;
        // unread(0) reads messageList[0].unread. The casts throw ClassCastException if the reply
        // has another shape.
        HashMap<?, ?> data = (HashMap<?, ?>) ((HashMap<?, ?>) replies.get(0)).get("data");
        return (Integer) ((HashMap<?, ?>) ((List<?>) data.get("messageList")).get(category)).get("unread");
    }
}
