/*
 * Bundles many unrelated callbacks into one class. The integer kind, fixed by the constructor
 * used, picks the branch each interface method runs, and the two untyped slots first and second
 * hold the objects that branch casts and uses. Several kinds pass a stream's subscription, value,
 * completion and error calls on to an observer held in one slot. Kind 6 holds a URL and its query
 * for normalizeUrl, the text methods treat first as a String and second as a pooled StringBuilder,
 * and slideDown and slideUp animate a View together with a WebView. Most methods cast their slots
 * without checking kind, so callers must build the instance with the constructor whose slot types
 * match the methods they later call, or a ClassCastException follows.
 */
package app.adapter

import a5.s_2
import adblock.AdBlockerTask
import adblock.BloomFilterAdBlocker
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.os.StrictMode
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.view.ActionMode
import android.view.Choreographer
import android.view.Menu
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.appcompat.app.i0_2
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import androidx.preference.r_2
import androidx.recyclerview.widget.m0_2
import animation.SlideAnimation
import app.core.StoreAdapter
import app.database.allowlist.AllowListEntry
import app.decode.TaskCallable
import b1.n_2
import b1.v_2
import b1.y_2
import bookmark.BookmarkEntry
import bookmark.BookmarkFolder
import bookmark.BookmarkItem
import callbacks.LoadCallback
import com.google.android.material.internal.l0_2
import completable.CombinedOperator
import completable.CompletableOperator
import di.NotificationManagerProvider
import disposables.Subscription
import errors.ErrorHandler
import favicon.FaviconCacheAction
import hosts.HostsSource
import hosts.HostsUpdateTask
import interpolation.SlideInterpolator
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.IDN
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.concurrent.atomic.AtomicReference
import notify.NotificationHelper
import org.jsoup.helper.DataUtil
import org.jsoup.internal.StringUtil
import page.BookmarkPageBuilder
import page.BookmarkPageEntry
import range.RangeBound
import records.EntryStoreAction
import sources.SourceOperator
import t0.k0_2
import t0.p
import t0.z
import utils.toValidUri

