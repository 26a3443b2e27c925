// Stand-in for AndroidX AppCompat ActionMenuView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The menu row of a toolbar. */
public class ActionMenuView extends LinearLayout {
    /** The toolbar's listener for chosen items, if any. */
    public Toolbar.MenuViewListener G;
    /** Told when the menu's mode changes, if set. */
    public m.h_2 B;

    /**
     * This stub makes no item views, being a bare LinearLayout, while ActionMenuView builds its
     * item views from a menu.
     */
    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
