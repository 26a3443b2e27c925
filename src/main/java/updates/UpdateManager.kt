/*
 * Wraps one UpdateBuilder and reads its fields through getters on every access, so later changes
 * to the builder show through; context throws if application was never set. Each call of loader
 * builds a new repository and service and downloads again. Listeners are kept in a
 * CopyOnWriteArraySet, which drops duplicates and lets iteration run while the set changes.
 */
package updates

import android.content.Context
import app.provider.UpdateRepository
import app.update.UpdateService
import functional.c_2
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArraySet
import updater.UpdateBuilder

/** One update run over [config]: [loader] downloads its APK, [store] keeps the consumers told of it. */
class UpdateManager(val config: UpdateBuilder) {
    val context: Context get() = config.application
    val apkUrl get() = config.apkUrl
    val apkName get() = config.apkName
    val smallIcon get() = config.smallIcon
    val versionCode get() = config.versionCode
    val description get() = config.description

    val loader: Callable<File> = Callable { UpdateRepository(UpdateService()).download(config) }
    val store = Listeners()

    class Listeners {
        val entries: MutableSet<c_2> = CopyOnWriteArraySet()
    }
}
