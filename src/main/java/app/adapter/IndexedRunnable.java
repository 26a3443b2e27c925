/*
 * Each run casts its target to DrawerDragCallback, so any other target throws ClassCastException.
 * The peek does nothing unless the dragger is idle. It computes where the drawer's left edge must
 * sit to expose exactly the dragger's edge width, and animates there only when less is shown.
 */
package app.adapter;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.drawer.DrawerDragCallback;
import dragging.DragController;

/**
 * The drawer peek posted on an edge touch (kind 17, the only kind made); {@code target} is a
 * {@link DrawerDragCallback}.
 */
public final class IndexedRunnable implements Runnable {
    private final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.target = target;
    }

    @Override
    public void run() {
        peek((DrawerDragCallback) target);
    }

    /**
     * Slides the callback's drawer out by the edge width, unless it already shows at least that
     * much, and closes the drawer at the other edge.
     */
    private static void peek(DrawerDragCallback callback) {
        DrawerLayout layout = callback.drawerLayout;
        // Any gravity other than Gravity.LEFT, START included, is handled as the right edge.
        boolean left = callback.edgeGravity == Gravity.LEFT;
        View drawer = layout.d(left ? Gravity.LEFT : Gravity.RIGHT);
        // Nothing to do for a locked drawer, or once a drag has begun.
        if (drawer == null || layout.g(drawer) != 0 || callback.dragger.state != DragController.STATE_IDLE) {
            return;
        }
        // The dragger's edge width doubles as the peek distance.
        int peek = callback.dragger.edgeSize;
        int peekLeft = left ? -drawer.getWidth() + peek : layout.getWidth() - peek;
        // For a left drawer 300 px wide with a 20 px edge, peekLeft is -280, so a drawer at -300
        // moves and one at -280 stays. For a right drawer in a 1080 px layout, peekLeft is 1060,
        // and only a drawer left of 1060 moves.
        if (left ? drawer.getLeft() < peekLeft : drawer.getLeft() > peekLeft) {
            ((DrawerLayout.LayoutParams) drawer.getLayoutParams()).c = true;
            drawer.setVisibility(View.VISIBLE);
            callback.dragger.smoothSlideViewTo(drawer, peekLeft, drawer.getTop());
            layout.invalidate();
            View other = layout.d(left ? Gravity.RIGHT : Gravity.LEFT);
            if (other != null) {
                layout.b(other, true);
            }
        }
    }
}
