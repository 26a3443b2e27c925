/*
 * A drawable lookup plus OkHttp header helpers: one rejects bad header names strictly, and the
 * other adds values without OkHttp's value checks.
 */
package app.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import okhttp3.Headers

object Helpers {
    fun getDrawable(context: Context, resId: Int): Drawable? = context.getDrawable(resId)

    /** A header name must be non-empty printable ASCII without spaces. */
    fun checkHeaderName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (c in name) {
            // For example, "X-Id" passes, while "X Id" fails and reports char 32, because a space
            // lies below 0x21.
            require(c in '\u0021'..'\u007e') { "Unexpected char ${c.code} in header name: $name" }
        }
    }

    /** Adds without checking the value, so non-ASCII values are kept. */
    fun addHeaderLenient(builder: Headers.Builder, name: String, value: String) {
        builder.addUnsafeNonAscii(name, value)
    }
}
