/*
 * Packs two floats bit-exactly into one Long. Masking y stops its sign extension from overwriting
 * the bits of x.
 */
package app.geometry

object Offsets {
    /** Packs the float bits of [x] into the high 32 bits and those of [y] into the low 32 bits. */
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
}
