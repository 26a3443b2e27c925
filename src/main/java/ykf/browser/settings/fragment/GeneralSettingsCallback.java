/*
 * Index 0 sends the argument as a String to onTextEntered, and any other index sends it as a
 * ProviderOption to onProviderSelected. Both also get the stored fragment and updater.
 */
package ykf.browser.settings.fragment;

import app.provider.ProviderOption;
import functional.ThrowingFunction;

public final class GeneralSettingsCallback implements ThrowingFunction {
    public final GeneralSettingsFragment fragment;
    public final SummaryUpdater updater;

    public final int index;

    public GeneralSettingsCallback(final GeneralSettingsFragment generalSettingsFragment, final SummaryUpdater summaryUpdater, final int index) {
        this.index = index;
        this.fragment = generalSettingsFragment;
        this.updater = summaryUpdater;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.index) {
            default: {
                // A ProviderOption cast of any other type throws here.
                return GeneralSettingsFragment.onProviderSelected(this.fragment, this.updater, (ProviderOption)o);
            }
            case 0: {
                return GeneralSettingsFragment.onTextEntered(this.fragment, this.updater, (String)o);
            }
        }
    }
}
