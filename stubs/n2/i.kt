// Stand-in for an image loader's shrunk request-extras keys.
package n2

import request.ExtraKeys

object i {
    /** The largest size a decoded bitmap may have. */
    @JvmField val b = ExtraKeys.maxBitmapSize
}
