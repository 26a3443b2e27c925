// Stand-in for AndroidX AppCompat SupportActionModeWrapper.CallbackWrapper (obfuscated, merged as m0).
package androidx.recyclerview.widget;

import android.view.ActionMode;

/**
 * Holds a platform ActionMode.Callback in {@link #h} and its Context in {@link #i}, with one
 * platform Menu per support menu in {@link #k}. In a flow step (slidingpanelayout c_2), {@link #h}
 * is instead the function that maps each value.
 */
public class m0_2 {
    public final Object h;
    public final Object i;
    public final Object k = new s.l_2<Object, Object>();

    public m0_2(Object h, Object i) {
        this.h = h;
        this.i = i;
    }

    /** The platform ActionMode for the support one: the mode itself, which is one already. */
    public ActionMode l(l.a_2 mode) {
        // This stub returns the mode as given, while CallbackWrapper wraps it in a
        // SupportActionModeWrapper that it keeps per mode.
        return mode;
    }
}
