/*
 * Groups helpers for several jobs: resolving theme attributes into pixels, drawables and color
 * lists; vector math on two floats packed into one Long; parsing Cache-Control headers and
 * deciding whether an HTTP response may be cached; finding an embedded metadata table in a
 * memory-mapped binary; and running bitmap transformations during an image load. The offset
 * helpers share one layout, where unpackX reads the high 32 bits and unpackY the low 32 bits as
 * float bits, and they repack results through Offsets.pack. isResponseCacheable calls
 * parseCacheControl once per request and stores the result on that request. The companion members
 * need no instance, and none of them call the abstract members at the end.
 */
package app.ui.support

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.ColorStateListDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.os.Build
import android.provider.OpenableColumns
import android.text.InputFilter
import android.text.method.TransformationMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebSettings
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.u0_2
import androidx.fragment.app.FragmentActivity
import app.bitmaps.Configs
import app.common.Quad
import app.crashdata.RequestBuilder
import app.drawables.DrawableUtils
import app.geometry.Offsets
import app.helpers.Helpers
import app.http.CacheControl
import app.http.Request
import app.http.Response
import app.httputil.HttpUtils
import app.httputil.ReplacementBody
import app.image.ExecuteResult
import app.matrix.PointMapper
import app.metadata.Metadata
import app.outline.ConvexOutline
import app.outline.PathOutline
import app.preferences.UserPreferences
import app.request.RequestManager
import app.resources.ColorResources
import app.result.Failure
import app.reveal.RevealEvaluator
import app.reveal.RevealProperty
import app.reveal.RevealState
import app.reveal.Revealable
import app.styleable.Styleable
import app.tasks.Message
import app.tasks.Prefix
import app.transform.Transformation
import app.view.BooleanPreference
import imaging.BitmapImage
import imaging.Extras
import imaging.LoadListener
import java.io.IOException
import java.net.HttpURLConnection
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.logging.Logger
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.ensureActive
import okhttp3.Headers
import org.jsoup.helper.Validate
import org.jsoup.helper.W3CDom
import org.jsoup.nodes.Document
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.parser.Parser
import request.ExtraKeys
import request.LoadOptions
import request.LoadRequest
import sizing.SizePrecision
import ykf.browser.b.R

/**
 * Abstract holder whose companion object carries the helpers, with abstract instance members at
 * the end for subclasses to implement.
 */
