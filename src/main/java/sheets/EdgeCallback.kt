package sheets

import android.view.View
import android.view.Window
import viewcompat.WindowInsetsWrapper

/** Keeps a sheet's [container] clear of the window's top inset while the sheet is attached. */
class EdgeCallback(private val container: View, private val insets: WindowInsetsWrapper) {
    var window: Window? = null
        private set

    fun attachWindow(window: Window?) {
        this.window = window
        container.setPadding(container.paddingLeft, insets.topInset(), container.paddingRight, container.paddingBottom)
    }
}
