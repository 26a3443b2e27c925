// Stand-in for AndroidX ViewCompat (obfuscated t0.z).
package t0;

import android.view.View;

public final class z {
    private z() {
    }

    /** Asks for a new insets pass on the view. */
    public static void c(View view) {
        view.requestApplyInsets();
    }
}
