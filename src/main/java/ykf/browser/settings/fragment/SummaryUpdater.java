/*
 * Holds one row's Preference; clickableDynamicPreference makes one per row, and handlers call
 * updateSummary on it later.
 */
package ykf.browser.settings.fragment;

import android.preference.Preference;

/** Sets the summary line of one settings row. */
public final class SummaryUpdater {
    public final Preference preference;

    public SummaryUpdater(Preference preference) {
        this.preference = preference;
    }

    public void updateSummary(CharSequence summary) {
        preference.setSummary(summary);
    }
}
