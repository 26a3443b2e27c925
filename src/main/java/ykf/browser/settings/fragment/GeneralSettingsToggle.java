/*
 * Sends a switch change to one of four GeneralSettingsFragment handlers. Indices 0, 1 and 2 pick
 * the first three, and any other value picks the fourth.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingFunction;

public final class GeneralSettingsToggle implements ThrowingFunction {
    public final GeneralSettingsFragment fragment;

    public final int index;

    public GeneralSettingsToggle(final GeneralSettingsFragment generalSettingsFragment, final int index) {
        this.index = index;
        this.fragment = generalSettingsFragment;
    }

    @Override
    public final Object invoke(final Object o) {
        // The argument is unboxed first, so a null or non-Boolean argument fails before any
        // handler is chosen.
        final boolean b = (boolean)o;
        switch (this.index) {
            default: {
                return GeneralSettingsFragment.onFourthSwitchChanged(this.fragment, b);
            }
            case 1: {
                return GeneralSettingsFragment.onSecondSwitchChanged(this.fragment, b);
            }
            case 2: {
                return GeneralSettingsFragment.onThirdSwitchChanged(this.fragment, b);
            }
            case 0: {
                return GeneralSettingsFragment.onFirstSwitchChanged(this.fragment, b);
            }
        }
    }
}
