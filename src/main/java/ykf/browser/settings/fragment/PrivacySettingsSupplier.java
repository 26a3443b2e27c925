/*
 * Supplies a value from PrivacySettingsFragment: index 0 calls provideFirstValue and any other
 * index, negatives included, calls provideSecondValue, each with the stored fragment.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingSupplier;

public final class PrivacySettingsSupplier implements ThrowingSupplier {
    public final PrivacySettingsFragment fragment;

    public final int index;

    public PrivacySettingsSupplier(final PrivacySettingsFragment privacySettingsFragment, final int index) {
        this.index = index;
        this.fragment = privacySettingsFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            default: {
                return PrivacySettingsFragment.provideSecondValue(this.fragment);
            }
            case 0: {
                return PrivacySettingsFragment.provideFirstValue(this.fragment);
            }
        }
    }
}
