/*
 * Tests the crash-report data classes on the JVM. Struct types round-trip through StructCodec
 * bytes, reads fail when required tags are missing, small helpers sort, filter and format records,
 * a provider builds a new repository per call, and a bounded dispatcher runs its queue in batches.
 * Struct checks rely on copy, which shares only bytes between the source and target objects.
 */
package app.crashdata

import app.coroutines.DispatchFailure
import app.coroutines.TaskDispatcher
import app.data.Repository
import app.dispatch.BoundedDispatcher
import app.inject.InstanceHolder
import app.log.Logger
import app.provider.LazyValue
import app.remote.RemoteSource
import kotlinx.coroutines.CoroutineDispatcher
import org.junit.Assert.*
import org.junit.Test
import scheduling.Scheduler
import kotlin.coroutines.CoroutineContext

class CrashDataTest {
    /**
     * Writes from into a new codec, then reads the bytes back into into through a second codec, so
     * the two objects share nothing but the encoding.
     */
    private fun <T : BaseStruct> copy(from: BaseStruct, into: T) =
        into.apply { readFrom(StructCodec(StructCodec().also { from.writeTo(it) }.toByteArray())) }

    @Test
    fun structsRoundTrip() {
        val full = ReportConfigStruct().apply {
            timestamp = 5; model = null; extras = hashMapOf("a" to "b"); netType = 3; enabled = false
            header = StringListStruct().apply { tag = "h"; items = arrayListOf("x") }
            infos = arrayListOf(InfoStruct(), InfoStruct())
            byteEntries = arrayListOf(ByteBlobStruct(2, "b", byteArrayOf(1, 2)), ByteBlobStruct(0, "n", null))
        }
        val (a, b) = copy(ReportListStruct().apply { reports = arrayListOf(full, ReportConfigStruct()) }, ReportListStruct())
            .reports.map { it as ReportConfigStruct }
        // Values survive encoding, including a null model, the map, the nested list and a null
        // byte payload.
        assertEquals(listOf(5L, null, full.extras, 3, false, "h", listOf("x"), 2, listOf("b", "n"), null),
            listOf(a.timestamp, a.model, a.extras, a.netType, a.enabled, a.header.tag, a.header.items, a.infos.size,
                a.byteEntries.map { it.label }, a.byteEntries[1].payload))
        assertArrayEquals(byteArrayOf(1, 2), a.byteEntries[0].payload)
        // The default second report comes back with enabled true and model "".
        assertTrue(a.infos[1] is InfoStruct && b.enabled && b.model == "")
        val bean = copy(StructBean().apply { flag = 4; name = "n"; items = arrayListOf(EntryStruct()); extras = full.extras }, StructBean())
        assertEquals(listOf(4.toByte(), "n", 1, full.extras), listOf(bean.flag, bean.name, bean.items.size, bean.extras))
    }

    @Test
    fun requiredTagsFailAndAbsentOptionalsKeepDefaults() {
        val head = StructCodec().apply { writeString(0, "k"); writeLong(1, 5) }
        // Only tags 0 and 1 are present, so the read stops at the missing tag 2.
        assertThrows(BuglyException::class.java) { ReportConfigStruct().readFrom(StructCodec(head.toByteArray())) }
        head.writeString(2, "1.0")
        val r = ReportConfigStruct().apply { netType = 7; readFrom(StructCodec(head.toByteArray())) }
        // Once tag 2 is written, the read succeeds; the preset netType 7 is kept because its tag
        // is absent, and enabled stays true.
        assertTrue(r.netType == 7 && r.model == null && r.header == null && r.enabled)
        val bean = copy(StructBean(), StructBean())
        // An empty bean comes back with its name, items and extras all null.
        assertTrue(bean.name == null && bean.items == null && bean.extras == null)
    }

    @Test
    fun smallHelpers() {
        val items = listOf(3L, 1L, 2L).map { TimestampedItem().apply { crashTime = it } }
        // Items sort ascending by crashTime.
        assertEquals(listOf(1L, 2L, 3L), items.sorted().map { it.crashTime })
        val filter = PrefixSuffixFilter("up", ".bin")
        // Needs both the "up" prefix and the ".bin" suffix; a null name is rejected.
        assertEquals(listOf(true, false, false, false), listOf("up1.bin", "up1.txt", "x.bin", null).map { filter.accept(null, it) })
        assertEquals("SLAData{uuid='u', time=3, data='d'}", SlaRecord().apply { uuid = "u"; time = 3; data = "d" }.toString())
    }

    @Test
    fun providerBuildsRepositoryFromItsSources() {
        val remote = object : RemoteSource {}
        val scheduler = Scheduler { it.run() }
        var made = 0
        val provider = MarkerOverlay({ Logger() }, { remote }, InstanceHolder(true), { scheduler }, LazyValue { made++; null })
        val repo = provider.get() as Repository
        // Each field of the repository comes from its matching supplier.
        assertTrue(repo.logger != null && repo.remoteSource === remote && repo.flag && repo.scheduler === scheduler && repo.cacheStore == null)
        assertNotSame(repo, provider.get())
        // Two get calls yield distinct repositories, but the LazyValue supplier ran once.
        assertEquals(1, made)
    }

    @Test
    fun boundedWorkerDrainsHandsBackAndCountsOff() {
        val handedBack = mutableListOf<Runnable>()
        var failing = false
        val pool = BoundedDispatcher(TaskDispatcher(object : CoroutineDispatcher() {
            override fun isDispatchNeeded(context: CoroutineContext) = if (failing) error("no") else true
            override fun dispatch(context: CoroutineContext, block: Runnable) { handedBack += block }
        }))
        var ran = 0
        repeat(20) { pool.queue += Runnable { ran++ } }
        pool.workers = 1
        DispatchRunnable(1, Runnable { ran++; error("task fails") }, pool, false).run()
        assertEquals(16, ran)
        handedBack.single().run()
        assertEquals(21 to 0, ran to pool.workers)
        failing = true
        repeat(17) { pool.queue += Runnable { ran++ } }
        pool.workers = 1
        // With isDispatchNeeded throwing, 17 queued tasks outlast one batch, so the hand-back
        // fails with DispatchFailure and workers still returns to 0.
        assertThrows(DispatchFailure::class.java) { DispatchRunnable(1, Runnable { ran++ }, pool, false).run() }
        assertEquals(0, pool.workers)
    }
}
