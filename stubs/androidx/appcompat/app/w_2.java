// Stand-in for AndroidX AppCompat animator listeners (obfuscated w).
package androidx.appcompat.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import app.adapter.Dispatcher;

/**
 * The end of the action mode bar's fade-out (kind 2, the only kind made); {@code target} is the
 * Dispatcher whose {@code second} is the i0_2. The bar is hidden and the fade forgotten.
 */
public final class w_2 extends AnimatorListenerAdapter {
    private final Object target;

    public w_2(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        i0_2 delegate = (i0_2) ((Dispatcher) target).getSecond();
        delegate.B.setVisibility(View.GONE);
        if (delegate.C != null) {
            delegate.C.dismiss();
        }
        if (delegate.E != null) {
            delegate.E.d(null);
            delegate.E = null;
        }
        t0.z.c(delegate.G);
    }
}
