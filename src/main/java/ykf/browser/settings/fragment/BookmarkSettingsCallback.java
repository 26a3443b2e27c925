/*
 * One ThrowingFunction whose meaning depends on index, with target typed Object and cast in each
 * case. Indices 0, 1 and 2 treat target as a BookmarkSettingsFragment and pass it a Throwable or
 * an Integer. Any other index treats target as a ThrowingSupplier applied through
 * AbstractSettingsFragment with the argument as a SummaryUpdater.
 */
package ykf.browser.settings.fragment;

import functional.ThrowingFunction;
import functional.ThrowingSupplier;

public final class BookmarkSettingsCallback implements ThrowingFunction {
    public final Object target;

    public final int index;

    /**
     * The constructor does not check that target suits index; a mismatch throws only when invoke
     * casts.
     */
    public BookmarkSettingsCallback(final int index, final Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.index) {
            default: {
                return AbstractSettingsFragment.applySupplier((ThrowingSupplier)this.target, (SummaryUpdater)o);
            }
            case 0: {
                return BookmarkSettingsFragment.onExportError((BookmarkSettingsFragment)this.target, (Throwable)o);
            }
            case 1: {
                return BookmarkSettingsFragment.onOperationError((BookmarkSettingsFragment)this.target, (Throwable)o);
            }
            case 2: {
                return BookmarkSettingsFragment.onCountReceived((BookmarkSettingsFragment)this.target, (Integer)o);
            }
        }
    }
}
