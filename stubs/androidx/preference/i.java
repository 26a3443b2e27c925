// Stand-in for AndroidX Preference.OnPreferenceClickListener (obfuscated i).
package androidx.preference;

public interface i {
    boolean f(Preference preference);
}
