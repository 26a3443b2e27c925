/*
 * Advanced settings screen with three switches and three choice rows, each writing one
 * UserPreferences value. The text encoding is stored as its name from TEXT_ENCODINGS, while page
 * colours and the address bar setting are stored as enum ordinals and shown by label. Each dialog
 * handler saves the pick and rewrites its row's summary through the SummaryUpdater it is given.
 */
package ykf.browser.settings.fragment;

import android.content.DialogInterface;

import java.util.Arrays;

import advancedmodes.AdvancedMode;
import advancedoptions.AdvancedOption;

public final class AdvancedSettingsFragment extends AbstractSettingsFragment {
    static final String[] TEXT_ENCODINGS = {"UTF-8", "ISO-8859-1", "UTF-16", "GBK", "Big5", "Shift_JIS", "EUC-JP", "EUC-KR"};

    @Override
    protected void addPreferences() {
        switchPreferences(new String[]{"Allow pop-up windows", "Restore tabs on start", "Close with the last tab"},
                new boolean[]{prefs.getMultipleWindows(), prefs.getRestoreTabs(), prefs.getCloseOnLastTab()},
                n -> new AdvancedSettingsToggle(this, n));
        // indexOf gives -1 when the stored encoding is not in TEXT_ENCODINGS, and the list then
        // opens with nothing selected.
        clickableDynamicPreference("Text encoding", prefs.getTextEncoding(), updater -> listDialog("Text encoding", TEXT_ENCODINGS,
                Arrays.asList(TEXT_ENCODINGS).indexOf(prefs.getTextEncoding()), new SettingsClickListener(this, 0, updater)).show());
        // The stored ordinal indexes values() directly, so it must lie within the enum's range or
        // building the row throws.
        clickableDynamicPreference("Page colours", label(AdvancedOption.values()[prefs.getPageColors()]), updater ->
                choiceDialog("Page colours", AdvancedOption.values(), prefs.getPageColors(),
                        new AdvancedSettingsCallback(this, (SummaryUpdater) updater, 0)).show());
        clickableDynamicPreference("Address bar shows", label(AdvancedMode.values()[prefs.getAddressBarContent()]), updater ->
                choiceDialog("Address bar shows", AdvancedMode.values(), prefs.getAddressBarContent(),
                        new AdvancedSettingsCallback(this, (SummaryUpdater) updater, 1)).show());
    }

    /**
     * Sets multipleWindows, the value the first switch, Allow pop-up windows, starts from; the
     * next two handlers follow the title order.
     */
    static Object onFirstSwitchChanged(AdvancedSettingsFragment f, boolean on) {
        f.prefs.setMultipleWindows(on);
        return null;
    }

    static Object onSecondSwitchChanged(AdvancedSettingsFragment f, boolean on) {
        f.prefs.setRestoreTabs(on);
        return null;
    }

    static Object onThirdSwitchChanged(AdvancedSettingsFragment f, boolean on) {
        f.prefs.setCloseOnLastTab(on);
        return null;
    }

    static void onDialogOptionClicked(AdvancedSettingsFragment f, SummaryUpdater updater, DialogInterface dialog, int which) {
        f.prefs.setTextEncoding(TEXT_ENCODINGS[which]);
        // which indexes TEXT_ENCODINGS because the dialog lists exactly that array.
        updater.updateSummary(TEXT_ENCODINGS[which]);
    }

    static Object onAdvancedOptionSelected(AdvancedSettingsFragment f, SummaryUpdater updater, AdvancedOption option) {
        f.prefs.setPageColors(option.ordinal());
        updater.updateSummary(label(option));
        return null;
    }

    static Object onAdvancedModeSelected(AdvancedSettingsFragment f, SummaryUpdater updater, AdvancedMode mode) {
        f.prefs.setAddressBarContent(mode.ordinal());
        updater.updateSummary(label(mode));
        return null;
    }
}