abstract class CompatUtils{
    companion object {
        /**
         * Gets dimension from theme if given attribute is a reference to a theme attribute.
         *
         * @param context      [Context] to use.
         * @param a            [TypedArray] to perform the query into.
         * @param index        Index of the attribute in given [TypedArray].
         * @param defaultValue Value to return when given attribute is not a reference to a theme attribute.
         * @return Dimension in pixels.
         */
        fun resolveDimensionPixelSize(
            context: Context, a: TypedArray, index: Int,
            defaultValue: Int
        ): Int {
            val value = TypedValue()
            // When the raw value is a theme attribute reference, value.data holds the referenced
            // attribute id, so that attribute is resolved through the theme. Any other value is
            // read straight from the TypedArray.
            if (a.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val st = context.theme
                    .obtainStyledAttributes(intArrayOf(value.data))
                val dimension = st.getDimensionPixelSize(0, defaultValue)
                // The dimension is already copied into a local, so recycling here before returning
                // loses nothing.
                st.recycle()
                return dimension
            }
            return a.getDimensionPixelSize(index, defaultValue)
        }

        /**
         * @return just a unit offset with a same direction
         */
        fun normalize(offset: Long): Long {
            // Builds the squared length from both packed components and then takes the square
            // root. For example, offset (3, 4) gives 9 + 16 = 25 and a length of 5, and dividing
            // gives (0.6, 0.8).
            var length = unpackX(offset) * unpackX(offset)
            length += unpackY(offset) * unpackY(offset)
            length = Math.sqrt(length.toDouble()).toFloat()
            // A zero vector would divide 0 by 0 and give NaN components, so it throws
            // IllegalArgumentException instead.
            require(length > 0.0f) { "Can't get the direction of a 0-length vector" }
            return divideOffset(offset, length)
        }

        /**
         * Gets drawable from theme if given attribute is a reference to a theme attribute.
         *
         * @param context [Context] to use.
         * @param a       [TypedArray] to perform the query into.
         * @param index   Index of the attribute in given [TypedArray].
         * @return Drawable.
         */
        fun resolveDrawable(context: Context, a: TypedArray, index: Int): Drawable? {
            // A resource id is preferred and loaded through Helpers.getDrawable. The TypedArray's
            // own getDrawable is the fallback when the index has no value, the id is 0, or the
            // helper returns null.
            if (a.hasValue(index)) {
                val resId = a.getResourceId(index, 0)
                if (resId != 0) {
                    val drawable = Helpers.getDrawable(context, resId)
                    if (drawable != null) return drawable
                }
            }
            return a.getDrawable(index)
        }


        fun getCallerLocationAndMethod(): String {
            // Index 0 of a freshly created Throwable's stack trace is this method's own frame, so
            // index 1 is whoever called it. The result looks like ".(Foo.kt:42) bar()".
            val caller = Throwable().stackTrace[1]
            return ".(" + caller.fileName + ":" + caller.lineNumber + ") " + caller.methodName + "()"
        }

        /**
         * 调用处位置
         */
        fun getCallerLocation(): String {
            // Uses the same caller frame rule as getCallerLocationAndMethod, but leaves out the
            // method name, giving ".(Foo.kt:42)".
            val caller = Throwable().stackTrace[1]
            return ".(" + caller.fileName + ":" + caller.lineNumber + ")"
        }

        /**
         * An id of -1 gives "UNKNOWN" without any lookup. Any failed lookup gives "?" followed by
         * the number, for example "?123".
         */
        fun getResourceName(context: Context, id: Int) = try {
            if (id != -1) {
                val resources = context.resources
                resources.getResourceEntryName(id)
            } else "UNKNOWN"
        } catch (ex: Exception) {
            "?$id"
        }

        /**
         * Any exception from the lookup, including one for a view with no resource id, yields
         * "UNKNOWN".
         */
        fun getViewResourceName(view: View) = try {
            view.context.resources.getResourceEntryName(view.id)
        } catch (ex: Exception) {
            "UNKNOWN"
        }
        fun Context.getPrimaryLocale(): Locale = resources.configuration.locales[0]

        /**
         * Each ImageView keeps at most one RequestManager in a view tag. The unlocked read covers
         * the common case. The synchronized block reads the tag again, so two threads that both
         * miss cannot each create a manager. A new manager is registered as an attach-state
         * listener before it is stored.
         */
        val ImageView.requestManager: RequestManager
            get() {
                val existing = getTag(R.id.coil3_request_manager) as? RequestManager
                if (existing != null) return existing
                return synchronized(this) {
                    (getTag(R.id.coil3_request_manager) as? RequestManager)
                        ?: RequestManager().also {
                            addOnAttachStateChangeListener(it)
                            setTag(R.id.coil3_request_manager, it)
                        }
                }
            }
        /**
         * An attr of 0 returns 0 without any query. attr is passed as the style resource whose
         * Styleable.TEXT_APPEARANCE entries are read.
         */
        fun Context.getAttrPixelSize(attr: Int): Int {
            if (attr == 0) return 0
            val ta = obtainStyledAttributes(attr, Styleable.TEXT_APPEARANCE)
            val tv = TypedValue()
            // Index 4 is read first, index 2 is the fallback.
            val success = ta.getValue(4, tv)
                    || ta.getValue(2, tv)
            // The array is recycled before tv is used, because tv is a separate TypedValue that
            // stays valid after recycling.
            ta.recycle()
            if (!success) return 0
            // SP values are multiplied by the display density alone. For example, 14sp at density
            // 2.0 gives 28. Every other unit goes through complexToDimensionPixelSize.
            return if (tv.complexUnit == TypedValue.COMPLEX_UNIT_SP) {
                Math.round(
                    TypedValue.complexToFloat(tv.data)
                            * resources.displayMetrics.density
                )
            } else {
                TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
            }
        }
        /**
         * X is stored as raw float bits in the high 32 bits of the packed Long.
         */
        @JvmStatic
        fun unpackX(offset: Long): Float {
            return Float.fromBits((offset shr 32).toInt())
        }

        /**
         * @see .unpackX
         */
        @JvmStatic
        fun unpackY(offset: Long): Float {
            // The mask keeps only the low 32 bits, where Y's float bits live, so X's bits never
            // leak into the result.
            return Float.fromBits((offset and 0xffffffffL).toInt())
        }
        /**
         * Status codes fall into three groups. The codes on the first two lines pass straight on
         * to the no-store checks. 302 and 307 pass only when the response carries an Expires
         * header, a max-age, public or private. Every other code returns false at once.
         */
        fun isResponseCacheable(response: Response, request: Request): Boolean {
            when (response.code) {
                HttpURLConnection.HTTP_OK, HttpURLConnection.HTTP_MOVED_PERM, HttpURLConnection.HTTP_MULT_CHOICE, HttpURLConnection.HTTP_GONE, HttpURLConnection.HTTP_NOT_IMPLEMENTED, HttpURLConnection.HTTP_NO_CONTENT, HttpURLConnection.HTTP_NOT_AUTHORITATIVE -> {}
                HttpURLConnection.HTTP_NOT_FOUND, HttpURLConnection.HTTP_BAD_METHOD, HttpURLConnection.HTTP_REQ_TOO_LONG, 308 -> {}
                HttpURLConnection.HTTP_MOVED_TEMP, 307 -> if ((response.headers.get("Expires") == null) &&
                    response.cacheControl().maxAgeSeconds == -1 &&
                    !response.cacheControl().isPublic &&
                    !response.cacheControl().isPrivate
                ) {
                    return false
                }
                else -> return false
            }
            // A response that passes the status check is cacheable only when neither the response
            // nor the request carries no-store.
            if (!response.cacheControl().noStore) {
                // The request's cache control is parsed once and then cached on the request.
                var requestCacheControl = request.lazyCacheControl
                if (requestCacheControl == null) {
                    requestCacheControl = parseCacheControl(request.headers)
                    request.lazyCacheControl = requestCacheControl
                }
                if (!requestCacheControl.noStore) {
                    return true
                }
            }
            return false
        }

        fun isLargeFontScale(context: Context): Boolean {
            // The threshold is inclusive, so a font scale of exactly 1.3 counts as large and 1.15
            // does not.
            return context.resources.configuration.fontScale >= FONT_SCALE_LARGE_THRESHOLD
        }

        const val FONT_SCALE_LARGE_THRESHOLD = 1.3f


        /**
         * True on API 28 and above.
         */
        val isAtLeastPie: Boolean
            get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
        /**
         * Subtracts component by component; for example, (5, 2) minus (1, 3) gives (4, -1).
         */
        fun minusOffset(a: Long, b: Long): Long {
            return Offsets.pack(unpackX(a) - unpackX(b), unpackY(a) - unpackY(b))
        }
        /**
         * The loop ends at the first parent that is not a View, such as the root's parent or null.
         * The method returns nothing.
         */
        fun walkToRootParent(
            editorInfo: EditorInfo,
            connection: InputConnection?,
            view: TextView
        ) {
            if (connection != null && editorInfo.hintText == null) {
                // Walks up to the topmost view parent without acting on any of them.
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }
        fun parseCacheControl(headers: Headers): CacheControl {
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            var canUseHeaderValue = true
            var headerValue: String? = null
            for (index in 0 until headers.size) {
                val name = headers.name(index)
                val value = headers.value(index)
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    // The first Cache-Control value is remembered. A second Cache-Control header
                    // keeps parsing but drops the raw value.
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    continue
                }
                var pos = 0
                // Example trace of "max-age=60, no-cache". The name "max-age" stops at '=', and
                // the value "60" stops at ','. The next pass starts on that ',', yields an empty
                // name and steps past it. The pass after that reads "no-cache" with no value.
                while (pos < value.length) {
                    val tokenStart = pos
                    // A directive name runs until '=', ',' or ';', and it is trimmed afterwards.
                    while (pos < value.length && value[pos] !in "=,;") {
                        pos++
                    }
                    val parameterName = value.substring(tokenStart, pos).trim()
                    var parameterValue: String?

                    // Parse a token or a quoted string.
                    if (pos < value.length && value[pos] != ',' && value[pos] != ';') {
                        pos++
                        // Skip spaces and tabs after '='.
                        while (pos < value.length && (value[pos] == ' ' || value[pos] == '\t')) {
                            pos++
                        }
                        if (pos < value.length && value[pos] == '\"') {
                            pos++

                            val parameterValueStart = pos
                            // A quoted value runs up to the next double quote, or to the end when
                            // none closes it, and pos then steps past that quote.
                            pos = value.indexOf('"', pos).let { if (it == -1) value.length else it }
                            parameterValue = value.substring(parameterValueStart, pos)
                            pos++
                        } else {
                            val parameterValueStart = pos
                            // An unquoted value runs to the next ',' or ';' and is trimmed, so
                            // "max-age= 60 " yields "60".
                            while (pos < value.length && value[pos] !in ",;") {
                                pos++
                            }
                            parameterValue = value.substring(parameterValueStart, pos).trim()
                        }
                    } else {
                        pos++
                        parameterValue = null
                    }

                    // Names match case-insensitively. Unknown names, including the empty name
                    // produced by consecutive separators, change nothing.
                    if ("no-cache".equals(parameterName, ignoreCase = true)) {
                        noCache = true
                    } else if ("no-store".equals(parameterName, ignoreCase = true)) {
                        noStore = true
                    } else if ("max-age".equals(parameterName, ignoreCase = true)) {
                        maxAgeSeconds = HttpUtils.parseSeconds(-1, parameterValue)
                    } else if ("s-maxage".equals(parameterName, ignoreCase = true)) {
                        sMaxAgeSeconds = HttpUtils.parseSeconds(-1, parameterValue)
                    } else if ("private".equals(parameterName, ignoreCase = true)) {
                        isPrivate = true
                    } else if ("public".equals(parameterName, ignoreCase = true)) {
                        isPublic = true
                    } else if ("must-revalidate".equals(parameterName, ignoreCase = true)) {
                        mustRevalidate = true
                    } else if ("max-stale".equals(parameterName, ignoreCase = true)) {
                        // max-stale passes Int.MAX_VALUE instead of -1 as the first argument to
                        // HttpUtils.parseSeconds.
                        maxStaleSeconds = HttpUtils.parseSeconds(Int.MAX_VALUE, parameterValue)
                    } else if ("min-fresh".equals(parameterName, ignoreCase = true)) {
                        minFreshSeconds = HttpUtils.parseSeconds(-1, parameterValue)
                    } else if ("only-if-cached".equals(parameterName, ignoreCase = true)) {
                        onlyIfCached = true
                    } else if ("no-transform".equals(parameterName, ignoreCase = true)) {
                        noTransform = true
                    } else if ("immutable".equals(parameterName, ignoreCase = true)) {
                        immutable = true
                    }
                }
            }

            // Numeric fields hold -1 when their directive never appeared. The raw header text is
            // passed only when canUseHeaderValue survived the scan.
            return CacheControl(
                noCache, noStore, maxAgeSeconds, sMaxAgeSeconds, isPrivate, isPublic,
                mustRevalidate, maxStaleSeconds, minFreshSeconds, onlyIfCached, noTransform,
                immutable, if (canUseHeaderValue) headerValue else null
            )
        }
        /** Returns the parser of this Node's Document, or a new HTML parser when it has none. */
        @JvmStatic
        fun getParser(node: Node): Parser {
            val doc: Document? = node.ownerDocument()
            if (doc != null) {
                return doc.parser()
            }
            return Parser.htmlParser()
        }
        @JvmStatic
        fun plusOffset(a: Long, b: Long): Long {
            return Offsets.pack(unpackX(b) + unpackX(a), unpackY(b) + unpackY(a))
        }
        /**
         * Reads a big-endian table directory and finds the entry with the matching tag. Inside
         * that table it looks for a map record with one of two tags. It then hands back a
         * little-endian view positioned at that record's data. Every failure path throws
         * IOException.
         */
        @Throws(IOException::class)
        fun parseMetadata(mappedByteBuffer: MappedByteBuffer): Metadata {
            // The duplicate shares the bytes but has its own position, limit and byte order, so
            // the caller's buffer is not moved.
            val buffer = mappedByteBuffer.duplicate()
            buffer.order(ByteOrder.BIG_ENDIAN)

            buffer.position(buffer.position() + 4)
            // Masking reads the 16-bit count as unsigned, in the range 0 to 65535. Counts above
            // 100 are rejected before the loop.
            val tableCount = buffer.short.toInt() and 0x0000ffff
            if (tableCount > 100) {
                throw IOException("Cannot read metadata.")
            }

            // Skips the remaining 6 directory header bytes, leaving the position on the first
            // 16-byte entry.
            buffer.position(buffer.position() + 6)

            var metaOffset = -1L
            // Each entry is 16 bytes: the tag, 4 skipped bytes, an unsigned 32-bit offset and 4
            // more skipped bytes.
            for (i in 0 until tableCount) {
                val tag = buffer.int
                buffer.position(buffer.position() + 4)
                val offset = buffer.int.toLong() and 0xffffffffL
                buffer.position(buffer.position() + 4)

                // 1835365473 is the tag "meta".
                if (1835365473 == tag) {
                    // metaOffset holds the found table's offset from the buffer start; -1 means no
                    // matching table.
                    metaOffset = offset
                    break
                }
            }

            // metaOffset is -1 when no entry matched, and control then falls through to the final
            // throw.
            if (metaOffset != -1L) {
                // Moves to the absolute position metaOffset, the start of the found table.
                buffer.position(buffer.position() + (metaOffset - buffer.position()).toInt())
                // Skips 12 bytes of the table's own header to reach the unsigned map count.
                buffer.position(buffer.position() + 12)

                // Each map record is 12 bytes: a tag, a data offset relative to the table start,
                // and an int that is read and ignored.
                val mapCount = buffer.int.toLong() and 0xffffffffL
                var i = 0
                while (i < mapCount) {
                    val tag = buffer.int
                    val dataOffset = buffer.int.toLong() and 0xffffffffL
                    buffer.getInt()

                    // 1164798569 and 1701669481 are the tags "Emji" and "emji".
                    if (tag == 1164798569 || tag == 1701669481) {
                        // dataOffset is relative to the table, so metaOffset is added to make the
                        // position absolute.
                        buffer.position((dataOffset + metaOffset).toInt())
                        val metadata =
                            Metadata()

                        // The nested data is read little-endian, unlike the big-endian directory
                        // above.
                        buffer.order(ByteOrder.LITTLE_ENDIAN)
                        // An absolute get does not move the position. The root offset is relative
                        // to the current position, so a position of 200 and a rootOffset of 16
                        // give an offset of 216.
                        val rootOffset = buffer.getInt(buffer.position())
                        val offset = buffer.position() + rootOffset

                        metadata.buffer = buffer
                        metadata.offset =  offset
                        // The int stored at offset is subtracted from offset to find tableOffset,
                        // and the short there is the count.
                        metadata.tableOffset = offset - buffer.getInt(offset)
                        metadata.count = metadata.buffer.getShort(metadata.tableOffset)
                        return metadata
                    }
                    i++
                }
            }
            // Reached when no directory entry matched or when no map record carried either
            // accepted tag.
            throw IOException("Cannot read metadata.")
        }
        /**
         * Nulls the half-open range from fromIndex up to but not including toIndex. Equal indices
         * change nothing, and indices outside the array throw.
         */
        fun Array<Any?>.clearRange(fromIndex: Int, toIndex: Int) {
            for (i in fromIndex until toIndex) {
                set(i, null)
            }
        }
        /**
         * Validate rejects an empty or null xpath and a null element or class before anything is
         * converted.
         */
        @JvmStatic
        fun <T : Node> selectXpathNodes(xpath: String?, element: Element?,
            clazz: Class<T>): List<T> {
            Validate.notEmpty(xpath)
            Validate.notNull(element)
            Validate.notNull(clazz)
            // Converts the jsoup element into a W3C DOM without namespace handling. It evaluates
            // the XPath with the converted element as the context node, then maps the matches back
            // to jsoup nodes of the requested class.
            val dom = W3CDom().namespaceAware(false)
            return dom.sourceNodes(
                dom.selectXpath(
                    xpath!!,
                    dom.contextNode(dom.fromJsoup(element!!))
                ), clazz
            )
        }
        /**
         * Stores the four corners in argument order as x,y pairs in a single 8-float array.
         */
        @JvmStatic
        fun createQuad(
            x0: Float, y0: Float,
            x1: Float, y1: Float,
            x2: Float, y2: Float,
            x3: Float, y3: Float
        ):  Quad {
            return  Quad(floatArrayOf(x0, y0, x1, y1, x2, y2, x3, y3))
        }
        /** Logs the prefix label, the padded body and the message text at the fine level. */
        fun logMessage(logger: Logger, message: Message, prefix: Prefix, body: String) {
            // "%-22s" pads the body on the right to 22 characters and does not cut longer bodies,
            // so "load" is followed by 18 spaces.
            logger.fine(prefix.label + " " + "%-22s".format(body) + ": " + message.text)
        }
        fun SharedPreferences.booleanPreference(key: String?, defaultValue: Boolean): BooleanPreference {
            return  BooleanPreference(this, key, defaultValue)
        }
        /**
         * A length that differs from elements.size returns false without touching the array.
         * Otherwise entries compare with equals from offset onward. Zero length against an empty
         * list is true, and an offset past the end throws.
         */
        fun rangeEquals(
            list: Array<*>, offset: Int, length: Int,
            elements: List<*>
        ) = if (length == elements.size) {
            var equals = true
            for (i in 0 until length) {
                if(list[offset + i] != elements[i]) {
                    equals = false
                    break
                }
            }
            equals
        } else false
        /**
         * On API 30 and above, any path is set. On API 29, the convex setter is tried and an
         * IllegalArgumentException from it is suppressed. Below that, only convex paths are set,
         * and a non-convex path leaves the outline untouched.
         */
        fun Outline.setOutlinePath(path: Path) {
             when  {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    PathOutline.setPath(/* outline = */ this, /* path = */ path)
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    try {
                        ConvexOutline.setConvexPath(
                            /* outline = */ this,
                            /* path = */ path
                        )
                    } catch (ignored: IllegalArgumentException) {
                        // Suppress
                    }
                }
                path.isConvex -> {
                    // Only set the path if it is convex
                    ConvexOutline.setConvexPath(/* outline = */ this, /* path = */ path)
                }
            }
        }
        /**
         * The builder starts at 2 characters plus 3 per element as a size guess. Null elements
         * print as "null".
         */
        @JvmStatic
        fun arrayToString(
            a: Array<*>, start: Int, size: Int, self: Collection<*>
        ): String {
            val result = StringBuilder(2 + size * 3)
            result.append("[")
            for (i in 0 until size) {
                if (i > 0) {
                    result.append(", ")
                }
                val s: Any? = a[start + i]
                // An element that is the collection itself prints as a placeholder, so a
                // collection containing itself does not recurse. For example, ["a", self] gives
                // "[a, (this Collection)]".
                if (s === self) {
                    result.append("(this Collection)")
                } else {
                    result.append(s)
                }
            }
            result.append("]")
            return result.toString()
        }

