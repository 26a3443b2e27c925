// Stand-in for AndroidX AppCompatDelegateImpl (obfuscated i0): its action mode state.
package androidx.appcompat.app;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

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
    private OnBackInvokedCallback backCallback;

    public i0_2(Window window) {
        r = window;
    }

    /**
     * From API 33, keeps a back callback registered on the window exactly while an action mode
     * runs; back then finishes the mode.
     */
    public void H() {
        if (Build.VERSION.SDK_INT < 33) {
            return;
        }
        OnBackInvokedDispatcher dispatcher = r.getOnBackInvokedDispatcher();
        if (A != null && backCallback == null) {
            backCallback = new z(0, this);
            dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, backCallback);
        } else if (A == null && backCallback != null) {
            dispatcher.unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
    }
}
