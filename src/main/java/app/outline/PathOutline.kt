/*
 * A static wrapper over Outline.setPath, callable from Java without an instance.
 */
package app.outline

import android.graphics.Outline
import android.graphics.Path

/** Any path, from API 30. */
object PathOutline {
    @JvmStatic
    fun setPath(outline: Outline, path: Path) = outline.setPath(path)
}