        /**
         * Throws if the response has no body. The copy keeps every builder field and swaps in a
         * ReplacementBody built from the original body's content type and length.
         */
        fun Response.copyWithBody(): Response {
            val copyBody = body!!
            return newBuilder()
                .apply {
                    body = ReplacementBody(
                        copyBody.contentType(),
                        copyBody.contentLength()
                    )
                }
                .build()
        }
        /**
         * Converts the response into a NetworkResponse that keeps this response as its last
         * argument.
         */
        fun Response.toResponseData(): NetworkResponse {
            val headerMap = LinkedHashMap<String, MutableList<String>>()
            for ((name, value) in headers) {
                // Header names are lowercased and grouped in first-seen order. "Set-Cookie: a" and
                // "set-cookie: b" become "set-cookie" mapped to [a, b].
                headerMap.getOrPut(name.lowercase()) { ArrayList() }.add(value)
            }
            val responseHeaders =
                NetworkHeaders(headerMap.toMap())
            // A missing body gives a null responseBody instead of an empty one.
            val source = body?.source()

            val responseBody =
                if (source != null) NetworkResponseBody(source) else null
            return  NetworkResponse(
                code,
                sentRequestAtMillis,
                receivedResponseAtMillis,
                responseHeaders,
                responseBody,
                this,
            )
        }
        /**
         * Only a Failure throws, and it throws its own exception. Any other value, including null,
         * returns normally.
         */
        fun Any?.throwIfFailed() {
            if (this is Failure) throw exception
        }
        /**
         * Copies the URL and method, with a null body, then copies every header value into a fresh
         * OkHttp Headers builder.
         */
        suspend fun buildRequest(request: NetworkRequest): Request {
            val builder = RequestBuilder()
            builder.url(request.url)
            builder.method(request.method, null)
            val headersBuilder = Headers.Builder()
            for ((key, values) in request.headers.data) {
                for (value in values) {
                    // The name is checked once per value, so a key whose value list is empty is
                    // never checked or added.
                    Helpers.checkHeaderName(key)
                    Helpers.addHeaderLenient(headersBuilder, key, value)
                }
            }
            val requestHeaders = headersBuilder.build()
            builder.headers = requestHeaders.newBuilder()
            return Request(builder)
        }
        /**
         * Scales both components; for example, (2, -3) times 0.5 gives (1, -1.5).
         */
        @JvmStatic
        fun timesOffset(offset: Long, scalar: Float): Long {
            return Offsets.pack(unpackX(offset) * scalar, unpackY(offset) * scalar)
        }
        /**
         * The block mutates the passed document in place, and the HTML returned reflects those
         * changes.
         */
        fun applyAndGetHtml(document: Document, block: Document.() -> Unit): String {
            return document.apply(block).outerHtml()
        }
        /**
         * Applies the request's transformations in list order. Each one resizes the current bitmap
         * and crops it, then the final bitmap is wrapped in a new ExecuteResult. The caching and
         * sampling fields are copied from the input result.
         */
        suspend fun transformBitmap(
            result: ExecuteResult,
            request: LoadRequest,
            options: LoadOptions,
            listener: LoadListener,
        ): ExecuteResult {
            @Suppress("UNCHECKED_CAST")
            val transformations =
                Extras.requestExtra(request, ExtraKeys.transformations) as List<Transformation>
            // No transformations returns the input result itself, with no bitmap copy.
            if (transformations.isEmpty()) {
                return result
            }
            val imageResult = result.image
            val bitmapImage = imageResult as? BitmapImage
            // A non-bitmap image is transformed only when the request's allowNonBitmap extra is
            // true. Otherwise the input result is returned unchanged.
            if ((bitmapImage == null) && !(Extras.requestExtra(request, ExtraKeys.allowNonBitmap) as Boolean)) {
                return result
            }
            var bitmap: Bitmap
            // A bitmap whose config is null is treated as ARGB_8888 for the check against
            // Configs.SUPPORTED.
            val isTransformable = bitmapImage != null &&
                    (bitmapImage.bitmap.config ?: Bitmap.Config.ARGB_8888) in Configs.SUPPORTED
            if (isTransformable) {
                bitmap = bitmapImage!!.bitmap
            } else {
                // Images that are not bitmaps, or bitmaps with unsupported configs, are rendered
                // from a drawable. The rendering uses the options' bitmap config, size and scale,
                // and inexact sizing is allowed when the options' precision is INEXACT.
                val drawable = Extras.getDrawable(imageResult, options.context.resources)
                val safeConfig = Extras.optionsExtra(options, ExtraKeys.bitmapConfig) as Bitmap.Config
                val allowInexactSize =  options.precision == SizePrecision.INEXACT
                bitmap = DrawableUtils.toBitmap(drawable, safeConfig, options.size, options.scale, allowInexactSize)
            }
            for (t in transformations) {
                val size = t.computeSize(bitmap, options.size)
                // computeSize returns width in the high 32 bits and height in the low 32 bits.
                val width = (size shr 32).toInt()
                val height = (size and 0xffffffffL).toInt()
                // Scaled to the new width with the aspect kept, and at least as tall as the crop.
                val scaledHeight = (bitmap.height / bitmap.width.toFloat() * width).roundToInt().coerceAtLeast(height)
                // The crop starts at (0, 0), so any extra height is trimmed from the bottom. A
                // 300x400 bitmap with a 200x200 target scales to 200x267, then keeps the top 200
                // rows. A 400x300 bitmap with the same target scales to 200x150, is raised to
                // 200x200, and is stretched.
                bitmap = Bitmap.createBitmap(
                    Bitmap.createScaledBitmap(bitmap, width, scaledHeight, false),
                    0, 0, width, height
                )
                // Throws CancellationException once the load's coroutine is cancelled, so later
                // transformations are skipped.
                coroutineContext.ensureActive()
            }
            return ExecuteResult(
                image = BitmapImage(bitmap),
                isSampled = result.isSampled,
                dataSource = result.dataSource,
                diskCacheKey = result.diskCacheKey,
            )
        }
        /**
         * Queries only the display-name column. A null cursor or an empty result gives null. `use`
         * closes the cursor even on the early return.
         */
        fun getDisplayName(activity: FragmentActivity, uri: Uri): String? {
            val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
            // Query the content resolver for the display name of the given Uri
            val cursor = activity.contentResolver.query(uri, projection, null, null, null)
            cursor?.use {
                if (it.moveToFirst()) {
                    return it.getString(0)
                }
            }
            return null
        }
        // 格式化耗时
        fun formatDuration(ns: Long) : String {
            val v = when {
                ns <= -999_500_000 -> "${(ns - 500_000_000) / 1_000_000_000} s "
                ns <= -999_500 -> "${(ns - 500_000) / 1_000_000} ms"
                ns <= 0 -> "${(ns - 500) / 1_000} µs"
                ns < 999_500 -> "${(ns + 500) / 1_000} µs"
                ns < 999_500_000 -> "${(ns + 500_000) / 1_000_000} ms"
                else -> "${(ns + 500_000_000) / 1_000_000_000} s "
            }

            // Right-aligns the result in 6 characters; for example, 2_400_000_000 ns becomes "  2
            // s ".
            return "%6s".format(v)
        }
        /**
         * A 0 entry counts as a free slot. [a, 0, 0] becomes [a, checked, 0], and [a, b] becomes
         * [a, b, checked]. Every change is made on a copy, so the receiver is never modified.
         */
        fun IntArray.withCheckedState(): IntArray {
            // Check if the state set already contains the checked state.
            for (i in indices) {
                val state = get(i)
                if (state == android.R.attr.state_checked) {
                    // If it does, then use the state set as-is.
                    return this
                } else if (state == 0) {
                    // Set the first empty state to STATE_CHECKED.
                    val newSet = clone()
                    newSet[i] = android.R.attr.state_checked
                    return newSet
                }
            }

            // Add the checked state to the end.
            val newSet = copyOf(size + 1)
            newSet[size] = android.R.attr.state_checked
            return newSet
        }
        /**
         * Prefers the resource id through ColorResources. The TypedArray's own getColorStateList
         * is used when there is no value, the id is 0, or the lookup returns null.
         */
        fun resolveColorStateList(
            context: Context,
            a: TypedArray, index: Int
        ): ColorStateList? {
            if (a.hasValue(index)) {
                val resId = a.getResourceId(index, 0)
                if (resId != 0) {
                    val value= ColorResources.getColorStateList(context, resId)
                    if (value != null) {
                        return value
                    }
                }
            }
            return a.getColorStateList(index)
        }
        fun resolveColorStateFromHolder(
            context: Context, attributes: u0_2, index: Int
        ): ColorStateList? {
            // Same lookup as resolveColorStateList, falling back to attributes.l(index).
            val array = attributes.i as TypedArray
            if (array.hasValue(index)) {
                val resId: Int = array.getResourceId(index, 0)
                if (resId != 0) {
                    val value= ColorResources.getColorStateList(context, resId)
                    if (value != null) {
                        return value
                    }
                }
            }
            return attributes.l(index)
        }
        /**
         * A ColorDrawable becomes a single-color list. On API 29 and above, a
         * ColorStateListDrawable returns its own list. Any other drawable gives null.
         */
        fun Drawable.getTintColorStateList(): ColorStateList? {
            return when {
                this is ColorDrawable -> ColorStateList.valueOf(this.color)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                        && this is ColorStateListDrawable -> this.colorStateList
                else -> null
            }
        }
        /**
         * A null tint returns the drawable as it is, without mutating it, and the tint mode is
         * applied only together with a tint list.
         */
        fun Drawable?.applyTint(
            tintCompat: ColorStateList?,
            tintMode: PorterDuff.Mode?
        ): Drawable? {
            if (this == null) return null

            var d: Drawable = this
            if (tintCompat != null) {
                // mutate is called before tinting so the tint does not reach other drawables that
                // share the same constant state.
                d = d.mutate()
                d.setTintList(tintCompat)
                if (tintMode != null) {
                    d.setTintMode(tintMode)
                }
            }
            return d
        }

