package app.crashdata;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;

public abstract class BuglyLogger {
    public static final Object lock = null;
    public static StringBuilder logBuffer;
    public static boolean initialized;

    public static Context appContext;

    static {
        try {
            new SimpleDateFormat("MM-dd HH:mm:ss");
        } catch (Throwable throwable) {
                throwable.getCause();
        }
    }

    public static synchronized void init(Context context) {
        
        // Runs once. Later calls, and calls with a null context, do nothing. initialized is set
        // even when setup throws, so a failed setup is not retried.
        if(!initialized && context != null) {
            try {
                String logPath = null;
                Executors.newSingleThreadExecutor();
                logBuffer = new StringBuilder(0);
                appContext = context;
                String logDir = AppInfoManager.getInstance(context).processName;
                logPath = appContext.getFilesDir().getPath();

                android.os.Process.myPid();
            } catch (Throwable ignore) {}
            initialized = true;
        }
    }

    /**
     * logBuffer is null until init runs. Its text is zipped as one entry named BuglyLog.txt.
     */
    public static byte[] readLogBytes() {
        return CompressUtil.zip(logBuffer.toString(), "BuglyLog.txt");
    }
}
