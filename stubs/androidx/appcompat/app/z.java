// Stand-in for the AndroidX AppCompat back-invoked callback lambdas.
package androidx.appcompat.app;

import android.window.OnBackInvokedCallback;

/** Kind 1 runs the Runnable in {@code target}; kind 0 finishes the action mode of an i0_2. */
public final class z implements OnBackInvokedCallback {
    private final int kind;
    private final Object target;

    public z(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onBackInvoked() {
        if (kind == 1) {
            ((Runnable) target).run();
        } else if (((i0_2) target).A != null) {
            ((i0_2) target).A.finish();
        }
    }
}