        /**
         * Returns x·x' + y·y'; for example, (1, 2) and (3, 4) give 3 + 8 = 11.
         */
        @JvmStatic
        fun dotProduct(a: Long, b: Long): Float {
            val xProduct = unpackX(a) * unpackX(b)
            val yProduct = unpackY(a) * unpackY(b)
            return xProduct + yProduct
        }

        /**
         * Plays two animators together. One drives the target's RevealState toward (cx, cy,
         * radius). The other is a platform circular reveal from the target's current reveal radius
         * to radius. The target must also be a View, or the cast throws.
         */
        fun createRevealAnimator(
            target: Revealable,
            cx: Float,
            cy: Float,
            radius: Float
        ): AnimatorSet {
            val revealAnimator =
                ObjectAnimator.ofObject(
                    target,
                    RevealProperty.PROPERTY,
                    RevealEvaluator.EVALUATOR,
                    RevealState(cx, cy, radius)
                )
            // The caller must have set revealInfo, because its radius is the starting radius of
            // the circular reveal. A null throws IllegalStateException.
            check(target.revealInfo != null){
                "Caller must set a non-null RevealState before calling this."
            }
            val finalRadius = target.revealInfo!!.radius
            val circularRevealAnimator =
                ViewAnimationUtils.createCircularReveal(target as View,
                    cx.toInt(), cy.toInt(), finalRadius, radius
                )

            val revealSet = AnimatorSet()
            revealSet.playTogether(revealAnimator, circularRevealAnimator)
            return revealSet
        }

