/*
 * Debug messages use the caller's tag. Errors always log under the fixed tag Browser, together
 * with the throwable's stack trace.
 */
package app.log

import android.util.Log

/**
 * The app's logger: messages go to the Android log.
 */
class Logger {

    fun log(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun error(message: String, throwable: Throwable) {
        Log.e(TAG, message, throwable)
    }

    companion object {
        private const val TAG = "Browser"
    }
}
