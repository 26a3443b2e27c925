/*
 * Checks small helpers reached through CompatUtils and the adapter classes: browser view-state
 * derivation, touch angles, range checks, packed float offsets, formatting, argument checks, and
 * reading an emoji metadata table from a memory-mapped font file. Several assertions compare exact
 * strings, so list formats and padding are checked too.
 */
package app.ui.support

import app.adapter.*
import app.core.MultiTaskDelegate
import app.tasks.*
import connection.SharedService
import geometry.TouchTrack
import org.junit.Assert.*
import org.junit.Test
import range.RangeBound
import ssl.SslState.*
import state.SearchState
import utils.*
import viewmodel.*
import java.io.*
import java.nio.*
import java.nio.channels.FileChannel
import java.util.logging.Logger

class BrowserHelpersTest {
    private fun iae(f: () -> Unit) = assertThrows(IllegalArgumentException::class.java, f)

    @Test
    fun browserState() {
        val vm = BrowserViewModel()
        val d = MultiTaskDelegate(6, SharedService(vm, SearchState("q")))
        // The array carries the ssl state, title, url triple, progress and flags in a fixed order.
        // Each result is stored back as vm.viewState, so the next call builds on the previous
        // state.
        fun next(title: String, progress: Int, url: String = "https://a.test/", ssl: Any = VALID) = (d.apply(arrayOf(ssl, title,
            Triple(url, true, false), progress, true, false, 7, Option.None)) as BrowserState).also { vm.viewState = it }
        // A blank title shows as empty while loading at 50 and becomes the url at 100.
        assertEquals(listOf("", "https://a.test/"), listOf(next("", 50).title, next("", 100).title))
        vm.viewState = next("A", 100).copy(extra = 1, isEditing = true)
        assertEquals("[true, true, false, Some(value=7), q, true, 1, true, false]", next("A", 100).run {
            "${listOf(isLoaded, canGoBack, canGoForward, themeColor, searchText, isRefreshable, extra, isEditing, isStartPage)}" })
        vm.isFrozen = true
        // While frozen, title A and VALID carry over from the previous state even though B and
        // NONE are passed, but progress 40 is taken.
        assertEquals("[A, true, VALID, 40, false, true]", next("B", 40, "about:blank", NONE).run {
            "${listOf(title, isLoaded, sslState, progress, isRefreshable, isStartPage)}" })
        // An array with too few elements is rejected with IllegalArgumentException.
        iae { d.apply(arrayOf(NONE)) }
    }

    @Test
    fun anglesStopsAndRanges() {
        val c = AngleCalculator(1f, 1f)
        fun angle(x: Float, y: Float) = c.computeAngle(TouchTrack(floatArrayOf(2f, 1f), x, y))
        // A point 8.7e-7 below the axis still yields exactly 0 degrees.
        assertEquals(listOf(90f, 270f, 0f), listOf(angle(1f, 2f), angle(1f, 0f), angle(2f, 1f - 8.7e-7f)))
        assertThrows(IndexOutOfBoundsException::class.java) { Dispatcher(arrayListOf(5, 6), arrayListOf(.2f)) }
        Dispatcher(RangeBound(2), RangeBound(2))
        iae { Dispatcher(RangeBound(3), RangeBound(2)) }
    }

    @Test
    fun offsetMath() = with(CompatUtils) {
        // Offsets pack two float bit patterns into one Long. (3,4) has length 5 and normalizes to
        // (0.6,0.8), and the zero offset cannot be normalized.
        val a = packInts(3f.toRawBits(), 4f.toRawBits())
        val n = normalize(a)
        assertEquals(listOf(3f, 4f, .6f, .8f), listOf(unpackX(a), unpackY(a), unpackX(n), unpackY(n)))
        iae { normalize(0L) }
        assertEquals(a, minusOffset(plusOffset(a, n), n))
        assertEquals(timesOffset(a, 2f), divideOffset(a, .5f))
        assertEquals(25f, dotProduct(a, a))
    }

    @Test
    fun formatting() = with(CompatUtils) {
        // Durations round to the nearest unit with halves away from zero and are padded to width
        // 3. For example, 999,500 becomes 1 ms, and -1,500 becomes -2 µs.
        assertEquals("[ -2 µs, 999 µs,   1 ms,   2 s ]", "${listOf(-1_500L, 999_499L, 999_500L, 1_999_000_000L).map(::formatDuration)}")
        val list = arrayListOf<Any?>()
        list.add(list)
        // The range from 1 to 2 is end-exclusive, so only 2 is printed. A list that contains
        // itself prints as (this Collection).
        assertEquals("[2, (this Collection)]", arrayToString(arrayOf(1, 2, list), 1, 2, list))
        val arr = arrayOf<Any?>(1, 2, 3)
        assertTrue(rangeEquals(arr, 1, 2, listOf(2, 3)) && !rangeEquals(arr, 0, 2, listOf(2, 3)))
        arr.clearRange(0, 2)
        assertEquals(listOf(null, null, 3), arr.toList())
        iae { checkArgument("m", false) }
        iae { checkNonNegative(-1) }
        assertThrows(NullPointerException::class.java) { checkNotNull(null, "m") }
        assertEquals("set value: 1", describeValue(1, "set"))
        assertEquals(getCallerLocation() + " formatting()", getCallerLocationAndMethod())
        var line = ""
        logMessage(object : Logger(null, null) {
            override fun fine(m: String) { line = m }
        }, Message("m"), Prefix("P"), "b")
        // Prefix and body are padded so that the colon lands at a fixed column; here 21 spaces
        // follow "P b".
        assertEquals("P b" + " ".repeat(21) + ": m", line)
    }

    @Test
    fun emojiMetadata() {
        fun parse(tag: Int) = File.createTempFile("font", ".ttf").run {
            deleteOnExit()
            // This builds a 68-byte file. Its big-endian directory points at a table at offset 28
            // whose tag is the argument, and the little-endian fields after it are read back as
            // offset, tableOffset and count.
            writeBytes(ByteBuffer.allocate(68).putShort(4, 1).putInt(12, 0x6D657461).putInt(20, 28).putInt(40, 1)
                .putInt(44, tag).putInt(48, 28).order(ByteOrder.LITTLE_ENDIAN).putInt(56, 8).putInt(64, 4).putShort(60, 5).array())
            RandomAccessFile(this, "r").use { CompatUtils.parseMetadata(it.channel.map(FileChannel.MapMode.READ_ONLY, 0, 68)) }
        }
        assertEquals("64 60 5", parse(0x456D6A69).run { "$offset $tableOffset $count" })
        // Any tag other than 0x456D6A69 fails with IOException.
        assertThrows(IOException::class.java) { parse(1) }
    }
}
