package request

import imaging.Extras
import sizing.SizePrecision

/**
 * One image request: [cacheKey], when set, is the memory-cache key itself, with [keyExtras] as
 * its extras; [extras] holds the values read through [Extras.requestExtra].
 */
class LoadRequest(
    @JvmField val memoryPolicy: MemoryPolicy = MemoryPolicy.ENABLED,
    @JvmField val precision: SizePrecision = SizePrecision.EXACT,
    @JvmField val cacheKey: String? = null,
    @JvmField val keyExtras: Map<String, String> = emptyMap(),
    @JvmField val extras: Map<Extras.Key, Any?> = emptyMap(),
    @JvmField val allowHardware: Boolean = true,
)
