/*
 * Lets a response keep reporting its content type and length after the body is gone. Any attempt
 * to read bytes throws IllegalStateException.
 */
package app.httputil

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

/** Stands in for a body that was taken away: it keeps the type and length but has no bytes. */
class ReplacementBody(private val contentType: MediaType?, private val contentLength: Long) : ResponseBody() {
    override fun contentType(): MediaType? = contentType

    override fun contentLength(): Long = contentLength

    override fun source(): BufferedSource = throw IllegalStateException("This body was replaced and cannot be read")
}
