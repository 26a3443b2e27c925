// Stand-in for an image loader's shrunk reader of the bitmap config that load options ask for.
package n2

import android.graphics.Bitmap
import imaging.Extras
import request.ExtraKeys
import request.LoadOptions

object j_2 {
    /** The bitmap config the options ask for. */
    @JvmStatic
    fun a(options: LoadOptions): Bitmap.Config = Extras.optionsExtra(options, ExtraKeys.bitmapConfig) as Bitmap.Config
}
