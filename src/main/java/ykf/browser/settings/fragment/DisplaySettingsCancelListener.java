/*
 * A dialog cancel listener that forwards the stored choice, the fragment and the dialog to a
 * DisplaySettingsFragment handler. Index 0 treats choice as a DisplayMode and any other index
 * treats it as a DisplayOption.
 */
package ykf.browser.settings.fragment;

import android.content.DialogInterface;

import displaymodes.DisplayMode;
import displayoptions.DisplayOption;

public final class DisplaySettingsCancelListener implements DialogInterface.OnCancelListener {
    public final Enum choice;
    public final DisplaySettingsFragment fragment;

    public final int index;

    public DisplaySettingsCancelListener(final Enum choice, final DisplaySettingsFragment fragment, final int index) {
        this.index = index;
        this.choice = choice;
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        switch (this.index) {
            default: {
                // The choice is kept as a plain Enum and cast only here, so it must match the
                // index or the cast throws on cancel. These handlers take the choice before the
                // fragment.
                DisplaySettingsFragment.onDisplayOptionDialogCancelled((DisplayOption) this.choice, this.fragment, dialogInterface);
                return;
            }
            case 0: {
                DisplaySettingsFragment.onDisplayModeDialogCancelled((DisplayMode)this.choice, this.fragment, dialogInterface);
                return;
            }
        }
    }
}
