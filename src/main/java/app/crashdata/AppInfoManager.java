/*
 * A process-wide singleton created lazily from the first context passed. processName is read once
 * from the application info, and nativeCrashHandler starts null as a plain mutable field.
 */
package app.crashdata;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

/**
 * The app's process name and the native crash handler the crash module made.
 */
public final class AppInfoManager {
    private static AppInfoManager instance;

    public final String processName;
    public NativeCrashHandler nativeCrashHandler;

    private AppInfoManager(Context context) {
        processName = context.getApplicationInfo().processName;
    }

    /**
     * Later calls return the first instance and ignore their context.
     */
    public static synchronized AppInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoManager(context);
        }
        return instance;
    }
}
