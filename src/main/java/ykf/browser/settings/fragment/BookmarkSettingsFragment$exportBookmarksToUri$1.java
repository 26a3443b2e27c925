package ykf.browser.settings.fragment;

/** The error handler of BookmarkSettingsFragment.exportBookmarksToUri. */
public final class BookmarkSettingsFragment$exportBookmarksToUri$1 {
    static Object onExportError(BookmarkSettingsFragment f, Throwable error) {
        f.showMessage("Export failed: " + error.getMessage());
        return null;
    }
}
