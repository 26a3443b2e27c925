// Stand-in for Material ViewUtils.OnApplyWindowInsetsListener (obfuscated l0): insets with the view's initial padding.
package com.google.android.material.internal;

import android.view.View;

import t0.j1_2;

public interface l0_2 {
    /** Applies the insets to the view, starting from {@code padding}, and returns what goes on. */
    j1_2 j(View view, j1_2 insets, m0_2 padding);
}
