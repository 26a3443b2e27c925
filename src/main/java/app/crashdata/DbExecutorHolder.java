/*
 * Holds one static SlaRecorder, created once when the class loads.
 */
package app.crashdata;

import qa.SlaRecorder;

public abstract class DbExecutorHolder {
    public static final SlaRecorder slaRecorder;

    static {
        slaRecorder = new SlaRecorder(17);
    }
}
