/*
 * Building one initializes the shared crash database helper on first use and creates the client
 * info singleton, so the inherited static record methods have a database to work on.
 */
package app.crashdata;

import android.content.Context;

/**
 * The crash store a crash module builds (MarkerOverlay keeps it in view): it opens the crash
 * database and the client info for its context. The queue and settings are not needed by it.
 */
public final class CrashStorage extends CrashRecordManager {
    public CrashStorage(Context context, TaskQueue queue, SettingsManager settings) {
        super(context);
        DbManager.init(context);
        ClientInfo.getInstance(context);
    }
}
