// Stand-in for Material TabLayout.
package com.google.android.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A scrolling row of tabs. */
public class TabLayout extends HorizontalScrollView {
    /** Whether the selection indicator spans the whole tab instead of its content. */
    public boolean K = true;

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
