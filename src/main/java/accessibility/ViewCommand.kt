/*
 * A single-method interface, so a lambda can stand in for it.
 */
package accessibility

import android.view.View

/** An action run on a view, such as dismissing it by a swipe; true when it acted. */
fun interface ViewCommand {
    fun swipeDismiss(view: View): Boolean
}
