/*
 * Turns finger drags on a DrawerLayout into drawer movement through the DragCallback hooks.
 * tryCaptureView and onEdgeDragStarted decide which child is captured, and the clamp methods keep
 * it within its own width of the left or right edge and fixed vertically. onViewPositionChanged
 * reports each move to the layout as a fraction, and on release onViewReleased picks a fully open
 * or fully closed x for dragger to settle at. The public dragger field is shared by these hooks
 * and is set after construction.
 */
package app.drawer;

import android.view.Gravity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.adapter.IndexedRunnable;

import viewdrag.DragCallback;

import dragging.DragController;

public final class DrawerDragCallback extends DragCallback
{
    public final int edgeGravity;
    /**
     * The constructor leaves this null; it must be assigned before onEdgeDragStarted,
     * onViewDragStateChanged or onViewReleased runs, since each dereferences it.
     */
    public DragController dragger;
    public final DrawerLayout drawerLayout;
    public final IndexedRunnable peekRunnable;

    public DrawerDragCallback(final DrawerLayout drawerLayout, final int edgeGravity)
    {
        this.drawerLayout = drawerLayout;
        peekRunnable = new IndexedRunnable(17, this);
        this.edgeGravity = edgeGravity;
    }

    /* 判断是否允许捕获控件 */
    @Override
    public final boolean tryCaptureView(final View view, final int pointerId)
    {
        // All three checks must pass, and the second uses edgeGravity, so only a child that
        // matches this callback's edge can be captured.
        return DrawerLayout.l(view) && drawerLayout.a(view, edgeGravity) &&
                drawerLayout.g(view) == 0;
    }

    /* 限制在边缘区域内拖拽*/
//    左侧控件 位于屏幕外或贴边
//    右侧控件 位于贴边或屏幕外
    @Override
    public final int clampViewPositionHorizontal(final View view, final int left)
    {
        if (drawerLayout.a(view, Gravity.LEFT))
        {
            // Left drawer: left is held in [-width, 0]. With width 300, left 50 gives 0 and left
            // -400 gives -300.
            return Math.max(-view.getWidth(), Math.min(left, 0));
        }
        int width = drawerLayout.getWidth();
        // Other drawer: left is held in [parentWidth - width, parentWidth]. With parent 1080 and
        // width 300, left 700 gives 780.
        return Math.max(width - view.getWidth(), Math.min(left, width));
    }

    @Override
    public final int clampViewPositionVertical(final View view, final int top)
    {
        // Returning the current top keeps the drawer from moving vertically.
        return view.getTop();
    }

    @Override
    public final int getViewHorizontalDragRange(final View view)
    {
        return DrawerLayout.l(view) ? view.getWidth() : 0;
    }

    /* 在边缘区域触发拖拽 */
    @Override
    public final void onEdgeTouched(final int edgeFlags)
    {
        drawerLayout.postDelayed(peekRunnable, 160L);
    }

    // 触发拖拽
    @Override
    public final void onEdgeDragStarted(final int edgeFlags, final int pointerId)
    {
        final View view;
        // Any flags with EDGE_LEFT set choose the left drawer, even when other bits are set too.
        if ((edgeFlags & DragController.EDGE_LEFT) == DragController.EDGE_LEFT)
        {
            view = drawerLayout.d(Gravity.LEFT);
        } else
        {
            view = drawerLayout.d(Gravity.RIGHT);
        }
        // Captures only if a drawer exists at that gravity and g(view) is 0, the same g test that
        // tryCaptureView makes.
        if (view != null && drawerLayout.g(view) == 0)
        {
            dragger.captureChildView(view, pointerId);
        }
    }

    @Override
    public final void onViewCaptured(final View view, final int pointerId)
    {
        ((DrawerLayout.LayoutParams)view.getLayoutParams()).c = false;
        final View otherDrawer;
        // Uses the other gravity value: edgeGravity LEFT acts on the right drawer, and anything
        // else acts on the left one.
        if (edgeGravity == Gravity.LEFT)
        {
            otherDrawer = drawerLayout.d(Gravity.RIGHT);
        } else
        {
            otherDrawer = drawerLayout.d(Gravity.LEFT);
        }
        if (otherDrawer != null)
        {
            drawerLayout.b(otherDrawer, true);
        }
    }

    @Override
    public final void onViewDragStateChanged(final int state)
    {
        drawerLayout.t(dragger.capturedView, state);
    }

    /* 跟踪抽屉的显示 */
    @Override
    public final void onViewPositionChanged(final View slideView, final int left, final int top)
    {
        // The offset counts the drawer's pixels on screen: a left drawer of width 300 at left -300
        // gives 0 and at 0 gives 300, and a right drawer at left 780 in a 1080 parent gives 300.
        // Dividing by width gives 0 when closed and 1 when open within the clamps above.
        final int width = slideView.getWidth();
        final float offset;
        if (drawerLayout.a(slideView, Gravity.LEFT))
        {
            offset = (width + left);
        } else
        {
            offset = drawerLayout.getWidth() - left;
        }

        final float newPosition = offset / width;
        drawerLayout.p(slideView, newPosition);
        // Only an exact 0 hides the drawer, so any partial reveal keeps it visible.
        slideView.setVisibility(newPosition != 0.0F ? View.VISIBLE : View.INVISIBLE);
        drawerLayout.invalidate();
    }

    /**
     * 拖动完成后，决定最终的结果
     */
    @Override
    public final void onViewReleased(final View view, float xvel, final float yvel)
    {
        final float onScreen = ((DrawerLayout.LayoutParams)view.getLayoutParams()).b;
//        获取当前抽屉的宽度
        final int width = view.getWidth();
        final int finalX;
//         假设滑动目标为左侧抽屉，偏移宽度
        if (drawerLayout.a(view, Gravity.LEFT))
        {
            // A rightward fling always opens the left drawer and a leftward one always closes it.
            // Only at zero velocity does onScreen decide, and exactly 0.5 closes.
            if (xvel > 0.0F || (xvel == 0.0F && onScreen > 0.5F))
            {
                finalX = 0;
            } else
            {
                finalX = -width;
            }
        } else
        {
            final int drawerLayoutWidth = drawerLayout.getWidth();
            if (xvel < 0.0F || (xvel == 0.0F && onScreen > 0.5F))
            {
                // Mirrored for the right drawer: with parent 1080 and width 300, a leftward fling
                // or a still release above 0.5 settles at 780, and anything else at 1080.
                finalX = drawerLayoutWidth - width;
            } else
            {
                finalX = drawerLayoutWidth;
            }
        }
//        最终结果以动画形式布局 drawerView
        dragger.settleCapturedViewAt(finalX, view.getTop());
//        标记重绘 DrawerLayout
        drawerLayout.invalidate();
    }
}
