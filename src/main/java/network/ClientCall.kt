/*
 * Runs the request synchronously through OkHttp on the calling thread and wraps the reply as an
 * app Response; cancel may be called from any thread at any time.
 */
package network

import app.http.Response
import client.HttpClient
import java.util.concurrent.Callable

/** Sends the request of [settings] once through [client] when called. */
class ClientCall(val settings: CallSettings, val client: HttpClient) : Callable<Response> {
    @Volatile
    private var okCall: okhttp3.Call? = null

    @Volatile
    var isCanceled = false
        private set

    fun cancel() {
        isCanceled = true
        okCall?.cancel()
    }

    override fun call(): Response {
        val request = settings.request
        val call = client.okHttpClient.newCall(
            okhttp3.Request.Builder().url(request.url).method(request.method, null).headers(request.headers).build()
        )
        // okCall is stored before isCanceled is read, so a cancel either finds okCall or has
        // already set the flag, and is never lost.
        okCall = call
        if (isCanceled) call.cancel()
        // On a canceled call, execute throws an IOException instead of returning.
        val response = call.execute()
        return Response(
            response.code, response.headers, response.body,
            response.sentRequestAtMillis, response.receivedResponseAtMillis
        )
    }
}
