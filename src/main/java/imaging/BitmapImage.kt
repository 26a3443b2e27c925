/*
 * Adapts a Bitmap to b2.l_2 and reports its pixel size and its shareable flag.
 */
package imaging

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/** An image held as a [Bitmap]; an unshareable one is never handed out of the memory cache. */
class BitmapImage(@JvmField val bitmap: Bitmap, @JvmField val shareable: Boolean = true) : b2.l_2 {
    override fun width() = bitmap.width
    override fun height() = bitmap.height
    override fun isShareable() = shareable
    /**
     * Each call wraps the same bitmap in a new drawable that uses the density of resources.
     */
    override fun asDrawable(resources: Resources): Drawable = BitmapDrawable(resources, bitmap)
}
