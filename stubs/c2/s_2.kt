// Stand-in for an image loader's shrunk partial-image listener.
package c2

import android.graphics.ImageDecoder

/** Fails the decode when the data ends early instead of showing a partial image. */
class s_2 : ImageDecoder.OnPartialImageListener {
    override fun onPartialImage(exception: ImageDecoder.DecodeException): Boolean = false
}
