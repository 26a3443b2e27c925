// Stand-in for Material ScrimInsetsFrameLayout.
package com.google.android.material.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import t0.j1_2;

/** Draws {@link #g} over the window inset bands {@link #h} around its content. */
public class ScrimInsetsFrameLayout extends FrameLayout {
    /** The drawable painted over the insets. */
    public Drawable g;
    /** The last insets: left, top, right, bottom. */
    public Rect h;

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Unlike Material, no insets listener is set here, so h, a() and the will-not-draw flag
        // are never updated by the layout itself.
        setWillNotDraw(true);
    }

    /** Told of each new insets value. */
    public void a(j1_2 insets) {
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (h != null && g != null) {
            int width = getWidth();
            int height = getHeight();
            int save = canvas.save();
            canvas.translate(getScrollX(), getScrollY());
            drawBand(canvas, 0, 0, width, h.top);
            drawBand(canvas, 0, height - h.bottom, width, height);
            drawBand(canvas, 0, h.top, h.left, height - h.bottom);
            drawBand(canvas, width - h.right, h.top, width, height - h.bottom);
            canvas.restoreToCount(save);
        }
    }

    private void drawBand(Canvas canvas, int l, int t, int r, int b) {
        if (r > l && b > t) {
            g.setBounds(l, t, r, b);
            g.draw(canvas);
        }
    }
}
