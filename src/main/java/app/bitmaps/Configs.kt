/*
 * One shared read-only set lists the two configs, 8-bit and 16-bit float per channel, that count
 * as supported.
 */
package app.bitmaps

import android.graphics.Bitmap

object Configs {
    /** Configs a transformation can work on directly; other bitmaps are redrawn first. */
    @JvmField
    val SUPPORTED = setOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)
}
