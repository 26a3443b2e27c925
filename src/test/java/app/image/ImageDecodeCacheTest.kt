/*
 * Drives the image pipeline pieces directly: cache-key computation, memory-cache lookup,
 * ImageDecoder decoding, the load coroutine, and bitmap transformations. Native graphics mode lets
 * real PNGs be encoded and decoded, so sizes and sampling flags come from actual bitmaps. The
 * helpers build a loader with UriKeyer instances 0 to 2 for ImageUri and an optional MemoryCache.
 * Most assertions pack several results into one list, so a single comparison covers a whole case.
 */
package app.image

import android.content.res.Resources
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.widget.ImageView
import app.core.MultiTaskDelegate
import app.decode.*
import app.transform.Transformation
import app.ui.support.CompatUtils
import cache.*
import connection.SharedService
import imaging.*
import java.io.*
import java.nio.ByteBuffer
import keys.UriKeyer
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Semaphore
import okio.Buffer
import org.junit.Assert.*
import org.junit.*
import org.jsoup.nodes.Document
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.*
import request.*
import sizing.*
import ykf.browser.b.R

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "night")
class ImageDecodeCacheTest {
    private fun px(w: Int, h: Int) = TargetSize(PixelDimension(w), PixelDimension(h))
    private fun bitmap(w: Int, h: Int) = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    /**
     * Encodes a blank bitmap of the given size as a PNG, so the decoder reads real dimensions from
     * the header.
     */
    private fun png(w: Int, h: Int) = ByteArrayOutputStream().also { bitmap(w, h).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    private fun opts(size: TargetSize, vararg extras: Pair<Extras.Key, Any?>, precision: SizePrecision = SizePrecision.EXACT) =
        LoadOptions(RuntimeEnvironment.getApplication(), size, ScaleMode.FIT, precision, extras = mapOf(*extras))
    private fun delegate(cache: MemoryCache?) =
        MultiTaskDelegate(ImageLoaderImpl(ImageLoaderImpl.Components((0..2).map { UriKeyer(it) to ImageUri::class }), cache), SharedService(null, null))
    private fun decode(png: ByteArray, options: LoadOptions, resource: AutoCloseable = AutoCloseable {}) =
        runBlocking { ImageDecoderTask(ImageDecoder.createSource(ByteBuffer.wrap(png)), resource, options, Semaphore(1)).decode() }
    private fun sides(image: b2.l_2) = listOf(image.width(), image.height())

    @Test fun cacheKey() {
        val file = File.createTempFile("img", null).apply { setLastModified(5000); deleteOnExit() }
        fun key(data: String, request: LoadRequest = LoadRequest(), vararg extras: Pair<Extras.Key, Any?>) =
            delegate(null).computeCacheKey(request, ImageUri(data), opts(px(10, 20), *extras), LoadListener())?.key
        // A disabled memory policy yields no key at all, even when an explicit key is given.
        // Otherwise the explicit key wins.
        assertNull(key("a", LoadRequest(MemoryPolicy.DISABLED, cacheKey = "k")))
        assertEquals("k", key("a", LoadRequest(cacheKey = "k")))
        // Resource URIs gain the :32 suffix. File URIs get the last-modified time appended, so
        // 5000 ms gives -5000, unless useLastModified is false. Asset paths keep their text.
        assertEquals("android.resource://p/7:32", key("android.resource://p/7"))
        assertEquals("file://$file-5000", key("file://$file"))
        assertEquals("file://$file", key("file://$file", LoadRequest(), ExtraKeys.useLastModified to false))
        assertEquals("file:///android_asset/a", key("file:///android_asset/a"))
        // A transformation in the request adds the target size under coil#size, next to the
        // request's own key extras.
        val sized = LoadRequest(keyExtras = mapOf("x" to "y"), extras = mapOf(ExtraKeys.transformations to listOf(Transformation { _, _ -> 0 })))
        assertEquals(mapOf("x" to "y", "coil#size" to px(10, 20).toString()),
            delegate(null).computeCacheKey(sized, ImageUri("https://h"), opts(px(10, 20)), LoadListener())!!.extras)
    }

    @Test fun memoryLookup() {
        val cache = MemoryCache(20_000)
        fun get(key: MemoryKey, size: TargetSize = TargetSize.ORIGINAL, request: LoadRequest = LoadRequest(), scale: ScaleMode = ScaleMode.FIT) =
            delegate(cache).getFromMemoryCache(request, key, size, scale)?.image
        val (w, u, p) = listOf("w", "u", "p").map { MemoryKey(it) }
        val s = MemoryKey("s", mapOf("coil#size" to px(5, 5).toString()))
        val weak = BitmapImage(bitmap(100, 50))
        val unshared = BitmapImage(bitmap(100, 50), false)
        cache[w] = MemoryValue(weak)
        cache[u] = MemoryValue(unshared) // each put pushes the last one to the weak entries
        cache[s] = MemoryValue(weak)
        cache[p] = MemoryValue(BitmapImage(bitmap(200, 100)), mapOf("coil#is_sampled" to true))
        // In order: a shareable hit, a miss under a disabled policy, an unshareable image that is
        // returned once and then gone, a size in the key that must equal the requested size, and a
        // sampled image rejected for 100x100 at EXACT precision with FIT.
        assertEquals(listOf(weak, null, unshared, null, null, weak, null), listOf(get(w), get(w, request = LoadRequest(MemoryPolicy.DISABLED)),
            get(u), get(u), get(s, px(6, 6)), get(s, px(5, 5)), get(p, px(100, 100))))
        // The same sampled entry is accepted at INEXACT precision, or with FILL scaling.
        assertNotNull(get(p, px(100, 100), LoadRequest(precision = SizePrecision.INEXACT)))
        assertNotNull(get(p, px(100, 100), scale = ScaleMode.FILL))
    }

    @Test fun decodeWithImageDecoder() {
        var closed = false
        // 1000x500 fitted into 500x500 scales by 0.5 to 500x250. The result is marked sampled, and
        // the passed resource is closed.
        val result = decode(png(1000, 500), opts(px(500, 500)), AutoCloseable { closed = true })
        assertEquals(listOf(500, 250, true, true), sides(result.image) + result.isSampled + closed)
        val small = png(100, 50)
        // 100x50 into 200x200 at EXACT is scaled up by 2 to 200x100 and is not sampled. At INEXACT
        // it stays 100 wide.
        val up = decode(small, opts(px(200, 200)))
        assertEquals(listOf(200, 100, false), sides(up.image) + up.isSampled)
        assertEquals(100, decode(small, opts(px(200, 200), precision = SizePrecision.INEXACT)).image.width())
        val p3 = ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
        // The extras turn off premultiplication and request Display P3, and both show on the
        // decoded bitmap.
        val plain = (decode(small, opts(TargetSize.ORIGINAL, ExtraKeys.premultiplied to false, ExtraKeys.colorSpace to p3)).image as BitmapImage).bitmap
        assertEquals(listOf(false, p3), listOf(plain.isPremultiplied, plain.colorSpace))
    }

    @Test fun loadThroughExecutor() {
        // Every CompatUtils override returns null or does nothing, so the source carries only the
        // PNG buffer.
        val source = ImageSource(Buffer().write(png(1000, 500)), y7.k_2(), object : CompatUtils() {
            override val source = null
            override fun configure(tag: String?, block: Document.() -> Unit) = null
            override fun isActive() = false
            override fun setActive(value: Boolean) {}
            override fun setSelected(selected: Boolean) {}
            override fun applyInputFilters(value: Array<InputFilter>) = null
            override fun applyTransformation(value: TransformationMethod?) = null
        })
        val task = ImageDecoderTask(source, opts(px(500, 500)), Semaphore(1), c2.m_2.IGNORE)
        fun <T> ref(value: T) = Ref.ObjectRef<T>().apply { element = value }
        // Each coroutine input is wrapped in a Ref. The data-source lambda reports DISK.
        val load = ImageLoadCoroutine(ImageExecutor(), ref(e2.i { h_2.DISK }), ref(task), LoadRequest(), "data", ref(opts(px(500, 500))), LoadListener())
        val result = runBlocking { load.invokeSuspend() } as ExecuteResult
        // The result holds the sampled 500x250 image and the DISK source, with no disk cache key.
        assertEquals(listOf(500, 250, true, h_2.DISK, null), sides(result.image) + result.isSampled + result.dataSource + result.diskCacheKey)
        source.close()
        // After close(), further use of the source throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { source.n() }
    }

    @Test fun transformBitmap() = runBlocking {
        // A transformation returns its new size packed as width in the high 32 bits and height in
        // the low 32. double gives twice the input size; crop gives a fixed 30x10.
        val double = Transformation { b, _ -> (b.width * 2L shl 32) or (b.height * 2L) }
        val crop = Transformation { _, _ -> (30L shl 32) or 10L }
        suspend fun transform(r: ExecuteResult, allow: Boolean, vararg t: Transformation) = CompatUtils.transformBitmap(r,
            LoadRequest(extras = mapOf(ExtraKeys.transformations to t.toList(), ExtraKeys.allowNonBitmap to allow)), opts(TargetSize.ORIGINAL), LoadListener())
        val input = ExecuteResult(BitmapImage(bitmap(100, 50)), true, h_2.NETWORK, "disk")
        // With no transformations, the very same result object comes back.
        assertSame(input, transform(input, true))
        // Chained: 100x50 doubles to 200x100, then crop gives 30x10. The sampled flag, data source
        // and disk key carry over.
        val out = transform(input, true, double, crop)
        assertEquals(listOf(30, 10, true, h_2.NETWORK, "disk"), sides(out.image) + out.isSampled + out.dataSource + out.diskCacheKey)
        assertEquals(listOf(100, 60), sides(transform(input, true, Transformation { _, _ -> (100L shl 32) or 60L }).image))
        val drawable = ExecuteResult(object : b2.l_2 {
            override fun width() = 1
            override fun height() = 1
            override fun isShareable() = true
            override fun asDrawable(resources: Resources) = ColorDrawable(-1)
        }, false, h_2.MEMORY, null)
        // A non-bitmap image is left alone unless allowNonBitmap is set. With it, the output is
        // 1024x1024, so the 1x1 drawable was rendered at 512x512 before double ran.
        assertSame(drawable, transform(drawable, false, double))
        assertEquals(listOf(1024, 1024), sides(transform(drawable, true, double).image))
    }

    @Test fun requestManagerTag() {
        val view = ImageView(RuntimeEnvironment.getApplication())
        // The first read creates a manager and stores it under the coil3_request_manager tag. A
        // second read returns the stored instance.
        val manager = with(CompatUtils) { view.requestManager }
        assertEquals(listOf(manager, manager), listOf(view.getTag(R.id.coil3_request_manager), with(CompatUtils) { view.requestManager }))
    }
}
