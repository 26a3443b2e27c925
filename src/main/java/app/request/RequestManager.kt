package app.request

import android.view.View
import kotlinx.coroutines.Job

/** Tied to an ImageView (CompatUtils.requestManager): cancels the view's running load when the view leaves its window. */
class RequestManager : View.OnAttachStateChangeListener {
    @JvmField var job: Job? = null

    override fun onViewAttachedToWindow(v: View) {}

    override fun onViewDetachedFromWindow(v: View) {
        job?.cancel()
        job = null
    }
}
