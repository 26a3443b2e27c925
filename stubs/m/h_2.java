// Stand-in for AndroidX AppCompat MenuBuilder.Callback (obfuscated m.h).
package m;

import android.view.MenuItem;

public interface h_2 {
    /** An item of the menu was chosen; true when handled. */
    boolean c(j_2 menu, MenuItem item);

    /** The menu's presentation mode changed. */
    void f(j_2 menu);
}
