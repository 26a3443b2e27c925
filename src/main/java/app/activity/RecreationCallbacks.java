/*
 * Only destruction matters here: every other lifecycle callback is empty. currentActivity is typed
 * Object and is cleared only when the very object stored there is destroyed.
 */
package app.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Follows the activity being recreated; currentActivity drops to null once it is destroyed.
 */
public final class RecreationCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Starts null. Nothing in this class sets it.
     */
    public Object currentActivity;

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The test is by reference, so a new instance of the same activity class does not clear
        // the field.
        if (activity == currentActivity) {
            currentActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
