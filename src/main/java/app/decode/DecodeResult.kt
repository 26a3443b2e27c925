/*
 * Pairs a decoded image with whether decoding scaled it below its source size.
 */
package app.decode

data class DecodeResult(
    @JvmField val image: b2.l_2,
    @JvmField val isSampled: Boolean)
