/*
 * Only creation and destruction matter here; the other lifecycle hooks do nothing.
 */
package cache

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Keeps [CacheManager.activities] up to date. */
class CacheLifecycleCallbacks(private val manager: CacheManager) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The flag is read at each creation, so turning it on later misses activities that were
        // already created.
        if (manager.trackActivities) manager.activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removes the activity whatever the flag says; an activity that was never added is simply
        // not found.
        manager.activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
