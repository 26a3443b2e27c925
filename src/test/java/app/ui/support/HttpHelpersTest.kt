package app.ui.support

import app.crashdata.RequestBuilder
import app.http.Request
import app.http.Response
import app.ui.support.CompatUtils.Companion.copyWithBody
import app.ui.support.CompatUtils.Companion.throwIfFailed
import app.ui.support.CompatUtils.Companion.toResponseData
import kotlinx.coroutines.runBlocking
import okhttp3.Headers.Companion.headersOf
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.*
import org.junit.Test

class HttpHelpersTest {
    /**
     * The trailing 1 and 2 are the request and response times, which the conversion test reads
     * back.
     */
    private fun response(code: Int, vararg h: String, body: String? = null) = Response(code, headersOf(*h), body?.toResponseBody(), 1, 2)

    private fun request(vararg h: String) = Request(RequestBuilder().url("http://127.0.0.1/").apply { headers = headersOf(*h).newBuilder() })

    private fun cacheable(code: Int, vararg h: String, q: Request = request()) = CompatUtils.isResponseCacheable(response(code, *h), q)

    private fun cacheControl(vararg h: String) = CompatUtils.parseCacheControl(headersOf(*h))

    @Test
    fun cacheableByStatusFreshnessAndNoStore() {
        // Statuses 200, 404 and 308 are cacheable by default. 500, 302 and 307 are not unless a
        // header allows it.
        assertEquals(listOf(true, true, true, false, false, false), listOf(200, 404, 308, 500, 302, 307).map { cacheable(it) })
        // An Expires header, max-age, public or private each make 302 and 307 cacheable.
        assertTrue(cacheable(302, "Expires", "0") && cacheable(307, "Cache-Control", "max-age=9"))
        assertTrue(cacheable(302, "Cache-Control", "public") && cacheable(307, "Cache-Control", "private"))
        // no-store on either the response or the request rules caching out.
        assertFalse(cacheable(200, "Cache-Control", "no-store") || cacheable(200, q = request("Cache-Control", "no-store")))
        val q = request("Cache-Control", "max-age=5")
        // The check parses the request's Cache-Control and keeps it in lazyCacheControl, so
        // max-age 5 can be read afterwards.
        cacheable(200, q = q)
        assertEquals(5, q.lazyCacheControl!!.maxAgeSeconds)
    }

    @Test
    fun parseCacheControlDirectives() {
        // Names match regardless of case, quoted values are unquoted, and max-stale without a
        // value means Int.MAX_VALUE. Spaces around = and a semicolon separator are accepted, and
        // the unknown x=1 is ignored.
        val v = "No-Cache, no-store, max-age=60, s-maxage=\"30\", private, public, must-revalidate, " +
            "max-stale, min-fresh = 10; only-if-cached, no-transform, immutable, x=1"
        val c = cacheControl("Cache-Control", v)
        assertTrue(c.noCache && c.noStore && c.isPrivate && c.isPublic && c.mustRevalidate)
        assertTrue(c.onlyIfCached && c.noTransform && c.immutable && c.headerValue == v)
        assertEquals(listOf(60, 30, Int.MAX_VALUE, 10), listOf(c.maxAgeSeconds, c.sMaxAgeSeconds, c.maxStaleSeconds, c.minFreshSeconds))
        val pragma = cacheControl("Cache-Control", "max-age=1", "Pragma", "no-cache")
        assertTrue(pragma.noCache && pragma.maxAgeSeconds == 1 && pragma.headerValue == null)
        val twice = cacheControl("Cache-Control", "public", "Cache-Control", "max-age=2")
        assertTrue(twice.isPublic && twice.maxAgeSeconds == 2 && twice.headerValue == null)
        // An unclosed quote ends that value without losing the earlier max-age of 7.
        assertEquals(7, cacheControl("Cache-Control", "max-age=7, s-maxage=\"3").maxAgeSeconds)
    }

    @Test
    fun conversions() {
        val r = response(201, "Set-Cookie", "a", "set-cookie", "b", "X", "1", body = "abc")
        // The copy keeps the code, length and content type, but its body cannot be read. Copying a
        // response without a body throws NullPointerException.
        val copy = r.copyWithBody()
        assertTrue(copy.code == 201 && copy.body!!.contentLength() == 3L && copy.body!!.contentType() == r.body!!.contentType())
        assertThrows(IllegalStateException::class.java) { copy.body!!.source() }
        assertThrows(NullPointerException::class.java) { response(200).copyWithBody() }
        val data = r.toResponseData()
        // Header names are lowercased, and repeated names are merged in order.
        assertEquals(mapOf("set-cookie" to listOf("a", "b"), "x" to listOf("1")), data.headers.data)
        assertTrue(data.code == 201 && data.requestMillis == 1L && data.responseMillis == 2L && data.delegate === r)
        assertEquals("abc", data.body!!.source.readUtf8())
        // A 204 response converts with no body.
        assertNull(response(204).toResponseData().body)
        val e = IllegalStateException()
        assertSame(e, assertThrows(IllegalStateException::class.java) { CompatUtils.wrapFailure(e).throwIfFailed() })
        // Null and plain values pass through. Only a wrapped failure rethrows its original
        // exception.
        null.throwIfFailed()
        "ok".throwIfFailed()
    }

    @Test
    fun buildRequestChecksNamesAndKeepsValues() = runBlocking {
        suspend fun build(h: Map<String, List<String>>) = CompatUtils.buildRequest(NetworkRequest("http://127.0.0.1/", "GET", NetworkHeaders(h)))
        // Non-ASCII values are kept. An invalid name passes only while it has no values; with a
        // value, it throws.
        val q = build(mapOf("X-A" to listOf("é", "2"), "bad name" to emptyList()))
        assertEquals(listOf("é", "2"), q.headers.values("X-A"))
        assertThrows(IllegalArgumentException::class.java) { runBlocking { build(mapOf("bad name" to listOf("v"))) } }
        Unit
    }
}
