/*
 * Privacy settings screen with nine switches that each save one UserPreferences value and three
 * rows that clear the cache, history or cookies. provideFirstValue clears the cache directly on
 * the calling thread. History and cookie clearing go through clear, which runs the work in
 * background and on success runs PrivacySettingsTask with the row's index, or shows a toast with
 * the error.
 */
package ykf.browser.settings.fragment;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebView;

import java.util.concurrent.Callable;

import app.database.history.HistoryDatabase;

public final class PrivacySettingsFragment extends AbstractSettingsFragment {

    @Override
    protected void addPreferences() {
        switchPreferences(new String[]{"Ask sites not to track", "Block third-party cookies",
                        "Accept cookies", "Save passwords", "Clear cache on exit", "Clear history on exit",
                        "Clear cookies on exit", "Clear web storage on exit", "Remember history"},
                new boolean[]{prefs.getDoNotTrack(), prefs.getBlockThirdPartyCookies(),
                        prefs.getAcceptCookies(), prefs.getSavePasswords(), prefs.getClearCacheOnExit(),
                        prefs.getClearHistoryOnExit(), prefs.getClearCookiesOnExit(),
                        prefs.getClearWebStorageOnExit(), prefs.getRememberHistory()},
                n -> new PrivacySettingsToggle(this, n));
        clickablePreference("Clear cache", new PrivacySettingsSupplier(this, 0));
        clickablePreference("Clear history", new PrivacySettingsSupplier(this, 1));
        clickablePreference("Clear cookies", () -> clear(() -> {
            // Returns true rather than null, because the Single behind background cannot carry
            // null.
            new PrivacySettingsRunnable().run();
            return true;
        }, 2));
    }

    /** Work off the main thread, then completion handler [index]. */
    private Object clear(Callable<Object> work, int index) {
        // The work's result is ignored, so a count of deleted rows and true end the same way.
        background(work, done -> {
            new PrivacySettingsTask(this, index).run();
            return null;
        }, error -> {
            showMessage("Clearing failed: " + ((Throwable) error).getMessage());
            return null;
        });
        return null;
    }

    /**
     * Sets doNotTrack, the value the first switch starts from; the later handlers follow the title
     * order down to rememberHistory.
     */
    static Object onFirstSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setDoNotTrack(on);
        return null;
    }

    static Object onSecondSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setBlockThirdPartyCookies(on);
        return null;
    }

    static Object onThirdSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setAcceptCookies(on);
        return null;
    }

    static Object onFourthSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setSavePasswords(on);
        return null;
    }

    static Object onFifthSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setClearCacheOnExit(on);
        return null;
    }

    static Object onSixthSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setClearHistoryOnExit(on);
        return null;
    }

    static Object onSeventhSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setClearCookiesOnExit(on);
        return null;
    }

    static Object onEighthSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setClearWebStorageOnExit(on);
        return null;
    }

    static Object onNinthSwitchChanged(PrivacySettingsFragment f, boolean on) {
        f.prefs.setRememberHistory(on);
        return null;
    }

    /** Clear cache: the page views share one cache, so any view clears it. */
    static Object provideFirstValue(PrivacySettingsFragment f) {
        // A throwaway WebView is made only to reach clearCache and destroyed right after; true
        // also removes disk files. WebView has to be built on the main thread, so this step stays
        // out of background.
        WebView webView = new WebView(f.getActivity());
        webView.clearCache(true);
        webView.destroy();
        new PrivacySettingsTask(f, 0).run();
        return null;
    }

    /** Clear history: the browser's history table. */
    static Object provideSecondValue(PrivacySettingsFragment f) {
        Context context = f.getActivity().getApplicationContext();
        // Only the application context is captured by the background work, not the fragment or its
        // activity.
        return f.clear(() -> {
            // The database closes when the block ends; with no where clause every history row is
            // deleted, and the row count is the result.
            try (HistoryDatabase history = new HistoryDatabase(context)) {
                return history.database().delete("history", null, null);
            }
        }, 1);
    }

    static void clearCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        // A null callback removes without waiting for a result, and flush writes the change to
        // storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    static void onFirstTaskDone(PrivacySettingsFragment f) {
        f.showMessage("Cache cleared");
    }

    static void onSecondTaskDone(PrivacySettingsFragment f) {
        f.showMessage("History cleared");
    }

    static void onThirdTaskDone(PrivacySettingsFragment f) {
        f.showMessage("Cookies cleared");
    }
}
