package notify

import android.app.Activity
import android.app.NotificationManager

/** Posts notifications for [activity] through [manager]. */
class NotificationHelper(@JvmField val activity: Activity, @JvmField val manager: NotificationManager)
