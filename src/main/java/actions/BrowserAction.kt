/*
 * Thirteen plain constants with no data or behavior of their own.
 */
package actions

/** What a toolbar menu item asks the browser screen to do. */
enum class BrowserAction {
    BACK, FORWARD, NEW_TAB, NEW_INCOGNITO_TAB, HISTORY, BOOKMARKS, DOWNLOADS, SHARE, FIND,
    ADD_BOOKMARK, COPY_LINK, ADD_TO_HOME, SETTINGS
}
