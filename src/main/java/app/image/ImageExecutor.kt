/*
 * Fetch runs before decode. The data source that fetch returns travels with the decoded image and
 * its sampling flag into an ExecuteResult, and CompatUtils.transformBitmap finishes that result
 * against the request and options.
 */
package app.image

import app.ui.support.CompatUtils
import imaging.LoadListener
import request.LoadOptions
import request.LoadRequest

/** Runs one load: the fetcher brings the data in, the decoder makes the image, then the request's transformations apply. */
class ImageExecutor {
    suspend fun load(fetcher: e2.i, decoder: b2.f_2, request: LoadRequest, data: Any, options: LoadOptions, listener: LoadListener): ExecuteResult {
        val dataSource = fetcher.fetch()
        val decoded = decoder.decode()
        val result = ExecuteResult(decoded.image, decoded.isSampled, dataSource, null)
        return CompatUtils.transformBitmap(result, request, options, listener)
    }
}
