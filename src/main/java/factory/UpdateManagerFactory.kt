/*
 * Builds UpdateManagers and keeps the newest one in current, which is volatile so other threads
 * see it.
 */
package factory

import updater.UpdateBuilder
import updates.UpdateManager

object UpdateManagerFactory {
    /** The last manager created; the download service and the update dialog read it. */
    @Volatile
    var current: UpdateManager? = null
        private set

    /**
     * Every call replaces current, even while an earlier manager is still in use.
     */
    fun create(config: UpdateBuilder): UpdateManager = UpdateManager(config).also { current = it }
}
