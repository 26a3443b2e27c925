// Stand-in for AndroidX OnBackPressedDispatcherOwner.
package androidx.activity;

/** Marks what a view tree's back-pressed dispatcher owner tag holds. */
public interface OnBackPressedDispatcherOwner {
}
