// Stand-in for AndroidX AppCompatDelegateImpl (obfuscated i0): its action mode state.
package androidx.appcompat.app;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import t0.k0_2;

public class i0_2 {
    /** The window. */
    public final Window r;
    /** The sub-decor view that receives window insets. */
    public View G;
    /** The running action mode, or null. */
    public l.a_2 A;
    /** The bar showing the action mode. */
    public View B;
    /** The popup holding {@link #B} when the mode shows in a popup. */
    public PopupWindow C;
    /** The pending show of {@link #C}. */
    public Runnable D;
    /** The running fade of {@link #B}. */
    public k0_2 E;

    public i0_2(Window window) {
        r = window;
    }

    /**
     * Brings the window's back callback in line with the action mode. Nothing here starts a mode
     * or registers a callback for one, so there is none to add or remove.
     */
    public void H() {
    }
}
