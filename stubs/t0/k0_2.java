// Stand-in for AndroidX ViewPropertyAnimatorCompat (obfuscated t0.k0).
package t0;

import android.animation.Animator;
import android.view.View;

/** Runs on the view's platform ViewPropertyAnimator. */
public final class k0_2 {
    /**
     * A strong reference, unlike AndroidX, which holds the view weakly.
     */
    private final View view;

    private k0_2(View view) {
        this.view = view;
    }

    /** The animator of the view. */
    public static k0_2 a(View view) {
        return new k0_2(view);
    }

    /** Animates the alpha to the value. */
    public k0_2 a(float alpha) {
        view.animate().alpha(alpha);
        return this;
    }

    public void b() {
        view.animate().cancel();
    }

    public k0_2 d(Animator.AnimatorListener listener) {
        view.animate().setListener(listener);
        return this;
    }
}
