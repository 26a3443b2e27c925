/*
 * Plain holders for one HTTP exchange: headers map each name to all its values, a response body
 * may be null, and delegate is untyped.
 */
package app.ui.support

import okio.BufferedSource

class NetworkHeaders(val data: Map<String, List<String>>)

class NetworkRequest(val url: String, val method: String, val headers: NetworkHeaders)

class NetworkResponseBody(val source: BufferedSource)

class NetworkResponse(
    val code: Int,
    val requestMillis: Long,
    val responseMillis: Long,
    val headers: NetworkHeaders,
    val body: NetworkResponseBody?,
    val delegate: Any?
)
