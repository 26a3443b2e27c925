// Stand-in for AndroidX Preference: the argument type of click listeners.
package androidx.preference;

/**
 * This stub holds no key, title or context, unlike Preference.
 */
public class Preference {
}
