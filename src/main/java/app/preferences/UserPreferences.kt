/*
 * Typed access to the app's settings. The Int and String properties read SharedPreferences on
 * every get, so this class caches none of their values, and their setters write with apply, which
 * updates memory at once and disk in the background. Booleans delegate to BooleanPreference, and
 * Ints go through the private int delegate at the end of the file.
 */
package app.preferences

import android.content.SharedPreferences
import app.view.BooleanPreference
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The user's settings, read from and written to [preferences].
 */
class UserPreferences(val preferences: SharedPreferences) {

    /**
     * Only load sets this, and nothing clears it.
     */
    private var loaded = false

    /** True once [load] has read the stored values. */
    fun isLoaded(): Boolean = loaded

    /** True while nothing is stored, so every setting has its default. */
    fun isDefault(): Boolean = preferences.all.isEmpty()

    /** Reads every stored value once, so later reads come from memory. */
    fun load() {
        // getAll blocks until the file is loaded; the map it returns is discarded.
        preferences.all
        loaded = true
    }

    /**
     * The elvis turns a stored null into UTF-8 as well, so callers always get a non-null encoding.
     */
    var textEncoding: String
        get() = preferences.getString(TEXT_ENCODING, "UTF-8") ?: "UTF-8"
        set(value) = preferences.edit().putString(TEXT_ENCODING, value).apply()

    /**
     * Each default holds while its key is absent: on a fresh install geolocation reads false and
     * javaScript reads true.
     */
    var geolocation by BooleanPreference(preferences, GEOLOCATION, false)

    var javaScript by BooleanPreference(preferences, JAVASCRIPT, true)

    var textReflow by BooleanPreference(preferences, TEXT_REFLOW, false)

    /**
     * The same value as textReflow, read afresh on each call.
     */
    fun usesTextAutosizing(): Boolean = textReflow

    var blockImages by BooleanPreference(preferences, BLOCK_IMAGES, false)

    var multipleWindows by BooleanPreference(preferences, MULTIPLE_WINDOWS, true)

    var wideViewport by BooleanPreference(preferences, WIDE_VIEWPORT, true)

    var overviewMode by BooleanPreference(preferences, OVERVIEW_MODE, true)

    /** Index 0 to 5, from largest to smallest; 3 is 100%. */
    var textSize by preferences.int(TEXT_SIZE, 3)

    var blockThirdPartyCookies by BooleanPreference(preferences, BLOCK_THIRD_PARTY, false)

    /** 1 the system agent, 2 desktop, 3 mobile, 4 [customUserAgent]. */
    var userAgentChoice by preferences.int(USER_AGENT, 1)

    /**
     * An absent or null value reads as the empty string.
     */
    var customUserAgent: String
        get() = preferences.getString(USER_AGENT_STRING, "") ?: ""
        set(value) = preferences.edit().putString(USER_AGENT_STRING, value).apply()

    var leftSideEnabled by BooleanPreference(preferences, LEFT_SIDE, true)

    var sideLayout by preferences.int(SIDE_LAYOUT, 0)

    /**
     * The same value as sideLayout, read afresh on each call.
     */
    fun sideLayoutMode(): Int = sideLayout

    /** 0 the bundled list, 1 [hostsLocalFile], 2 [hostsRemoteFile]. */
    var hostsSource by preferences.int(HOSTS_SOURCE, 0)

    /**
     * Nullable with no default, so null means no local hosts file is stored.
     */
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
    /**
     * NormalExitCleanup checks these four clear-on-exit switches when it runs. All four default to
     * false, so a fresh install clears nothing on exit.
     */
    var clearCacheOnExit by BooleanPreference(preferences, null, false)
    var clearHistoryOnExit by BooleanPreference(preferences, null, false)
    var clearCookiesOnExit by BooleanPreference(preferences, null, false)
    var clearWebStorageOnExit by BooleanPreference(preferences, null, false)
    var rememberHistory by BooleanPreference(preferences, null, true)
    var restoreTabs by BooleanPreference(preferences, null, true)
    var closeOnLastTab by BooleanPreference(preferences, null, false)

    /** Ordinals of DisplayMode, AdvancedOption and AdvancedMode. */
    var theme by preferences.int("theme", 0)
    /**
     * These are stored as ordinals, so reordering the enum constants changes what saved values
     * mean.
     */
    var pageColors by preferences.int("pageColors", 0)
    var addressBarContent by preferences.int("addressBarContent", 0)

    /**
     * These strings are the persisted keys; renaming one leaves the values already saved under the
     * old name unread.
     */
    private companion object {
        const val TEXT_ENCODING = "textEncoding"
        const val GEOLOCATION = "geolocation"
        const val JAVASCRIPT = "javaScript"
        const val TEXT_REFLOW = "textReflow"
        const val BLOCK_IMAGES = "blockImages"
        const val MULTIPLE_WINDOWS = "multipleWindows"
        const val WIDE_VIEWPORT = "wideViewport"
        const val OVERVIEW_MODE = "overviewMode"
        const val TEXT_SIZE = "textSize"
        const val BLOCK_THIRD_PARTY = "blockThirdPartyCookies"
        const val USER_AGENT = "userAgentChoice"
        const val USER_AGENT_STRING = "customUserAgent"
        const val LEFT_SIDE = "leftSideEnabled"
        const val SIDE_LAYOUT = "sideLayout"
        const val HOSTS_SOURCE = "hostsSource"
        const val HOSTS_LOCAL_FILE = "hostsLocalFile"
        const val HOSTS_REMOTE_FILE = "hostsRemoteFile"
    }
}

/** An Int setting kept under [key]. */
private fun SharedPreferences.int(key: String, default: Int) = object : ReadWriteProperty<Any?, Int> {
    // Reads on every access, so a value changed elsewhere shows at once. A non-Int stored under
    // the key makes getInt throw ClassCastException.
    override fun getValue(thisRef: Any?, property: KProperty<*>) = getInt(key, default)

    // apply returns nothing and gives no report of a failed disk write.
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) = edit().putInt(key, value).apply()
}
