/*
 * An attach-state listener whose attach and detach hooks both do nothing, so registering it
 * changes no view behaviour.
 */
package app.request

import android.view.View

/** Tied to an ImageView (CompatUtils.requestManager) as the listener told when the view joins or leaves its window. */
class RequestManager : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {}
}
