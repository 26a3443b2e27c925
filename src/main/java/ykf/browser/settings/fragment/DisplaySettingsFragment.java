/*
 * Display settings screen with seven switches, a text size slider and two choice dialogs for theme
 * and side panels, each saving one UserPreferences value. The theme and side-panel dialogs apply
 * each tapped option at once, and their cancel paths receive the value they opened with. The
 * summaries of these three rows are kept in fields so the static handlers can rewrite them.
 */
package ykf.browser.settings.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import displaymodes.DisplayMode;
import displayoptions.DisplayOption;

public final class DisplaySettingsFragment extends AbstractSettingsFragment {
    /** Indexed by textSize, 0 the largest. */
    static final String[] TEXT_SIZES = {"200%", "150%", "125%", "100%", "75%", "50%"};

    SummaryUpdater textSizeSummary;
    SummaryUpdater themeSummary;
    SummaryUpdater sideLayoutSummary;

    @Override
    protected void addPreferences() {
        switchPreferences(new String[]{"Reflow text", "Wide viewport", "Fit pages to screen",
                        "Side panels on the left", "Full screen", "Hide status bar", "Toolbar at the bottom"},
                new boolean[]{prefs.getTextReflow(), prefs.getWideViewport(), prefs.getOverviewMode(),
                        prefs.getLeftSideEnabled(), prefs.getFullScreen(), prefs.getHideStatusBar(),
                        prefs.getToolbarAtBottom()},
                n -> new DisplaySettingsToggle(this, n));
        // The summary indexes TEXT_SIZES with the stored size, which must lie in 0 to 5.
        textSizeSummary = clickableDynamicPreference("Text size", TEXT_SIZES[prefs.getTextSize()], updater -> {
            LinearLayout layout = new LinearLayout(getActivity());
            SeekBar seekBar = new SeekBar(getActivity());
            seekBar.setMax(5);
            // The slider runs opposite to textSize: stored 0 (200%) sits at progress 5, and stored
            // 5 (50%) at progress 0.
            seekBar.setProgress(5 - prefs.getTextSize());
            layout.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Only OK saves; closing the dialog any other way leaves the size as it was.
            return new AlertDialog.Builder(getActivity()).setTitle("Text size").setView(layout)
                    .setPositiveButton(android.R.string.ok, new SettingsClickListener(layout, 1, this)).show();
        });
        // themeSummary is read inside the click lambda, after this assignment has run, so it is
        // set by the time a dialog opens.
        themeSummary = clickableDynamicPreference("Theme", label(DisplayMode.values()[prefs.getTheme()]),
                updater -> previewDialog("Theme", DisplayMode.values(), prefs.getTheme(), themeSummary, 1));
        sideLayoutSummary = clickableDynamicPreference("Side panels", label(DisplayOption.values()[prefs.getSideLayout()]),
                updater -> previewDialog("Side panels", DisplayOption.values(), prefs.getSideLayout(), sideLayoutSummary, 0));
    }

    /** Theme (mode 1) or side panels (mode 0), applied on click; cancelling goes back to the first. */
    private AlertDialog previewDialog(String title, Enum<?>[] options, int first, SummaryUpdater updater, int mode) {
        // Both cancel paths get options[first], the option shown as selected when the dialog
        // opened.
        return choiceDialog(title, options, first, new DisplaySettingsCallback(this, updater, mode))
                .setNegativeButton(android.R.string.cancel, new SettingsClickListener(options[first], 2 + mode, this))
                .setOnCancelListener(new DisplaySettingsCancelListener(options[first], this, 1 - mode)).show();
    }

    /**
     * Sets textReflow, which the first switch, Reflow text, starts from; the later handlers follow
     * the title order to toolbarAtBottom.
     */
    static Object onFirstSwitchChanged(DisplaySettingsFragment f, boolean on) {
        f.prefs.setTextReflow(on);
        return null;
    }

    static Object onSecondSwitchChanged(DisplaySettingsFragment f, boolean on) {
        f.prefs.setWideViewport(on);
        return null;
    }

    static Object onThirdSwitchChanged(DisplaySettingsFragment f, boolean on) {
        f.prefs.setOverviewMode(on);
        return null;
    }

    static Object onFourthSwitchChanged(DisplaySettingsFragment f, boolean on) {
        f.prefs.setLeftSideEnabled(on);
        return null;
    }

    static Object onFifthSwitchChanged(DisplaySettingsFragment f, boolean on) {
        f.prefs.setFullScreen(on);
        return null;
    }

    static Object onSixthSwitchChanged(DisplaySettingsFragment f, boolean on) {
        f.prefs.setHideStatusBar(on);
        return null;
    }

    static Object onSeventhSwitchChanged(DisplaySettingsFragment f, boolean on) {
        f.prefs.setToolbarAtBottom(on);
        return null;
    }

    /** OK of the text size dialog; the slider runs from smallest to largest. */
    static void onLayoutDialogClicked(LinearLayout layout, DisplaySettingsFragment f, DialogInterface dialog, int which) {
        // Example: progress 2 gives textSize 3, saved and shown as 100%; the slider's max of 5
        // keeps textSize within TEXT_SIZES.
        int textSize = 5 - ((SeekBar) layout.getChildAt(0)).getProgress();
        f.prefs.setTextSize(textSize);
        f.textSizeSummary.updateSummary(TEXT_SIZES[textSize]);
    }

    /**
     * Only the ordinal is stored, so reordering DisplayMode would change what saved themes mean.
     */
    static Object onDisplayModeSelected(DisplaySettingsFragment f, SummaryUpdater updater, DisplayMode mode) {
        f.prefs.setTheme(mode.ordinal());
        updater.updateSummary(label(mode));
        return null;
    }

    static Object onDisplayOptionSelected(DisplaySettingsFragment f, SummaryUpdater updater, DisplayOption option) {
        f.prefs.setSideLayout(option.ordinal());
        updater.updateSummary(label(option));
        return null;
    }

    /** Cancel button of the theme dialog. */
    static void onDisplayModeClicked(DisplayMode first, DisplaySettingsFragment f, DialogInterface dialog, int which) {
        // Goes through the same handler as a pick, so the restored theme is saved and its label
        // shown again.
        onDisplayModeSelected(f, f.themeSummary, first);
    }

    /** Cancel button of the side layout dialog. */
    static void onDisplayOptionClicked(DisplayOption first, DisplaySettingsFragment f, DialogInterface dialog, int which) {
        onDisplayOptionSelected(f, f.sideLayoutSummary, first);
    }

    /**
     * Restores first as the cancel button does, saving it and rewriting the theme summary.
     */
    static void onDisplayModeDialogCancelled(DisplayMode first, DisplaySettingsFragment f, DialogInterface dialog) {
        onDisplayModeSelected(f, f.themeSummary, first);
    }

    /**
     * The same restore for the side panel layout.
     */
    static void onDisplayOptionDialogCancelled(DisplayOption first, DisplaySettingsFragment f, DialogInterface dialog) {
        onDisplayOptionSelected(f, f.sideLayoutSummary, first);
    }
}
