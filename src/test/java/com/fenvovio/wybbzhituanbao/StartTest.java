/*
 * Walks the start-up flow with the main looper paused. splash() builds StartActvity, runs the
 * clock 1700 ms and returns whatever it started, or null. The one test depends on its own order. A
 * splash torn down early starts nothing. The first full splash opens the guide, whose jump leads
 * to HomeActivity. After that, a new splash goes straight to HomeActivity.
 */
package com.fenvovio.wybbzhituanbao;

import android.app.Application;
import android.content.Intent;
import android.widget.TabHost;

import com.fenvovio.wybbzhituanbao.activity.CarInsuranceActivity;
import com.fenvovio.wybbzhituanbao.activity.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Splash → guide on the first run → home tabs; later runs go straight to the home. */
public class StartTest extends AppTest {

    private Intent splash(Application app) {
        Robolectric.buildActivity(StartActvity.class).setup();
        advanceClock(1700);
        // Null if the splash has started nothing by then.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenHomeAndLaterRunsGoHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Left with back before its time, the splash opens nothing later.
        Robolectric.buildActivity(StartActvity.class).setup().pause().stop().destroy();
        // This is the same wait splash() uses, so a null here means the destroyed splash did not
        // start anything, rather than that it was still waiting.
        advanceClock(1700);
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent next = splash(app);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        guide.findViewById(R.id.jump).performClick();
        next = shadowOf(app).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().visible().get();
        settle();
        TabHost tabs = home.getTabHost();
        // The first tab shows MainActivity, and clicking the insurance radio button switches to
        // CarInsuranceActivity.
        assertTrue(home.getCurrentActivity() instanceof MainActivity);
        assertEquals(4, tabs.getTabWidget().getTabCount());
        home.findViewById(R.id.radio_insurance).performClick();
        settle();
        assertTrue(home.getCurrentActivity() instanceof CarInsuranceActivity);

        // The application keeps what the earlier runs stored, so this splash is no longer a first
        // run.
        next = splash(app);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }
}
