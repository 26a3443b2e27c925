/*
 * A lazily created singleton holding the app version name, read once at creation, and a deviceId
 * that starts null and is set directly by other code.
 */
package app.crashdata;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The client's identity: the device id read from the stored records and the app version name.
 */
public final class ClientInfo {
    private static ClientInfo instance;

    public String deviceId;
    public final String appVersion;

    private ClientInfo(Context context) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package leaves appVersion null rather than failing creation.
            version = null;
        }
        appVersion = version;
    }

    public static synchronized ClientInfo getInstance(Context context) {
        // A null context before the first creation returns null. After creation, any context, null
        // included, returns the same instance.
        if (instance == null && context != null) {
            instance = new ClientInfo(context);
        }
        return instance;
    }

    /**
     * Never creates the instance, so it is null until getInstance has run with a context.
     */
    public static synchronized ClientInfo current() {
        return instance;
    }
}
