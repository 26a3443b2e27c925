// Stand-in for Material ViewUtils (obfuscated i0).
package com.google.android.material.internal;

import android.content.Context;
import android.util.TypedValue;

public final class i0_2 {
    private i0_2() {
    }

    /** Density-independent pixels in pixels. */
    public static float g(Context context, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
