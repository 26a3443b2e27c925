/*
 * A Dialog whose content view is a FrameLayout created along with it, and whose behavior keeps a
 * list of edge callbacks.
 */
package sheets

import android.app.Dialog
import android.content.Context
import android.widget.FrameLayout

/** A dialog whose content sits in [container]; [edgeCallback] is set as insets arrive. */
class SheetDialog(context: Context) : Dialog(context) {
    val container = FrameLayout(context)
    val behavior = Behavior()
    var edgeCallback: EdgeCallback? = null

    init {
        // This runs in init, so container is the content view from the moment the dialog exists.
        setContentView(container)
    }

    /** [callbacks]: the sheet's edge callbacks. */
    class Behavior {
        /**
         * The element type is EdgeCallback?, so the list may hold nulls.
         */
        @JvmField val callbacks = ArrayList<EdgeCallback?>()
    }
}
