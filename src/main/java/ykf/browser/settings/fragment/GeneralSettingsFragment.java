/*
 * General settings screen with four switches, a user agent list and an ad-block hosts source
 * choice. Picking the custom user agent or a non-zero hosts source opens a text dialog for the
 * custom string or the path. Each step saves to UserPreferences and rebuilds the row's summary
 * from the stored values through userAgentSummary or hostsSummary.
 */
package ykf.browser.settings.fragment;

import android.content.DialogInterface;

import app.provider.ProviderOption;

public final class GeneralSettingsFragment extends AbstractSettingsFragment {
    /** In the order of userAgentChoice 1 to 4. */
    static final String[] USER_AGENTS = {"Default", "Desktop", "Mobile", "Custom"};

    @Override
    protected void addPreferences() {
        switchPreferences(new String[]{"JavaScript", "Block images", "Location access", "Search suggestions"},
                new boolean[]{prefs.getJavaScript(), prefs.getBlockImages(), prefs.getGeolocation(),
                        prefs.getSearchSuggestions()},
                n -> new GeneralSettingsToggle(this, n));
        // userAgentChoice runs 1 to 4 while the list is 0-based, so the stored choice is shifted
        // down by one; 2 opens with Desktop selected.
        clickableDynamicPreference("User agent", userAgentSummary(), updater -> listDialog("User agent", USER_AGENTS,
                prefs.getUserAgentChoice() - 1, new GeneralSettingsClickListener(this, (SummaryUpdater) updater, 0)).show());
        clickableDynamicPreference("Ad-block hosts source", hostsSummary(), updater -> choiceDialog("Hosts source",
                ProviderOption.values(), prefs.getHostsSource(),
                new GeneralSettingsCallback(this, (SummaryUpdater) updater, 1)).show());
    }

    private String userAgentSummary() {
        int choice = prefs.getUserAgentChoice();
        // Choices 1 to 3 index USER_AGENTS; 4 shows "Custom: " followed by the stored text
        // instead.
        return choice == 4 ? "Custom: " + prefs.getCustomUserAgent() : USER_AGENTS[choice - 1];
    }

    private String hostsSummary() {
        int source = prefs.getHostsSource();
        // Source 0 shows only its label; 1 adds the local file path, any other source the remote
        // one.
        return label(ProviderOption.values()[source]) + (source == 0 ? "" : ": " + hostsPath(source));
    }

    private String hostsPath(int source) {
        return source == 1 ? prefs.getHostsLocalFile() : prefs.getHostsRemoteFile();
    }

    static Object onFirstSwitchChanged(GeneralSettingsFragment f, boolean on) {
        f.prefs.setJavaScript(on);
        return null;
    }

    static Object onSecondSwitchChanged(GeneralSettingsFragment f, boolean on) {
        f.prefs.setBlockImages(on);
        return null;
    }

    static Object onThirdSwitchChanged(GeneralSettingsFragment f, boolean on) {
        f.prefs.setGeolocation(on);
        return null;
    }

    static Object onFourthSwitchChanged(GeneralSettingsFragment f, boolean on) {
        f.prefs.setSearchSuggestions(on);
        return null;
    }

    /** A user agent picked; the custom one then asks for its text. */
    static void onFirstDialogClicked(GeneralSettingsFragment f, SummaryUpdater updater, DialogInterface dialog, int which) {
        // The list index is shifted back up to the stored 1 to 4 range.
        f.prefs.setUserAgentChoice(which + 1);
        updater.updateSummary(f.userAgentSummary());
        // Index 3 is Custom, already saved as 4; its text dialog opens on top, and OK passes the
        // entered text to a GeneralSettingsCallback.
        if (which == 3) {
            f.textDialog("Custom user agent", f.prefs.getCustomUserAgent())
                    .setPositiveButton(android.R.string.ok, (customDialog, button) ->
                            call(new GeneralSettingsCallback(f, updater, 0), textOf(customDialog)))
                    .show();
        }
    }

    static void onSecondDialogClicked(GeneralSettingsFragment f, SummaryUpdater updater, DialogInterface dialog, int which) {
        // textOf needs a dialog built by textDialog; the text becomes the local path that
        // hostsSummary shows for source 1.
        f.prefs.setHostsLocalFile(textOf(dialog));
        updater.updateSummary(f.hostsSummary());
    }

    static void onThirdDialogClicked(GeneralSettingsFragment f, SummaryUpdater updater, DialogInterface dialog, int which) {
        f.prefs.setHostsRemoteFile(textOf(dialog));
        updater.updateSummary(f.hostsSummary());
    }

    static Object onTextEntered(GeneralSettingsFragment f, SummaryUpdater updater, String text) {
        f.prefs.setCustomUserAgent(text);
        updater.updateSummary(f.userAgentSummary());
        return null;
    }

    /** A hosts source picked; a file or web source then asks where. */
    static Object onProviderSelected(GeneralSettingsFragment f, SummaryUpdater updater, ProviderOption option) {
        int source = option.ordinal();
        f.prefs.setHostsSource(source);
        updater.updateSummary(f.hostsSummary());
        // Source 0 needs no path; for the others the source is saved first and the text dialog
        // starts from that source's stored path.
        if (source > 0) {
            f.textDialog(label(option), f.hostsPath(source))
                    .setPositiveButton(android.R.string.ok, new GeneralSettingsClickListener(f, updater, source))
                    .show();
        }
        return null;
    }
}
