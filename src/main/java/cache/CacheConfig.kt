package cache

import android.app.Application

/** The settings [CacheManager] is first set up with. */
class CacheConfig(@JvmField val application: Application) : CacheSettings()
