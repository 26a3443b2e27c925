/*
 * Fetches the notification service afresh on each get, from whatever the wrapped provider returns,
 * cast to Context.
 */
package di

import android.content.Context

/** Provides the system NotificationManager of the context that [context] provides. */
class NotificationManagerProvider(private val context: y4.d_2) : y4.b_2<Any?> {
    override fun get(): Any? = (context.get() as Context).getSystemService(Context.NOTIFICATION_SERVICE)
}
