package app.offline

import app.cache.CacheHolder

// Deletes every downloads.html file in the app's files directory.
class DownloadsHtmlCleaner(private val cacheHolder: CacheHolder) {

    fun deleteDownloadsPages(): Unit? {
        // Returns null and deletes nothing when filesDir cannot be listed.
        val files = cacheHolder.application.filesDir.listFiles() ?: return null
        for (file in files.filter { it.endsWith("downloads.html") }) file.delete()
        return Unit
    }
}
