/*
 * Process-wide static state: a raw list of pending errors created once at class load, and a dirty
 * flag.
 */
package app.crashdata;

import java.util.ArrayList;

public abstract class SharedState {
    public static final ArrayList pendingErrors;
    public static boolean dirty;
    static
    {
        pendingErrors = new ArrayList();
    }
}
