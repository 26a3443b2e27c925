/*
 * Applies the top value of the wrapped insets as the container's top padding.
 */
package sheets

import android.view.View
import android.view.Window
import viewcompat.WindowInsetsWrapper

/** Pads a sheet's [container] clear of the window's top inset when attached to the sheet's window. */
class EdgeCallback(private val container: View, private val insets: WindowInsetsWrapper) {
    fun attachWindow(window: Window?) {
        // Left, right and bottom padding are kept, so calling this again only resets the top.
        container.setPadding(container.paddingLeft, insets.topInset(), container.paddingRight, container.paddingBottom)
    }
}
