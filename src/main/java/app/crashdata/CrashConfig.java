/*
 * Puts three crash type names into the shared uploadIdMap under keys 0 to 2. Calling it again just
 * rewrites the same keys.
 */
package app.crashdata;

/**
 * Fills the crash type names used by upload records.
 */
public final class CrashConfig {
    public static void init() {
        CrashRecordManager.uploadIdMap.put(0, "java_crash");
        CrashRecordManager.uploadIdMap.put(1, "native_crash");
        CrashRecordManager.uploadIdMap.put(2, "anr");
    }
}
