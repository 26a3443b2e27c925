package app.log

import android.util.Log

/**
 * The app's logger: messages go to the Android log.
 */
open class Logger2 {

    open fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    open fun error(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    companion object {
        const val TAG = "Browser"
    }
}
