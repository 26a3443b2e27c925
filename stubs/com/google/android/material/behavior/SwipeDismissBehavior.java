// Stand-in for Material SwipeDismissBehavior.
package com.google.android.material.behavior;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/** Lets a CoordinatorLayout child be swiped away in {@link #swipeDirection}. */
public class SwipeDismissBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;
    public static final int SWIPE_DIRECTION_ANY = 2;

    /**
     * No touch is handled here, so nothing is ever swiped or dismissed, unlike Material.
     */
    public int swipeDirection = SWIPE_DIRECTION_ANY;
    /** Told when a view has been dismissed. */
    public OnDismissListener listener;

    /** Whether the view may be dismissed; any view may unless a subclass says otherwise. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }

    public interface OnDismissListener {
        void onDismiss(View view);
    }
}
