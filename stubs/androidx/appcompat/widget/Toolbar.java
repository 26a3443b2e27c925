// Stand-in for AndroidX AppCompat Toolbar.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.LinearLayout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A horizontal bar. A menu item chosen in its ActionMenuView goes first to the providers in
 * {@link #M}, then to the window callback reached through {@link #O}.
 */
public class Toolbar extends LinearLayout {
    public final MenuHost M = new MenuHost();
    /** The item click listener set by the action bar, if any. */
    public MenuClicker O;

    /**
     * This stub has no title, navigation button or menu view of its own, while Toolbar creates
     * these and lays them out itself.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The menu providers, in the order they were added. */
    public static final class MenuHost {
        public final CopyOnWriteArrayList<ProviderEntry> i = new CopyOnWriteArrayList<>();
    }

    public static final class ProviderEntry {
        public final MenuProvider a;

        public ProviderEntry(MenuProvider a) {
            this.a = a;
        }
    }

    public interface MenuProvider {
        /** Whether the provider handled the item. */
        boolean p(MenuItem item);
    }

    /** The listener of the toolbar's ActionMenuView: it leads back to the toolbar. */
    public static final class MenuViewListener {
        public final Toolbar g;

        public MenuViewListener(Toolbar g) {
            this.g = g;
        }
    }

    /** The action bar's click listener; {@code g.b.g} is the window callback told of items. */
    public static final class MenuClicker {
        public final ActionBar g;

        public MenuClicker(ActionBar g) {
            this.g = g;
        }
    }

    public static final class ActionBar {
        public final WindowCallbackHolder b;

        public ActionBar(WindowCallbackHolder b) {
            this.b = b;
        }
    }

    public static final class WindowCallbackHolder {
        public final WindowCallback g;

        public WindowCallbackHolder(WindowCallback g) {
            this.g = g;
        }
    }

    /** The part of the window callback that hears of chosen menu items. */
    public interface WindowCallback {
        boolean onMenuItemSelected(int featureId, MenuItem item);
    }
}
