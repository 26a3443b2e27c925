/*
 * A stateless task that calls PrivacySettingsFragment.clearCookies each time it runs.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingRunnable;

public final class PrivacySettingsRunnable implements ThrowingRunnable {
    @Override
    public final void run() {
        PrivacySettingsFragment.clearCookies();
    }
}
