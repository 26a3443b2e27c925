package app.drawer;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.z;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * OnBackInvokedDispatcher and OnBackInvokedCallback exist only from API 33, so these methods must
 * only be called on such devices.
 */
public abstract class BackCompat
{
    public static OnBackInvokedDispatcher findBackDispatcher(final DrawerLayout layout)
    {
        // Returns null when neither the layout nor any ancestor can supply a dispatcher, as when
        // it is not attached.
        return layout.findOnBackInvokedDispatcher();
    }

    /* The returned callback runs the runnable when back is invoked. */
    public static OnBackInvokedCallback createBackCallback(
            final Runnable runnable)
    {
        return new z(1, runnable);
    }

    /**
     * Both arguments are typed Object and cast here. The dispatcher calls higher priorities first,
     * and this callback registers at PRIORITY_OVERLAY.
     */
    public static void registerBackCallback(final Object dispatcher, final Object callback)
    {
        ((OnBackInvokedDispatcher)dispatcher)
                .registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, (OnBackInvokedCallback)callback);
    }

    /**
     * Must receive the same callback object that was registered.
     */
    public static void unregisterBackCallback(final Object dispatcher, final Object callback)
    {
        ((OnBackInvokedDispatcher)dispatcher)
                .unregisterOnBackInvokedCallback((OnBackInvokedCallback)callback);
    }
}
