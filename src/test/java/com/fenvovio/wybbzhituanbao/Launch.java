/*
 * Each step builds the activity from the last started intent, lets its clock run, saves a PNG of
 * its decor view and prints its visible texts with a finishing flag. The next step's intent is
 * whatever that activity started by itself. Failing that, the next configured view id is clicked.
 * The loop ends when no intent follows.
 */
package com.fenvovio.wybbzhituanbao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): launches the app as Android would, against the stand-in backend, follows each
 * started activity to the home tabs and saves a screenshot of each screen in target/launch/.
 * -Dlaunch.clicks=jump,... names the views clicked, in turn, on a screen that starts nothing by itself.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Names are looked up as view id names at run time. An unknown name resolves to id 0, and
        // when no view is found the click is skipped.
        String[] clicks = System.getProperty("launch.clicks", "jump").split(",");
        int click = 0;
        File dir = new File("target/launch");
        dir.mkdirs();
        // launch.max caps the steps at 8 by default, so screens that keep starting each other
        // cannot loop forever.
        for (int n = 0; intent != null && n < Integer.getInteger("launch.max", 8); n++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            // The launch.wait clock run, 2000 ms by default, lets timers such as a splash delay
            // fire before the screenshot.
            advanceClock(Integer.getInteger("launch.wait", 2000));
            // For example, step 3 on HomeActivity is saved as 03-HomeActivity.png.
            String name = String.format("%02d-%s", n, cls.getSimpleName());
            save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
            System.out.println(name + (activity.isFinishing() ? " (finishing)" : "") + ": " + texts(activity));
            intent = shadowOf(app).getNextStartedActivity();
            // Each name is clicked at most once, in list order, and only on a screen that started
            // nothing.
            if (intent == null && click < clicks.length) {
                View v = activity.findViewById(app.getResources().getIdentifier(clicks[click++], "id", app.getPackageName()));
                if (v != null) {
                    v.performClick();
                    settle();
                    intent = shadowOf(app).getNextStartedActivity();
                }
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        // The bitmap is at least 1x1 because createBitmap rejects a zero size, which a view that
        // was never laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
