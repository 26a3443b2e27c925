/*
 * Every touch event passes through processTouchEvent, either directly or from
 * shouldInterceptTouchEvent. A down records the start point and tracked edges. A horizontal move
 * past touch slop captures the topmost visible child at that point if the callback allows, and
 * later moves shift it by the clamped delta. On release the callback may start a settle, which the
 * parent steps with continueSettling. state, capturedView and pointerId are shared by these paths,
 * and setState reports every change.
 */
package dragging;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import viewdrag.DragCallback;

/**
 * Drags one child of {@code parent} at a time with a single pointer, asking {@code callback} what
 * may move and where, and settles released views with a scroller that the parent drives from
 * computeScroll through {@link #continueSettling}.
 */
public class DragController {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_SETTLING = 2;
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;

    private final ViewGroup parent;
    private final DragCallback callback;
    private final OverScroller scroller;
    private final int touchSlop;
    private final float maxVelocity;
    /** Width in pixels of the strip along a tracked edge where a touch counts as an edge touch. */
    public final int edgeSize;
    /** EDGE_* flags this controller reports. */
    private final int trackedEdges;
    public int state = STATE_IDLE;
    /**
     * Non-null while dragging or settling; setState clears it when the state returns to idle.
     */
    public View capturedView;
    /**
     * Holds INVALID_POINTER_ID when no finger owns the view.
     */
    private int pointerId = MotionEvent.INVALID_POINTER_ID;
    /**
     * It is cleared once an edge drag is reported, so that report happens at most once per
     * gesture.
     */
    private int edgesDown;
    private float downX, downY, lastX;
    private VelocityTracker tracker;

    public DragController(ViewGroup parent, DragCallback callback, int trackedEdges) {
        this.parent = parent;
        this.callback = callback;
        this.trackedEdges = trackedEdges;
        ViewConfiguration config = ViewConfiguration.get(parent.getContext());
        touchSlop = config.getScaledTouchSlop();
        maxVelocity = config.getScaledMaximumFlingVelocity();
        // 20 dp rounded to the nearest pixel: at density 2.625, 20 × 2.625 + 0.5 = 53.0, which
        // gives 53.
        edgeSize = (int) (20 * parent.getResources().getDisplayMetrics().density + 0.5f);
        scroller = new OverScroller(parent.getContext());
    }

    /** Captures {@code child} for dragging by {@code pointerId}, whatever tryCaptureView says. */
    public void captureChildView(View child, int pointerId) {
        scroller.abortAnimation();
        capturedView = child;
        this.pointerId = pointerId;
        callback.onViewCaptured(child, pointerId);
        setState(STATE_DRAGGING);
    }

    /** Settles the captured view at the given position. False when it is already there. */
    public boolean settleCapturedViewAt(int left, int top) {
        // Needs capturedView to be set; during onViewReleased it still is, and a settle started
        // there leaves the state at settling.
        return slideTo(left, top);
    }

    /** Animates {@code child} to the given position, as though it had been captured and let go. */
    public boolean smoothSlideViewTo(View child, int left, int top) {
        capturedView = child;
        pointerId = MotionEvent.INVALID_POINTER_ID;
        return slideTo(left, top);
    }

    private boolean slideTo(int left, int top) {
        int startLeft = capturedView.getLeft();
        int startTop = capturedView.getTop();
        int dx = left - startLeft;
        int dy = top - startTop;
        if (dx == 0 && dy == 0) {
            scroller.abortAnimation();
            setState(STATE_IDLE);
            return false;
        }
        // Longer moves take longer, up to about a third of a second for the full drag range.
        int range = Math.max(1, callback.getViewHorizontalDragRange(capturedView));
        // Duration in ms: range 300 and dx −150 give 100 + 256 × 150 / 300 = 228; a move beyond
        // the range is capped at 356, and a purely vertical one takes 100.
        scroller.startScroll(startLeft, startTop, dx, dy, 100 + 256 * Math.min(range, Math.abs(dx)) / range);
        setState(STATE_SETTLING);
        return true;
    }

    /**
     * Moves the settling view one step; true while it still has to move. The parent calls this
     * from computeScroll and invalidates itself while it returns true.
     */
    public boolean continueSettling() {
        if (state == STATE_SETTLING) {
            boolean more = scroller.computeScrollOffset();
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();
            int dx = x - capturedView.getLeft();
            int dy = y - capturedView.getTop();
            capturedView.offsetLeftAndRight(dx);
            capturedView.offsetTopAndBottom(dy);
            if (dx != 0 || dy != 0) {
                callback.onViewPositionChanged(capturedView, x, y);
            }
            // The scroller can report more work after reaching its final point, so the settle ends
            // here instead.
            if (more && x == scroller.getFinalX() && y == scroller.getFinalY()) {
                scroller.abortAnimation();
                more = false;
            }
            if (!more) {
                setState(STATE_IDLE);
            }
        }
        return state == STATE_SETTLING;
    }

