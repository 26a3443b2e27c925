package app.drawer;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.adapter.IndexedRunnable;

import viewdrag.DragCallback;

import dragging.DragController;

/**
 * Drag rules for children of drawerLayout. edgeGravity is the value passed to a() when deciding
 * whether to capture.
 */
public final class DrawerDragCallback extends DragCallback
{
    public final int edgeGravity;
    /**
     * The constructor does not set this. It must be assigned before any drag starts, because
     * onEdgeDragStarted, onViewDragStateChanged and onViewReleased dereference it.
     */
    public DragController dragger;
    public final DrawerLayout drawerLayout;
    public final IndexedRunnable peekRunnable;

    public DrawerDragCallback(final DrawerLayout drawerLayout1, final int edgeGravity)
    {
        drawerLayout = drawerLayout1;
        // Built once here and posted on every edge touch.
        peekRunnable = new IndexedRunnable(17, this);
        this.edgeGravity = edgeGravity;
    }

    /* 判断是否允许捕获控件 */
    @Override
    public final boolean tryCaptureView(final View view, final int n)
    {
        // All three checks must hold. g(view) == 0 is the same test onEdgeDragStarted applies
        // before capturing.
        return DrawerLayout.l(view) && drawerLayout.a(view, edgeGravity) &&
                drawerLayout.g(view) == 0;
    }

    /* 限制在边缘区域内拖拽*/
//    左侧控件 位于屏幕外或贴边
//    右侧控件 位于贴边或屏幕外
    @Override
    public final int clampViewPositionHorizontal(final View view, final int dx)
    {
        if (drawerLayout.a(view, 3))
        {
            // Keeps the position within [-width, 0]. With width 300, -500 becomes -300 and 50
            // becomes 0.
            return Math.max(-view.getWidth(), Math.min(dx, 0));
        }
        int width = drawerLayout.getWidth();
        // Keeps the position within [layout width - width, layout width]. A layout of 1080 and a
        // view of 300 give 780 to 1080.
        return Math.max(width - view.getWidth(), Math.min(dx, width));
    }

    @Override
    public final int clampViewPositionVertical(final View view, final int dy)
    {
        // Returning the current top blocks vertical movement.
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
        // Any flags with bit 1 set choose d(3), even when other bits are set too.
        if ((edgeFlags & 1) == 1)
        {
            view = drawerLayout.d(3);
        } else
        {
            view = drawerLayout.d(5);
        }
        if (view != null && drawerLayout.g(view) == 0)
        {
            dragger.captureChildView(view, pointerId);
        }
    }

    @Override
    public final void onViewCaptured(final View view, final int p)
    {
        ((DrawerLayout.LayoutParams)view.getLayoutParams()).c = false;
        final View d;
        // Uses the other gravity value: edgeGravity 3 acts on d(5), and anything else acts on
        // d(3).
        if (edgeGravity == 3)
        {
            d = drawerLayout.d(5);
        } else
        {
            d = drawerLayout.d(3);
        }
        if (d != null)
        {
            drawerLayout.b(d, true);
        }
    }

    @Override
    public final void onViewDragStateChanged(final int state)
    {
        final View capturedView = dragger.capturedView;
        drawerLayout.t(capturedView, state);
    }

    /* 跟踪抽屉的显示 */
    @Override
    public final void onViewPositionChanged(final View slideView, final int left, final int top)
    {
        final int width = slideView.getWidth();
        final float offset;
        if (drawerLayout.a(slideView, 3))
        {
            offset = (width + left);
        } else
        {
            offset = drawerLayout.getWidth() - left;
        }

        // Fraction of the view showing. Width 300 and left -75 give 225 / 300 = 0.75. This is
        // float division, so zero width yields NaN or infinity rather than an exception.
        final float newPosition = offset / width;
        drawerLayout.p(slideView, newPosition);
        // The view is hidden only at exactly 0. Any other value, NaN included, leaves it visible.
        slideView.setVisibility(newPosition != 0.0F ? View.VISIBLE : View.INVISIBLE);
        drawerLayout.invalidate();
    }

    /**
     * 拖动完成后，决定最终的结果
     */
    @Override
    public final void onViewReleased(final View view, float xvel, final float yvel)
    {
        // 仅读取静态字段
        final int[] attrs = DrawerLayout.K;
        final float dimAlpha = ((DrawerLayout.LayoutParams)view.getLayoutParams()).b;
//        获取当前抽屉的宽度
        final int width = view.getWidth();
        final int finalX;
//         假设滑动目标为左侧抽屉，偏移宽度
        if (drawerLayout.a(view, 3))
        {
            // Velocity decides the side. With zero velocity, b above 0.5 settles at 0, otherwise
            // at -width.
            if (xvel > 0.0F || (xvel == 0.0F && dimAlpha > 0.5F))
            {
                finalX = 0;
            } else
            {
                finalX = -width;
            }
        } else
        {
            final int drawerLayoutWidth = drawerLayout.getWidth();
            if (xvel < 0.0F || (xvel == 0.0F && dimAlpha > 0.5F))
            {
                // A layout of 1080 and a view of 300 settle at 780 on this branch and at 1080
                // otherwise.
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
