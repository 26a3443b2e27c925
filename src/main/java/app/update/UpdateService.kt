/*
 * download creates missing parent folders, copies the URL's stream into target, overwriting it,
 * closes both streams and returns target.
 */
package app.update

import java.io.File
import java.net.URL

/** Fetches update files; any URL Java can open will do (a local file or a server on 127.0.0.1). */
class UpdateService {
    fun download(url: String, target: File): File {
        target.parentFile?.mkdirs()
        URL(url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
        return target
    }
}
