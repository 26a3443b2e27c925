/*
 * Tests crash reporting end to end against a Robolectric database and file system. It covers
 * loading the strategy from t_kv, trimming SLA rows, cleaning and uploading crash rows into
 * crash_uploads, wiring the crash module at app start, recording uncaught exceptions, zipping the
 * log, and running each DispatchRunnable job. Every test starts from clear, which stops the shared
 * TaskScheduler, empties the three tables and installs a StrategyBean with h set. Timestamps come
 * from now and today, measured in days and weeks of milliseconds.
 */
package app.crashdata

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.graphics.Typeface
import android.os.Looper
import android.os.Parcel
import app.activity.RecreationCallbacks
import app.core.MultiTaskDelegate
import app.event.Event
import app.font.TypefaceCallback
import app.listener.ListenerHolder
import app.request.Request
import app.request.RequestExecutor
import app.response.Response
import app.schedule.TaskHandler
import app.task.TaskEvent
import app.util.ValueConsumer
import com.tencent.bugly.crashreport.common.strategy.StrategyBean
import com.tencent.bugly.proguard.aq
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.zip.ZipInputStream
import ykf.browser.b.BrowserApp

@RunWith(RobolectricTestRunner::class)
class CrashReportingTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Re-read on every use so each access goes through the current helper.
     */
    private val db get() = DbManager.dbHelper.writableDatabase
    private val now = System.currentTimeMillis()
    private val today = SdkUtils.todayStart()
    private val day = 86400000L
    private val week = 7 * day

    @Before
    fun clear() {
        // Lets the app's start-up refresh finish and drops its delayed posts before shared state is touched.
        (TaskScheduler.getInstance().executor as ScheduledThreadPoolExecutor).apply {
            executeExistingDelayedTasksAfterShutdownPolicy = false
            shutdown()
            assertTrue(awaitTermination(1, TimeUnit.MINUTES))
        }
        // Dropping the instance makes the next getInstance build a new scheduler instead of the
        // shut-down one.
        TaskScheduler.instance = null
        listOf("t_kv", "t_cr", "t_sla").forEach { db.delete(it, null, null) }
        StrategyManager.getInstance().strategy = StrategyBean().apply { h = true }
    }

    /**
     * Byte arrays are stored as blobs; every other value is stored as its toString text.
     */
    private fun put(table: String, vararg values: Pair<String, Any>) = db.insert(table, null, ContentValues().apply {
        values.forEach { (k, v) -> if (v is ByteArray) put(k, v) else put(k, v.toString()) }
    })

    private fun cr(id: String, tm: Long, up: Int = 0, cnt: Int = 0, lk: Int = 0, ver: String = "1.0", tp: Int = 0) =
        put("t_cr", "_ci" to id, "_tm" to tm, "_up" to up, "_cnt" to cnt, "_lk" to lk, "_ver" to ver, "_tp" to tp)

    /**
     * First column of each row as a string, in the query's order.
     */
    private fun col(sql: String) = db.rawQuery(sql, null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    /**
     * Fails with a NullPointerException if the upload directory was never made.
     */
    private fun uploads() = File(app.filesDir, "crash_uploads").listFiles()!!

    @Test
    fun strategyLoadNotifiesEveryListener() {
        val seen = mutableListOf<StrategyBean?>()
        val manager = StrategyManager.getInstance().apply { context = app; listeners.clear() }
        // The first listener throws, and the second still receives every notification.
        for (fails in listOf(true, false)) manager.listeners += object : StrategyListener() {
            override fun onStrategyChanged(bean: StrategyBean?) { if (fails) error("listener fails") else seen += bean }
            override fun onInit(context: Context?) {}
        }
        var loads = 0
        SdkUtils.uploadMonitor = UploadMonitor { loads++ }
        val parcel = Parcel.obtain().also { StrategyBean().apply { h = true; r = 5000; x = 9 }.writeToParcel(it, 0) }
        put("t_kv", "_tp" to 1, "_k" to "device", "_v" to "dev".toByteArray())
        // One row holds a marshalled StrategyBean, another an empty blob.
        put("t_kv", "_tp" to 2, "_v" to parcel.marshall())
        put("t_kv", "_tp" to 2, "_v" to ByteArray(0))
        SdkUtils.reportCount = 4
        val task = LocalCrashTask(0, manager)
        task.run()
        val bean = manager.strategy
        // After loading, the device id is "dev", h is true, r's 5000 shows as reportInterval,
        // reportCount keeps the preset 4, and x's 9 shows as reportLimit.
        assertEquals("dev true 5000 4 9", "${ClientInfo.current().deviceId} ${bean.h} ${SdkUtils.reportInterval} ${SdkUtils.reportCount} ${SdkUtils.reportLimit}")
        db.execSQL("ALTER TABLE t_kv RENAME TO t_off")
        // With the table renamed, the run still notifies listeners with the current bean.
        try { task.run() } finally { db.execSQL("ALTER TABLE t_off RENAME TO t_kv") }
        db.execSQL("DELETE FROM t_kv WHERE length(_v) > 0")
        // With only the empty row left, listeners get null; every run counts one load, 3 in all.
        task.run()
        assertEquals(listOf(bean, bean, null), seen)
        assertEquals(3, loads)
    }

    @Test
    fun slaCleanUpKeepsTheLastWeek() {
        // Thirty-one rows lie past the one-week cut-off, and "edge" sits exactly on it.
        for (i in 0..30) put("t_sla", "_id" to "old$i", "_tm" to today - week - 1 - i)
        put("t_sla", "_id" to "edge", "_tm" to today - week)
        val queue = TaskQueue.getInstance()
        val pending = queue.pendingCount
        val task = LocalCrashTask(1, MarkerOverlay.getInstance())
        task.run()
        val kept = col("SELECT _id FROM t_sla ORDER BY _id")
        task.run()
        // The first run leaves "edge" and old0, the newest of the old rows; the second leaves only
        // "edge".
        assertEquals(listOf("edge", "old0", "edge"), kept + col("SELECT _id FROM t_sla"))
        // Each run queues one item, which is only drained when the main looper idles.
        assertEquals(pending + 2, queue.pendingCount)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(pending, queue.pendingCount)
    }

    @Test
    fun crashCleanUpAndUploadFollowTheRules() {
        val old = now - 2 * day
        // Cases: expired ("gone"), zero time, recently sent, sent long ago, locked, retried 3 and
        // 2 times, old version, and one older than all others.
        cr("gone", today - week - 1); cr("zero", 0); cr("sent", now - 9, up = 1)
        cr("sentOld", old, up = 1); cr("locked", old - 1, up = 1, lk = 1); cr("tried3", old, cnt = 3); cr("tried2", old, cnt = 2)
        cr("oldVer", now, ver = "0.9"); cr("oldest", old - day)
        for (i in 1..18) cr("n$i", now - i * 9, tp = if (i == 18) 5 else 0)
        // A run that fails on the way still gives the lock back for the next one.
        db.execSQL("ALTER TABLE t_cr RENAME TO t_off")
        try { assertThrows(android.database.SQLException::class.java) { LocalCrashTask(1, MarkerOverlay.getInstance()).run() } }
        finally { db.execSQL("ALTER TABLE t_off RENAME TO t_cr") }
        // The run after the failure still runs to the end and uploads.
        LocalCrashTask(1, MarkerOverlay.getInstance()).run()
        val newest = (1..18).map { "n$it" } + listOf("tried2", "locked")
        val sent = ReportListStruct().apply { readFrom(StructCodec(uploads().single().readBytes())) }.reports
        // Twenty reports go out, newest first: n1..n18 (including the tp 5 one), then tried2 and
        // locked.
        assertEquals(newest, sent.map { (it as ReportConfigStruct).sessionId })
        // Only sent reports and "sent" and "oldest" remain; "gone", "zero", "sentOld", "tried3"
        // and "oldVer" were deleted.
        assertEquals((newest + listOf("sent", "oldest")).sorted(), col("SELECT _ci FROM t_cr ORDER BY _ci"))
        // The upload raised tried2's count to 3 and marked it sent.
        assertEquals(listOf("3 1"), col("SELECT _cnt || ' ' || _up FROM t_cr WHERE _ci = 'tried2'"))
        assertEquals(20, col("SELECT _dt FROM t_sla WHERE _dt LIKE '%\"java_crash\"%'").size)
        // Twenty SLA rows record the sent crashes, and one records "gone" as expired.
        assertEquals(1, col("SELECT _dt FROM t_sla WHERE _dt LIKE '[\"gone\",%\"expired\",null]'").size)
    }

    @Test
    fun startBuildsCrashModuleAndSchedulesUploads() {
        val first = MarkerOverlay.getInstance()
        val posted = mutableListOf<Pair<Runnable, Long>>()
        val scheduler = TaskScheduler().apply {
            executor = object : ScheduledThreadPoolExecutor(1) {
                // Records each scheduled task with its delay in ms instead of running it.
                override fun schedule(task: Runnable, delay: Long, unit: TimeUnit) = null.also { posted += task to unit.toMillis(delay) }
            }
        }
        TaskScheduler.instance = scheduler
        (app as BrowserApp).onCreate()
        val next = MarkerOverlay.getInstance()
        // The restart keeps the owner, the position and CrashWatcher.instance as the drawable, but
        // installs a new CrashStorage view.
        assertTrue(first.owner === app && next.view is CrashStorage && next.paint is CrashCatcher && next.view !== first.view &&
            next.position === first.position && first.position != null &&
            next.drawable === first.drawable && first.drawable === CrashWatcher.instance)
        val start = posted.single().first as ScheduledTask
        val uploader = start.owner
        assertSame(next, uploader.overlay)
        // Recorded with a null action, since it is not a ScheduledTask.
        scheduler.postDelayed({}, -5)
        uploader.nextUploadTime = now + 10000
        // The next upload time is 10 s ahead, so action 1 reschedules and sends nothing.
        ScheduledTask(uploader, 1).run()
        cr("c", now)
        uploader.nextUploadTime = 0
        ScheduledTask(uploader, 1).run()
        assertEquals(1, uploads().size)
        // Action 2 leaves the strategy null.
        ScheduledTask(uploader, 2).run()
        assertNull(StrategyManager.getInstance().strategy)
        start.run()
        TaskScheduler.instance = null
        val interval = SdkUtils.reportInterval
        // Delays round up to whole seconds, so −5 ms shows as 0. Order: start, the plain post,
        // action 1 at 15 s, action 1 at the report interval after uploading, action 2 at 6 h, then
        // start.run adding action 2 at 0 and action 1 at the interval.
        assertEquals(listOf(0 to 0L, null to 0L, 1 to 15000L, 1 to interval, 2 to 21600000L, 2 to 0L, 1 to interval),
            posted.map { (it.first as? ScheduledTask)?.action to (it.second + 999) / 1000 * 1000 })
        scheduler.executor.shutdown()
        // After shutdown, post reports failure.
        assertFalse(scheduler.post {})
    }

    @Test
    fun uncaughtExceptionIsRecordedOnceAndHandedOn() {
        val installed = Thread.getDefaultUncaughtExceptionHandler()
        assertTrue(installed is CrashCatcher)
        val heard = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> heard += e }
        try {
            MarkerOverlay(app, TaskScheduler.getInstance())
            val catcher = Thread.getDefaultUncaughtExceptionHandler()
            MarkerOverlay(app, TaskScheduler.getInstance())
            // Two constructions leave one CrashCatcher installed, not a catcher wrapping a
            // catcher.
            assertTrue(catcher is CrashCatcher && catcher === Thread.getDefaultUncaughtExceptionHandler())
            val boom = IllegalStateException("boom")
            Thread { throw boom }.apply { start(); join() }
            // The exception reaches the previous handler exactly once.
            assertEquals(listOf(boom), heard)
            // A single crash row of type 0 and version 1.0 is written.
            assertEquals(listOf("0 1.0"), col("SELECT _tp || ' ' || _ver FROM t_cr"))
            assertEquals(1, CrashRecordManager.loadCrashDetails(CrashRecordManager.loadRecordInfos()).size)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(installed)
        }
    }

    @Test
    fun buglyLogIsOneZippedEntry() {
        BuglyLogger.init(app)
        val zip = ZipInputStream(BuglyLogger.readLogBytes().inputStream())
        // The log bytes form a zip holding exactly one entry, with the asserted name.
        assertEquals("BuglyLog.txt", zip.nextEntry.name)
        assertNull(zip.nextEntry)
    }

    @Test
    fun dispatchRunsEachJob() {
        val owner = aq().apply { b = app }
        DispatchRunnable(0, owner, owner, false).run()
        // Job 0 registers aq.e with owner.a as its filter.
        assertTrue(shadowOf(app).registeredReceivers.any { it.broadcastReceiver === aq.e && it.intentFilter === owner.a })
        val ctl = Robolectric.buildActivity(StopProbe::class.java).setup()
        val act = ctl.get()
        val cb = RecreationCallbacks()
        app.registerActivityLifecycleCallbacks(cb)
        // Job 2 makes act the current activity, and job 4 stops it through the activity thread.
        DispatchRunnable(2, cb, act, false).run()
        assertSame(act, cb.currentActivity)
        DispatchRunnable(4, RuntimeEnvironment.getActivityThread(), act.activityToken, false).run()
        assertTrue(act.stopped)
        DispatchRunnable(3, app, cb, false).run()
        ctl.destroy()
        // After job 3, destroying the activity leaves currentActivity unchanged.
        assertSame(act, cb.currentActivity)
        val got = mutableListOf<Any?>()
        val (taskEvent, event, response) = Triple(TaskEvent(), Event(), Response())
        val request = Request { got += it }
        DispatchRunnable(5, taskEvent, TaskHandler { got += it }, false).run()
        DispatchRunnable(6, event, ListenerHolder { got += it }, false).run()
        DispatchRunnable(7, MultiTaskDelegate(0, TypefaceCallback { got += it }), Typeface.DEFAULT, false).run()
        DispatchRunnable(8, ValueConsumer { got += it }, "v", false).run()
        DispatchRunnable(9, request, RequestExecutor { if (it === request) response else null }, false).run()
        // Jobs 5–9 each hand their first argument to the second's listener in order; job 9
        // delivers the executor's response for the request.
        assertEquals(listOf(taskEvent, event, Typeface.DEFAULT, "v", response), got)
    }

    /**
     * Records that onStop ran, so job 4's stop can be asserted.
     */
    class StopProbe : Activity() {
        var stopped = false
        override fun onStop() = super.onStop().also { stopped = true }
    }
}
