// Stand-in for Material NavigationBarView (obfuscated s).
package com.google.android.material.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike Material's abstract NavigationBarView, this can be built directly and holds no menu.
 */
public class s_2 extends FrameLayout {
    public s_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
