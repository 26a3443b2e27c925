/*
 * Plain mutable settings with public fields: enabled starts on, every other flag off, numbers at
 * zero and references null, and subclasses inherit these defaults.
 */
package cache

/** The settings a [CacheConfig] carries and the [CacheManager] made from it takes over. */
open class CacheSettings {
    @JvmField var debug = false
    @JvmField var verbose = false
    @JvmField var enabled = true
    @JvmField var tag: String? = null
    @JvmField var level = 0
    @JvmField var cacheDir: String? = null
    @JvmField var fileEnabled = false
    @JvmField var maxSize = 0L
    @JvmField var maxCount = 0
    @JvmField var expireDays = 0
    @JvmField var listener: Any? = null
    @JvmField var formatter: Any? = null
    @JvmField var compress = false
    @JvmField var encrypt = false
    @JvmField var autoClean = false
    @JvmField var cleanInterval = 0L
    @JvmField var wifiOnly = false
    /**
     * CacheLifecycleCallbacks reads this at each activity creation, so a change applies only to
     * later activities.
     */
    @JvmField var trackActivities = false
    @JvmField var trackFragments = false
    @JvmField var trackMemory = false
    @JvmField var extras: Map<String, Any?>? = null
}
