/*
 * A static wrapper over Outline.setConvexPath, with its deprecation warning suppressed.
 */
package app.outline

import android.graphics.Outline
import android.graphics.Path

object ConvexOutline {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setConvexPath(outline: Outline, path: Path) = outline.setConvexPath(path)
}
