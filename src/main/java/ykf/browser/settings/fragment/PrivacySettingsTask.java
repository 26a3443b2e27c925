/*
 * A ThrowingRunnable that calls one of three PrivacySettingsFragment handlers on the stored
 * fragment: index 0 runs onFirstTaskDone, 1 runs onSecondTaskDone and any other value runs
 * onThirdTaskDone.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingRunnable;

public final class PrivacySettingsTask implements ThrowingRunnable {
    public final PrivacySettingsFragment fragment;

    public final int index;

    public PrivacySettingsTask(final PrivacySettingsFragment privacySettingsFragment, final int index) {
        this.index = index;
        this.fragment = privacySettingsFragment;
    }

    @Override
    public final void run() {
        // Each branch returns after its handler, so no case falls through.
        switch (this.index) {
            default: {
                PrivacySettingsFragment.onThirdTaskDone(this.fragment);
                return;
            }
            case 1: {
                PrivacySettingsFragment.onSecondTaskDone(this.fragment);
                return;
            }
            case 0: {
                PrivacySettingsFragment.onFirstTaskDone(this.fragment);
                return;
            }
        }
    }
}
