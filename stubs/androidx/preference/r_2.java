// Stand-in for AndroidX PreferenceGroupAdapter (obfuscated r): its handler and sync runnable.
package androidx.preference;

import android.os.Handler;

public class r_2 {
    /**
     * h and i stay null until set, while PreferenceGroupAdapter makes its handler and sync
     * runnable itself.
     */
    public Handler h;
    public Runnable i;
}
