/*
 * Exercises the reactive helpers with small sources and a Recorder that logs every signal in
 * arrival order. sub subscribes a Recorder, waits for a terminal signal and returns the log. A
 * finished chain therefore reads as c(...): "c" for the subscription, then one value, error or
 * "b". call wraps a lambda in SourceOperator kind 1, act wraps one in CompletableOperator kind 0,
 * and boom is the one shared error that the tests compare by identity. The test class covers
 * dispatch, composition, zipping, HTTP calls, schedulers, flows, continuations, the database
 * chains, the update chain and the providers, under Robolectric with a plain Application.
 */
package reactive

import android.app.Application
import android.content.Intent
import androidx.recyclerview.widget.m0_2
import app.adapter.Dispatcher
import app.adapter.ViewDelegate
import app.browser.ui.TypedDelegate
import app.core.*
import app.crashdata.RequestBuilder
import app.database.allowlist.*
import app.database.history.HistoryDatabase
import app.history.RepositoryHistoryWriter
import app.lambda.*
import app.layout.*
import app.log.Logger
import app.preferences.UserPreferences
import app.provider.ProviderFactory
import app.settings.SettingsRepository
import client.HttpClient
import completable.*
import coroutine.*
import disposables.Subscription
import errors.ErrorHandler
import functional.*
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.io.File
import java.util.concurrent.*
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.runBlocking
import network.CallSettings
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import records.EntryStoreAction
import rx.Single
import scheduling.Scheduler
import single.SingleOperator
import sources.SourceOperator
import status.StatusEvent
import threads.WorkerThreadFactory
import updater.UpdateBuilder
import updates.*
import ykf.browser.settings.fragment.BookmarkSettingsCallback

/** Logs "c" subscribed, a value, an error or "b" completed. */
class Recorder : a5.j_2<Any?>, CompletionObserver {
    val log = mutableListOf<Any?>()
    var thread: Thread? = null
    /**
     * The latch counts down on the first terminal signal. await stops waiting after five seconds
     * even if no signal came, and the caller then compares whatever was logged.
     */
    private val done = CountDownLatch(1)
    /**
     * Records the thread of the terminal signal, so schedulers can check where the work finished.
     */
    private fun end(x: Any?) = run { log += x; thread = Thread.currentThread(); done.countDown() }
    override fun c(d: Subscription) = run { log += "c" }
    override fun g(t: Any?) = end(t)
    override fun a(ex: Throwable) = end(ex)
    override fun b() = end("b")
    /**
     * The CompletionObserver callbacks forward to the same methods, so one Recorder serves both
     * kinds of source.
     */
    override fun onSubscribe(s: Subscription) = c(s)
    override fun onComplete() = b()
    override fun onError(e: Throwable) = a(e)
    fun await() = apply { done.await(5, TimeUnit.SECONDS) }
}

/**
 * Picks the subscribe overload by the source's type and casts everything else to Single.
 */
