// Stand-in for an image loader's shrunk lambda class; kind 3 is the BitmapFactory decode block of ImageDecoderTask kind 0.
package b2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.media.ExifInterface
import app.decode.DecodeResult
import app.decode.ImageDecoderTask
import imaging.BitmapImage
import imaging.Extras
import request.ExtraKeys
import java.io.ByteArrayInputStream
import sizing.SizePrecision
import sizing.TargetSize

/**
 * invoke never reads kind and always runs the BitmapFactory decode, casting target to
 * ImageDecoderTask. A merged lambda class picks its body by kind, but here any kind runs this
 * decode, and a target of another type fails with a ClassCastException.
 */
class c_2(@JvmField val kind: Int, @JvmField val target: Any) : () -> Any? {
    /**
     * Reads the task's source, decodes it with BitmapFactory at the options' size (a power-of-two
     * sample, then exact scaling when precision is EXACT or the image must shrink further), and
     * turns it upright when the task's policy respects EXIF orientation.
     */
    override fun invoke(): Any? {
        val task = target as ImageDecoderTask
        val options = task.options
        val bytes = (task.source as c2.p).n().readByteArray()
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(bytes, 0, bytes.size, bounds)
        val srcWidth = bounds.outWidth
        val srcHeight = bounds.outHeight
        val dst = a8.a_2.i(srcWidth, srcHeight, options.size, options.scale, Extras.optionsExtra(options, ExtraKeys.maxBitmapSize) as TargetSize)
        val scale = if (srcWidth > 0 && srcHeight > 0) a8.a_2.j(srcWidth, srcHeight, (dst shr 32).toInt(), dst.toInt(), options.scale) else 1.0
        val decodeOptions = BitmapFactory.Options().apply {
            inPreferredConfig = n2.j_2.a(options)
            inPremultiplied = Extras.optionsExtra(options, ExtraKeys.premultiplied) as Boolean
            (Extras.optionsExtra(options, ExtraKeys.colorSpace) as ColorSpace?)?.let { inPreferredColorSpace = it }
            inSampleSize = Integer.highestOneBit(maxOf(1, (1.0 / scale).toInt()))
        }
        var bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, decodeOptions)
            ?: throw IllegalStateException("BitmapFactory could not decode the image")
        val width = a8.a_2.W(srcWidth * scale)
        val height = a8.a_2.W(srcHeight * scale)
        if ((scale < 1.0 || options.precision == SizePrecision.EXACT) && (bitmap.width != width || bitmap.height != height)) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
        if (task.resource == c2.m_2.RESPECT) {
            val orientation = ExifInterface(ByteArrayInputStream(bytes))
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            val degrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_180, ExifInterface.ORIENTATION_FLIP_VERTICAL -> 180f
                ExifInterface.ORIENTATION_TRANSPOSE, ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_TRANSVERSE, ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }
            val flipped = orientation == ExifInterface.ORIENTATION_FLIP_HORIZONTAL || orientation == ExifInterface.ORIENTATION_FLIP_VERTICAL ||
                orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE
            if (degrees != 0f || flipped) {
                val matrix = Matrix()
                matrix.postRotate(degrees)
                if (flipped) matrix.postScale(-1f, 1f)
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            }
        }
        return DecodeResult(BitmapImage(bitmap), bitmap.width * bitmap.height < srcWidth * srcHeight)
    }
}
