package app.request

import request.ExtraKeys

object Keys {
    @JvmField val TRANSFORMATIONS = ExtraKeys.transformations
    @JvmField val ALLOW_NON_BITMAP = ExtraKeys.allowNonBitmap
}
