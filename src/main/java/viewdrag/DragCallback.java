/*
 * Subclasses supply the answers and reactions a drag controller needs while it moves the child
 * views of one parent. Every member is abstract, so a subclass must implement all ten, including
 * notices it ignores. There is no vertical counterpart to getViewHorizontalDragRange.
 */
package viewdrag;

import android.view.View;

/** What a {@link dragging.DragController} asks and tells while it drags children of its parent. */
public abstract class DragCallback {
    /**
     * Whether the pointer pointerId may take hold of view.
     */
    public abstract boolean tryCaptureView(View view, int pointerId);

    /** The left position to move the captured view to, given the wanted one. */
    public abstract int clampViewPositionHorizontal(View view, int left);

    /**
     * The top position to move the captured view to, given the wanted one.
     */
    public abstract int clampViewPositionVertical(View view, int top);

    /** How far the view can move sideways; 0 keeps a sideways drag from capturing it. */
    public abstract int getViewHorizontalDragRange(View view);

    /** A pointer went down on tracked edges (DragController.EDGE_* flags). */
    public abstract void onEdgeTouched(int edgeFlags);

    /** A drag started from tracked edges with nothing captured yet. */
    public abstract void onEdgeDragStarted(int edgeFlags, int pointerId);

    public abstract void onViewCaptured(View view, int pointerId);

    /** The controller's state became DragController.STATE_IDLE, _DRAGGING or _SETTLING. */
    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View view, int left, int top);

    /** The captured view was let go, with the pointer's velocity in pixels per second. */
    public abstract void onViewReleased(View view, float xvel, float yvel);
}
