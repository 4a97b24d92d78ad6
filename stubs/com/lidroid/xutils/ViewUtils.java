// Working replacement for xUtils 2 (not served by any registry): fills every @ViewInject field
// of the target and of its superclasses with findViewById(id). Own code, written from its callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {
    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    /** After setContentView: the views are looked up in the activity's window. */
    public static void inject(Activity activity) {
        inject(activity, activity, null);
    }

    /** The views are looked up in the given view (a holder, a fragment, a dialog...). */
    public static void inject(Object target, View view) {
        inject(target, null, view);
    }

    private static void inject(Object target, Activity activity, View view) {
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View found = activity != null ? activity.findViewById(inject.value()) : view.findViewById(inject.value());
                if (found == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, found);
                } catch (Exception e) {
                    // Like xUtils: a view of another type leaves the field alone, the error is logged.
                    Log.e(TAG, c.getSimpleName() + "." + field.getName() + ": " + found.getClass().getName()
                            + " does not fit " + field.getType().getName(), e);
                }
            }
        }
    }
}
