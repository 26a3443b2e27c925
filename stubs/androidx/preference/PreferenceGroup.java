// Stand-in for AndroidX PreferenceGroup.
package androidx.preference;

/**
 * Y starts at 0 here, while PreferenceGroup's initial expanded child count defaults to
 * Integer.MAX_VALUE.
 */
public class PreferenceGroup extends Preference {
    /** Children shown before the rest collapse. */
    public int Y;
}
