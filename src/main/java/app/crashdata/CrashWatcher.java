/*
 * The constructor keeps none of its arguments. instance is a public mutable field that starts
 * null.
 */
package app.crashdata;

import android.content.Context;

/**
 * The watcher part of a crash module, made once (instance); nothing reads what it is built with.
 */
public final class CrashWatcher {
    public static CrashWatcher instance;

    public CrashWatcher(Context context, AppInfoManager appInfo, TaskScheduler scheduler, CrashStorage storage) {
    }
}
