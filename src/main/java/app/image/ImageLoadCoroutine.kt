/*
 * Suspending body that reads fetcher, decoder and options from shared refs when it runs and hands
 * them, with request, data and listener, to the owner's load.
 */
package app.image

import imaging.LoadListener
import kotlin.jvm.internal.Ref
import request.LoadOptions
import request.LoadRequest

// Coroutine body that runs the load with the values held in the captured refs.
class ImageLoadCoroutine(
    private val owner: ImageExecutor,
    private val fetcherRef: Ref.ObjectRef<*>,
    private val decoderRef: Ref.ObjectRef<*>,
    private val request: LoadRequest,
    private val data: Any,
    private val optionsRef: Ref.ObjectRef<*>,
    private val listener: LoadListener,
) {

    suspend fun invokeSuspend(): Any? {
        // A null or wrong-typed ref element makes these casts throw.
        val fetcher = fetcherRef.element as e2.i
        val decoder = decoderRef.element as b2.f_2
        val options = optionsRef.element as LoadOptions
        return owner.load(fetcher, decoder, request, data, options, listener)
    }
}
