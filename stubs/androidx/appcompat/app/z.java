// Stand-in for the AndroidX AppCompat back-invoked callback lambdas.
package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

/** Runs the Runnable in {@code target}; kind 1, the drawer's back callback, is the only kind made. */
public final class z implements OnBackInvokedCallback {
    private final Object target;

    public z(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onBackInvoked() {
        ((Runnable) target).run();
    }
}
