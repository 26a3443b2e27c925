/*
 * Bundles many small behaviours behind one class whose integer kind picks the branch in apply,
 * toString and get: kind 10 is an identity function, other kinds turn throwables into status
 * events, and get builds a storage or settings component or an executor-backed scheduler. Instance
 * methods also create model classes through a no-argument constructor (e and f both lead to b),
 * add window insets to padding, find the OpenSSLSocketImpl class for socket adapters and move a
 * tab indicator between the bounds of two tabs. The companion holds a binary search over a sorted,
 * newline-separated rule list, a menu-to-action mapping, the tab bounds used by
 * updateIndicatorBounds, and a one-time initializer that creates and stores the shared
 * CacheManager.
 */
package app.browser.ui

import actions.BrowserAction
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.s0_2
import androidx.lifecycle.u0_2
import animation.AnimationMath
import binary.ImmutableBytes
import cache.CacheConfig
import cache.CacheLifecycleCallbacks
import cache.CacheManager
import com.google.android.material.internal.i0_2
import com.google.android.material.internal.l0_2
import com.google.android.material.internal.m0_2
import com.google.android.material.tabs.TabLayout
import errors.UnexpectedError
import events.SerializableEventListener
import factory.ObjectFactory
import functions.MapFunction
import hosts.Failure
import org.xmlpull.v1.XmlPullParser
import platform.ClassSocketAdapter
import platform.SocketAdapter
import platform.SocketAdapterFactory
import provider.ValueProvider
import schedulers.ExecutorScheduler
import settings.SettingsComponent
import status.StatusEvent
import storage.StorageComponent
import supply.LazySupplier
import tabs.TabItemView
import viewcompat.WindowInsetsWrapper
import viewmodel.CreationArgs
import java.io.IOException
import java.io.Serializable
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSocket
import kotlin.math.max
import kotlin.math.min
import kotlin.reflect.KClass
import xml.XmlParsers
import ykf.browser.b.R

/**
 * The kind value is fixed at construction and read by apply, toString and get to choose a branch;
 * methods that do not switch on kind behave the same for every kind.
 */
