/*
 * Routes a boolean switch change to one of three AdvancedSettingsFragment handlers by index: 0 to
 * the first, 1 to the second and any other value to the third.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingFunction;

public final class AdvancedSettingsToggle implements ThrowingFunction {
    public final AdvancedSettingsFragment fragment;

    public final int index;

    public AdvancedSettingsToggle(final AdvancedSettingsFragment advancedSettingsFragment, final int index) {
        this.index = index;
        this.fragment = advancedSettingsFragment;
    }

    @Override
    public final Object invoke(final Object o) {
        // The argument is unboxed before the switch, so a null or non-Boolean argument throws
        // whatever the index.
        final boolean b = (boolean)o;
        switch (this.index) {
            default: {
                return AdvancedSettingsFragment.onThirdSwitchChanged(this.fragment, b);
            }
            case 1: {
                return AdvancedSettingsFragment.onSecondSwitchChanged(this.fragment, b);
            }
            case 0: {
                return AdvancedSettingsFragment.onFirstSwitchChanged(this.fragment, b);
            }
        }
    }
}
