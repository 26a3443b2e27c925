package cache

/** A cached image with its extras, e.g. "coil#is_sampled". */
class MemoryValue(@JvmField val image: b2.l_2, @JvmField val extras: Map<String, Any> = emptyMap())
