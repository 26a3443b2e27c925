/*
 * A dialog click listener that passes the stored fragment and updater, plus the dialog and the
 * clicked value n, to one of three GeneralSettingsFragment handlers: index 0 to the first, 1 to
 * the second and any other value to the third.
 */
package ykf.browser.settings.fragment;

import android.content.DialogInterface;

public final class GeneralSettingsClickListener implements DialogInterface.OnClickListener {
    public final GeneralSettingsFragment fragment;
    public final SummaryUpdater updater;

    public final int index;

    public GeneralSettingsClickListener(final GeneralSettingsFragment generalSettingsFragment, final SummaryUpdater summaryUpdater, final int index) {
        this.index = index;
        this.fragment = generalSettingsFragment;
        this.updater = summaryUpdater;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Nothing is returned: the handler does all the work, and n is forwarded unchanged.
        switch (this.index) {
            default: {
                GeneralSettingsFragment.onThirdDialogClicked(this.fragment, this.updater, dialogInterface, n);
                return;
            }
            case 1: {
                GeneralSettingsFragment.onSecondDialogClicked(this.fragment, this.updater, dialogInterface, n);
                return;
            }
            case 0: {
                GeneralSettingsFragment.onFirstDialogClicked(this.fragment, this.updater, dialogInterface, n);
                return;
            }
        }
    }
}
