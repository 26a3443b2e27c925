/*
 * Loads a hosts list from a device file, keyed by the uppercase MD5 hex of its bytes, so editing
 * the file changes the key. load parses inside a Single wrapped by SingleTransform, and logs and
 * emits any error.
 */
package hosts

import app.browser.ui.TypedDelegate
import app.log.Logger
import operators.SingleTransform
import rx.Single
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.security.MessageDigest
import java.util.Locale

class FileHostsSource(
    private val logger: Logger,
    private val file: File
) : HostsSource {
    override val key: String
        /**
         * The stream is opened before computeMd5's try, so a missing file throws
         * FileNotFoundException from this getter.
         */
        @Throws(FileNotFoundException::class)
        get() = computeMd5()

    override fun load(): Single<List<Entry>> {
        return SingleTransform(
            Single.create<List<Entry>> { emitter ->
                try {
                    emitter.success(HostsFileReader.parseHosts(file))
                } catch (e: Exception) {
                    logger.error("Failed to load file", e)
                    emitter.error(e)
                }
            },
            TypedDelegate(15),
            2
        )
    }

    private fun computeMd5(): String {
        val inputStream: InputStream = FileInputStream(file)
        var converted = ""
        try {
            val buffer = ByteArray(1024)
            val digest = MessageDigest.getInstance("MD5")
            var numRead = 0
            while (numRead != -1) {
                numRead = inputStream.read(buffer)
                if (numRead > 0) digest.update(buffer, 0, numRead)
            }
            inputStream.close()
            val md5Bytes = digest.digest()
            for (b in md5Bytes) {
                // Adding 0x100 gives every byte three hex digits, and substring(1) keeps the last
                // two: byte 0x0A becomes 10a, then 0a.
                converted += Integer.toString((b.toInt() and 0xff) + 0x100, 16).substring(1)
            }
        } catch (e: Throwable) {
            // An error after opening is printed, and the hex built so far is returned.
            e.printStackTrace()
        }
        return converted.uppercase(Locale.ROOT)
    }
}
