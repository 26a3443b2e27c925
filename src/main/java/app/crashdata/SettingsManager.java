/*
 * A lazily created, process-wide instance with no state. The synchronized getter makes concurrent
 * first calls share one object.
 */
package app.crashdata;

/**
 * The one settings object a crash module hands to its storage and catcher.
 */
public final class SettingsManager {
    private static SettingsManager instance;

    public static synchronized SettingsManager getInstance() {
        if (instance == null) {
            instance = new SettingsManager();
        }
        return instance;
    }
}
