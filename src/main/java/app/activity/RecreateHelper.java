/*
 * Both lookups run once when the class loads, and setAccessible lets callers invoke the hidden
 * method. The fields stay public and mutable.
 */
package app.activity;

import android.os.IBinder;

import java.lang.reflect.Method;

/**
 * ActivityThread's performStopActivity found by reflection: with a reason string, and the older
 * two-argument form. Each is null where the platform lacks it.
 */
public final class RecreateHelper {
    public static Method stopWithReasonMethod = find(IBinder.class, boolean.class, String.class);
    public static Method stopMethod = find(IBinder.class, boolean.class);

    private static Method find(Class<?>... parameterTypes) {
        try {
            Method method = Class.forName("android.app.ActivityThread")
                    .getDeclaredMethod("performStopActivity", parameterTypes);
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }
}