        fun combineDrawables(
            drawable: Drawable?,
            colorDrawable: Drawable?,
            customWidth: Int,
            customHeight: Int
        ): Drawable? {
            if (drawable == null) return colorDrawable
            if (colorDrawable == null) return drawable
            // Compute the appropriate width + height for the colorDrawable
            // (may differ from drawable's intrinsic width + height)
            var w: Int = customWidth
            var h: Int = customHeight
            // Each MATCH_PARENT dimension takes colorDrawable's intrinsic size first. If that is
            // still MATCH_PARENT, it takes drawable's intrinsic size.
            if (w == ViewGroup.LayoutParams.MATCH_PARENT) w = colorDrawable.intrinsicWidth
            if (w == ViewGroup.LayoutParams.MATCH_PARENT) w = drawable.intrinsicWidth
            if (h == ViewGroup.LayoutParams.MATCH_PARENT) h = colorDrawable.intrinsicHeight
            if (h == ViewGroup.LayoutParams.MATCH_PARENT) h = drawable.intrinsicHeight
            // A size larger than drawable is shrunk to fit inside it while keeping the requested
            // ratio. For drawable 100x50, a request of 200x200 becomes 50x50, and a request of
            // 300x100 becomes 100x33.
            if (w > drawable.intrinsicWidth || h > drawable.intrinsicHeight) {
                val requiredRatio = w / h.toFloat()
                val drawableRatio: Float = drawable.intrinsicWidth /
                        drawable.intrinsicHeight.toFloat()
                if (requiredRatio >= drawableRatio) {
                    w = drawable.intrinsicWidth
                    h = (w / requiredRatio).toInt()
                } else {
                    h = drawable.intrinsicHeight
                    w = (requiredRatio * h).toInt()
                }
            }
            // colorDrawable is layer 1, drawn above drawable and centered at the computed size.
            val layerDrawable = LayerDrawable(arrayOf(drawable, colorDrawable))
            layerDrawable.setLayerSize(1, w, h)
            layerDrawable.setLayerGravity(1, Gravity.CENTER)
            return layerDrawable
        }
        fun wrapFailure(exception: Throwable): Failure {
            return Failure(exception)
        }

