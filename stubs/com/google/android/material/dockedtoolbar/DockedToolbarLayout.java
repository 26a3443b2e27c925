// Stand-in for Material DockedToolbarLayout.
package com.google.android.material.dockedtoolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/** A toolbar docked at the top or bottom of its parent, padded for the system bars there. */
public class DockedToolbarLayout extends FrameLayout {
    /** Whether to pad for the top inset; null decides by the docked edge. */
    public Boolean g;
    /** Whether to pad for the bottom inset; null decides by the docked edge. */
    public Boolean h;

    public DockedToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Whether the layout params dock the view at the vertical edge (Gravity.TOP or BOTTOM). */
    public static boolean a(DockedToolbarLayout view, ViewGroup.LayoutParams params,
            int verticalGravity) {
        int gravity;
        if (params instanceof FrameLayout.LayoutParams) {
            gravity = ((FrameLayout.LayoutParams) params).gravity;
        } else if (params instanceof LinearLayout.LayoutParams) {
            gravity = ((LinearLayout.LayoutParams) params).gravity;
        } else {
            return false;
        }
        return (gravity & Gravity.VERTICAL_GRAVITY_MASK) == verticalGravity;
    }
}
