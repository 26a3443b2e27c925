package app.preferences

import android.content.SharedPreferences
import app.view.BooleanPreference

/**
 * The user's settings, read from and written to [preferences].
 */
class UserPreferences(val preferences: SharedPreferences) {

    private var loaded = false

    /** True once [load] has read the stored values. */
    fun isLoaded(): Boolean = loaded

    /** True while nothing is stored, so every setting has its default. */
    fun isDefault(): Boolean = preferences.all.isEmpty()

    /** Reads every stored value once, so later reads come from memory. */
    fun load() {
        preferences.all
        loaded = true
    }

    var textEncoding: String
        get() = preferences.getString(TEXT_ENCODING, "UTF-8") ?: "UTF-8"
        set(value) = preferences.edit().putString(TEXT_ENCODING, value).apply()

    var geolocation: Boolean
        get() = preferences.getBoolean(GEOLOCATION, false)
        set(value) = preferences.edit().putBoolean(GEOLOCATION, value).apply()

    var javaScript: Boolean
        get() = preferences.getBoolean(JAVASCRIPT, true)
        set(value) = preferences.edit().putBoolean(JAVASCRIPT, value).apply()

    var textReflow: Boolean
        get() = preferences.getBoolean(TEXT_REFLOW, false)
        set(value) = preferences.edit().putBoolean(TEXT_REFLOW, value).apply()

    fun usesTextAutosizing(): Boolean = textReflow

    var blockImages: Boolean
        get() = preferences.getBoolean(BLOCK_IMAGES, false)
        set(value) = preferences.edit().putBoolean(BLOCK_IMAGES, value).apply()

    var multipleWindows: Boolean
        get() = preferences.getBoolean(MULTIPLE_WINDOWS, true)
        set(value) = preferences.edit().putBoolean(MULTIPLE_WINDOWS, value).apply()

    var wideViewport: Boolean
        get() = preferences.getBoolean(WIDE_VIEWPORT, true)
        set(value) = preferences.edit().putBoolean(WIDE_VIEWPORT, value).apply()

    var overviewMode: Boolean
        get() = preferences.getBoolean(OVERVIEW_MODE, true)
        set(value) = preferences.edit().putBoolean(OVERVIEW_MODE, value).apply()

    /** Index 0 to 5, from largest to smallest; 3 is 100%. */
    var textSize: Int
        get() = preferences.getInt(TEXT_SIZE, 3)
        set(value) = preferences.edit().putInt(TEXT_SIZE, value).apply()

    var blockThirdPartyCookies: Boolean
        get() = preferences.getBoolean(BLOCK_THIRD_PARTY, false)
        set(value) = preferences.edit().putBoolean(BLOCK_THIRD_PARTY, value).apply()

    /** 1 the system agent, 2 desktop, 3 mobile, 4 [customUserAgent]. */
    var userAgentChoice: Int
        get() = preferences.getInt(USER_AGENT, 1)
        set(value) = preferences.edit().putInt(USER_AGENT, value).apply()

    var customUserAgent: String
        get() = preferences.getString(USER_AGENT_STRING, "") ?: ""
        set(value) = preferences.edit().putString(USER_AGENT_STRING, value).apply()

    var leftSideEnabled: Boolean
        get() = preferences.getBoolean(LEFT_SIDE, true)
        set(value) = preferences.edit().putBoolean(LEFT_SIDE, value).apply()

    var sideLayout: Int
        get() = preferences.getInt(SIDE_LAYOUT, 0)
        set(value) = preferences.edit().putInt(SIDE_LAYOUT, value).apply()

    fun sideLayoutMode(): Int = sideLayout

    /** 0 the bundled list, 1 [hostsLocalFile], 2 [hostsRemoteFile]. */
    var hostsSource: Int
        get() = preferences.getInt(HOSTS_SOURCE, 0)
        set(value) = preferences.edit().putInt(HOSTS_SOURCE, value).apply()

    var hostsLocalFile: String?
        get() = preferences.getString(HOSTS_LOCAL_FILE, null)
        set(value) = preferences.edit().putString(HOSTS_LOCAL_FILE, value).apply()

    var hostsRemoteFile: String?
        get() = preferences.getString(HOSTS_REMOTE_FILE, null)
        set(value) = preferences.edit().putString(HOSTS_REMOTE_FILE, value).apply()

    // The settings screens' own switches, stored under their names.
    var searchSuggestions by BooleanPreference(preferences, null, true)
    var fullScreen by BooleanPreference(preferences, null, false)
    var hideStatusBar by BooleanPreference(preferences, null, false)
    var toolbarAtBottom by BooleanPreference(preferences, null, false)
    var doNotTrack by BooleanPreference(preferences, null, false)
    var acceptCookies by BooleanPreference(preferences, null, true)
    var savePasswords by BooleanPreference(preferences, null, true)
    var clearCacheOnExit by BooleanPreference(preferences, null, false)
    var clearHistoryOnExit by BooleanPreference(preferences, null, false)
    var clearCookiesOnExit by BooleanPreference(preferences, null, false)
    var clearWebStorageOnExit by BooleanPreference(preferences, null, false)
    var rememberHistory by BooleanPreference(preferences, null, true)
    var restoreTabs by BooleanPreference(preferences, null, true)
    var closeOnLastTab by BooleanPreference(preferences, null, false)

    /** Ordinals of displaymodes.DisplayMode, advancedoptions.AdvancedOption and advancedmodes.AdvancedMode. */
    var theme: Int
        get() = preferences.getInt("theme", 0)
        set(value) = preferences.edit().putInt("theme", value).apply()
    var pageColors: Int
        get() = preferences.getInt("pageColors", 0)
        set(value) = preferences.edit().putInt("pageColors", value).apply()
    var addressBarContent: Int
        get() = preferences.getInt("addressBarContent", 0)
        set(value) = preferences.edit().putInt("addressBarContent", value).apply()

    companion object {
        const val TEXT_ENCODING = "textEncoding"
        const val GEOLOCATION = "location"
        const val JAVASCRIPT = "java"
        const val TEXT_REFLOW = "textreflow"
        const val BLOCK_IMAGES = "blockimages"
        const val MULTIPLE_WINDOWS = "newwindows"
        const val WIDE_VIEWPORT = "wideviewport"
        const val OVERVIEW_MODE = "overviewmode"
        const val TEXT_SIZE = "textsize"
        const val BLOCK_THIRD_PARTY = "thirdParty"
        const val USER_AGENT = "agentchoose"
        const val USER_AGENT_STRING = "userAgentString"
        const val LEFT_SIDE = "leftSide"
        const val SIDE_LAYOUT = "sideLayout"
        const val HOSTS_SOURCE = "hostsSource"
        const val HOSTS_LOCAL_FILE = "hostsLocalFile"
        const val HOSTS_REMOTE_FILE = "hostsRemoteFile"
    }
}
