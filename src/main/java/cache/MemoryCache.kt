/*
 * set sizes each image and puts it in the strong Lru while holding lock. The Lru evicts least
 * recently used entries until its total fits maxSize. Every entry that leaves it, by eviction or
 * by replacement under the same key, is appended to the WeakCache, whose per-key lists keep weak
 * references until cleanUp drops collected ones.
 */
package cache

import imaging.BitmapImage
import java.lang.ref.WeakReference

/**
 * Images by [MemoryKey]: a strong LRU bounded to [maxSize] bytes, and weak entries for images that
 * left it (evicted, replaced or removed) while something else may still hold them. Callers lock
 * [lock] around reads.
 */
class MemoryCache(maxSize: Int) {
    @JvmField val lock = Any()
    @JvmField val weakCache = WeakCache()
    @JvmField val strongCache = StrongCache(Lru(maxSize, weakCache))

    operator fun set(key: MemoryKey, value: MemoryValue) {
        val image = value.image
        // Uses the bitmap's allocationByteCount when there is one, else 4 bytes per pixel: a 100 ×
        // 50 image counts as 20000.
        val size = (image as? BitmapImage)?.bitmap?.allocationByteCount ?: (image.width() * image.height() * 4)
        synchronized(lock) { strongCache.lru.put(key, Entry(image, value.extras, size)) }
    }

    class StrongCache(@JvmField val lru: Lru)

    class Entry(@JvmField val image: b2.l_2, @JvmField val extras: Map<String, Any>, @JvmField val size: Int)

    /** Least recently used first; [currentSize] is the sum of the held entries' sizes. */
    class Lru(private val maxSize: Int, private val weakCache: WeakCache) {
        /**
         * Access order: reads move an entry to the end, so the first entry is the least recently
         * used.
         */
        @JvmField val map = LinkedHashMap<MemoryKey, Entry>(0, 0.75f, true)
        @JvmField var currentSize = 0

        fun size() = currentSize

        fun sizeOf(key: MemoryKey, value: Entry) = value.size

        fun put(key: MemoryKey, value: Entry) {
            val old = map.put(key, value)
            currentSize += sizeOf(key, value)
            if (old != null) {
                // Replacing A of size 60 with one of size 30 gives 60 + 30 − 60 = 30.
                currentSize -= sizeOf(key, old)
                entryRemoved(key, old, value)
            }
            // With maxSize 100 holding A (60), putting B (50) reaches 110 and evicts A, leaving
            // 50. An entry larger than maxSize is evicted as well.
            while (currentSize > maxSize && map.isNotEmpty()) {
                val eldest = map.entries.first()
                map.remove(eldest.key)
                currentSize -= sizeOf(eldest.key, eldest.value)
                entryRemoved(eldest.key, eldest.value, null)
            }
        }

        /** An entry leaving the LRU lives on weakly. */
        fun entryRemoved(key: MemoryKey, old: Entry, new: Entry?) {
            weakCache.set(key, old.image, old.extras)
        }
    }

    class WeakEntry(@JvmField val imageRef: WeakReference<b2.l_2>, @JvmField val extras: Map<String, Any>)

    class WeakCache {
        @JvmField val entries = HashMap<MemoryKey, ArrayList<WeakEntry>>()

        fun set(key: MemoryKey, image: b2.l_2, extras: Map<String, Any>) {
            // A key that is evicted repeatedly gains one weak entry each time.
            entries.getOrPut(key) { ArrayList() }.add(WeakEntry(WeakReference(image), extras))
        }

        /** Drops entries whose image was collected, and keys left with none. */
        fun cleanUp() {
            val lists = entries.values.iterator()
            while (lists.hasNext()) {
                val list = lists.next()
                list.removeAll { it.imageRef.get() == null }
                if (list.isEmpty()) lists.remove()
            }
        }
    }
}
