package cache

/** A memory-cache key: the keyed data plus extras such as "coil#size". */
data class MemoryKey(@JvmField val key: String, @JvmField val extras: Map<String, String> = emptyMap())
