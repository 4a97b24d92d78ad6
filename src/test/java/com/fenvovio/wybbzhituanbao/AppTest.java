package com.fenvovio.wybbzhituanbao;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.fenvovio.wybbzhituanbao.base.StateCenter;
import com.fenvovio.wybbzhituanbao.utils.db.SPUtils;

import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** Base of the tests: the stand-in backend, with HttpManager pointed at it, and a few user actions. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public abstract class AppTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() {
        if (backend == null) {
            backend = Backend.start();
        }
        System.setProperty("server.url", backend.url());
    }

    /** Logs a member of the stand-in in, storing what LoginActivity stores on success. */
    public static Map<String, Object> login(String mobile) {
        Map<String, Object> member = backend.member(mobile);
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.put(context, "userId", member.get("id"));
        SPUtils.put(context, "userMobile", mobile);
        SPUtils.put(context, "wybbToken", backend.token(mobile));
        StateCenter.getIntance().setLoginState(true);
        return member;
    }

    /** Lets background requests finish and runs what they post to the main thread. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's clock forward, e.g. past a splash delay. */
    public static void advanceClock(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        settle();
    }

    /** The texts a user sees in a view tree. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }
}
