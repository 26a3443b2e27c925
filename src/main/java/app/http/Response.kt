/*
 * An HTTP response with its send and receive times. Cache-Control is parsed from the headers on
 * the first cacheControl call only. newBuilder copies all five fields into a mutable Builder, so a
 * caller can swap, say, the body and build a new Response that parses its own cache control again.
 */
package app.http

import app.ui.support.CompatUtils
import okhttp3.Headers
import okhttp3.ResponseBody

class Response(
    val code: Int,
    val headers: Headers,
    val body: ResponseBody?,
    val sentRequestAtMillis: Long,
    val receivedResponseAtMillis: Long
) {
    private val cacheControl by lazy { CompatUtils.parseCacheControl(headers) }

    fun cacheControl(): CacheControl = cacheControl

    fun newBuilder(): Builder = Builder(code, headers, body, sentRequestAtMillis, receivedResponseAtMillis)

    class Builder(
        var code: Int,
        var headers: Headers,
        var body: ResponseBody?,
        var sentRequestAtMillis: Long,
        var receivedResponseAtMillis: Long
    ) {
        fun build(): Response = Response(code, headers, body, sentRequestAtMillis, receivedResponseAtMillis)
    }
}
