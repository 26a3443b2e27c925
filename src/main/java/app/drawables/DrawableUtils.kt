/*
 * Renders any drawable into a new bitmap, at a size derived from the requested target and the
 * scale mode.
 */
package app.drawables

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import sizing.ScaleMode
import sizing.TargetSize

object DrawableUtils {
    /**
     * Draws [drawable] into a new bitmap of [config], sized from its intrinsic size (512 when it has
     * none) to [size] under [scale]; an inexact size is never scaled up.
     */
    @JvmStatic
    fun toBitmap(drawable: Drawable, config: Bitmap.Config, size: TargetSize, scale: ScaleMode, allowInexactSize: Boolean): Bitmap {
        val srcWidth = drawable.intrinsicWidth.takeIf { it > 0 } ?: 512
        val srcHeight = drawable.intrinsicHeight.takeIf { it > 0 } ?: 512
        val dst = a8.a_2.i(srcWidth, srcHeight, size, scale, TargetSize.ORIGINAL)
        // dst carries the target width in its high 32 bits and the height in its low 32 bits,
        // unpacked here by shift and truncation.
        var multiplier = a8.a_2.j(srcWidth, srcHeight, (dst shr 32).toInt(), dst.toInt(), scale)
        // For example, a multiplier of 2.5 is capped to 1.0, while 0.5 passes unchanged.
        if (allowInexactSize) multiplier = multiplier.coerceAtMost(1.0)
        val width = a8.a_2.W(srcWidth * multiplier)
        val height = a8.a_2.W(srcHeight * multiplier)
        val bitmap = Bitmap.createBitmap(width, height, config)
        // The drawable's own bounds are copied before drawing and restored afterwards, so callers
        // see it unchanged.
        val bounds = Rect(drawable.bounds)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(Canvas(bitmap))
        drawable.bounds = bounds
        return bitmap
    }
}
