// Stand-in for the Bugly SDK's native crash handler; with no native library here it does nothing.
package com.tencent.bugly.crashreport.crash.jni;

import android.content.Context;

import app.crashdata.AppInfoManager;
import app.crashdata.CrashStorage;
import app.crashdata.TaskScheduler;

public final class NativeCrashHandler {
    /** The one shared handler. */
    public static NativeCrashHandler i;

    public NativeCrashHandler(Context context, AppInfoManager appInfo, TaskScheduler scheduler, CrashStorage storage) {
    }
}
