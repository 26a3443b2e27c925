/*
 * Gathers many unrelated callbacks into one class: the fixed integer kind picks a behaviour and
 * the mutable target holds the object that behaviour works on. The constructors set both. The
 * int-only constructor fills target with a ConnectionStore for kind 10, a LinkedHashSet for 19,
 * and an empty Stack for every other kind. The other constructors store a loader, a thread pool or
 * a given object. apply, get and applyWindowInsets switch on kind; the remaining methods cast
 * target to the one type they need, so calling them on an instance built for another purpose
 * throws at the cast. The behaviours cover reactive observer forwarding, image memory-cache lookup
 * and key computation, connection planning, window insets, swipe dismissal, default bookmark
 * loading and permission splitting.
 */
package app.core

import accessibility.ViewCommand
import actions.SetAction
import android.content.SharedPreferences
import android.content.res.Configuration
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.ProfileInstallReceiver
import app.browser.ui.TypedDelegate
import app.database.allowlist.AllowListDatabase
import app.database.allowlist.AllowListEntry
import app.preferences.UserPreferences
import bookmark.BookmarkEntry
import cache.MemoryKey
import cache.MemoryValue
import client.HttpClient
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.google.android.material.internal.l0_2
import com.google.android.material.internal.m0_2
import completable.CombinedOperator
import completable.CompletableOperator
import completable.EmptyCompletable
import connection.ConnectionFinder
import connection.ConnectionPlanner
import connection.ConnectionStore
import connection.PooledConnection
import connection.SharedService
import coordinator.ChildLayoutParams
import disposables.Subscription
import folders.Folders
import functions.MapFunction
import functional.TriFunction
import imaging.BitmapImage
import imaging.Extras
import imaging.ImageLoaderImpl
import imaging.ImageUri
import imaging.LoadListener
import inject.InstanceProvider
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.Serializable
import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.reflect.KProperty
import network.CallSettings
import network.ClientCall
import org.json.JSONException
import org.json.JSONObject
import paths.PathFactory
import permissions.PermissionRequest
import permissions.SpecialPermissions
import prefs.PreferencesProvider
import profile.ResultCallback
import providers.LazyProvider
import reactive.CompletionObserver
import reactive.CompletionSource
import reactive.ResultObserver
import records.EntryStoreAction
import request.ExtraKeys
import request.LoadOptions
import request.LoadRequest
import request.MemoryPolicy
import requests.TextTask
import sheets.EdgeCallback
import sheets.SheetDialog
import single.SingleOperator
import sizing.PixelDimension
import sizing.ScaleMode
import sizing.SizePrecision
import sizing.TargetSize
import sources.SourceOperator
import ssl.SslState
import state.DatabaseTask
import state.SearchState
import tasks.TaskScheduler
import threads.WorkerThreadFactory
import updates.UpdateEvent
import updates.UpdateManager
import updates.UpdateTask
import utils.Option
import utils.Some
import utils.UrlChecks
import viewcompat.InsetsListener
import viewcompat.Streams
import viewcompat.WindowInsetsWrapper
import viewmodel.BrowserState
import viewmodel.BrowserViewModel
import viewmodel.Options
import ykf.browser.b.BrowserApp
import ykf.browser.b.R

/**
 * Nothing checks kind before the casts in the single-purpose overrides, so each instance is only
 * usable through the interface its target matches.
 */
class MultiTaskDelegate : InstanceProvider, InsetsListener, ViewCommand, MapFunction, ResultObserver, ConnectionFinder, ResultCallback, l0_2 {
    /**
     * Fixed at construction. In apply, get and applyWindowInsets, a value that no branch lists
     * falls through to that method's else branch.
     */
    val kind: Int
    /**
     * Mutable because getDatabase replaces it with a newly opened database.
     */
    var target: Any? = null

