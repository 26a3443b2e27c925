/*
 * Carries two untyped, read-only references and a static check of whether a bitmap config suits a
 * load request.
 */
package connection

import android.graphics.Bitmap
import request.LoadRequest

/**
 * A service shared by its [owner] (the browser view model, with its search [state], read by
 * MultiTaskDelegate kind 6) and by the image loader, which checks cached bitmaps here.
 */
class SharedService(@JvmField val owner: Any?, @JvmField val state: Any?) {
    companion object {
        /** A hardware bitmap suits only a request that allows hardware bitmaps. */
        @JvmStatic
        fun isConfigValid(request: LoadRequest, config: Bitmap.Config): Boolean =
            config != Bitmap.Config.HARDWARE || request.allowHardware
    }
}