fun sub(src: Any) = Recorder().also { if (src is a5.a_2) src.subscribe(it) else (src as Single<*>).subscribe(it) }.await().log
fun call(v: () -> Any?) = SourceOperator(1, Callable { v() })
fun c(vararg v: Any?) = listOf("c", *v)
val boom = IllegalStateException("boom")
val emptyContinuation = EmptyContinuation.INSTANCE
val emptyCompletable = EmptyCompletable.INSTANCE
fun act(r: () -> Unit) = CompletableOperator(0, Runnable(r))

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReactiveChainsTest {
    private val ctx = RuntimeEnvironment.getApplication()

    @Test fun dispatcherObservers() {
        val hooked = mutableListOf<Throwable>()
        // Errors that reach no observer go to this RxJava hook. The finally block resets the
        // plugins so the hook does not leak into other tests.
        RxJavaPlugins.setErrorHandler { hooked += it }
        try {
            val ref = AtomicReference<Subscription?>()
            val slot = i5.d_2()
            val (r16, r26, r0) = listOf(Recorder(), Recorder(), Recorder())
            call { 7 }.subscribe(Dispatcher(16, ref, r16, false))
            call { throw boom }.subscribe(Dispatcher(26, slot, r26, false))
            SourceOperator(4, Callable { null }).subscribe(Dispatcher(0, r0, i5.d_2(), false))
            // Each Recorder gets exactly one entry and no "c", because the Dispatcher is the
            // subscriber here and the Recorder only receives what the Dispatcher forwards.
            assertEquals(listOf(7, boom, "b"), r16.log + r26.log + r0.log)
            assertTrue(ref.get() != null && slot.get() != null)
            // This scheduler runs every task inline on the calling thread, which keeps the chains
            // synchronous.
            val now = Scheduler { it.run() }
            assertEquals(c("b"), sub(act {}.h(now)))
            assertEquals(c(boom), sub(act { throw boom }.h(now)))
            assertEquals(c(9), sub(emptyCompletable.a(call { 9 })))
            assertEquals(c(2), sub(call { 1 }.flatMap { call { it as Int + 1 } }))
            // Index 1 is the only signal after "c". A null from the supplier comes out as
            // NullPointerException.
            val supplied = { v: () -> Any? -> sub(CombinedOperator(emptyCompletable, 0, da.c_2 { v() }))[1] }
            assertEquals(5, supplied { 5 })
            assertTrue(supplied { null } is NullPointerException)
            assertEquals(boom, supplied { throw boom })
            // The error has no observer, so it lands in the hook. Together with one earlier
            // failure, the hook sees boom twice.
            act { throw boom }.subscribe()
            assertEquals(listOf(boom, boom), hooked)
        } finally {
            RxJavaPlugins.reset()
        }
    }

    @Test fun operatorsComposeAndFail() {
        val order = mutableListOf<Any?>()
        val first = j5.a_2(emptyCompletable, 0, CompletableOperator(2, Callable { order += 1 }))
        val chain = j5.a_2(first, 0, act { order += 2 }).a(SourceOperator(4, Callable { "v" }))
        assertEquals(c("v"), sub(CombinedOperator(chain, 3, c_2 { order += it })))
        assertEquals(c(boom), sub(j5.a_2(act { throw boom }, 0, first)))
        assertEquals(c(boom), sub(CombinedOperator(call { 1 }, 3, c_2 { throw boom })))
        assertEquals(listOf(1, 2, "v"), order)
        // A mapper that returns null turns into a NullPointerException error.
        assertTrue(sub(SingleOperator(Callable { 2 }, { null }, 1))[1] is NullPointerException)
        assertTrue(sub(call { null })[1] is NullPointerException)
    }

    @Test fun zipFunctions() {
        val zip3 = MultiTaskDelegate(5, TriFunction { a, b, c -> Triple(a, b, c) })
        assertEquals(c(Triple(1, 2, 3)), sub(SingleOperator(call { arrayOf(1, 2, 3) }, zip3, 1)))
        // Two elements given to a three-argument zip fail with IllegalArgumentException.
        assertTrue(sub(SingleOperator(call { arrayOf(1, 2) }, zip3, 1))[1] is IllegalArgumentException)
        val zip1 = MultiTaskDelegate(25, CombinedOperator(emptyCompletable, 0, TypedDelegate(10)))
        assertEquals(listOf("x"), (sub(SingleOperator(call { "x" }, zip1, 1))[1] as Array<*>).toList())
        val nullZip = CombinedOperator(emptyCompletable, 0, object : TypedDelegate(10) {
            override fun apply(input: Any?) = null
        })
        // A null from the inner function throws directly from apply instead of being signalled.
        assertThrows(NullPointerException::class.java) { MultiTaskDelegate(25, nullZip).apply("x") }
    }

    @Test fun clientCallChain() {
        val server = MockWebServer()
        server.enqueue(MockResponse().setResponseCode(204))
        val d = MultiTaskDelegate(21, CallSettings(app.http.Request(RequestBuilder().url(server.url("/").toString()))))
        val client = HttpClient(OkHttpClient())
        assertEquals(204, (sub(d.apply(client)!!)[1] as app.http.Response).code)
        server.shutdown()
        assertEquals(5, (sub(d.apply(client)!!)[1] as StatusEvent).code)
    }

    @Test fun completionObserverForwarding() {
        val r = Recorder()
        // Wrapped by kind 0, a success reaches the Recorder as "b" with its value dropped, and a
        // failure reaches it as boom.
        call { 1 }.subscribe(MultiTaskDelegate(0, r))
        call { throw boom }.subscribe(MultiTaskDelegate(0, r))
        (MultiTaskDelegate(28, act { r.log += "ran" }).apply(null) as a5.a_2).subscribe(r)
        assertEquals(listOf("c", "b", "c", boom, "c", "ran", "b"), r.log)
    }

    @Test fun schedulers() {
        assertTrue(TypedDelegate(13).get() is storage.StorageComponent && TypedDelegate(19).get() is settings.SettingsComponent)
        val pool = MultiTaskDelegate(WorkerThreadFactory(7)).target as Executor
        val threads = listOf(TypedDelegate(26).get(), TypedDelegate(0).get(), Scheduler(pool)).map {
            val r = Recorder()
            act {}.subscribeOn(it as Scheduler).subscribe(r)
            assertEquals(c("b"), r.await().log)
            r.thread!!
        }
        // All three schedulers finish the completion on a thread other than the test thread.
        assertFalse(Thread.currentThread() in threads)
        assertTrue(threads[2].name == "worker-7-1" && threads[2].isDaemon)
    }

    @Test fun flows() = runBlocking {
        val got = mutableListOf<Any?>()
        val sink = c7.f_2<Any?> { v, _ -> got += v; Unit }
        val flow = ViewDelegate { for (v in 1..3) a(v, emptyContinuation) }
        // The mapper drops 2 by returning null and multiplies the other values by 10, so the sink
        // gets 10 and 30.
        Dispatcher(4, flow, m0_2({ v: Any? -> if (v == 2) null else v as Int * 10 }, null), false).e(sink)
        var handled: Throwable? = null
        // The value 4 is emitted before the throw, and the ErrorHandler then receives boom.
        Dispatcher(0, ViewDelegate { a(4, emptyContinuation); throw boom }, ErrorHandler { _, e -> handled = e }, false).e(sink)
        assertSame(boom, handled)
        val failing = c7.f_2<Any?> { _, _ -> throw boom }
        // A failure thrown by the collector itself propagates, and the handler, which would fail
        // the test, is not called.
        assertSame(boom, runCatching { Dispatcher(0, flow, ErrorHandler { _, _ -> fail() }, false).e(failing) }.exceptionOrNull())
        var kept: c7.f_2<Any?>? = null
        ViewDelegate { kept = this }.e(sink)
        // A collector that is kept and used after collection has ended throws
        // IllegalStateException.
        assertThrows(IllegalStateException::class.java) { kept!!.a(5, emptyContinuation) }
        // A null from the lambda comes back as Unit, while COROUTINE_SUSPENDED passes through
        // unchanged. Together with the earlier values, got ends as 10, 30, 4, 6.
        assertSame(Unit, SuspendingCollector(b7.r_2 { _, v -> got += v; null }).a(6, emptyContinuation))
        assertSame(COROUTINE_SUSPENDED, SuspendingCollector(b7.r_2 { _, _ -> COROUTINE_SUSPENDED }).a(7, emptyContinuation))
        assertEquals(listOf(10, 30, 4, 6), got)
    }

    @Test fun continuationsAndContexts() {
        val elementKey = object : CoroutineContext.Key<CoroutineContext.Element> {}
        val base = object : CoroutineContext.Element {
            override val key get() = elementKey
            override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R) = operation(initial, this)
            @Suppress("UNCHECKED_CAST")
            override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>) = this as E
            override fun minusKey(key: CoroutineContext.Key<*>) = this
            override fun plus(context: CoroutineContext) = this
        }
        val ec = ExceptionContext(base, boom)
        // ExceptionContext sends fold, get, minusKey and plus to its base element, and each of
        // these returns the base here.
        assertTrue(listOf(ec.fold<Any?>(1) { _, e -> e }, ec.get(elementKey), ec.minusKey(elementKey), ec.plus(ec)).all { it === base })
        val results = mutableListOf<Any?>()
        val wrapper = ContinuationWrapper(object : Continuation<Any?> {
            override fun resumeWith(result: Result<Any?>) = run { results += result.getOrNull() }
            override val context get() = EmptyCoroutineContext
        }, ec)
        ContinuationWrapper(wrapper, EmptyCoroutineContext).resumeWith(1)
        assertEquals(listOf(1), results)
        // callerFrame is the wrapped continuation only when that continuation is itself a
        // ContinuationWrapper, and null for a plain one.
        assertTrue(wrapper.context === ec && wrapper.callerFrame == null && ContinuationWrapper(wrapper, ec).callerFrame === wrapper)
        assertSame(EmptyCoroutineContext, emptyContinuation.context)
    }

    @Test fun lambdas() {
        var ran = 0
        InvokeRunnable { ran++ }.run()
        ConsumerLambda.throwableHandler(boom)
        ConsumerLambda.objectHandler(ran)
        // throwableHandler casts its argument, so a non-Throwable fails with ClassCastException.
        assertThrows(ClassCastException::class.java) { ConsumerLambda.throwableHandler(ran) }
        // After the single run, ran is 1, and invoke returns the supplier's value.
        assertEquals(1, BookmarkSettingsCallback(-1, ThrowingSupplier { ran }).invoke(null))
    }

    @Test fun allowListChains() {
        val db = AllowListDatabase(ctx)
        EntryStoreAction(db, AllowListEntry(1, "a.com"), 0).run()
        val find = MultiTaskDelegate(0, db)
        assertEquals(c(AllowListEntry(1, "a.com")), sub(find.apply("a.com")!!))
        // The delete passes id 0, not the stored 1, and yet the next lookup completes empty.
        assertEquals(c("b"), sub(MultiTaskDelegate(13, db).apply(AllowListEntry(0, "a.com"))!!))
        assertEquals(c("b"), sub(find.apply("a.com")!!))
    }

    @Test fun saveEntry() {
        val history = HistoryDatabase(ctx)
        val queued = mutableListOf<Runnable>()
        // The scheduler only queues tasks, so no row exists until the queued runnables are run.
        RepositoryHistoryWriter(history, Scheduler { queued += it }).saveEntry("Title", "http://a/")
        val rows = { history.database().rawQuery("SELECT url, title FROM history", null).use { c ->
            List(c.count) { c.moveToNext(); c.getString(0) + " " + c.getString(1) } } }
        assertTrue(rows().isEmpty())
        queued.forEach { it.run() }
        assertEquals(listOf("http://a/ Title"), rows())
    }

    @Test fun updateChain() {
        val apk = File.createTempFile("upd", ".apk")
        val manager = UpdateManager(UpdateBuilder().apply {
            apkUrl = apk.toURI().toString(); cachePath = ctx.cacheDir.path; apkName = "u.apk"
        })
        val heard = mutableListOf<Any?>()
        manager.store.entries += c_2 { heard += it }
        // A null event gives the shared EmptyCompletable and starts no download.
        assertSame(EmptyCompletable.INSTANCE, MultiTaskDelegate(26, manager).apply(null))
        assertEquals(c("b"), sub(MultiTaskDelegate(26, manager).apply(UpdateEvent())!!))
        assertEquals(File(ctx.cacheDir, "u.apk").path, (heard.single() as Intent).data!!.path)
    }

    @Test fun providers() {
        val holder = y4.c_2(ctx.getSharedPreferences("p", 0))
        val prefs = MultiTaskDelegate(1, holder).get() as UserPreferences
        assertSame(holder.g, prefs.preferences)
        // The layout uses the stored side-layout mode and Side.LEFT.
        assertEquals(SideLayout(prefs.sideLayoutMode(), Side.LEFT), ProviderFactory(MultiTaskDelegate(1, holder), 4).get())
        val db = AllowListDatabase(ctx)
        assertSame(db, (MultiTaskDelegate(0, y4.c_2(db)).get() as StoreAdapter).store)
        val logger = Logger()
        assertSame(logger, (ProviderFactory(y4.c_2(logger), 2).get() as SettingsRepository).logger)
    }
}