// The kind selects which of the behaviours below a callback method runs.
class Dispatcher private constructor(val kind: Int, var first: Any?, var second: Any?) : androidx.preference.i,
    c7.e_2<Any?>, n_2<Any?>, p, y4.b_2<Any?>, d5.e_2<Any?, Any?>, s_2<Any?>, a5.b_2, a5.j_2<Any?> {

    /**
     * The flag argument is not read, so this builds the same object as the primary constructor.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) : this(kind, first, second)

    /**
     * Both slots start null, which is the empty state the text methods appendChar, appendString,
     * consume and clear expect.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Takes its arguments in the order second, kind, first, which differs from the primary
     * constructor, so check the order at each call site.
     */
    constructor(second: Any?, kind: Int, first: Any?) : this(kind, first, second)

    /**
     * Kind 6 keeps the URL in first. Only when the URL has a query is that query copied into a
     * pooled builder in second; normalizeUrl later reads both slots.
     */
    constructor(url: URL) : this(6, url, null) {
        if (url.query != null) {
            second = StringUtil.borrowBuilder().append(url.query)
        }
    }

    /**
     * Kind 21 copies paired keys and values into an IntArray and a FloatArray of the keys' size.
     * Each key must be an Int and each value a Float, and values needs at least as many items as
     * keys, or the cast or the index fails.
     */
    constructor(keys: ArrayList<*>, values: ArrayList<*>) : this(21, IntArray(keys.size), FloatArray(keys.size)) {
        for (index in 0 until keys.size) {
            (first as IntArray)[index] = keys[index] as Int
            (second as FloatArray)[index] = values[index] as Float
        }
    }

    /**
     * Kind 21 with two stops: start sits at fraction 0 and end at fraction 1.
     */
    constructor(start: Int, end: Int) : this(21, intArrayOf(start, end), floatArrayOf(0.0f, 1.0f))

    /**
     * Kind 8 holds two fresh Rects. Any other kind holds this thread's Choreographer and Looper,
     * and Choreographer.getInstance needs a thread that already has a Looper.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            8 -> Rect()
            else -> Choreographer.getInstance()
        },
        when (kind) {
            8 -> Rect()
            else -> Looper.myLooper()
        }
    )

    /**
     * Kind 21 with three stops, placed at fractions 0, 0.5 and 1.
     */
    constructor(start: Int, center: Int, end: Int) : this(
        21,
        intArrayOf(start, center, end),
        floatArrayOf(0.0f, 0.5f, 1.0f)
    )

    /**
     * Kind 10 keeps the EditText in first, attaches a text watcher and stores it in second, then
     * installs an editable factory that every instance shares and that is created only once.
     */
    constructor(editText: EditText) : this(10, editText, null) {
        val watcher = d1.h_2(editText)
        second = watcher
        editText.addTextChangedListener(watcher)
        // Lazily create the shared editable factory
        if (d1.a_2.b == null) {
            // The null check is repeated inside the lock so that two threads passing the outer
            // check cannot both create and publish a factory.
            synchronized(d1.a_2.a) {
                if (d1.a_2.b == null) {
                    val factory = d1.a_2()
                    // A failed class lookup is ignored, and the factory is still stored below, so
                    // setup continues whether or not the class exists.
                    try {
                        d1.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher", false,
                            d1.a_2::class.java.classLoader
                        )
                    } catch (e: Throwable) {
                    }
                    d1.a_2.b = factory
                }
            }
        }
        editText.setEditableFactory(d1.a_2.b)
    }

    /**
     * Kind 0: the target goes in second and first stays null.
     */
    constructor(target: DispatchTarget?) : this(0, null, target)

    /**
     * Kind 17 rejects a range whose start lies after its end. For example, positions 5 and 3
     * throw, while 3 and 3 pass.
     */
    constructor(start: RangeBound, end: RangeBound) : this(17, start, end) {
        if (!(start.position <= end.position)) {
            throw IllegalArgumentException()
        }
    }

    /**
     * Returns the span holder that h builds. It stays null until h has added a span.
     */
    override fun d(): Any? {
        return (first as y_2?)
    }

    /**
     * Sets Y on the group in first to Int.MAX_VALUE, then removes and posts i again through h on
     * the object in second. It returns true for every click.
     */
    override fun f(preference: Preference): Boolean {
        (first as PreferenceGroup).Y = Int.MAX_VALUE
        (second as r_2).apply {
            h.removeCallbacks(i)
            h.post(i)
        }
        return true
    }

    /**
     * Kind 4 collects the source in first through a wrapper around the collector and the object in
     * second. Every other kind collects through c7.n_2.a and passes any error it returns, with the
     * collector, to the ErrorHandler in second.
     */
    override suspend fun e(collector: c7.f_2<Any?>) {
        when (kind) {
            4 -> (first as SourceFlow).e(
                androidx.slidingpanelayout.widget.c_2(collector, second as m0_2, 0)
            )
            else -> {
                val error = c7.n_2.a(first as SourceFlow, collector)
                if (error != null) {
                    (second as ErrorHandler).handle(collector, error)
                }
            }
        }
    }

    /**
     * When style.c has the 4 bit set, no span is added, but it still returns true. Otherwise the
     * text is wrapped in a y_2 on the first match, and every later match adds to that same holder.
     * A CharSequence that is not already Spannable is copied into a SpannableString.
     */
    override fun h(sequence: CharSequence, start: Int, end: Int, style: v_2): Boolean {
        if ((style.c and 4) > 0) {
            return true
        }
        if (first == null) {
            val spannable = if (sequence is Spannable) sequence else SpannableString(sequence)
            first = y_2(spannable)
        }
        // The span covers start to end with exclusive bounds, so text inserted at either edge
        // stays outside it.
        val emojiSpan = (second as d4.f_2).let {
            b1.w_2(style)
        }
        (first as y_2).setSpan(emojiSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return true
    }

    /**
     * Text goes through three states: nothing yet, one String in first, or a pooled builder in
     * second. The second append moves the String into a borrowed builder and clears first, so at
     * most one slot holds text. For example, appending 'a' then 'b' leaves first null and second
     * holding "ab".
     */
    fun appendChar(value: Char) {
        if (second != null) {
            (second as StringBuilder?)!!.append(value)
        } else if ((first as String?) != null) {
            second = StringUtil.borrowBuilder()
            (second as StringBuilder?)!!.append(first as String)
            first = null
            (second as StringBuilder?)!!.append(value)
        } else {
            first = value.toString()
        }
    }

    /**
     * Grows through the same three states as appendChar, but a first append stores the given
     * String itself, without starting a builder.
     */
    fun appendString(value: String) {
        if (second != null) {
            (second as StringBuilder?)!!.append(value)
        } else if ((first as String?) != null) {
            second = StringUtil.borrowBuilder()
            (second as StringBuilder?)!!.append(first as String)
            first = null
            (second as StringBuilder?)!!.append(value)
        } else {
            first = value
        }
    }

    /**
     * Kind 12 turns nested bookmark lists into page entries, and kind 20 builds the chain that
     * loads hosts. Every other kind reads the value as a Boolean that decides whether an
     * allow-list entry is stored.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            12 -> {
                val entries = (value as List<List<BookmarkItem>>).flatten().map {
                    val builder = second as BookmarkPageBuilder
                    return@map when (it) {
                        is BookmarkFolder -> {
                            val url = "file://" + builder.folderPagePath(it)
                            BookmarkPageEntry(it.title, url, builder.folderIcon.value.toString())
                        }
                        is BookmarkEntry -> {
                            BookmarkPageEntry(it.title, it.url, run {
                                // A bookmark whose url gives a valid Uri gets an icon path under
                                // favicon-cache, named after the hashCode of its host plus .png. A
                                // url that gives no valid Uri uses the default icon.
                                val uri = toValidUri(Uri.parse(it.url))
                                val iconFile = if (uri != null) {
                                    // mkdirs runs on every bookmark, so the cache folder exists
                                    // before the file path is built from it.
                                    File(File(builder.app.cacheDir, "favicon-cache").apply {
                                        mkdirs()
                                    }, uri.host.hashCode().toString() + ".png")
                                        .let { file ->
                                            val policy = StrictMode.allowThreadDiskReads()
                                            // Disk reads are allowed only around the exists check,
                                            // and finally puts the previous thread policy back
                                            // even when the check throws.
                                            val exists = try {
                                                file.exists()
                                            } finally {
                                                StrictMode.setThreadPolicy(policy)
                                            }
                                            // A missing icon starts a FaviconCacheAction with an
                                            // icon made from the title, run with the builder's
                                            // disk scheduler. The entry gets this file path
                                            // whether or not the file exists yet.
                                            if (!exists) {
                                                val model = builder.faviconModel
                                                FaviconCacheAction(it.url, model, model.createIcon(it.title)).let { action ->
                                                    CompletableOperator(0, action).h(builder.diskScheduler).d()
                                                }
                                            }
                                            file
                                        }
                                } else {
                                    builder.defaultIcon.value
                                }
                                iconFile.toString()
                            })
                        }
                    }
                }
                // Pairs the folder kept in first with the entries, which keep the order of the
                // flattened input.
                return Pair(first as BookmarkFolder, entries)
            }
            20 -> {
                // Kind 20 logs the host count, combines a repository task and a HostsUpdateTask
                // for these hosts through j5.a_2, adds an AdBlockerTask, and wraps the result with
                // a LoadCallback carrying the HostsSource in second.
                val hosts = value as List<*>
                val blocker = first as BloomFilterAdBlocker
                blocker.logger.log("BloomFilterAdBlocker", "Loaded ${hosts.size} hosts")
                val repository = blocker.hostsRepository
                val repositoryTask = CompletableOperator(2, TaskCallable(8, repository))
                val updateTask = CompletableOperator(0, HostsUpdateTask(repository, hosts))
                val chain: a5.a_2 = j5.a_2(repositoryTask, 0, updateTask)
                val loaded = chain.a(SourceOperator(4, AdBlockerTask(blocker, 0, hosts)))
                return CombinedOperator(loaded, 3, LoadCallback(blocker, 1, second as HostsSource))
            }
            else -> {
                val completable: a5.a_2
                // A true value makes an AllowListEntry for the key in second, stamped with the
                // current time. A false value returns j5.d_2.g in its place, and no entry is made.
                if (value as Boolean) {
                    val store = (first as StoreAdapter).store
                    val key = second as String
                    val entry = AllowListEntry(System.currentTimeMillis(), key)
                    completable = CompletableOperator(1, EntryStoreAction(store, entry, 0))
                } else {
                    completable = j5.d_2.g
                }
                return completable
            }
        }
    }

    /**
     * Sends the subscription on by kind. Kinds 16, 18 and 26 pass first to e5.a_2.c, kind 19 hands
     * it to the observer in first, and kind 27 and every other kind pass second to e5.a_2.f.
     */
    override fun c(disposable: Subscription) {
        when (kind) {
            16 -> e5.a_2.c(first as AtomicReference<Subscription?>, disposable)
            18 -> e5.a_2.c(first as i5.d_2, disposable)
            19 -> (first as s_2<Any?>).c(disposable)
            26 -> e5.a_2.c(first as i5.d_2, disposable)
            27 -> e5.a_2.f(second as i5.d_2, disposable)
            else -> e5.a_2.f(second as i5.d_2, disposable)
        }
    }

    /**
     * Sends a value on: kinds 16 and 26 pass it to second, and kind 27 and every other kind pass
     * it to first.
     */
    override fun g(t: Any?) {
        when (kind) {
            16 -> (second as s_2<Any?>).g(t)
            26 -> (second as a5.j_2<Any?>).g(t)
            27 -> (first as a5.j_2<Any?>).g(t)
            else -> (first as s_2<Any?>).g(t)
        }
    }

    /**
     * On completion, kind 18 passes the call to second and kind 19 emits a value it reads now.
     * Every other kind passes completion to first.
     */
    override fun b() {
        when (kind) {
            18 -> (second as a5.b_2).b()
            19 -> {
                // Kind 19 reads a single value from the combiner of the CombinedOperator in second
                // and sends either that value or an error to the observer in first.
                val valueSupplier = (second as CombinedOperator).combiner as da.c_2<*>
                val observer = first as s_2<Any?>
                val value: Any?
                try {
                    value = valueSupplier.get()
                } catch (ex: Throwable) {
                    a8.a_2.k0(ex)
                    observer.a(ex)
                    return
                }
                // A null value is reported as a NullPointerException instead of being sent.
                if (value == null) {
                    observer.a(NullPointerException("The value supplied is null"))
                } else {
                    observer.g(value)
                }
            }
            else -> (first as a5.j_2<Any?>).b()
        }
    }

    /**
     * Sends errors on by kind: kinds 16, 18 and 26 pass them to second, and kinds 19, 27 and every
     * other kind pass them to first.
     */
    override fun a(ex: Throwable) {
        when (kind) {
            16 -> (second as s_2<Any?>).a(ex)
            18 -> (second as a5.b_2).a(ex)
            19 -> (first as s_2<Any?>).a(ex)
            26 -> (second as a5.j_2<Any?>).a(ex)
            27 -> (first as a5.j_2<Any?>).a(ex)
            else -> (first as s_2<Any?>).a(ex)
        }
    }

    /**
     * Rebuilds the URL in first in ASCII form and stores the result back in first. A
     * MalformedURLException, URISyntaxException or UnsupportedEncodingException leaves first as it
     * was and returns it.
     */
    fun normalizeUrl(): URL {
        try {
            // Only scheme, user info, host and port go through URI. Path, query and fragment are
            // passed as null and appended by hand, so existing %XX escapes stay as they are. A
            // host such as caf%C3%A9.com decodes to café.com and becomes xn--caf-dma.com, and a
            // port of -1 is left out.
            val uri = URI(
                (first as URL).protocol,
                (first as URL).userInfo,
                IDN.toASCII(
                    urlDecode(
                        (first as URL).host
                    )
                ),
                (first as URL).port,
                null, null, null
            )

            val sb = StringUtil.borrowBuilder()

            sb.append(uri.toASCIIString())

            appendEncoded(sb, (first as URL).path, false)

            // The query is encoded in query mode, so spaces become + instead of %20, and the
            // builder in second goes back to the pool here.
            if ((second as StringBuilder?) != null) {
                sb.append('?')
                appendEncoded(sb, StringUtil.releaseBuilder((second as StringBuilder)), true)
            }

            // The fragment is encoded in path mode, so a space in it becomes %20.
            if ((first as URL).ref != null) {
                sb.append('#')
                appendEncoded(sb, (first as URL).ref, false)
            }

            first = URL(StringUtil.releaseBuilder(sb))
        } catch (e: MalformedURLException) {
            return (first as URL)
        } catch (e: URISyntaxException) {
            return (first as URL)
        } catch (e: UnsupportedEncodingException) {
            return (first as URL)
        }

        return (first as URL)
    }

    /**
     * Copies the four fields of the saved padding in second into a fresh object before passing it
     * to j on first, so the saved values keep their contents whatever j does with its copy.
     */
    override fun m(view: View, insets: t0.j1_2): t0.j1_2 {
        val padding = com.google.android.material.internal.m0_2()
        val initialPadding = (second as com.google.android.material.internal.m0_2)
        padding.a = initialPadding.a
        padding.b = initialPadding.b
        padding.c = initialPadding.c
        padding.d = initialPadding.d
        return (first as l0_2).j(view, insets, padding)
    }

    /**
     * Builds a new NotificationHelper on each call, from the Activity in g of the provider in
     * first and the NotificationManager supplied by the provider in second.
     */
    override fun get(): Any? {
        return NotificationHelper(
            (first as y4.c_2<*>).g as Activity,
            ((second as NotificationManagerProvider).get() as NotificationManager)
        )
    }

    /**
     * Kind 13 returns the text gathered so far without releasing the builder, or an empty string
     * if nothing was added. Other kinds fall back to Any.toString.
     */
    override fun toString(): String {
        when (kind) {
            13 -> return if (second != null) {
                (second as StringBuilder?)!!.toString()
            } else (first as String?) ?: ""
            else -> return super.toString()
        }
    }

    /**
     * Returns true once any append has run, even if only an empty string was appended.
     */
    fun hasContent(): Boolean {
        return second != null || (first as String?) != null
    }

    /**
     * Turns the builder into a String kept in first and returns the builder to the pool, so later
     * calls return that String without building it again. Appending afterwards starts a new
     * builder seeded with it, and an empty accumulator returns an empty string.
     */
    fun consume(): String {
        if (second != null) {
            first = (second as StringBuilder?)!!.toString()
            StringUtil.releaseBuilder((second as StringBuilder?)!!)
            second = null
            return first as String
        } else if ((first as String?) != null) {
            return first as String
        } else {
            return ""
        }
    }

    /**
     * Returns any builder to the pool and clears both slots, which brings back the empty state.
     */
    fun clear() {
        if (second != null) {
            StringUtil.releaseBuilderVoid((second as StringBuilder?)!!)
            second = null
        }
        first = null
    }

    /**
     * Starts only when translationY is above -0.01, so the view is at or below its resting place.
     * It then runs a 250 ms SlideAnimation in mode 0 over the full view height, with the WebView
     * in second.
     */
    fun slideDown() {
        val view = first as View
        if (view.translationY > -0.01f) {
            SlideAnimation(
                view.height,
                view,
                second as WebView,
                0
            ).apply {
                duration = 250
                interpolator = SlideInterpolator()
            }.let(view::startAnimation)
        }
    }

    /**
     * Starts only when the view is shifted up by more than its height less 0.01. For example, a
     * height of 120 needs translationY below -119.99. A height of zero, such as before layout, is
     * replaced by the measured height.
     */
    fun slideUp() {
        val view = first as View
        // Measure with unspecified specs while the view has not been laid out yet
        val height: Int = view.height.takeIf { it != 0 }
            ?: view.let {
                // With UNSPECIFIED specs the view reports its natural height.
                it.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                it.measuredHeight
            }
        if (view.translationY < -(height - 0.01f)) {
            SlideAnimation(
                height,
                view,
                second as WebView,
                1
            ).apply {
                duration = 250
                interpolator = SlideInterpolator()
            }.let(view::startAnimation)
        }
    }

    /**
     * Calls z.c on G of the object in second, then wraps mode and menu for the callback h of the
     * wrapper in first. Each wrapped menu is cached in k under the original menu, so later calls
     * reuse the same wrapper.
     */
    fun onPrepareActionMode(mode: l.a_2, menu: m.j_2): Boolean {
        z.c((second as i0_2).G)
        val wrapper = first as m0_2
        val actionMode = wrapper.l(mode)
        val menus = wrapper.k as s.l_2<Any?, Any?>
        var wrappedMenu = menus.get(menu) as Menu?
        if (wrappedMenu == null) {
            wrappedMenu = m.x_2(wrapper.i as Context, menu)
            menus.put(menu, wrappedMenu)
        }
        return (wrapper.h as ActionMode.Callback).onPrepareActionMode(actionMode, wrappedMenu)
    }

    /**
     * Runs the callback's onDestroyActionMode first. It then resets the object in second in this
     * order: D is removed from the decor view if C is set, any earlier E gets b() before a new
     * animation for B replaces it, A is cleared, and z.c(G) and H() run.
     */
    fun onDestroyActionMode(mode: l.a_2) {
        val entry = first as m0_2
        val actionMode = entry.l(mode)
        (entry.h as ActionMode.Callback).onDestroyActionMode(
            actionMode
        )
        with(second as i0_2) {
            if (C != null) {
                r.decorView.removeCallbacks(D)
            }
            if (B != null) {
                if (E != null) {
                    E!!.b()
                }
                val anim = k0_2.a(B!!)
                anim.a(0.0f)
                E = anim
                anim.d(androidx.appcompat.app.w_2(2, this@Dispatcher))
            }
            A = null
            z.c(G)
            H()
        }
    }

    companion object {
        @JvmStatic
        fun appendEncoded(
            outputStringBuilder: StringBuilder, string: String,
            query: Boolean
        ) {
            // Walks the string by code point. A space becomes + in query mode and %20 otherwise, a
            // valid %XX is kept, a lone % becomes %25, and ASCII outside <>"{}|\^[]` is copied as
            // is. Anything else goes through URLEncoder as UTF-8. For example, a path of "a b%zz"
            // gives "a%20b%25zz".
            var i = 0
            while (i < string.length) {
                val c = string.codePointAt(i)

                if (c == ' '.code) {
                    outputStringBuilder.append(
                        if (query) {
                            '+'
                        } else {
                            "%20"
                        }
                    )
                } else if (c == '%'.code) {
                    // Needs two characters after the %, so "%4" at the end of the string becomes
                    // %25. Adding 2 to i, plus the loop's own step, skips both hex digits.
                    if ((i < string.length - 2) && isHexDigit(string.get(i + 1)) && isHexDigit(string.get(i + 2))) {
                        // percent-encoded pair

                        outputStringBuilder.append('%')
                        outputStringBuilder.append(string.get(i + 1))
                        outputStringBuilder.append(string.get(i + 2))

                        i += 2
                    } else {
                        // single %
                        outputStringBuilder.append("%25")
                    }
                } else if ((c <= 127) && ("<>\"{}|\\^[]`".indexOf(c.toChar()) == -1)) {
                    // acceptable character

                    outputStringBuilder.append(c.toChar())
                } else {
                    // This branch also covers the listed ASCII characters, so < becomes %3C and é
                    // becomes %C3%A9. A surrogate pair is read as one code point, so i moves one
                    // extra step to skip its low half.
                    outputStringBuilder.append(URLEncoder.encode(String(Character.toChars(c)), DataUtil.UTF_8.name()))

                    if (Character.charCount(c) == 2) {
                        i++
                    }
                }
                i++
            }
        }

        @JvmStatic
        fun urlDecode(string: String): String {
            try {
                // Decodes %XX escapes as UTF-8 and + as a space. Java always supports UTF-8, so
                // the catch only rethrows the checked exception as unchecked.
                return URLDecoder.decode(string, DataUtil.UTF_8.name())
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException(e)
            }

        }

        @JvmStatic
        fun isHexDigit(c: Char): Boolean {
            // Accepts digits and letters A to F in either case, so %2f and %2F both count as
            // escapes.
            return c in '0'..'9'
                    || c in 'A'..'F'
                    || c in 'a'..'f'
        }
    }
}
