package app.request

import request.ExtraKeys

object OptionKeys {
    @JvmField val CONFIG = ExtraKeys.bitmapConfig
}
