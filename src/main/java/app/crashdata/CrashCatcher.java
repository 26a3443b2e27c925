package app.crashdata;

import android.content.Context;

/**
 * The Java crash part of a crash module; nothing reads what it is built with.
 */
public final class CrashCatcher {
    public CrashCatcher(Context context, CrashStorage storage, SettingsManager settings, AppInfoManager appInfo) {
    }
}
