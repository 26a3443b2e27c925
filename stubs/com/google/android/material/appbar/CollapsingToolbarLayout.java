// Stand-in for Material CollapsingToolbarLayout.
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import t0.j1_2;

/** Moves children that do not fit system windows down below the top inset of {@link #J}. */
public class CollapsingToolbarLayout extends FrameLayout {
    /** The last insets, kept only when the layout fits system windows. */
    public j1_2 J;

    public CollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int inset = J != null ? J.d() : 0;
        if (inset > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.getFitsSystemWindows() && child.getTop() < inset) {
                    child.offsetTopAndBottom(inset);
                }
            }
        }
    }
}