    private void setState(int newState) {
        if (state != newState) {
            // A repeated state makes no callback. capturedView is cleared only after
            // onViewDragStateChanged(IDLE) has run, so the callback can still read it.
            state = newState;
            callback.onViewDragStateChanged(newState);
            if (newState == STATE_IDLE) {
                capturedView = null;
            }
        }
    }

    /** Follows the gesture; true once a child is being dragged, so the parent takes the events. */
    public boolean shouldInterceptTouchEvent(MotionEvent ev) {
        // Runs the full event handling, so a capture made by this very move shows in the return
        // value.
        processTouchEvent(ev);
        return state == STATE_DRAGGING;
    }

    public void processTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && tracker != null) {
            tracker.clear();
        }
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                downY = y;
                pointerId = ev.getPointerId(0);
                // Edges outside trackedEdges are dropped: when only EDGE_LEFT is tracked, a touch
                // in both strips gives 1.
                edgesDown = edgesAt(x) & trackedEdges;
                if (state == STATE_SETTLING && childAt(x, y) == capturedView) {
                    // Catching a settling view takes it over again.
                    captureChildView(capturedView, pointerId);
                } else if (edgesDown != 0) {
                    callback.onEdgeTouched(edgesDown);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Capture needs a move past touch slop that is more horizontal than vertical: with
                // slop 24 and a down at (100, 100), a move to (130, 110) qualifies and one to
                // (130, 140) does not.
                if (state != STATE_DRAGGING && Math.abs(x - downX) > touchSlop
                        && Math.abs(x - downX) > Math.abs(y - downY)) {
                    if (edgesDown != 0) {
                        callback.onEdgeDragStarted(edgesDown, pointerId);
                        edgesDown = 0;
                    }
                    // The child is looked up at the down point, not where the finger is now.
                    View child = childAt(downX, downY);
                    // state is checked again because onEdgeDragStarted may have captured a view; a
                    // child with zero horizontal range cannot move and is passed over.
                    if (state != STATE_DRAGGING && child != null
                            && callback.getViewHorizontalDragRange(child) > 0
                            && callback.tryCaptureView(child, pointerId)) {
                        captureChildView(child, pointerId);
                    }
                }
                if (state == STATE_DRAGGING) {
                    // Only whole pixels move, and lastX advances by the same amount, so fractions
                    // carry over: lastX 100 and x 103.7 move 3 to 103, then x 104.2 moves 1.
                    dragBy((int) (x - lastX));
                    lastX += (int) (x - lastX);
                } else {
                    // Outside a drag lastX follows the finger, so the first step after a capture
                    // covers only the distance since the previous event.
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == STATE_DRAGGING) {
                    float xvel = 0f;
                    float yvel = 0f;
                    if (action == MotionEvent.ACTION_UP) {
                        tracker.computeCurrentVelocity(1000, maxVelocity);
                        xvel = tracker.getXVelocity();
                        yvel = tracker.getYVelocity();
                    }
                    // The callback may call settleCapturedViewAt here, which needs capturedView
                    // still set.
                    callback.onViewReleased(capturedView, xvel, yvel);
                    if (state == STATE_DRAGGING) {
                        // The callback did not settle the view: it stays where it was let go.
                        setState(STATE_IDLE);
                    }
                }
                // Reset on every up or cancel, whether or not anything was dragged; the next event
                // obtains a new tracker.
                pointerId = MotionEvent.INVALID_POINTER_ID;
                tracker.recycle();
                tracker = null;
                break;
            default:
                break;
        }
    }

    private void dragBy(int dx) {
        View view = capturedView;
        int oldLeft = view.getLeft();
        int oldTop = view.getTop();
        // Only horizontal movement is tracked, so the vertical clamp gets the current top; any
        // other answer moves the view vertically.
        int left = callback.clampViewPositionHorizontal(view, oldLeft + dx);
        int top = callback.clampViewPositionVertical(view, oldTop);
        view.offsetLeftAndRight(left - oldLeft);
        view.offsetTopAndBottom(top - oldTop);
        if (left != oldLeft || top != oldTop) {
            callback.onViewPositionChanged(view, left, top);
        }
    }

    private int edgesAt(float x) {
        int edges = 0;
        // A narrow parent can set both flags: with width 80 and edgeSize 53, x = 40 is below 53
        // and above 27, which gives 3.
        if (x < edgeSize) {
            edges |= EDGE_LEFT;
        }
        if (x > parent.getWidth() - edgeSize) {
            edges |= EDGE_RIGHT;
        }
        return edges;
    }

    /** The topmost visible child under the point, or null. */
    private View childAt(float x, float y) {
        // Walks from the last child, which draws on top by default; right and bottom bounds are
        // exclusive.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && x >= child.getLeft() && x < child.getRight()
                    && y >= child.getTop() && y < child.getBottom()) {
                return child;
            }
        }
        return null;
    }
}
