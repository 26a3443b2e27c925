// Stand-in for Material ViewUtils.RelativePadding (obfuscated m0).
package com.google.android.material.internal;

/** Start, top, end and bottom padding. */
public class m0_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
