/*
 * Exercises database, page-building and source-selection code under Robolectric, with a real
 * application context and real SQLite files. A fake scheduler queues Runnables instead of running
 * them, so tests can check state both before and after drain() runs the pending work. Rx results
 * are read synchronously by subscribing a hand-made observer. Rows are seeded and read with raw
 * SQL through the helpers, so the read paths under test are checked against data they did not
 * write.
 */
package app.database

import adblock.BloomFilterAdBlocker
import android.app.Application
import android.content.*
import android.content.res.*
import android.database.DatabaseUtils
import android.os.*
import app.adapter.Dispatcher
import app.assets.AssetLoader
import app.cache.CacheHolder
import app.core.*
import app.database.allowlist.*
import app.database.bookmarks.DatabaseHolder
import app.database.history.HistoryDatabase
import app.database.hosts.HostsDatabase
import app.decode.TaskCallable
import app.download.*
import app.history.*
import app.importer.ImportRepository
import app.layout.*
import app.listpage.*
import app.log.Logger
import app.objects.ObjectHolder
import app.offline.*
import app.preferences.UserPreferences
import app.provider.*
import app.results.SerializedResults
import app.settings.SettingsRepository
import app.source.ImportSource
import app.theme.ThemeRepository
import app.theming.ThemeProvider
import app.update.*
import app.webview.Holder
import bookmark.*
import bookmarks.BookmarkDatabase
import di.ApplicationHolder
import disposables.Subscription
import favicon.FaviconModel
import folders.Folders
import hosts.*
import java.io.*
import java.net.InetAddress
import java.security.MessageDigest
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import page.*
import rx.Single
import scheduling.Scheduler
import settings.SettingsComponent
import status.StatusEvent
import storage.StorageComponent
import ykf.browser.b.BrowserApp

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BrowserDataTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Work posted through the scheduler lands here and waits until drain(). This lets a test
     * observe the state before background writes happen.
     */
    private val queue = ArrayList<Runnable>()
    private val scheduler = Scheduler { queue += it }
    private val prefs = UserPreferences(app.getSharedPreferences("prefs", 0))

    private fun drain() {
        // Tasks are taken from the front, so they run in posting order. Work a task posts while
        // running is picked up by the same loop.
        while (queue.isNotEmpty()) queue.removeAt(0).run()
    }

    /** Subscribes to a single or completable and returns its value, or throws its failure. */
    private fun Any.result(): Any? {
        // The observer only records what it receives. If the source has not delivered by the time
        // subscribe returns, the value stays null, so this helper only suits sources that finish
        // during subscribe.
        var value: Any? = null
        var error: Throwable? = null
        val observer = object : a5.j_2<Any?> {
            override fun c(d: Subscription) {}
            override fun g(t: Any?) { value = t }
            override fun a(ex: Throwable) { error = ex }
            override fun b() {}
        }
        // Anything that is not a Single is cast to the completable type, so other objects throw
        // ClassCastException. A completable leaves the value null.
        if (this is Single<*>) subscribe(observer) else (this as a5.a_2).subscribe(observer)
        // A reported error is rethrown, so a failing source fails the test instead of reading as
        // null.
        error?.let { throw it }
        return value
    }

    /**
     * Each row becomes a list of column strings in cursor order. use closes the cursor even if the
     * mapping throws.
     */
    private fun rows(db: DatabaseHolder, sql: String) = db.readable().rawQuery(sql, null).use { c ->
        generateSequence { if (c.moveToNext()) (0 until c.columnCount).map { c.getString(it) } else null }.toList()
    }

    private fun insert(db: DatabaseHolder, table: String, vararg values: Pair<String, Any>) =
        db.database().insert(table, null, ContentValues().apply { values.forEach { (k, v) -> put(k, v.toString()) } })

    @Test
    fun defaultBookmarksSkipMalformedLine() {
        // Three lines, and the middle one is not JSON. The test expects that line to be skipped
        // while both other lines are still inserted.
        val lines = "{\"url\": \"https://a.test/\", \"title\": \"A\", \"order\": 0, \"folder\": \"\"}\nnot json\n" +
            "{\"url\": \"https://b.test/\", \"title\": \"B\", \"order\": 1, \"folder\": \"Reading\"}\n"
        // These Resources answer every raw resource id with the lines above, so any resource the
        // default-bookmark loader opens yields this text.
        val res = object : Resources(app.assets, app.resources.displayMetrics, app.resources.configuration) {
            override fun openRawResource(id: Int) = lines.byteInputStream()
        }
        val browserApp = BrowserApp()
        // attachBaseContext is protected, so reflection is used to attach a wrapper whose
        // getResources returns the fake. Without this step BrowserApp would have no base context.
        ContextWrapper::class.java.getDeclaredMethod("attachBaseContext", Context::class.java)
            .apply { isAccessible = true }
            .invoke(browserApp, object : ContextWrapper(app) { override fun getResources() = res })
        browserApp.bookmarkModel = BookmarkDatabase(app)
        // Building the completable inserts nothing yet. The count stays 0 until result()
        // subscribes, and then 2 rows exist.
        val completable = MultiTaskDelegate(11, browserApp).apply(0L)!!
        assertEquals(0L, TaskCallable(5, browserApp.bookmarkModel).call())
        completable.result()
        assertEquals(2L, TaskCallable(5, browserApp.bookmarkModel).call())
        // Ordered by position: the root entry has an empty folder, and the second entry has
        // "Reading".
        assertEquals(listOf(listOf("https://a.test/", "A", "", "0"), listOf("https://b.test/", "B", "Reading", "1")),
            rows(browserApp.bookmarkModel, "SELECT url, title, folder, position FROM bookmark ORDER BY position"))
    }

    @Test
    fun bookmarkPageRowsAndFavicons() {
        val model = FaviconModel(app)
        // Icons are written through the queued scheduler. The builder therefore returns paths at
        // once, and the files appear only after drain().
        val builder = BookmarkPageBuilder(app, lazyOf(File("folder.png")), lazyOf(File("default.png")), model, scheduler)
        val root = Folders.fromName(" ")
        val items = listOf(listOf(BookmarkFolder("Reading")),
            listOf(BookmarkEntry("https://a.test/x", "A", 0, root), BookmarkEntry("no url", "B", 1, root)))
        val page = { Dispatcher(12, root, builder, false).apply(items) as Pair<*, *> }
        // Cached icons are named by the host's hashCode under favicon-cache, so every a.test url
        // maps to this one file.
        val icon = File(app.cacheDir, "favicon-cache/${"a.test".hashCode()}.png")
        // A folder links to a generated bookmarks-<name>.html page in filesDir and uses the folder
        // icon. An entry with a host gets its cached icon path. The entry "no url" falls back to
        // the default icon.
        assertEquals(root to listOf(
            BookmarkPageEntry("Reading", "file://${app.filesDir}/bookmarks-Reading.html", "folder.png"),
            BookmarkPageEntry("A", "https://a.test/x", icon.path),
            BookmarkPageEntry("B", "no url", "default.png")), page())
        assertFalse(icon.exists())
        drain()
        assertTrue(icon.exists())
        // A second build, with the icon already cached, posts no further work.
        page()
        assertTrue(queue.isEmpty())
    }

    @Test
    fun taskCallableValuesAndStoredResults() {
        // pom.xml is resolved against the working directory. Kind 0 returns the descriptor itself.
        val fd = AssetFileDescriptor(ParcelFileDescriptor.open(File("pom.xml"), ParcelFileDescriptor.MODE_READ_ONLY), 0, 0)
        assertSame(fd, TaskCallable(0, fd).call())
        assertEquals(File("src/main/assets/host.txt").readText(), TaskCallable(1, AssetLoader(app.assets, "host.txt")).call())
        assertEquals("v", TaskCallable(2, Holder("v")).call())
        val stack = MultiTaskDelegate(2)
        val bundle = Bundle()
        // The target is a Stack. Kind 4 removes and returns its top element, giving the bundle
        // once and then null when the stack is empty.
        @Suppress("UNCHECKED_CAST") (stack.target as java.util.Stack<Any?>).push(bundle)
        assertSame(bundle, TaskCallable(4, stack).call())
        assertNull(TaskCallable(4, stack).call())

        val file = File(app.filesDir, "results")
        // Kind 7 reads a serialized object from the file the cache resolves to. It returns null
        // when the file is missing, the stored results when present, and null again when a null
        // was written.
        val holder = ObjectHolder(DiskCacheStore(scheduler) { file }.cache)
        assertNull(TaskCallable(7, holder).call())
        ObjectOutputStream(file.outputStream()).use { it.writeObject(SerializedResults(listOf("q"))) }
        assertEquals(SerializedResults(listOf("q")), TaskCallable(7, holder).call())
        ObjectOutputStream(file.outputStream()).use { it.writeObject(null) }
        assertNull(TaskCallable(7, holder).call())
    }

    @Test
    fun allowListEntries() {
        val db = AllowListDatabase(app)
        val recorder = MultiTaskDelegate(0, y4.d_2 { db }).get() as StoreAdapter
        // Passing false yields a fixed shared instance and stores nothing, so the lookup below
        // still finds no entry.
        assertSame(j5.d_2.g, Dispatcher(0, recorder, "a.test", false).apply(false))
        assertNull(MultiTaskDelegate(4, db).apply("a.test")!!.result())
        // The clock is read before the insert, so the stored creation time can be bounded from
        // below.
        val before = System.currentTimeMillis()
        Dispatcher(0, recorder, "a.test", false).apply(true)!!.result()
        val found = MultiTaskDelegate(4, db).apply("a.test")!!.result() as AllowListEntry
        assertEquals("a.test", found.url)
        assertTrue(found.timeCreated >= before)
        // Kind 13 deletes the given entry, so the next lookup is null again.
        MultiTaskDelegate(13, db).apply(found)!!.result()
        assertNull(MultiTaskDelegate(4, db).apply("a.test")!!.result())
        insert(db, "allowList", "url" to "old", "created" to 1)
        insert(db, "allowList", "url" to "new", "created" to 2)
        // Entries come back newest first by created time, so the row with created 2 leads.
        assertEquals(listOf(AllowListEntry(2, "new"), AllowListEntry(1, "old")), TaskCallable(9, db).call())
    }

    @Test
    fun downloadsAndOfflinePage() {
        val dao = DownloadDao(app)
        for (n in listOf("a", "b")) insert(dao, "download", "url" to "https://$n.test/", "title" to n.uppercase(), "size" to "1 KB", "path" to "/sd/$n")
        val a = DownloadEntry("https://a.test/", "A", "1 KB", "/sd/a")
        // The listing returns B before A, the reverse of insertion order.
        assertEquals(listOf("B", "A"), (TaskCallable(10, dao).call() as List<*>).map { (it as DownloadEntry).title })
        // Mode 0 looks an entry up by url. Mode 1 deletes it and reports true the first time, then
        // false once nothing matches.
        assertEquals(a, DownloadByUrlTask(dao, a.url, 0).call())
        val page = File(app.filesDir, "downloads.html")
        assertEquals("file://$page", OfflinePagesProvider(app, prefs, dao, ListPageReader(), ThemeProvider(), Logger()).create().result())
        assertTrue(page.readText().contains("<a href=\"file:///sd/a\">A</a>"))
        // The cleaner returns Unit and removes the generated page.
        assertEquals(Unit, DownloadsHtmlCleaner(CacheHolder(app)).deleteDownloadsPages())
        assertFalse(page.exists())
        assertEquals(true, DownloadByUrlTask(dao, a.url, 1).call())
        assertEquals(false, DownloadByUrlTask(dao, a.url, 1).call())
        assertNull(DownloadByUrlTask(dao, a.url, 0).call())
    }

    @Test
    fun historyNewestHundredAndWriters() {
        val history = HistoryDatabase(app)
        // The repository writer posts its insert to the scheduler, so the table stays empty until
        // drain(). The no-op writer never writes.
        RepositoryHistoryWriter(history, scheduler).saveEntry("Title", "https://h.test/")
        NoOpHistoryWriter.saveEntry("No", "https://n.test/")
        assertEquals(0L, DatabaseUtils.queryNumEntries(history.readable(), "history"))
        drain()
        val saved = (TaskCallable(12, history).call() as List<*>).single() as HistoryEntry
        assertEquals("https://h.test/" to "Title", saved.url to saved.title)
        // This adds 100 rows with times 1 to 100. The saved entry carries the current clock time,
        // so it sorts as the newest.
        for (t in 1..100) insert(history, "history", "url" to "u$t", "title" to "t$t", "time" to t)
        val list = TaskCallable(12, history).call() as List<*>
        // Only the newest hundred come back: the saved row, then u100 down to u2. u1 is the one
        // left out.
        assertEquals(100, list.size)
        assertEquals(saved, list[0])
        assertEquals(HistoryEntry("u2", "t2", 2), list.last())
    }

    @Test
    fun hostsSourcesFromPreferences() {
        val logger = Logger()
        val assets = AssetsHostsSource(app.assets, ProviderFactory(y4.d_2 { prefs }, 3), logger)
        // Only the providers the URL source factory needs are set. The HTTP client arrives through
        // a Single that succeeds immediately.
        val settings = SettingsComponent().apply {
            okHttpClientProvider = y4.c_2(Single.create<OkHttpClient> { it.success(OkHttpClient()) })
            loggerProvider = y4.c_2(logger)
            preferencesProvider = y4.c_2(prefs)
            applicationHolder = ApplicationHolder(app)
        }
        val factory = HostsSourceFactory(prefs, assets,
            FileHostsSourceFactory(StorageComponent().apply { loggerProvider = y4.c_2(logger) }), UrlHostsSourceFactory(settings))
        // Kind 6 asks the factory for the source picked by the current preferences, so each call
        // reflects the latest prefs.
        fun source() = TaskCallable(6, factory).call() as HostsSource
        // With default preferences, the asset source is picked.
        assertSame(assets, source())
        assertEquals(listOf("ads.example.com", "tracker.example.net", "banner.example.org").map { Entry(it, 3) },
            assets.load().result())

        // hostsSource 1 selects the local file. Its key is the uppercase hex MD5 of the file's
        // bytes.
        val file = File(app.filesDir, "hosts.txt").apply { writeText("0.0.0.0 local.test\n") }
        prefs.hostsSource = 1
        prefs.hostsLocalFile = file.path
        val local = source() as FileHostsSource
        val md5 = MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02X".format(it) }
        assertEquals(md5, local.key)
        assertEquals(listOf(Entry("local.test")), local.load().result())
        file.delete()
        // Once the file is gone, load() does not throw. It yields a status event with code 5
        // wrapping FileNotFoundException.
        val failed = local.load().result() as StatusEvent
        assertEquals(5, failed.code)
        assertTrue((failed.payload as Failure).cause is FileNotFoundException)

        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("0.0.0.0 remote.test\n"))
            // The server binds to loopback on a free port. The remote source uses the URL itself
            // as its key.
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            prefs.hostsSource = 2
            prefs.hostsRemoteFile = server.url("/hosts.txt").toString()
            val remote = source() as UrlHostsSource
            assertEquals(prefs.hostsRemoteFile, remote.key)
            assertEquals(listOf(Entry("remote.test")), remote.load().result())
        }
        // A remote setting that is not a URL makes the factory fall back to the asset source.
        prefs.hostsRemoteFile = "no url"
        assertSame(assets, source())
    }

    @Test
    fun adBlockerReplacesHostsAndLoads() {
        val hosts = HostsDatabase(app)
        // This old row must be replaced by the load; afterwards only the two new names remain.
        insert(hosts, "hosts", "name" to "old.test", "source" to 0)
        val blocker = BloomFilterAdBlocker(Logger(), hosts)
        val source = object : HostsSource {
            override val key = "k"
            // load() is never called in this test. Only the key is read, for the second log line.
            override fun load() = throw UnsupportedOperationException()
        }
        // Building the completable changes nothing yet: the filter reports no ad until result()
        // runs the load.
        val loaded = Dispatcher(20, blocker, source, false).apply(listOf(Entry("ads.test"), Entry("track.test")))!!
        assertFalse(blocker.isAd("ads.test"))
        loaded.result()
        assertEquals(listOf("Loaded 2 hosts", "Loaded hosts from k"), ShadowLog.getLogsForTag("BloomFilterAdBlocker").map { it.msg })
        assertEquals(listOf(listOf("ads.test"), listOf("track.test")), rows(hosts, "SELECT name FROM hosts"))
        // Lookup ignores case, so Ads.test matches the stored ads.test.
        assertTrue(blocker.isAd("Ads.test"))
        assertFalse(blocker.isAd("example.test"))
    }

    @Test
    fun providerFactoryKinds() {
        // With the left side disabled and layout 2, kinds 3, 4 and 9 all give SideLayout(2,
        // RIGHT).
        prefs.leftSideEnabled = false
        prefs.sideLayout = 2
        // Each call builds a fresh factory around a lazy holder for the given value, so the kinds
        // are checked independently.
        fun get(kind: Int, value: Any) = ProviderFactory(y4.d_2 { value }, kind).get()
        assertTrue(get(0, UpdateService()) is UpdateRepository)
        assertTrue(get(1, object : ImportSource {}) is ImportRepository)
        assertTrue(get(2, Logger()) is SettingsRepository)
        assertTrue(get(5, prefs) is ThemeRepository)
        assertTrue(get(6, object : i7.h_2 {}) is ListPageLoader)
        for (kind in listOf(3, 4, 9)) assertEquals(SideLayout(2, Side.RIGHT), get(kind, prefs))
    }
}
