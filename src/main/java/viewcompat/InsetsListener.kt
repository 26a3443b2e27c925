/*
 * Implemented by whatever takes a share of the window insets.
 */
package viewcompat

import android.view.View

/** Applies window insets to a view and returns what is left of them. */
interface InsetsListener {
    fun applyWindowInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper
}
