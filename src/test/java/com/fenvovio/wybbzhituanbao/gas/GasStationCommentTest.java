/*
 * Robolectric tests for writing a gas station's comments and listing them page by page. They use
 * GasScreens' tap, next and follow helpers against the local test backend. write builds the
 * write-comment screen for a station id, and comment types the text and taps submit. The tests
 * show three things. A new comment leads the station's list, with the writer's number masked. A
 * failed next-page load turns the loading row into a retry row. An empty comment is never sent,
 * and one from a logged-out user is refused.
 */
package com.fenvovio.wybbzhituanbao.gas;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.fenvovio.wybbzhituanbao.R;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationCommentListActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationDetailActivity;
import com.fenvovio.wybbzhituanbao.activity.refuel.GasStationWriteCommentActivity;
import com.fenvovio.wybbzhituanbao.base.SuperBaseAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A station's comments, all of them page by page, and writing one. */
public class GasStationCommentTest extends GasScreens {

    /**
     * The screen is not settled here; comment's tap settles after the submit.
     */
    static GasStationWriteCommentActivity write(String stationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasStationWriteCommentActivity.class)
                .putExtra("stationId", stationId);
        return Robolectric.buildActivity(GasStationWriteCommentActivity.class, intent).setup().get();
    }

    /**
     * The text must be set before the tap. tap() settles, so the submit request and its toast are
     * done when this returns.
     */
    static void comment(GasStationWriteCommentActivity w, String text) {
        ((EditText) w.findViewById(R.id.etCommentContent)).setText(text);
        tap(w.findViewById(R.id.tvSubmit));
    }

    @Test
    public void aWrittenCommentLeadsTheStationsComments() {
        // Logs in first so the submit is accepted. The last test submits without login and is
        // refused.
        login("13812345678");
        GasStationWriteCommentActivity w = write("BJ002");
        comment(w, "夜里也有人值班");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertTrue(w.isFinishing());
        assertEquals("夜里也有人值班", backend.last("app/refuel/addComment.json").get("content"));

        // Opens the detail the way the station list does; "(2)" is the station's comment count.
        GasStationDetailActivity detail = GasStationDetailTest.open("116.3975", "39.9087", "BJ002");
        assertTrue(texts(detail).contains("(2)"));
        tap(detail.findViewById(R.id.rlComment));
        GasStationCommentListActivity all = follow(GasStationCommentListActivity.class);
        List<String> seen = texts(all);
        // The list is newest first, so the comment just written must come before the one the
        // station already had.
        assertTrue(seen.toString(), seen.indexOf("夜里也有人值班") < seen.indexOf("位置方便，价格实惠"));
        // The writer's number 13812345678 is shown as 138****5678: the first three and last four
        // digits, with the middle hidden.
        assertTrue(seen.contains("138****5678"));
    }

    @Test
    public void aFailedNextPageTurnsIntoARetryRow() {
        login("13812340000");
        // Eleven comments, one more than a page holds. The first page then gives 10 rows plus the
        // loading row, which makes 11.
        for (int i = 1; i <= 11; i++) {
            comment(write("BJ011"), "第" + i + "条");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GasStationCommentListActivity.class)
                .putExtra("stationId", "BJ011");
        ListView list = Robolectric.buildActivity(GasStationCommentListActivity.class, intent).setup().get()
                .findViewById(R.id.lvComments);
        settle();
        assertEquals("10 comments and the loading row", 11, list.getAdapter().getCount());
        // Points server.url at port 1 on localhost, where the request cannot reach the backend, so
        // the next-page load fails. The finally block restores the backend's address even if
        // getView throws.
        System.setProperty("server.url", "http://127.0.0.1:1/");
        try {
            // Asking for position 10, the loading row, is what starts the next-page request.
            list.getAdapter().getView(10, null, list);
            settle();
        } finally {
            System.setProperty("server.url", backend.url());
        }
        // After the failure, the row at position 10 has the "more" view type, meaning it offers a
        // retry.
        assertEquals(SuperBaseAdapter.VIEWTYPE_ID_MORE, list.getAdapter().getItemViewType(10));
        tap(list.getAdapter().getView(10, null, list));
        // The retried request asks for start "1". Its single comment replaces the retry row, so
        // the count stays 11.
        assertEquals("1", backend.last("app/refuel/getCommentList.json").get("start"));
        assertEquals(11, list.getAdapter().getCount());
        // The list is newest first, so the second page holds the oldest comment, "第1条".
        assertTrue(texts(list.getAdapter().getView(10, null, list)).contains("第1条"));
    }

    @Test
    public void anEmptyCommentIsNotSentAndALoggedOutOneIsRefused() {
        // Counts the requests received so far. An unchanged count afterwards proves the empty
        // comment sent nothing.
        int before = backend.received.size();
        GasStationWriteCommentActivity w = write("BJ003");
        comment(w, "");
        assertEquals("评论内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.received.size());

        // This test never logs in, so a non-empty comment is refused. The screen stays open and
        // nothing is started.
        comment(w, "不错");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(w.isFinishing());
        assertNull(next());
    }
}
