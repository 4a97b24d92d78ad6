/* Stand-in backend (test source root): the paths the home screens call on opening, and the free-insurance gate. */
package server;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.fail;
import static server.Backend.map;
import static server.Backend.md5;
import static server.Backend.ok;

public final class HomeApi {
    /** The app's version on the server; a test may raise it. */
    public static int latestVersionCode = 215;

    private HomeApi() {
    }

    static void register(Backend b) {
        b.on("app/adv/getByApGroup.json", r -> {
            Object advmap = ((Map<?, ?>) data("adv")).get(r.get("apGroup"));
            if (advmap == null) {
                return fail(0, "没有该广告组");
            }
            String md5 = md5(JSON.toJSONString(advmap));
            Map<String, Object> data = map("md5Str", md5);
            if (md5.equals(r.get("md5"))) {
                data.put("flag", 1);
            } else {
                data.put("flag", 0);
                data.put("advmap", advmap);
            }
            return ok(data);
        });
        b.on("app/appVersion/latest.json", r -> ok(map("appVersionCode", String.valueOf(latestVersionCode),
                "downloadUrl", b.url() + "download/app.apk", "log", "新版本上线，修复已知问题")));
        // The free-insurance gate: open to a logged-in member only.
        b.on("app/ins/index.json", r -> {
            Map<String, Object> member = b.member(r);
            return member == null ? Backend.needLogin() : ok(map("member", member));
        });
        b.on("app/ins/getAreas.json", r -> {
            Object cities = data("areas");
            String md5 = md5(JSON.toJSONString(cities));
            return ok(map("md5", md5, "citylist", md5.equals(r.get("md5String")) ? new ArrayList<>() : cities));
        });
    }
}
