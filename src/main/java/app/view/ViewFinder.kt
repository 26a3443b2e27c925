package app.view

import android.view.View
import androidx.activity.OnBackPressedDispatcherOwner
import kotlin.jvm.internal.Lambda
import ykf.browser.b.R

// kind 0 maps a view to its parent view, any other kind to the back-pressed dispatcher owner stored in its tag
class ViewFinder(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity),
    Function1<View, Any?> {

    /**
     * Kind is fixed at construction; the shared instances below use 0 and 1.
     */
    override fun invoke(it: View): Any? {
        return when (this.kind) {
            // A parent that is not a View, such as the view root, yields null rather than
            // throwing.
            0 -> it.parent as? View
            else -> it.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
        }
    }

    companion object {
        @JvmField val PARENT_FINDER = ViewFinder(1, 0)
        @JvmField val OWNER_FINDER = ViewFinder(1, 1)
    }
}
