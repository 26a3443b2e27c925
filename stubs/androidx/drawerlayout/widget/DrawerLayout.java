// Stand-in for AndroidX DrawerLayout.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.drawer.DrawerDragCallback;
import dragging.DragController;

/**
 * Children whose layout_gravity is left/right (or start/end) are drawers: they sit off screen
 * by the part {@link LayoutParams#b} not shown, and are dragged in from their edge.
 */
public class DrawerLayout extends FrameLayout {
    /** The child attribute that makes a drawer: layout_gravity. */
    public static final int[] K = {android.R.attr.layout_gravity};

    private final DragController leftDragger;
    private final DragController rightDragger;

    /**
     * No scrim is drawn over the content and no drawer listener hears of slides or state changes,
     * while DrawerLayout does both.
     */
    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DrawerDragCallback left = new DrawerDragCallback(this, Gravity.LEFT);
        DrawerDragCallback right = new DrawerDragCallback(this, Gravity.RIGHT);
        leftDragger = new DragController(this, left, DragController.EDGE_LEFT);
        rightDragger = new DragController(this, right, DragController.EDGE_RIGHT);
        left.dragger = leftDragger;
        right.dragger = rightDragger;
    }

    private static int absoluteGravity(View child) {
        int gravity = ((LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, child.getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** Whether the child is a drawer: its gravity puts it at the left or right edge. */
    public static boolean l(View child) {
        int gravity = absoluteGravity(child);
        return gravity == Gravity.LEFT || gravity == Gravity.RIGHT;
    }

    /** Whether the drawer sits at the given absolute edge (Gravity.LEFT or Gravity.RIGHT). */
    public boolean a(View drawer, int gravity) {
        return absoluteGravity(drawer) == gravity;
    }

    /** The drawer at the edge that the gravity names (start/end resolved), or null. */
    public View d(int gravity) {
        int edge = Gravity.getAbsoluteGravity(gravity, getLayoutDirection())
                & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (absoluteGravity(child) == edge) {
                return child;
            }
        }
        return null;
    }

    /** The drawer's lock mode; 0 means the user may drag it. Nothing here locks a drawer. */
    public int g(View drawer) {
        // This stub always returns 0 (LOCK_MODE_UNLOCKED), while DrawerLayout returns the mode
        // that setDrawerLockMode set for the drawer's edge.
        return 0;
    }

    /** Slides the drawer closed; every caller asks for the animation. */
    public void b(View drawer, boolean animate) {
        // The animate flag is ignored here and the drawer always slides shut, while DrawerLayout
        // closes it at once when the flag is false.
        if (a(drawer, Gravity.LEFT)) {
            leftDragger.smoothSlideViewTo(drawer, -drawer.getWidth(), drawer.getTop());
        } else {
            rightDragger.smoothSlideViewTo(drawer, getWidth(), drawer.getTop());
        }
        invalidate();
    }

    /** Marks a drawer that came to rest as open (fully shown) or closed (hidden). */
    public void t(View activeDrawer, int state) {
        if (activeDrawer != null && state == DragController.STATE_IDLE) {
            LayoutParams lp = (LayoutParams) activeDrawer.getLayoutParams();
            if (lp.b == 0f || lp.b == 1f) {
                lp.d = lp.b == 1f;
            }
        }
    }

    /** Records how much of the drawer shows, 0 to 1. */
    public void p(View drawer, float offset) {
        ((LayoutParams) drawer.getLayoutParams()).b = offset;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Both controllers see every event; each only acts on its own edge and drawer.
        boolean left = leftDragger.shouldInterceptTouchEvent(ev);
        boolean right = rightDragger.shouldInterceptTouchEvent(ev);
        return left || right;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        leftDragger.processTouchEvent(ev);
        rightDragger.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        boolean left = leftDragger.continueSettling();
        boolean right = rightDragger.continueSettling();
        if (left || right) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && l(child)) {
                // Move the drawer out past its edge by the part not shown.
                int shown = (int) (child.getWidth() * ((LayoutParams) child.getLayoutParams()).b);
                int left = a(child, Gravity.LEFT) ? shown - child.getWidth() : r - l - shown;
                child.offsetLeftAndRight(left - child.getLeft());
                child.setVisibility(shown > 0 ? VISIBLE : INVISIBLE);
            }
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /** A child's layout: its layout_gravity, and for a drawer, how it shows. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /** How much of the drawer shows, from 0 (closed) to 1 (open). */
        public float b;
        /** Whether the drawer is only peeking out after an edge touch. */
        public boolean c;
        /** Whether the drawer came to rest open. */
        public boolean d;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
