/*
 * An immutable request snapshot taken from a RequestBuilder. A null builder URL throws
 * NullPointerException at construction, and the headers are built only once.
 */
package app.http

import app.crashdata.RequestBuilder
import okhttp3.Headers

class Request(builder: RequestBuilder) {
    val url: String = builder.url!!
    val method: String = builder.method
    val headers: Headers = builder.headers.build()

    /** Parsed from [headers] on first use by CompatUtils.isResponseCacheable. */
    var lazyCacheControl: CacheControl? = null
}
