/*
 * Delegates APK downloads to UpdateService, building the destination File from the config's cache
 * path and APK name.
 */
package app.provider

import app.update.UpdateService
import java.io.File
import updater.UpdateBuilder

class UpdateRepository(val service: UpdateService) {
    /** Downloads the APK of [config] to its name under its cache path. */
    fun download(config: UpdateBuilder): File =
        service.download(config.apkUrl, File(config.cachePath, config.apkName))
}
