package viewdrag;

import android.view.View;

/**
 * What a {@link dragging.DragController} asks and tells while it drags children of its parent.
 * Only {@link #tryCaptureView} must be written; the rest default to no movement and no-ops.
 */
public abstract class DragCallback {
    public abstract boolean tryCaptureView(View view, int pointerId);

    /** The left position to move the captured view to, given the wanted one. */
    public int clampViewPositionHorizontal(View view, int left) {
        return 0;
    }

    public int clampViewPositionVertical(View view, int top) {
        return 0;
    }

    /** How far the view can move sideways; 0 keeps a sideways drag from capturing it. */
    public int getViewHorizontalDragRange(View view) {
        return 0;
    }

    /** A pointer went down on tracked edges (DragController.EDGE_* flags). */
    public void onEdgeTouched(int edgeFlags) {
    }

    /** A drag started from tracked edges with nothing captured yet. */
    public void onEdgeDragStarted(int edgeFlags, int pointerId) {
    }

    public void onViewCaptured(View view, int pointerId) {
    }

    /** The controller's state became DragController.STATE_IDLE, _DRAGGING or _SETTLING. */
    public void onViewDragStateChanged(int state) {
    }

    public void onViewPositionChanged(View view, int left, int top) {
    }

    /** The captured view was let go, with the pointer's velocity in pixels per second. */
    public void onViewReleased(View view, float xvel, float yvel) {
    }
}
