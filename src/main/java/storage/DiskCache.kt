/*
 * The fetcher runs at most once, on the first file() call, and what it returns must be a File.
 */
package storage

import fetch.CacheFetcher
import java.io.File

/** A cache kept in the file that [fetcher] gives, fetched on first use. */
class DiskCache(private val fetcher: CacheFetcher) {
    private val file by lazy { fetcher.fetch() as File }

    fun file(): File = file
}
