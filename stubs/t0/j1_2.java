// Stand-in for AndroidX WindowInsetsCompat (obfuscated t0.j1).
package t0;

import android.graphics.Insets;
import android.view.WindowInsets;

/** Wraps the platform insets; a(), b(), c(), d() are the system window insets' bottom, left, right, top. */
public class j1_2 {
    public final Impl a;

    public j1_2(WindowInsets insets) {
        a = new Impl(insets);
    }

    public Impl getImpl() {
        return a;
    }

    public int a() {
        return a.j().d;
    }

    public int b() {
        return a.j().a;
    }

    public int c() {
        return a.j().c;
    }

    public int d() {
        return a.j().b;
    }

    public int leftInset() {
        return b();
    }

    public int topInset() {
        return d();
    }

    public int rightInset() {
        return c();
    }

    public int bottomInset() {
        return a();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof j1_2 && ((j1_2) o).a.insets.equals(a.insets);
    }

    @Override
    public int hashCode() {
        return a.insets.hashCode();
    }

    public static final class Impl {
        WindowInsets insets;

        Impl(WindowInsets insets) {
            this.insets = insets;
        }

        /** A copy with the system window insets consumed. */
        public j1_2 c() {
            return new j1_2(insets.consumeSystemWindowInsets());
        }

        /** The system window insets. */
        public l0.c_2 j() {
            Insets i = insets.getSystemWindowInsets();
            return new l0.c_2(i.left, i.top, i.right, i.bottom);
        }

        /**
         * The insets of the types in the mask: 1 status bars, 2 navigation bars, 4 caption bar,
         * 8 ime, 16 system gestures, 32 mandatory system gestures, 64 tappable element, 128
         * display cutout.
         */
        public Insets getInsets(int typeMask) {
            // Needs API 30 for WindowInsets.Type and getInsets(int); AndroidX also answers on
            // older releases.
            int[] types = {WindowInsets.Type.statusBars(), WindowInsets.Type.navigationBars(),
                    WindowInsets.Type.captionBar(), WindowInsets.Type.ime(),
                    WindowInsets.Type.systemGestures(), WindowInsets.Type.mandatorySystemGestures(),
                    WindowInsets.Type.tappableElement(), WindowInsets.Type.displayCutout()};
            int platform = 0;
            for (int bit = 0; bit < types.length; bit++) {
                if ((typeMask & (1 << bit)) != 0) {
                    platform |= types[bit];
                }
            }
            // Returns the platform Insets, where AndroidX's gives androidx.core.graphics.Insets.
            return insets.getInsets(platform);
        }

        public boolean isConsumed() {
            return insets.isConsumed();
        }
    }
}
