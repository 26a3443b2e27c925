// Stand-in for AndroidX PreferenceGroupAdapter (obfuscated r): its handler and sync runnable.
package androidx.preference;

import android.os.Handler;

public class r_2 {
    public final Handler h;
    public final Runnable i;

    public r_2(final Handler h, final Runnable i) {
        this.h = h;
        this.i = i;
    }
}
