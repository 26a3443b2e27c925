/*
 * Supplies a value from BookmarkSettingsFragment on demand: index 0 calls provideFirstValue and
 * any other index calls provideSecondValue, each given the stored fragment.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingSupplier;

public final class BookmarkSettingsSupplier implements ThrowingSupplier {
    public final BookmarkSettingsFragment fragment;

    public final int index;

    public BookmarkSettingsSupplier(final BookmarkSettingsFragment bookmarkSettingsFragment, final int index) {
        this.index = index;
        this.fragment = bookmarkSettingsFragment;
    }

    @Override
    public final Object invoke() {
        // Negative indices also take the default branch.
        switch (this.index) {
            default: {
                return BookmarkSettingsFragment.provideSecondValue(this.fragment);
            }
            case 0: {
                return BookmarkSettingsFragment.provideFirstValue(this.fragment);
            }
        }
    }
}
