// Stand-in for Material AppBarLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import t0.j1_2;

/** A vertical bar that paints {@link #C} over the status bar area of height {@link #f()}. */
public class AppBarLayout extends LinearLayout {
    /** The last insets, kept only when the layout fits system windows. */
    public j1_2 m;
    /** The status bar foreground. */
    public Drawable C;

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The top inset, or 0 without insets. */
    public int f() {
        return m != null ? m.d() : 0;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (C != null && f() > 0) {
            // Unlike Material, the foreground is not shifted by the bar's current scroll offset.
            C.setBounds(0, 0, getWidth(), f());
            C.draw(canvas);
        }
    }
}
