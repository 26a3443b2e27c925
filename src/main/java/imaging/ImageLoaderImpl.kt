/*
 * Holds the ordered keyer list and an optional memory cache; memoryCache returns null when the
 * loader was built without one, and callers must then skip caching.
 */
package imaging

import cache.MemoryCache
import keys.UriKeyer
import kotlin.reflect.KClass

/** The loader's parts the cache-key and memory-cache steps read. */
class ImageLoaderImpl(@JvmField val components: Components, private val cache: MemoryCache?) {
    fun memoryCache(): MemoryCache? = cache

    /** Keyers in the order they are tried, each with the input type it accepts. */
    class Components(@JvmField val keyers: List<Pair<UriKeyer, KClass<*>>>)
}
