// Stand-in for AndroidX ViewModel (obfuscated s0).
package androidx.lifecycle;

/**
 * This stub has no onCleared or closeables, unlike ViewModel.
 */
public abstract class s0_2 {
}
