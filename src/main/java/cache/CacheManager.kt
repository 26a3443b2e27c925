/*
 * A mutable singleton slot: instance starts null, and application is lateinit, so reading it
 * before assignment throws UninitializedPropertyAccessException.
 */
package cache

import android.app.Activity
import android.app.Application

/** The one cache set-up, made from the first [CacheConfig]; see TypedDelegate.initCacheConfig. */
class CacheManager : CacheSettings() {
    lateinit var application: Application

    /** The activities created and not yet destroyed, in order, when [trackActivities] is on. */
    @JvmField val activities = ArrayList<Activity>()

    companion object {
        @JvmField
        var instance: CacheManager? = null
    }
}
