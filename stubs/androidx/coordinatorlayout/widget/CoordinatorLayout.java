// Stand-in for AndroidX CoordinatorLayout.
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import coordinator.ChildLayoutParams;
import t0.j1_2;

/** A FrameLayout whose children carry {@link ChildLayoutParams} with an optional behavior. */
public class CoordinatorLayout extends FrameLayout {
    /** The last window insets. */
    public j1_2 t;
    /** Whether the top inset is positive: a status bar area lies over the layout's top. */
    public boolean u;

    /**
     * Children are laid out as in a FrameLayout and their behaviors are never asked to measure,
     * lay out or take insets, unlike CoordinatorLayout.
     */
    public CoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new ChildLayoutParams(getContext(), attrs);
    }

    @Override
    protected FrameLayout.LayoutParams generateDefaultLayoutParams() {
        return new ChildLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new ChildLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof ChildLayoutParams;
    }

    /** Acts for a child of a CoordinatorLayout; set on the child's ChildLayoutParams. */
    public abstract static class Behavior<V extends View> {
        /** Takes the insets for its child, which fits system windows; returns them as they remain. */
        public j1_2 onApplyWindowInsets(CoordinatorLayout parent, V child, j1_2 insets) {
            return insets;
        }
    }
}
