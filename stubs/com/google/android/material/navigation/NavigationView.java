// Stand-in for Material NavigationView.
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.internal.ScrimInsetsFrameLayout;

/**
 * Unlike Material's NavigationView, this stub inflates no menu or header.
 */
public class NavigationView extends ScrimInsetsFrameLayout {
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