        fun describeValue(value: Any, action: String): String {
            return "$action value: $value"
        }
        /**
         * Choice 1 uses the platform WebView default for the application, and choices 2 and 3 are
         * fixed strings. Any value outside 1 to 4 throws UnsupportedOperationException.
         */
        fun UserPreferences.getUserAgent(application: Application): String {
            val choice = userAgentChoice
            return when (choice) {
                1 -> WebSettings.getDefaultUserAgent(application)
                2 -> "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_14_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Safari/537.36"
                3 -> "Mozilla/5.0 (Linux; Android 10; Pixel Build/QP1A.190711.019; wv) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Mobile Safari/537.36"
                // An empty custom agent becomes a single space, so the returned string is never
                // empty.
                4 -> customUserAgent.ifEmpty { " " }
                else -> throw UnsupportedOperationException("Unknown userAgentChoice: $choice")
            }
        }
        /**
         * Divides by a float, so a scalar of 0 gives infinite or NaN components instead of an
         * exception.
         */
        fun divideOffset(a: Long, scalar: Float): Long {
            return Offsets.pack(unpackX(a) / scalar, unpackY(a) / scalar)
        }
        fun checkArgument(message: String, condition: Boolean){
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }
        /**
         * Throws IllegalArgumentException without a message for any negative value; zero passes.
         */
        fun checkNonNegative(value: Int) {
            if (value < 0) throw IllegalArgumentException()
        }
        /**
         * Writes x and y into the mapper's points array, maps them in place with the mapper's
         * Matrix, and packs the mapped pair. The array keeps the mapped point after the call.
         */
        @JvmStatic
        fun mapPoint(offset: Long, mapper: PointMapper): Long {
            val x = unpackX(offset)
            val y = unpackY(offset)
            val values = mapper.points as FloatArray
            values[0] = x
            values[1] = y
            (mapper.matrix as Matrix).mapPoints(values)

            val packed = Offsets.pack(values[0], values[1])
            return Offsets.pack(
                Float.fromBits((packed shr 32).toInt()),
                Float.fromBits((packed and 0xffffffffL).toInt()))
        }

        fun checkNotNull(obj :Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }
        /**
         * Packs [outer] into the high 32 bits and [inner] into the low 32 bits.
         */
        fun packInts(outer: Int, inner: Int): Long =
            (inner.toLong() and 0xffffffffL) or (outer.toLong() shl Int.SIZE_BITS)
    }
    /**
     * These instance members are left to subclasses. The companion helpers above neither call nor
     * depend on them.
     */
    abstract val source: Any?
    abstract fun configure(
        tag: String?,
        block: Document.() -> Unit
    ): CompatUtils?
    abstract fun isActive(): Boolean
    abstract fun setSelected(selected: Boolean)
    abstract fun applyInputFilters(value: Array<InputFilter>): Array<InputFilter>?
    abstract fun applyTransformation(value: TransformationMethod?): TransformationMethod?
    abstract fun setActive(value: Boolean)
}
