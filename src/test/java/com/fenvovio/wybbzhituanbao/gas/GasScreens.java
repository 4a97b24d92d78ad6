package com.fenvovio.wybbzhituanbao.gas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenvovio.wybbzhituanbao.AppTest;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
import server.Backend;

import static org.robolectric.Shadows.shadowOf;

/** What the gas-station tests share: a user's tap, the screen a tap opens. */
public abstract class GasScreens extends AppTest {

    /**
     * ButterKnife ignores a tap until the main thread has run the one before it; a tap left pending
     * when an earlier test ended would block every later one.
     */
    @Before
    public void tapsEnabled() throws Exception {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    @After
    public void unpaid() {
        Backend.paid = false;
    }

    static void tap(View v) {
        v.performClick();
        settle();
    }

    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the screen the last tap opened, with the Intent it was given. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> screen) {
        Intent intent = next();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return a;
    }
}
