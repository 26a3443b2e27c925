package app.crashdata;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

/**
 * The app's process name and version, and the native crash handler the crash module made.
 */
public final class AppInfoManager {
    private static AppInfoManager instance;

    public final String processName;
    public final String appVersion;
    public NativeCrashHandler nativeCrashHandler;

    private AppInfoManager(Context context) {
        processName = context.getApplicationInfo().processName;
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        appVersion = version;
    }

    public static synchronized AppInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoManager(context);
        }
        return instance;
    }
}
