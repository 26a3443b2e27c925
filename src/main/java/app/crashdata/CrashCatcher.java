/*
 * Only the first catcher installs itself. Each one still records the handler found at construction
 * and defers to it after storing a minimal crash row: time, type 0, a random id and the app
 * version.
 */
package app.crashdata;

import android.content.Context;

import com.tencent.bugly.crashreport.crash.CrashDetailBean;

import java.util.UUID;

/**
 * The Java crash part of a crash module: the first one built becomes the process's default
 * uncaught-exception handler. Each uncaught exception is stored as a java_crash record, then handed
 * on to the handler that was there before.
 */
public final class CrashCatcher implements Thread.UncaughtExceptionHandler {
    private final CrashStorage storage;
    private final ClientInfo client;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashCatcher(Context context, CrashStorage storage, SettingsManager settings, AppInfoManager appInfo) {
        this.storage = storage;
        client = ClientInfo.getInstance(context);
        previous = Thread.getDefaultUncaughtExceptionHandler();
        // A later catcher finds the first one as the default and does not replace it. It keeps
        // that catcher as previous, so its own uncaughtException would run both.
        if (!(previous instanceof CrashCatcher)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable error) {
        CrashDetailBean bean = new CrashDetailBean();
        // Type 0 maps to java_crash in CrashConfig. g is left 0, so updateCrash inserts a new row.
        bean.x = System.currentTimeMillis();
        bean.h = 0;
        bean.i = UUID.randomUUID().toString();
        bean.l = client.appVersion;
        // The finally lets the earlier handler run even when storing throws, so normal crash
        // handling still happens.
        try {
            storage.updateCrash(bean);
        } finally {
            // With no earlier default handler, the exception stops here after storing.
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        }
    }
}
