/*
 * A single-method interface that a Kotlin lambda can implement; 200 × 100 packs as (200L shl 32)
 * or 100.
 */
package app.transform

import android.graphics.Bitmap
import sizing.TargetSize

/** One step of CompatUtils.transformBitmap: the output size for [input], packed as width shl 32 or height. */
fun interface Transformation {
    fun computeSize(input: Bitmap, size: TargetSize): Long
}
