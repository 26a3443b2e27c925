package app.image

import app.ui.support.CompatUtils

/** Runs one load: the fetcher brings the data in, the decoder makes the image, then the request's transformations apply. */
class ImageExecutor {
    suspend fun load(fetcher: e2.i, decoder: b2.f_2, request: n2.h_2, data: Any, options: n2.o_2, listener: b2.h_2): ExecuteResult {
        val dataSource = fetcher.fetch()
        val decoded = decoder.decode()
        val result = ExecuteResult(decoded.image, decoded.isSampled, dataSource, null)
        return CompatUtils.transformBitmap(result, request, options, listener)
    }
}
