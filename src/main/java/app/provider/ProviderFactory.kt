/*
 * Creates a new object on each get() call, choosing by kind both the class to build and the type
 * the provider's value is cast to; a value of the wrong type makes the cast throw.
 */
package app.provider

import app.preferences.UserPreferences
import app.update.UpdateService
import app.importer.ImportRepository
import app.settings.SettingsRepository
import app.theme.ThemeRepository
import app.listpage.ListPageLoader
import i7.h_2
import app.layout.SideLayout
import app.layout.Side
import y4.d_2
import y4.b_2
import app.source.ImportSource
import app.log.Logger

// Builds the object selected by [kind] from the value supplied by [provider].
class ProviderFactory(
    val provider: d_2,
    val kind: Int,
) : b_2<Any?> {

    /**
     * Owner is accepted but discarded.
     */
    constructor(owner: Any?, provider: d_2, kind: Int) : this(provider, kind)

    override fun get(): Any {
        return when (kind) {
            0 -> UpdateRepository(provider.get() as UpdateService)
            1 -> ImportRepository(provider.get() as ImportSource)
            2 -> SettingsRepository(provider.get() as Logger)
            5 -> ThemeRepository(provider.get() as UserPreferences)
            6 -> ListPageLoader(provider.get() as h_2)
            else -> {
                val prefs = provider.get() as UserPreferences
                SideLayout(prefs.sideLayoutMode(), if (prefs.leftSideEnabled) Side.LEFT else Side.RIGHT)
            }
        }
    }
}
