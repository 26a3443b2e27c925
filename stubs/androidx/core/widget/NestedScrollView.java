// Stand-in for AndroidX NestedScrollView.
package androidx.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/** Scrolls its one child vertically; flings run on the scroller {@link #j}. */
public class NestedScrollView extends FrameLayout {
    public final OverScroller j;

    /**
     * This stub overrides no touch handling, so dragging does not scroll it, while
     * NestedScrollView scrolls on drags and passes nested scrolls to its parent.
     */
    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        j = new OverScroller(context);
    }

    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed,
            int heightSpec, int heightUsed) {
        // The child may be taller than this view: its own height, or as tall as it likes.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        child.measure(getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight()
                        + lp.leftMargin + lp.rightMargin + widthUsed, lp.width),
                lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    /** How far the content can scroll. */
    private int scrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        View child = getChildAt(0);
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int content = child.getHeight() + lp.topMargin + lp.bottomMargin;
        return Math.max(0, content - (getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    /** Flings the content at the vertical velocity in pixels per second. */
    public void g(int velocityY) {
        if (getChildCount() > 0) {
            j.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, scrollRange());
            postInvalidateOnAnimation();
        }
    }

    /** Pixels scrolled per unit of a scroll wheel's vertical axis. */
    public float k() {
        return ViewConfiguration.get(getContext()).getScaledVerticalScrollFactor();
    }

    @Override
    public void computeScroll() {
        if (j.computeScrollOffset()) {
            scrollTo(getScrollX(), j.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
