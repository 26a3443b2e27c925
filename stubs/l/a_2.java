// Stand-in for AndroidX AppCompat ActionMode (obfuscated l.a).
package l;

import android.view.ActionMode;

/** A support action mode; here it already is a platform ActionMode, so it needs no wrapper. */
public abstract class a_2 extends ActionMode {
}
