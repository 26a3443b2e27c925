/*
 * Holds a process-wide log buffer and application context, set up once by init, and turns the
 * buffered text into compressed bytes on request.
 */
package app.crashdata;

import android.content.Context;

import java.util.concurrent.Executors;

public abstract class BuglyLogger {
    public static final Object lock = null;
    public static StringBuilder logBuffer;
    public static boolean initialized;

    public static Context appContext;

    public static synchronized void init(Context context) {
        
        // Runs at most once, and only with a non-null context; initialized is set even when setup
        // throws, so a failed setup is not retried.
        if(!initialized && context != null) {
            try {
                Executors.newSingleThreadExecutor();
                logBuffer = new StringBuilder(0);
                appContext = context;
                AppInfoManager.getInstance(context);
                appContext.getFilesDir();
            } catch (Throwable ignore) {}
            initialized = true;
        }
    }

    /**
     * Needs init first, since logBuffer stays null until then; the text goes to CompressUtil.zip
     * with the entry name BuglyLog.txt.
     */
    public static byte[] readLogBytes() {
        return CompressUtil.zip(logBuffer.toString(), "BuglyLog.txt");
    }
}
