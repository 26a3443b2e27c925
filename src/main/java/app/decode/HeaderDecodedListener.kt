/*
 * Configures an ImageDecoder once the image header is read, choosing a target size and bitmap
 * settings from the task's load options. It writes a downsampling flag into the shared sampledRef,
 * which the caller reads after decoding returns.
 */
package app.decode

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.graphics.ImageDecoder
import imaging.Extras
import kotlin.jvm.internal.Ref
import request.ExtraKeys
import request.LoadOptions
import sizing.SizePrecision
import sizing.TargetSize

/**
 * sampledRef is created by the caller and written only during the header callback; it stays false
 * unless the image is scaled down.
 */
class HeaderDecodedListener(@JvmField val task: ImageDecoderTask, @JvmField val sampledRef: Ref.BooleanRef) :
    ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(decoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        val sourceWidth = info.size.width
        val sourceHeight = info.size.height
        val options: LoadOptions = this.task.options
        val size: TargetSize = options.size
        val maxSize: TargetSize = Extras.optionsExtra(options, ExtraKeys.maxBitmapSize) as TargetSize
        // the output width and height come packed into the high and low 32 bits
        val packedSize: Long = a8.a_2.i(sourceWidth, sourceHeight, size, options.scale, maxSize)
        // Example: a packed value of (800 shl 32) or 600 unpacks to width 800 and height 600,
        // because the mask keeps only the low 32 bits.
        val outWidth = (packedSize shr 32).toInt()
        val outHeight = (packedSize and 4294967295L).toInt()
        // Zero or negative source dimensions skip sizing entirely, but the settings below are
        // still applied.
        if (sourceWidth > 0 && sourceHeight > 0) {
            if (sourceWidth != outWidth || sourceHeight != outHeight) {
                val scale = a8.a_2.j(sourceWidth, sourceHeight, outWidth, outHeight, options.scale)
                // A scale below 1.0 means downsampling, which is reported back through sampledRef.
                val inSampled = scale < 1.0
                sampledRef.element = inSampled
                // Scales at or above 1.0 are applied only when EXACT precision is requested;
                // otherwise the decoder keeps the source size.
                if (inSampled || options.precision == SizePrecision.EXACT) {
                    val targetWidth = a8.a_2.W(sourceWidth.toDouble() * scale)
                    val targetHeight = a8.a_2.W(sourceHeight.toDouble() * scale)
                    decoder.setTargetSize(targetWidth, targetHeight)
                }
            }
        }
        decoder.setOnPartialImageListener(c2.s_2())
        decoder.setAllocator(if (n2.j_2.a(options) == Bitmap.Config.HARDWARE) ImageDecoder.ALLOCATOR_HARDWARE else ImageDecoder.ALLOCATOR_SOFTWARE)
        decoder.setMemorySizePolicy(if (Extras.optionsExtra(options, ExtraKeys.lowMemory) as Boolean) ImageDecoder.MEMORY_POLICY_LOW_RAM else ImageDecoder.MEMORY_POLICY_DEFAULT)
        if ((Extras.optionsExtra(options, ExtraKeys.colorSpace) as ColorSpace?) != null) {
            decoder.setTargetColorSpace(Extras.optionsExtra(options, ExtraKeys.colorSpace) as ColorSpace?)
        }
        // Unpremultiplied output is required exactly when the premultiplied extra is false.
        decoder.setUnpremultipliedRequired(!(Extras.optionsExtra(options, ExtraKeys.premultiplied) as Boolean))
    }
}
