// Stand-in for an image loader's shrunk bitmap-option keys.
package n2

import android.graphics.Bitmap
import imaging.Extras
import request.ExtraKeys

object j_2 {
    /** Colour space to decode into; null keeps the image's own. */
    @JvmField val c = ExtraKeys.colorSpace
    /** Whether output is premultiplied. */
    @JvmField val d = ExtraKeys.premultiplied
    /** Whether to decode with the low-RAM memory policy. */
    @JvmField val g = ExtraKeys.lowMemory

    /** The bitmap config the options ask for. */
    @JvmStatic
    fun a(options: o_2): Bitmap.Config = Extras.optionsExtra(options, ExtraKeys.bitmapConfig) as Bitmap.Config
}
