// Stand-in for an image loader's shrunk Decoder interface.
package b2

import app.decode.DecodeResult

fun interface f_2 {
    suspend fun decode(): DecodeResult
}