    /**
     * Stores the target exactly as given, with no check that it fits the kind.
     */
    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * Leaves target null. getDatabase treats a null target as a database that still has to be
     * opened.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Every kind gets a fresh, empty container. Only kinds 10 and 19 get something other than a
     * Stack, and the else branch also creates a Stack.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            2 -> {
                target = Stack<Any>()
            }
            5 -> { target = Stack<Any>() }
            6 -> { target = Stack<Any>() }
            9 -> {
                target = Stack<Any>()
            }
            10 -> {
                // The store is built on the shared TaskScheduler.INSTANCE, so every kind-10
                // instance schedules through the same scheduler.
                target = ConnectionStore(TaskScheduler.INSTANCE)
            }
            11 -> {
                target = Stack<Any>()
            }
            13 -> {
                target = Stack<Any>()
            }
            16 -> {
                target = Stack<Any>()
            }
            19 -> {
                target = LinkedHashSet<Any>()
            }
            21 -> {
                target = Stack<Any>()
            }
            25 -> {
                target = Stack<Any>()
            }
            26 -> {
                target = Stack<Any>()
            }
            28 -> {
                target = Stack<Any>()
            }
            else -> {
                target = Stack<Any>()
            }
        }
    }

    /**
     * Keeps the loader as target, which is the type getFromMemoryCache and computeCacheKey cast it
     * to.
     */
    constructor(loader: ImageLoaderImpl, service: SharedService) {
        this.kind = 9
        this.target = loader
    }

    constructor(threadFactory: WorkerThreadFactory) {
        this.kind = 16
        // No core threads and an unbounded maximum. SynchronousQueue holds no tasks, so each
        // submission goes straight to an idle thread or to a new one, and idle threads end after
        // 60 seconds.
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    }

    /**
     * Passes the error to the CompletionObserver in target. onSubscribe forwards the same way, and
     * onSuccess drops its value and signals completion instead.
     */
    override fun onError(error: Throwable) {
        (target as CompletionObserver).onError(error)
    }

    /**
     * Dispatches on kind. Each branch casts input and target to its own types, so input must match
     * the kind or the cast throws.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            5 -> {
                val args = input as Array<*>
                // Kind 5 needs exactly three elements; any other size throws
                // IllegalArgumentException before the TriFunction runs.
                if (args.size != 3) {
                    throw IllegalArgumentException(
                        "Array of size 3 expected but got " + args.size
                    )
                }

                return (target as TriFunction).apply(args[0], args[1], args[2])
            }
            6 -> {
                val args = input as Array<*>
                // Kind 6 merges eight latest values into a new BrowserState, read by position:
                // ssl, title, page triple, progress, back, forward, theme colour, favicon.
                if (args.size != 8) {
                    throw IllegalArgumentException("Array of size 8 expected but got ${args.size}")
                }
                val service = target as SharedService
                var sslState: SslState? = args[0] as SslState
                val title = args[1] as String
                val page = args[2] as Triple<*, *, *>
                val progress = args[3] as Int
                val canGoBack = args[4] as Boolean
                val canGoForward = args[5] as Boolean
                val themeColor = args[6] as Int
                val favicon = args[7] as Option

                // The page triple carries the URL followed by two flags; the third is inverted
                // below before it goes into the state.
                val url = page.first as String
                val shownFlag = page.second as Boolean
                val hiddenFlag = page.third as Boolean

                // The view model is taken from the service owner; its current viewState is the
                // base that every new state copies from.
                val viewModel = service.owner as BrowserViewModel
                val state = viewModel.viewState
                // The loading flag passed to the formatter is true while progress is below 100.
                // For example, 60 formats the title as loading and 100 does not.
                var displayTitle: String? = viewModel.titleFormatter.format(url, title, progress < 100)
                // While frozen, the title, loaded flag and ssl state ignore the incoming values
                // and keep the ones already in viewState. Progress, colour and the navigation
                // flags are still taken from args.
                if (viewModel.isFrozen) displayTitle = null
                if (displayTitle == null) displayTitle = viewModel.viewState.title
                val notSpecial = !UrlChecks.isSpecialPage(url)
                val color = Some(themeColor)
                // Progress of exactly 100 gives loaded true. Any other progress gives false,
                // unless frozen, in which case the old value is kept.
                var loaded: Boolean? = progress == 100
                if (viewModel.isFrozen) loaded = null
                val isLoaded = loaded ?: viewModel.viewState.isLoaded
                if (viewModel.isFrozen) sslState = null
                val currentSsl = sslState ?: viewModel.viewState.sslState
                val notHidden = !hiddenFlag
                // A missing display text becomes an empty string, so the state never receives null
                // here.
                val text = (service.state as SearchState).displayText ?: ""
                val bitmap = Options.valueOrNull(favicon) as Bitmap?
                val startPage = UrlChecks.isStartPage(url)
                // Builds the new state from the old one. The null and false arguments are fixed
                // values passed on every emission.
                return BrowserState.copyOf(state, displayTitle, currentSsl, isLoaded, progress, notSpecial, color, canGoForward, canGoBack, null, shownFlag, notHidden, false, text, bitmap, startPage, 2304)
            }
            11 -> {
                input as Long
                val app = target as BrowserApp
                val bookmarks: MutableList<BookmarkEntry> = ArrayList<BookmarkEntry>()
                var stream: InputStream? = null
                var reader: BufferedReader? = null
                try {
                    // Kind 11 reads the bundled default bookmarks, one JSON object per line, each
                    // needing folder, url, title and an integer order.
                    stream = app.resources.openRawResource(R.raw.default_bookmarks)
                    reader = BufferedReader(InputStreamReader(stream))

                    var line: String?
                    while ((reader.readLine().also { line = it }) != null) {
                        // Each line is parsed on its own. A line that is not valid JSON or lacks
                        // one of the four keys is logged and skipped, and reading goes on with the
                        // next line.
                        try {
                            val json = JSONObject(line)
                            val folderName = json.getString("folder")
                            val bm =
                                BookmarkEntry(
                                    json.getString("url"),
                                    json.getString("title"),
                                    json.getInt("order"),
                                    Folders.fromName(folderName)
                                )
                            bookmarks.add(bm)
                        } catch (e: JSONException) {
                            Log.e("BookmarkExporter", "Can't parse line $line", e)
                        }
                    }
                } catch (e: IOException) {
                    // An IOException ends reading early, but the bookmarks parsed before it are
                    // still returned.
                    Log.e("BookmarkExporter", "Error reading the bookmarks file", e)
                } finally {
                    // Either may still be null if opening the resource failed; the reader is
                    // closed first, then the stream beneath it.
                    Streams.closeQuietly(reader)
                    Streams.closeQuietly(stream)
                }

                // The DatabaseTask carries the parsed list, which is empty if nothing could be
                // read or parsed.
                return CompletableOperator(1, DatabaseTask(app.bookmarkModel, 2, bookmarks))
            }
            13 -> {
                // Kind 13 wraps storing one allow-list entry into the database held in target.
                val entry = input as AllowListEntry
                val database = target as AllowListDatabase
                return CompletableOperator(1, EntryStoreAction(database, entry, 1))
            }
            21 -> {
                // Kind 21 builds a call from the CallSettings in target and the client passed in,
                // then wraps it with a TypedDelegate(15) combiner.
                val client = input as HttpClient
                val call = ClientCall(target as CallSettings, client)
                val source = SourceOperator(1, call)
                val combiner = TypedDelegate(15)
                return SingleOperator(source, combiner, 2)
            }
            25 -> {
                // Kind 25 wraps the single input in a one-element array for the combiner. A null
                // result is turned into a NullPointerException instead of being passed on.
                return ((target as CombinedOperator).combiner as TypedDelegate).apply(arrayOf(input)) ?: throw NullPointerException("The zipper returned a null value")
            }
            26 -> {
                // Kind 26 treats a null input as nothing to do and returns the empty completable.
                val event = input as UpdateEvent?

                if (event is UpdateEvent) {
                    // For an update event, the download of the config-based task is combined with
                    // a SetAction over the store's current listener entries.
                    val manager = target as UpdateManager
                    val listeners = manager.store.entries
                    val task = UpdateTask(manager.config)
                    val download = SingleOperator(manager.loader, task, 1)
                    val notifyListeners = SetAction(5, listeners)
                    val merged = CombinedOperator(download, 3, notifyListeners)

                    return CompletableOperator(3, merged)
                }

                return EmptyCompletable.INSTANCE
            }
            28 -> {
                // Kind 28 ignores the input and returns the completion source held in target.
                return target as CompletionSource
            }
            else -> {
                // Every kind not listed above lands here, reading input as a URL string and target
                // as an AllowListDatabase.
                val url = input as String
                val database = target as AllowListDatabase
                return SourceOperator(4, TextTask(url, 4, database))
            }
        }
    }

    /**
     * Dismisses at once without animation: the view moves one full width off screen, becomes
     * transparent, and the listener is told. Returns false without touching the view if the
     * behaviour refuses.
     */
    override fun swipeDismiss(view: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        if (behavior.canSwipeDismissView(view)) {
            val rtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction: Int = behavior.swipeDirection
            // Left only for START_TO_END under RTL or END_TO_START under LTR; any other direction
            // value moves right. A 300-wide LTR view with END_TO_START gets offset -300.
            val dismissToLeft = (direction == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && rtl)
                    || (direction == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && !rtl)
            val offset = if (dismissToLeft) -view.width else view.width

            // The offset is added to the view's current horizontal position; it is not an absolute
            // placement.
            view.offsetLeftAndRight(offset)
            view.alpha = 0f
            val dismissCallback: SwipeDismissBehavior.OnDismissListener? = behavior.listener
            // The listener may be null, in which case the view is still moved and hidden.
            dismissCallback?.onDismiss(view)
            return true
        }
        return false
    }

    override fun onSubscribe(subscription: Subscription) {
        (target as CompletionObserver).onSubscribe(subscription)
    }

    /**
     * Maps the code to a name used only for logging. Unlisted codes such as 9 leave the name
     * empty, yet every code, listed or not, is stored on the receiver.
     */
    override fun onProfileInstallResult(code: Int, serializable: Serializable?) {

        var resultCodeAsString = ""
        when (code) {
            1 -> resultCodeAsString = "RESULT_INSTALL_SUCCESS"
            2 -> resultCodeAsString = "RESULT_ALREADY_INSTALLED"
            3 -> resultCodeAsString = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> resultCodeAsString = "RESULT_NOT_WRITABLE"
            5 -> resultCodeAsString = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> resultCodeAsString = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> resultCodeAsString = "RESULT_IO_EXCEPTION"
            8 -> resultCodeAsString = "RESULT_PARSE_EXCEPTION"
            10 -> resultCodeAsString = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> resultCodeAsString = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        // Only codes 6, 7 and 8 are logged as errors. For them the payload must be a Throwable or
        // null, or the cast throws.
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", resultCodeAsString, serializable as Throwable?)
        }
        (target as ProfileInstallReceiver).resultCode = code
    }

    override fun getSource(): ConnectionPlanner {
        return target as ConnectionPlanner
    }

    /**
     * Returns null when memory reads are disabled, the loader has no memory cache, there is no
     * live entry, the bitmap config does not fit the request, or the cached size does not fit the
     * target.
     */
    fun getFromMemoryCache(request: LoadRequest, key: MemoryKey, size: TargetSize, scale: ScaleMode): MemoryValue? {
        if (!request.memoryPolicy.readEnabled) {
            return null
        }

        val cache = (target as ImageLoaderImpl).memoryCache()

        // Check the strong cache, then the weak cache.
        val found: MemoryValue? = if (cache != null) {
            synchronized(cache.lock) {
                // A strong-cache hit wins; the weak cache is consulted only on a miss.
                val entry = cache.strongCache.lru.map[key]
                var cacheValue = if (entry != null) MemoryValue(entry.image, entry.extras) else null
                if (cacheValue == null) {
                    val weakCache = cache.weakCache
                    val list = weakCache.entries[key]
                    if (list != null) {
                        // Takes the first weak entry whose image is still reachable, skipping
                        // cleared references. cleanUp runs after any lookup that found a list for
                        // the key.
                        for (weakEntry in list) {
                            val image = weakEntry.imageRef.get()
                            cacheValue = if (image != null) MemoryValue(image, weakEntry.extras) else null
                            if (cacheValue != null) {
                                break
                            }
                        }
                        weakCache.cleanUp()
                    }
                }
                // Images that can't be shared are taken out of both caches.
                if (cacheValue != null && !cacheValue.image.isShareable()) {
                    // Locking the same object again is reentrant on the JVM, so this nested block
                    // does not wait on itself.
                    synchronized(cache.lock) {
                        val lru = cache.strongCache.lru
                        val old = lru.map.remove(key)
                        if (old != null) {
                            // The entry's size is subtracted from the running total, and
                            // entryRemoved is called with a null replacement.
                            lru.currentSize = lru.size() - lru.sizeOf(key, old)
                            lru.entryRemoved(key, old, null)
                        }
                        // All weak entries for the key are dropped as well, so the next lookup
                        // misses both caches.
                        cache.weakCache.entries.remove(key)
                    }
                }
                cacheValue
            }
        } else {
            null
        }

        val cached = found ?: return null

        // Check if the cached value can be used with the input request.
        val value = cached.image
        val bitmapImage = value as? BitmapImage
        // Ensure the cached bitmap can be used with the input config.
        val isValid = if (bitmapImage == null) {
            true
        } else {
            SharedService.isConfigValid(request, bitmapImage.bitmap.config ?: Bitmap.Config.ARGB_8888)
        }
        if (!isValid) {
            return null
        }

        // Ensure the size of the cached bitmap is valid for the target dimensions.
        val requestedSize = key.extras["coil#size"]
        if (requestedSize != null) {
            if (requestedSize != size.toString()) {
                return null
            }
        } else {
            // Without that extra, sizes are compared only for sampled images, or for a
            // non-ORIGINAL target whose precision is anything but INEXACT.
            val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
            val precision = request.precision
            if (isSampled || (size != TargetSize.ORIGINAL && precision != SizePrecision.INEXACT)) {
                val srcWidth = value.width()
                val srcHeight = value.height()
                // The request's maximum bitmap size bounds only bitmap images; other images use
                // ORIGINAL, which leaves that bound open.
                val maxSize = if (value is BitmapImage) {
                    Extras.requestExtra(request, ExtraKeys.maxBitmapSize) as TargetSize
                } else {
                    TargetSize.ORIGINAL
                }
                // A dimension that is not a pixel value counts as Int.MAX_VALUE, so the smaller of
                // target and maximum decides. A 100-pixel target with a 4096 maximum gives 100.
                val dstWidth = minOf(
                    (size.width as? PixelDimension)?.px ?: Int.MAX_VALUE,
                    (maxSize.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                )
                val dstHeight = minOf(
                    (size.height as? PixelDimension)?.px ?: Int.MAX_VALUE,
                    (maxSize.height as? PixelDimension)?.px ?: Int.MAX_VALUE
                )

                val widthPercent = dstWidth.toDouble() / srcWidth
                val heightPercent = dstHeight.toDouble() / srcHeight
                // If either side is unbounded, FIT is used whatever scale was asked for, so the
                // bounded side decides because its ratio is the smaller one.
                val mode = if (dstWidth != Int.MAX_VALUE && dstHeight != Int.MAX_VALUE) scale else ScaleMode.FIT
                var ratio = widthPercent
                val diff: Int
                // FILL compares along the axis with the larger ratio, FIT along the smaller. For a
                // 200x100 cached image and a 100x100 target, the ratios are 0.5 and 1.0. FILL takes
                // height, so diff is 0 and the image is kept. FIT takes width, so diff is 100 and
                // ratio is 0.5.
                when (mode) {
                    ScaleMode.FILL -> {
                        if (widthPercent > heightPercent) {
                            diff = kotlin.math.abs(dstWidth - srcWidth)
                        } else {
                            diff = kotlin.math.abs(dstHeight - srcHeight)
                            ratio = heightPercent
                        }
                    }
                    ScaleMode.FIT -> {
                        if (widthPercent < heightPercent) {
                            diff = kotlin.math.abs(dstWidth - srcWidth)
                        } else {
                            diff = kotlin.math.abs(dstHeight - srcHeight)
                            ratio = heightPercent
                        }
                    }
                }

                // A difference of one pixel or less is accepted under any precision.
                if (diff > 1) {
                    when (precision) {
                        // EXACT rejects every cached image that reaches this check, since a
                        // difference above one means the two sizes differ and the ratio cannot be
                        // exactly 1.0.
                        SizePrecision.EXACT -> if (ratio != 1.0) return null
                        // Ratio at most 1 means the cached image is at least as large as needed on
                        // that axis. In the 0.5 example, INEXACT keeps it and EXACT rejects it.
                        SizePrecision.INEXACT -> if (!(ratio <= 1.0)) return null
                    }
                }
            }
        }
        // Reaching here means the entry passed every check for this request.
        return cached

    }

    /**
     * Returns the connection from the first plan that succeeds. It throws the first IOException,
     * with later ones added as suppressed, once no routes remain, or throws
     * IOException("Canceled") once the call is canceled.
     */
    override fun find(): PooledConnection {
        var exception: IOException? = null
        // Keep planning until a plan succeeds, the call is canceled or no routes are left.
        while (!(target as ConnectionPlanner).call.isCanceled) {
            try {
                val plan = (target as ConnectionPlanner).plan()
                // A plan that is already ready skips TCP and TLS and goes straight to
                // handleSuccess.
                if (!plan.isReady()) {
                    var result = plan.connectTcp()
                    // TLS is tried only when TCP returned neither a follow-up plan nor a failure.
                    if (result.nextPlan == null && result.throwable == null) {
                        result = plan.connectTls()
                    }

                    val nextPlan = result.nextPlan
                    val failure = result.throwable

                    if (failure != null) {
                        throw failure
                    }
                    if (nextPlan != null) {
                        (target as ConnectionPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }

                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first failure stays the primary exception; each later one is attached to it
                // as suppressed.
                exception = if (exception == null) {
                    e
                } else {
                    exception.addSuppressed(e)
                    exception
                }

                if (!(target as ConnectionPlanner).hasNext(null)) {
                    throw exception
                }
            }
        }

        throw IOException("Canceled")
    }

    /**
     * The value is dropped; success is reported to the wrapped observer as plain completion.
     */
    override fun onSuccess(value: Any?) {
        (target as CompletionObserver).onComplete()
    }

    /**
     * Kind 0 wraps the allow-list database from the lazy provider, and every other kind wraps
     * SharedPreferences. A new wrapper is built on each call.
     */
    override fun get(): Any {
        when (kind) {
            0 -> {
                val database = (target as LazyProvider).get() as AllowListDatabase
                return StoreAdapter(database)
            }
            else -> {
                val prefs = (target as PreferencesProvider).get() as SharedPreferences
                return UserPreferences(prefs)
            }
        }
    }

    /**
     * On the first call, or any call after the kept database was closed, this asks the helper for
     * a writable database and keeps it in target. Later calls return the kept instance. The helper
     * must then be non-null.
     */
    fun getDatabase(dbProvider: Any?, property: KProperty<*>): SQLiteDatabase {
        val helper = dbProvider as SQLiteOpenHelper?
        var db = target as SQLiteDatabase?
        if (db == null || !db.isOpen) {
            db = helper!!.writableDatabase
            target = db
        }
        return db
    }

    /**
     * Returns null when the memory policy is DISABLED or no matching keyer yields a value.
     */
    fun computeCacheKey(request: LoadRequest, input: Any?, options: LoadOptions, listener: LoadListener): MemoryKey? {
        if (request.memoryPolicy != MemoryPolicy.DISABLED) {
            // 1. Use the cache key as is if it's provided.
            val keyExtras = request.keyExtras
            val cacheKey = request.cacheKey
            // An explicit cache key is used with the request's extras as they are, so no size
            // extra is added even when there are transformations.
            if (cacheKey != null) return MemoryKey(cacheKey, keyExtras)

            // 2. Compute the cache key.
            val keyers = (target as ImageLoaderImpl).components.keyers
            var mappedData: String? = null

            // Keyers are tried in registration order. Only those whose class accepts the input
            // run, and the first non-null value wins.
            for (i in keyers.indices) {
                val pair = keyers[i]
                val keyer = pair.first
                if (pair.second.isInstance(input)) {
                    when (keyer.kind) {
                        0 -> {
                            val uri = input as ImageUri
                            // Only android.resource URIs get a key from this keyer: the URI, a
                            // colon, then the masked night-mode bits. Day and night variants
                            // therefore get different keys; other schemes yield null.
                            mappedData = if (uri.scheme == "android.resource") {
                                val configuration = options.context.resources.configuration
                                "$uri" + ":" + (configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
                            } else {
                                null
                            }
                        }
                        1 -> {
                            val uri = input as ImageUri
                            val scheme = uri.scheme
                            // Only URIs with a path and either no scheme or the file scheme go on.
                            // Asset file URIs, and options whose useLastModified is false, yield
                            // null.
                            mappedData = if ((scheme != null && scheme != "file") || uri.path == null) {
                                null
                            } else if ((uri.scheme == "file" && Extras.pathSegments(uri).firstOrNull() == "android_asset")
                                || !(Extras.optionsExtra(options, ExtraKeys.useLastModified) as Boolean)
                            ) {
                                null
                            } else {
                                val path = Extras.filePath(uri)
                                if (path != null) {
                                    // The URI is joined to the file's lastModified time, so a
                                    // changed file gets a new key.
                                    val metadata = options.fileSystem.metadata(PathFactory.toPath(path))
                                    "$uri-${metadata.lastModified}"
                                } else {
                                    null
                                }
                            }
                        }
                        else -> {
                            // Any other keyer kind uses the URI's data string as the key.
                            mappedData = (input as ImageUri).data
                        }
                    }

                    // A null value lets later matching keyers try; the first non-null one ends the
                    // search.
                    if (mappedData != null) break
                }
            }

            if (mappedData == null) return null

            val transformations = Extras.requestExtra(request, ExtraKeys.transformations) as List<*>
            // With transformations, a copy of the extras gains the size string that
            // getFromMemoryCache later compares exactly. The request's own map stays unchanged.
            val cacheContext = if (transformations.isEmpty()) {
                keyExtras
            } else {
                val builder = keyExtras.toMutableMap()
                builder["coil#size"] = options.size.toString()
                builder
            }

            return MemoryKey(mappedData, cacheContext)
        }

        return null

    }

    /**
     * Pads the view for system insets according to the toolbar's g and h values, its gravity
     * checks and fitsSystemWindows. It returns the insets unconsumed.
     */
    override fun j(v: View, insets: WindowInsetsWrapper, padding: m0_2): WindowInsetsWrapper {
        val toolbar = target as DockedToolbarLayout
        val topSetting = toolbar.g
        val bottomSetting = toolbar.h
        // When g and h are both non-null and both false, no padding is applied.
        if (topSetting != null && bottomSetting != null && !topSetting && !bottomSetting) {
            return insets
        }

        // 135: status bars, navigation bars, caption bar and display cutout, not the keyboard.
        val sysBarsCompat = insets.impl.getInsets(135)
        val top = sysBarsCompat.top
        val bottom = sysBarsCompat.bottom

        val layoutParams = v.layoutParams
        val shouldAddStatusBarInset = DockedToolbarLayout.a(toolbar, layoutParams, Gravity.TOP) && toolbar.g == null && toolbar.fitsSystemWindows
        val statusBarInset = if (shouldAddStatusBarInset) top else 0

        val shouldAddNavBarInset = DockedToolbarLayout.a(toolbar, layoutParams, Gravity.BOTTOM) && toolbar.h == null && toolbar.fitsSystemWindows
        val navBarInset = if (shouldAddNavBarInset) bottom else 0

        // A non-null h overrides the gravity-based choice: true adds the full bottom inset and
        // false adds 0. With a bottom inset of 48 and h true, 48 is added whatever a returns. g
        // works the same way for the top.
        val placeOnBottom = toolbar.h
        val bottomInset = when {
            placeOnBottom != null -> if (placeOnBottom) bottom else 0
            else -> navBarInset
        }
        val placeOnTop = toolbar.g
        val topInset = when {
            placeOnTop != null -> if (placeOnTop) top else 0
            else -> statusBarInset
        }

        // Insets are added to the values held in padding, not to the view's current padding.
        padding.b += topInset
        padding.d += bottomInset

        // setPaddingRelative takes start, top, end, bottom, so b and d are the top and bottom
        // values changed above.
        v.setPaddingRelative(padding.a, padding.b, padding.c, padding.d)
        return insets

    }

    /**
     * Kind 2 handles insets for a CoordinatorLayout; every other kind re-registers an edge
     * callback on a sheet dialog.
     */
    override fun applyWindowInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        when (kind) {
            2 -> {
                val cl = target as CoordinatorLayout
                var applied = insets
                // Insets equal to those already stored in t cause no work and no relayout, and the
                // input is returned.
                if (cl.t != insets) {
                    cl.t = insets
                    cl.u = insets.topInset() > 0
                    // Drawing stays enabled while the top inset is positive or a background is
                    // set.
                    cl.setWillNotDraw(!cl.u && cl.background == null)

                    if (!insets.impl.isConsumed()) {
                        for (index in 0 until cl.childCount) {
                            val child = cl.getChildAt(index)
                            // Only children that fit system windows and have a behaviour receive
                            // insets. Each behaviour gets what the previous one returned, and
                            // dispatch stops at the first one that consumes them.
                            if (child.fitsSystemWindows) {
                                val behavior = (child.layoutParams as ChildLayoutParams).behavior as CoordinatorLayout.Behavior<View>?
                                if (behavior != null) {
                                    applied = behavior.onApplyWindowInsets(cl, child, applied)
                                    if (applied.impl.isConsumed()) {
                                        break
                                    }
                                }
                            }
                        }
                    }
                    // Layout is requested after any change of insets, whether or not a child used
                    // them.
                    cl.requestLayout()
                }
                return applied
            }
            else -> {
                val dialog = target as SheetDialog
                val previous = dialog.edgeCallback
                if (previous != null) {
                    // The old callback is removed first, so at most one edge callback from this
                    // path stays registered.
                    dialog.behavior.callbacks.remove(previous)
                }
                // A new callback is built for these insets and attached to the dialog's window
                // before it is registered.
                val callback = EdgeCallback(dialog.container, insets)
                dialog.edgeCallback = callback
                callback.attachWindow(dialog.window)
                val callbacks = dialog.behavior.callbacks
                val current = dialog.edgeCallback
                // The contains check keeps the callback from being added twice.
                if (!callbacks.contains(current)) {
                    callbacks.add(current)
                }
                return insets
            }
        }

    }

    /**
     * Splits the permissions into normal and special sets. LinkedHashSet drops duplicates and
     * keeps first-seen order.
     */
    fun buildPermissionRequest(permissions: List<String>): PermissionRequest {
        val normalPermissions: MutableSet<String> = LinkedHashSet<String>()
        val special: MutableSet<String> = LinkedHashSet<String>()
        val sdkVersion = Build.VERSION.SDK_INT

        // target must be a non-null FragmentActivity; its targetSdkVersion decides the moves
        // below.
        val activity = (target as FragmentActivity?)!!
        val targetSdk = activity.applicationInfo.targetSdkVersion

        for (permission in permissions) {
            if (SpecialPermissions.ALL.contains(permission)) {
                special.add(permission)
            } else {
                normalPermissions.add(permission)
            }
        }

        // On API 29, and on API 30 below target 30, background location is requested as a normal permission.
        if (special.contains(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            // For example, API 30 with target 29 moves it to normal, API 30 with target 30 keeps
            // it special, and API 31 keeps it special.
            if (sdkVersion == Build.VERSION_CODES.Q || (sdkVersion == Build.VERSION_CODES.R && targetSdk < Build.VERSION_CODES.R)) {
                special.remove(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                normalPermissions.add(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }
        }

        // API 33 with target 32 keeps notifications special; both values must be 33 or higher to
        // move it.
        if (special.contains(android.Manifest.permission.POST_NOTIFICATIONS)) {
            // From API 33 with target 33 or higher, notifications are requested as a normal permission.
            if (sdkVersion >= Build.VERSION_CODES.TIRAMISU && targetSdk >= Build.VERSION_CODES.TIRAMISU) {
                special.remove(android.Manifest.permission.POST_NOTIFICATIONS)
                normalPermissions.add(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }

        val req = PermissionRequest()
        // The request starts with code -1 and six empty result sets, so no permission counts as
        // granted, denied or skipped yet.
        req.requestCode = -1
        req.grantedPermissions = mutableSetOf<String>()
        req.deniedPermissions = mutableSetOf<String>()
        req.permanentDeniedPermissions = mutableSetOf<String>()
        req.tempDeniedPermissions = mutableSetOf<String>()
        req.forwardedPermissions = mutableSetOf<String>()
        req.skippedPermissions = mutableSetOf<String>()

        // Assign the activity handler
        req.activity = activity

        // Split into normal and special permissions
        req.normalPermissions = normalPermissions
        // Holds only the permissions that were not moved to the normal set above.
        req.specialPermissions = special

        return req
    }
}
