/*
 * Adapts one ThrowingFunction to two static AdvancedSettingsFragment handlers chosen by index.
 * Index 0 casts the argument to AdvancedOption and any other index casts it to AdvancedMode, and
 * both pass the stored fragment and updater and return the handler's result.
 */
package ykf.browser.settings.fragment;

import advancedmodes.AdvancedMode;
import advancedoptions.AdvancedOption;
import functional.ThrowingFunction;

public final class AdvancedSettingsCallback implements ThrowingFunction {
    public final AdvancedSettingsFragment fragment;
    public final SummaryUpdater updater;

    public final int index;

    public AdvancedSettingsCallback(final AdvancedSettingsFragment advancedSettingsFragment, final SummaryUpdater summaryUpdater, final int index) {
        this.index = index;
        this.fragment = advancedSettingsFragment;
        this.updater = summaryUpdater;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.index) {
            default: {
                // An argument of the wrong type throws ClassCastException here, before the handler
                // runs.
                return AdvancedSettingsFragment.onAdvancedModeSelected(this.fragment, this.updater, (AdvancedMode)o);
            }
            case 0: {
                return AdvancedSettingsFragment.onAdvancedOptionSelected(this.fragment, this.updater, (AdvancedOption)o);
            }
        }
    }
}
