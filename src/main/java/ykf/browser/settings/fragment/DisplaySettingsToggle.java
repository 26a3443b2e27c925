/*
 * Forwards a switch toggle to one of seven DisplaySettingsFragment handlers, chosen by the index
 * fixed at construction. It passes the stored fragment and the new boolean, and returns that
 * handler's result.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingFunction;

public final class DisplaySettingsToggle implements ThrowingFunction {
    public final DisplaySettingsFragment fragment;

    public final int index;

    public DisplaySettingsToggle(final DisplaySettingsFragment displaySettingsFragment, final int index) {
        this.index = index;
        this.fragment = displaySettingsFragment;
    }

    @Override
    public final Object invoke(final Object o) {
        // Unboxing happens before the switch, so a null argument throws NullPointerException for
        // any index.
        final boolean b = (boolean)o;
        // Indices 0 to 5 map to the first through sixth switch. Index 6 and every other value,
        // negatives too, reach the seventh.
        switch (this.index) {
            // Writing default first does not change matching: every case label is tried before
            // default is taken.
            default: {
                return DisplaySettingsFragment.onSeventhSwitchChanged(this.fragment, b);
            }
            case 0: {
                return DisplaySettingsFragment.onFirstSwitchChanged(this.fragment, b);
            }
            case 1: {
                return DisplaySettingsFragment.onSecondSwitchChanged(this.fragment, b);
            }
            case 2: {
                return DisplaySettingsFragment.onThirdSwitchChanged(this.fragment, b);
            }
            case 3: {
                return DisplaySettingsFragment.onFourthSwitchChanged(this.fragment, b);
            }
            case 4: {
                return DisplaySettingsFragment.onFifthSwitchChanged(this.fragment, b);
            }
            case 5: {
                return DisplaySettingsFragment.onSixthSwitchChanged(this.fragment, b);
            }
        }
    }
}
