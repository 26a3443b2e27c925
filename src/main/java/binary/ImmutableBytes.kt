/*
 * Keeps the array it is handed without copying it, so that array must not change afterwards; slice
 * copies its range out.
 */
package binary

import java.nio.charset.Charset

/** Bytes that never change once made. */
class ImmutableBytes(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun byteAt(index: Int): Byte = bytes[index]

    /** The bytes from [from] up to, not including, [to]. */
    fun slice(from: Int, to: Int): ImmutableBytes = ImmutableBytes(bytes.copyOfRange(from, to))

    fun decode(charset: Charset): String = String(bytes, charset)
}
