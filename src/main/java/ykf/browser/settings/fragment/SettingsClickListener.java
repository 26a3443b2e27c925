/*
 * One dialog click listener shared by two fragments, with target and argument typed Object and
 * cast by index. Index 0 sends an AdvancedSettingsFragment and a SummaryUpdater to
 * AdvancedSettingsFragment. Indices 1, 2 and any other send a LinearLayout, a DisplayOption or a
 * DisplayMode, each with a DisplaySettingsFragment, to DisplaySettingsFragment handlers.
 */
package ykf.browser.settings.fragment;

import android.content.DialogInterface;
import android.widget.LinearLayout;

import displaymodes.DisplayMode;
import displayoptions.DisplayOption;

public final class SettingsClickListener implements DialogInterface.OnClickListener {
    public final Object argument;
    public final Object target;

    public final int index;

    /**
     * The parameters come as target, index, argument. Callers must pair the index with matching
     * types, since the casts run only on click.
     */
    public SettingsClickListener(final Object target, final int index, final Object argument) {
        this.index = index;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        switch (this.index) {
            default: {
                DisplaySettingsFragment.onDisplayModeClicked((DisplayMode) this.target, (DisplaySettingsFragment) this.argument, dialogInterface, n);
                return;
            }
            case 1: {
                DisplaySettingsFragment.onLayoutDialogClicked((LinearLayout)this.target, (DisplaySettingsFragment) this.argument, dialogInterface, n);
                return;
            }
            case 2: {
                DisplaySettingsFragment.onDisplayOptionClicked((DisplayOption) this.target, (DisplaySettingsFragment) this.argument, dialogInterface, n);
                return;
            }
            case 0: {
                AdvancedSettingsFragment.onDialogOptionClicked((AdvancedSettingsFragment)this.target, (SummaryUpdater) this.argument, dialogInterface, n);
                return;
            }
        }
    }
}