open class TypedDelegate(@JvmField val kind: Int) : u0_2, ValueProvider, MapFunction, l0_2, ObjectFactory,
    LazySupplier, SerializableEventListener, SocketAdapterFactory {

    /**
     * The extra argument is discarded, so an instance built this way behaves exactly like one
     * built from kind alone.
     */
    constructor(kind: Int, extra: Any?) : this(kind)

    /**
     * Creates the model through its declared no-argument constructor by reflection; a missing
     * constructor, an abstract class or an inaccessible constructor is rethrown as a
     * RuntimeException naming the class.
     */
    override fun <T : s0_2> b(modelClass: Class<T>): T = try {
        modelClass.getDeclaredConstructor().newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }

    /**
     * Unwraps the Kotlin class and delegates to f, which ignores the extras.
     */
    override fun <T : s0_2> e(modelClass: KClass<T>, extras: CreationArgs): T =
        f(modelClass.java, extras)

    /**
     * The extras are not consulted; creation always goes through b and its no-argument
     * constructor.
     */
    override fun <T : s0_2> f(
        modelClass: Class<T>,
        extras: CreationArgs
    ): T = b(modelClass)

    /**
     * Decides by the package prefix of the runtime class name alone.
     */
    override fun isConscryptSocket(sslSocket: SSLSocket): Boolean =
        sslSocket.javaClass.name.startsWith("com.google.android.gms.org.conscrypt.")

    /**
     * True only for instances of SpecialDelegate or its subclasses; being open, a subclass may
     * answer differently.
     */
    open fun isSpecialType(): Boolean = this is SpecialDelegate

    /**
     * Adds the bottom inset to d and the start and end insets to a and c; b, passed as top
     * padding, keeps its value. The passed dimensions object is changed in place, and the same
     * insets object is returned.
     */
    override fun j(view: View, insets: WindowInsetsWrapper, paddingDimensions: m0_2): WindowInsetsWrapper {
        paddingDimensions.d += insets.bottomInset()
        val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Start and end follow layout direction: in RTL with left inset 10 and right inset 30,
        // start gets 30 and end gets 10.
        val startPadding = if (isRtl) insets.rightInset() else insets.leftInset()
        val endPadding = if (isRtl) insets.leftInset() else insets.rightInset()
        paddingDimensions.a += startPadding
        paddingDimensions.c += endPadding
        view.setPaddingRelative(
            paddingDimensions.a, paddingDimensions.b,
            paddingDimensions.c, paddingDimensions.d
        )
        return insets
    }

    /**
     * The base version draws a straight line to (tabPosition, 0) and ignores layoutWidth and
     * scrollX; subclasses can override it.
     */
    open fun applyTabOffset(
        tabPosition: Float,
        layoutWidth: Float,
        scrollX: Float,
        path: EdgePath
    ) {
        path.lineTo(tabPosition, 0f)
    }

    open fun updateIndicatorBounds(
        tabLayout: TabLayout,
        start: View?,
        end: View?,
        offset: Float,
        drawable: Drawable
    ) {
        // A null start or end view yields an all-zero rectangle from computeTabBounds, so the
        // indicator then interpolates from or toward edges at 0.
        val startBounds: RectF = computeTabBounds(tabLayout, start)
        val endBounds: RectF = computeTabBounds(tabLayout, end)
        // Only left and right move with offset; top and bottom keep the drawable's current bounds.
        drawable.setBounds(
            AnimationMath.lerp(startBounds.left.toInt(), offset, endBounds.left.toInt()),
            drawable.bounds.top,
            AnimationMath.lerp(startBounds.right.toInt(), offset, endBounds.right.toInt()),
            drawable.bounds.bottom
        )
    }

    /**
     * The base answer is false for any sequence.
     */
    open fun canHandleSequence(sequence: CharSequence): Boolean = false

    /**
     * Kind 10 returns its input untouched; every other kind assumes the input is a Throwable and
     * fails with ClassCastException if it is not.
     */
    override fun apply(input: Any?): Any? = when (kind) {
        10 -> input
        else -> (input as Throwable).let { throwable ->
            if (throwable is IOException) {
                StatusEvent(5, Failure(throwable))
            } else {
                StatusEvent(3, UnexpectedError(throwable))
            }
        }
    }

    override fun buildSocketAdapter(sslSocket: SSLSocket): SocketAdapter {
        val socketClass = sslSocket.javaClass
        var seen: Class<*> = socketClass
        // Matches by simple name only, so a class of that name in any package counts; once
        // superclass returns null at the top of the chain, the elvis throws AssertionError naming
        // the starting type.
        while (seen.simpleName != "OpenSSLSocketImpl") {
            seen = seen.superclass
                ?: throw AssertionError("No OpenSSLSocketImpl superclass of socket of type $socketClass")
        }
        return ClassSocketAdapter(seen)
    }

    // Events are ignored by default.
    override fun onSerializedEvent(code: Int, msg: Serializable) {
    }

    /**
     * Kind 10 names itself to match its identity behaviour in apply; other kinds keep the default
     * Object text.
     */
    override fun toString(): String = when (kind) {
        10 -> "IdentityFunction"
        else -> super.toString()
    }

    /**
     * Each call builds a new object and nothing is cached, so a caller needing one shared instance
     * must keep the result.
     */
    override fun get(): Any = when (kind) {
        13 -> StorageComponent()
        19 -> SettingsComponent()
        26 -> {
            // A single-thread executor runs tasks one at a time in submission order.
            ExecutorScheduler(0, Executors.newSingleThreadExecutor())
        }
        else -> {
            // Core size 0 lets every worker end after 60 idle seconds; the deque has no capacity
            // bound, so submitted tasks are queued rather than rejected.
            val threadPoolExecutor = ThreadPoolExecutor(
                0,
                4,
                60L,
                TimeUnit.SECONDS,
                LinkedBlockingDeque()
            )
            ExecutorScheduler(0, threadPoolExecutor)
        }
    }

    companion object {
        @JvmField
        var firstInstance: TypedDelegate? = null

        @JvmField
        var secondInstance: TypedDelegate? = null

        /**
         * Binary search over the newline-separated, sorted rule list in [rules] for the rule
         * matching [labels] starting at index [labelIndex].
         */
        @JvmStatic
        fun findMatchedRule(
            rules: ImmutableBytes,
            labels: Array<ImmutableBytes>,
            labelIndex: Int
        ): String? {
            var low = 0
            // Search bounds are byte offsets into rules, not line indexes; each probe snaps
            // back to the start of the line containing mid.
            var high = rules.size()
            while (low < high) {
                var mid = (low + high) / 2
                // Move back to the start of the rule line.
                while (mid > -1 && rules.byteAt(mid) != '\n'.code.toByte()) {
                    mid--
                }
                // mid stops on the newline before the rule, or at -1 before the first rule, which
                // makes ruleStart 0. The forward scan starts at length 1 and stops at the next
                // newline, so each rule, the last one included, must end with a newline.
                val ruleStart = mid + 1
                var ruleLength = 1
                while (rules.byteAt(ruleStart + ruleLength) != '\n'.code.toByte()) {
                    ruleLength++
                }
                val ruleEnd = ruleStart + ruleLength

                // Labels from index labelIndex on are compared as if joined by dots, e.g.
                // ["www","example","com"] with labelIndex = 1 reads as "example.com".
                var labelCursor = labelIndex
                var labelByteIndex = 0
                var matchedBytes = 0
                var expectDot = false
                var compareResult = 0
                // Bytes are compared as unsigned values; the loop stops at the first difference,
                // when the whole rule has been matched, or when the last label runs out.
                while (true) {
                    val labelByte: Int
                    if (expectDot) {
                        labelByte = '.'.code
                        expectDot = false
                    } else {
                        labelByte = labels[labelCursor].byteAt(labelByteIndex).toInt() and 0xff
                    }
                    compareResult =
                        labelByte - (rules.byteAt(ruleStart + matchedBytes).toInt() and 0xff)
                    if (compareResult != 0) {
                        break
                    }
                    matchedBytes++
                    labelByteIndex++
                    if (matchedBytes == ruleLength) {
                        break
                    }
                    if (labels[labelCursor].size() == labelByteIndex) {
                        // End of this label: continue with the next one, separated by a dot.
                        if (labelCursor == labels.size - 1) {
                            break
                        }
                        labelCursor++
                        expectDot = true
                        // Set to -1 because the next pass emits the dot and the increment after it
                        // brings the index to 0, the first byte of the next label.
                        labelByteIndex = -1
                    }
                }

                // A negative result means the labels sort before this rule, so the search keeps
                // offsets below mid; a positive result resumes just past this rule's newline.
                if (compareResult < 0) {
                    high = mid
                } else if (compareResult > 0) {
                    low = ruleEnd + 1
                } else {
                    // All compared bytes agreed, so the shorter side sorts first. Rule example.co
                    // against labels example.com leaves 0 rule bytes and 1 label byte, so the
                    // search moves past it; rule example.com leaves 0 and 0 and is returned; rule
                    // example.com.au leaves 3 rule bytes against 0 and the search moves below.
                    val ruleBytesLeft = ruleLength - matchedBytes
                    var labelBytesLeft = labels[labelCursor].size() - labelByteIndex
                    for (index in labelCursor + 1 until labels.size) {
                        labelBytesLeft += labels[index].size()
                    }
                    if (labelBytesLeft < ruleBytesLeft) {
                        high = mid
                    } else if (labelBytesLeft > ruleBytesLeft) {
                        low = ruleEnd + 1
                    } else {
                        // Found a match.
                        return rules.slice(ruleStart, ruleStart + ruleLength)
                            .decode(Charsets.UTF_8)
                    }
                }
            }
            // No rule matched.
            return null
        }

        @JvmStatic
        fun toBrowserAction(menuItem: MenuItem): BrowserAction? = when (menuItem.itemId) {
            android.R.id.home -> TODO()
            R.id.action_back -> BrowserAction.BACK
            R.id.action_forward -> BrowserAction.FORWARD
            R.id.action_incognito -> BrowserAction.NEW_INCOGNITO_TAB
            R.id.action_new_tab -> BrowserAction.NEW_TAB
            R.id.action_history -> BrowserAction.HISTORY
            R.id.action_bookmarks -> BrowserAction.BOOKMARKS
            R.id.action_downloads -> BrowserAction.DOWNLOADS
            R.id.action_share -> BrowserAction.SHARE
            R.id.action_find -> BrowserAction.FIND
            R.id.action_add_bookmark -> BrowserAction.ADD_BOOKMARK
            R.id.action_copy -> BrowserAction.COPY_LINK
            R.id.action_add_to_homescreen -> BrowserAction.ADD_TO_HOME
            R.id.action_settings -> BrowserAction.SETTINGS
            else -> null
        }

        @JvmStatic
        fun obtainXmlParser(): XmlPullParser {
            // Returns the value held by XmlParsers.lazyParser cast to XmlPullParser; a value of
            // another type throws ClassCastException here.
            return XmlParsers.lazyParser.value as XmlPullParser
        }

        @JvmStatic
        fun computeTabBounds(
            tabLayout: TabLayout,
            view: View?
        ): RectF {
            // A missing view gives an empty rectangle at 0,0 rather than null.
            if (view == null) {
                return RectF()
            }

            // When tabLayout.K is set or the view is not a TabItemView, the indicator spans the
            // whole view; otherwise it is centred on the tab and sized to its visible icon, badge
            // and custom views.
            if (tabLayout.K || view !is TabItemView) {
                return RectF(
                    view.left.toFloat(), view.top.toFloat(), view.getRight()
                        .toFloat(), view.getBottom().toFloat()
                )
            } else {
                // Horizontal extent of the visible content views.
                val widthViews = arrayOf(view.iconView, view.labelBadgeView, view.customView)
                var contentRight = 0
                var contentLeft = 0
                var foundHorizontal = false
                for (child in widthViews) {
                    if (child != null && child.visibility == View.VISIBLE) {
                        // The first visible child seeds the bounds and later ones widen them; with
                        // none visible both stay 0, giving zero width and, below, zero height.
                        contentLeft = if (foundHorizontal) min(contentLeft, child.left) else child.left
                        contentRight = if (foundHorizontal) max(contentRight, child.right) else child.right
                        foundHorizontal = true
                    }
                }
                val contentWidth = contentRight - contentLeft

                // Vertical extent of the visible content views.
                val heightViews = arrayOf(view.iconView, view.labelBadgeView, view.customView)
                var contentBottom = 0
                var contentTop = 0
                var foundVertical = false
                for (child in heightViews) {
                    if (child != null && child.visibility == View.VISIBLE) {
                        contentTop = if (foundVertical) min(contentTop, child.top) else child.top
                        contentBottom = if (foundVertical) max(contentBottom, child.bottom) else child.bottom
                        foundVertical = true
                    }
                }
                val contentHeight = contentBottom - contentTop

                // Lower limit for the indicator width, taken from i0_2.g with the view's context
                // and 24.
                val minContentWidth: Int = i0_2.g(
                    view.getContext(),
                    24
                ).toInt()

                val indicatorWidth =
                    if (contentWidth < minContentWidth) minContentWidth else contentWidth

                // Integer halving centres the rectangle: a tab from 100 to 300 with content width
                // 80, not below the minimum, gives centerX 200 and a span of 160 to 240. Odd
                // widths or heights lose one pixel to the divisions.
                val centerX: Int = (view.getLeft() + view.getRight()) / 2
                val centerY: Int = (view.getTop() + view.getBottom()) / 2
                return RectF(
                    (centerX - indicatorWidth / 2).toFloat(),
                    (centerY - contentHeight / 2).toFloat(),
                    (indicatorWidth / 2 + centerX).toFloat(),
                    (centerY + contentHeight / 2).toFloat()
                )
            }
        }

        @JvmStatic
        fun initCacheConfig(cacheConfig: CacheConfig?): CacheManager? {

            // A manager is built only when none is stored and the config is non-null; later calls
            // return the stored instance and ignore their config.
            if (CacheManager.instance == null) {
                if (cacheConfig == null) {
                    return null
                }
                val manager = CacheManager()
                val application = cacheConfig.application
                manager.application = application
                manager.debug = cacheConfig.debug
                manager.verbose = cacheConfig.verbose
                manager.enabled = cacheConfig.enabled
                manager.tag = cacheConfig.tag
                manager.level = cacheConfig.level
                // A null cacheDir falls back to a path built from the application's package name.
                manager.cacheDir =
                    cacheConfig.cacheDir ?: String.format(
                        "/storage/emulated/0/Android/data/%s/cache",
                        application.packageName
                    )
                manager.fileEnabled = cacheConfig.fileEnabled
                manager.maxSize = cacheConfig.maxSize
                manager.maxCount = cacheConfig.maxCount
                manager.expireDays = cacheConfig.expireDays
                // The listener starts as null whatever the config holds.
                manager.listener = null
                manager.formatter = cacheConfig.formatter
                manager.compress = cacheConfig.compress
                manager.encrypt = cacheConfig.encrypt
                manager.autoClean = cacheConfig.autoClean
                manager.cleanInterval = cacheConfig.cleanInterval
                manager.wifiOnly = cacheConfig.wifiOnly
                manager.trackActivities = cacheConfig.trackActivities
                manager.trackFragments = cacheConfig.trackFragments
                manager.trackMemory = cacheConfig.trackMemory
                manager.extras = cacheConfig.extras

                // The callbacks hold this manager; registration happens only on the call that
                // builds it, since this block runs only while no instance is stored.
                application.registerActivityLifecycleCallbacks(CacheLifecycleCallbacks(manager))
                CacheManager.instance = manager
            }
            return CacheManager.instance!!
        }
    }
}
