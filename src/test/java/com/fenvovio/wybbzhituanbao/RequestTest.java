/*
 * Calls RequestCenter as a screen would and records, in order, each body or error its callback
 * gets. Each test can then assert on what came back and, through backend.last, on what the backend
 * was sent.
 */
package com.fenvovio.wybbzhituanbao;

import com.fenvovio.wybbzhituanbao.base.HttpCallBack;
import com.fenvovio.wybbzhituanbao.base.RequestCenter;
import com.lidroid.xutils.exception.HttpException;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A request as a screen sends it: RequestCenter → HttpManager → the stand-in → HttpCallBack. */
public class RequestTest extends AppTest {
    private final List<Object> replies = new ArrayList<>();
    private final HttpCallBack callBack = new HttpCallBack() {
        @Override
        public boolean doSucess(Object data, String msg, String identify) {
            // Each callback adds one entry, so replies.size() counts callbacks, whether they
            // succeeded or failed.
            replies.add(data);
            return true;
        }

        @Override
        public boolean doFailure(HttpException error, String errorMsg, String identify) {
            replies.add(error);
            return true;
        }
    };

    @Test
    public void homeDataIsParsedAndLaterAnsweredFromTheCacheFirst() {
        RequestCenter.getHomeData(callBack);
        settle();
        // The first call asks for group shouYe and gives one reply, parsed into nested HashMaps
        // and ArrayLists.
        assertEquals("shouYe", backend.last("app/adv/getByApGroup.json").get("apGroup"));
        assertEquals(1, replies.size());
        HashMap<?, ?> data = (HashMap<?, ?>) ((HashMap<?, ?>) replies.get(0)).get("data");
        ArrayList<?> carousel = (ArrayList<?>) ((HashMap<?, ?>) data.get("advmap")).get("ap19");
        assertEquals("车险特惠", ((HashMap<?, ?>) carousel.get(0)).get("advTitle"));
        assertEquals(2, ((HashMap<?, ?>) carousel.get(0)).get("type"));

        replies.clear();
        RequestCenter.getHomeData(callBack);
        assertEquals("the cached body comes at once", 1, replies.size());
        settle();
        // The follow-up request sends back the md5Str from the first body. The backend then
        // answers with flag 1 and no advmap, which still reaches the callback as a second reply.
        assertEquals(data.get("md5Str"), backend.last("app/adv/getByApGroup.json").get("md5"));
        assertEquals(2, replies.size());
        HashMap<?, ?> fresh = (HashMap<?, ?>) ((HashMap<?, ?>) replies.get(1)).get("data");
        assertEquals(1, fresh.get("flag"));
        assertNull(fresh.get("advmap"));
    }

    @Test
    public void areasComeBackUnparsed() {
        // An empty argument still gets a reply, and the body is handed over as the raw String, not
        // parsed into maps.
        RequestCenter.getAreas("", callBack);
        settle();
        assertTrue(replies.get(0) instanceof String);
        assertTrue(((String) replies.get(0)).contains("citylist"));
    }
}
