/*
 * Decodes an image while holding a permit from a shared semaphore, either by running a decoding
 * block interruptibly or by calling ImageDecoder with a header listener. The constructor that was
 * used fixes kind, and decode dispatches on it. The permit is released in finally, including on
 * cancellation and on decode failure.
 */
package app.decode

import android.graphics.ImageDecoder
import imaging.BitmapImage
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.Ref
import request.LoadOptions

// kind 0 decodes from a source through a decoding block, kind 1 through ImageDecoder
class ImageDecoderTask : b2.f_2 {
    @JvmField val kind: Int
    @JvmField val source: Any
    @JvmField val resource: Any
    @JvmField val options: LoadOptions
    /**
     * Shared semaphore; its permit count limits how many decodes can hold it at once.
     */
    @JvmField val lock: Semaphore

    constructor(source: c2.p, options: LoadOptions, lock: Semaphore, resource: c2.m_2) : this(0, source, resource, options, lock)
    constructor(source: ImageDecoder.Source, resource: AutoCloseable, options: LoadOptions, lock: Semaphore) : this(1, source, resource, options, lock)

    private constructor(kind: Int, source: Any, resource: Any, options: LoadOptions, lock: Semaphore) {
        this.kind = kind
        this.source = source
        this.resource = resource
        this.options = options
        this.lock = lock
    }

    override suspend fun decode(): DecodeResult = when (this.kind) {
        0 -> this.decodeWithBlock()
        else -> this.decodeBitmap()
    }

    private suspend fun decodeWithBlock(): DecodeResult {
        // Acquired before try, so release only runs once a permit is actually held.
        this.lock.acquire()
        try {
            return runInterruptible(EmptyCoroutineContext, b2.c_2(3, this)) as DecodeResult
        } finally {
            this.lock.release()
        }
    }

    private suspend fun decodeBitmap(): DecodeResult {
        this.lock.acquire()
        try {
            (this.resource as AutoCloseable).use {
                val sampled = Ref.BooleanRef()
                // The listener sets sampled during the header callback, before decodeBitmap
                // returns, so reading it afterwards is valid.
                val bitmap = ImageDecoder.decodeBitmap(this.source as ImageDecoder.Source, HeaderDecodedListener(this, sampled))
                return DecodeResult(BitmapImage(bitmap), sampled.element)
            }
        } finally {
            this.lock.release()
        }
    }
}
