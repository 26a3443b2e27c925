// Stand-in for AndroidX OnApplyWindowInsetsListener (obfuscated t0.p).
package t0;

import android.view.View;

public interface p {
    j1_2 m(View v, j1_2 insets);
}
