/*
 * Adapts one ThrowingFunction to two DisplaySettingsFragment handlers. Index 0 casts the argument
 * to DisplayOption and any other index casts it to DisplayMode, and each gets the stored fragment
 * and updater.
 */
package ykf.browser.settings.fragment;

import displaymodes.DisplayMode;
import displayoptions.DisplayOption;
import functional.ThrowingFunction;

public final class DisplaySettingsCallback implements ThrowingFunction {
    public final DisplaySettingsFragment fragment;
    public final SummaryUpdater updater;

    public final int index;

    public DisplaySettingsCallback(final DisplaySettingsFragment displaySettingsFragment, final SummaryUpdater summaryUpdater, final int index) {
        this.index = index;
        this.fragment = displaySettingsFragment;
        this.updater = summaryUpdater;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.index) {
            default: {
                // The handler's return value becomes invoke's result unchanged.
                return DisplaySettingsFragment.onDisplayModeSelected(this.fragment, this.updater, (DisplayMode)o);
            }
            case 0: {
                return DisplaySettingsFragment.onDisplayOptionSelected(this.fragment, this.updater, (DisplayOption)o);
            }
        }
    }
}
