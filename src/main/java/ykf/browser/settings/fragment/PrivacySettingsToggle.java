/*
 * Forwards a switch change to one of nine PrivacySettingsFragment handlers, selected by the index
 * given at construction. It passes the stored fragment and the new boolean and returns that
 * handler's result.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingFunction;

public final class PrivacySettingsToggle implements ThrowingFunction {
    public final PrivacySettingsFragment fragment;

    public final int index;

    public PrivacySettingsToggle(final PrivacySettingsFragment privacySettingsFragment, final int index) {
        this.index = index;
        this.fragment = privacySettingsFragment;
    }

    @Override
    public final Object invoke(final Object o) {
        // Unboxing happens before the switch, so a null argument throws NullPointerException and a
        // non-Boolean argument throws ClassCastException, for any index.
        final boolean b = (boolean)o;
        // Index n from 0 to 7 picks switch n+1, so 7 picks the eighth. Index 8 and any other value
        // reach the ninth.
        switch (this.index) {
            // The cases are written in descending order, but Java matches by value, so the order
            // changes nothing; for example, index 4 still reaches onFifthSwitchChanged.
            default: {
                return PrivacySettingsFragment.onNinthSwitchChanged(this.fragment, b);
            }
            case 7: {
                return PrivacySettingsFragment.onEighthSwitchChanged(this.fragment, b);
            }
            case 6: {
                return PrivacySettingsFragment.onSeventhSwitchChanged(this.fragment, b);
            }
            case 5: {
                return PrivacySettingsFragment.onSixthSwitchChanged(this.fragment, b);
            }
            case 4: {
                return PrivacySettingsFragment.onFifthSwitchChanged(this.fragment, b);
            }
            case 3: {
                return PrivacySettingsFragment.onFourthSwitchChanged(this.fragment, b);
            }
            case 2: {
                return PrivacySettingsFragment.onThirdSwitchChanged(this.fragment, b);
            }
            case 1: {
                return PrivacySettingsFragment.onSecondSwitchChanged(this.fragment, b);
            }
            case 0: {
                return PrivacySettingsFragment.onFirstSwitchChanged(this.fragment, b);
            }
        }
    }
}
