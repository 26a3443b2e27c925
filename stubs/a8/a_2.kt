// Stand-in for a shrunk utility class: image size arithmetic for the decoders, and the reactive code's global error hook.
package a8

import io.reactivex.rxjava3.plugins.RxJavaPlugins
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import sizing.PixelDimension
import sizing.ScaleMode
import sizing.TargetSize

object a_2 {
    /**
     * The output size for a source image, packed as width shl 32 or height: pixel sides of [size]
     * as given, an undefined side following the source's aspect ratio (the source size when both
     * are undefined), then shrunk at the same ratio to fit [maxSize].
     */
    @JvmStatic
    fun i(srcWidth: Int, srcHeight: Int, size: TargetSize, scale: ScaleMode, maxSize: TargetSize): Long {
        val width = (size.width as? PixelDimension)?.px
        val height = (size.height as? PixelDimension)?.px
        val hasRatio = srcWidth > 0 && srcHeight > 0
        var dstWidth = width ?: if (height != null && hasRatio) W(srcWidth.toDouble() * height / srcHeight) else srcWidth
        var dstHeight = height ?: if (width != null && hasRatio) W(srcHeight.toDouble() * width / srcWidth) else srcHeight
        val maxWidth = (maxSize.width as? PixelDimension)?.px ?: Int.MAX_VALUE
        val maxHeight = (maxSize.height as? PixelDimension)?.px ?: Int.MAX_VALUE
        if (dstWidth > maxWidth || dstHeight > maxHeight) {
            val fit = min(maxWidth.toDouble() / dstWidth, maxHeight.toDouble() / dstHeight)
            dstWidth = W(dstWidth * fit)
            dstHeight = W(dstHeight * fit)
        }
        return (dstWidth.toLong() shl 32) or (dstHeight.toLong() and 0xffffffffL)
    }

    /** The factor taking the source to the output size: the larger side ratio for FILL, the smaller for FIT. */
    @JvmStatic
    fun j(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: ScaleMode): Double {
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return when (scale) {
            ScaleMode.FILL -> max(widthPercent, heightPercent)
            ScaleMode.FIT -> min(widthPercent, heightPercent)
        }
    }

    /** Rounds a scaled side to whole pixels. */
    @JvmStatic
    fun W(value: Double): Int = value.roundToInt()

    /** The global hook for errors nothing else can take: RxJava's error handler. */
    @JvmStatic
    fun k0(error: Throwable) {
        RxJavaPlugins.onError(error)
    }
}
