/*
 * Shared Key instances; because keys match by identity, extras must be written and read through
 * these same fields.
 */
package request

import android.graphics.Bitmap
import android.graphics.ColorSpace
import imaging.Extras.Key
import sizing.PixelDimension
import sizing.TargetSize

/** The extras keys, each with the value it gives when unset. */
object ExtraKeys {
    /**
     * By default a bitmap is bounded to 4096 × 4096 pixels.
     */
    @JvmField val maxBitmapSize = Key(TargetSize(PixelDimension(4096), PixelDimension(4096)))
    @JvmField val useLastModified = Key(true)
    @JvmField val transformations = Key(emptyList<Any>())
    @JvmField val allowNonBitmap = Key(true)
    @JvmField val bitmapConfig = Key(Bitmap.Config.ARGB_8888)
    /**
     * When unset the value is null, and the cast types that default as ColorSpace?.
     */
    @JvmField val colorSpace = Key(null as ColorSpace?)
    @JvmField val premultiplied = Key(true)
    @JvmField val lowMemory = Key(false)
}
