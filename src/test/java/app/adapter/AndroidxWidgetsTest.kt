/*
 * Tests, under Robolectric on a 1080-by-1920 dp screen, adapter classes that drive AndroidX and
 * Material widgets: drawer dragging, back callbacks, window-inset padding, menu and action-mode
 * dispatch, nested scrolling, swipe dismissal, list diffing, tab indicators, emoji spans,
 * view-model creation, profile-install results and view-tree lookup. Dispatcher, ViewDelegate,
 * MultiTaskDelegate and TypedDelegate each take an integer first argument beside the wrapped
 * object, and every test pairs one number with one kind of object. Each test builds real widgets
 * on the shared application context, calls the adapter directly, and then checks positions,
 * padding or recorded calls. Main-looper time only moves through idle and settle, so the asserted
 * positions depend on the order of those steps.
 */
package app.adapter

import android.app.*
import android.content.pm.ApplicationInfo
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.text.*
import android.view.*
import android.widget.*
import android.window.*
import androidx.appcompat.app.i0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.recyclerview.widget.*
import app.browser.ui.*
import app.core.MultiTaskDelegate
import app.drawer.*
import app.view.ViewFinder
import b1.*
import com.google.android.material.appbar.*
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.dockedtoolbar.DockedToolbarLayout
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.internal.m0_2
import com.google.android.material.tabs.TabLayout
import dragging.DragController
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w1080dp-h1920dp")
class AndroidxWidgetsTest {
    // A view model with a no-argument constructor, so the factory in factoryProfileAndFinder can
    // build it.
    class Vm : androidx.lifecycle.s0_2()
    // Has only an Int constructor, so no-argument reflective creation fails and the test expects a
    // NoSuchMethodException cause.
    class NoArg(x: Int) : androidx.lifecycle.s0_2()
    // An action mode whose members all do nothing or return null; the action-mode checks use it
    // only as an identity that is passed back to the callback and cleared from the host.
    class Mode : l.a_2() {
        override fun setTitle(t: CharSequence?) {}; override fun setTitle(r: Int) {}
        override fun setSubtitle(t: CharSequence?) {}; override fun setSubtitle(r: Int) {}
        override fun setCustomView(v: View?) {}; override fun invalidate() {}; override fun finish() {}
        override fun getMenu() = null; override fun getTitle() = null; override fun getSubtitle() = null
        override fun getCustomView() = null; override fun getMenuInflater() = null
    }

    private val ctx = RuntimeEnvironment.getApplication()
    // Insets of left 10, top 20, right 30 and bottom 40; the padding sums below come from these,
    // e.g. paddingStart 1 + 10 = 11.
    private val ins = t0.j1_2(WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40)).build())
    private fun lp(v: View) = v.layoutParams as DrawerLayout.LayoutParams
    // Moves the main-looper clock forward by ms and runs whatever has come due.
    private fun idle(ms: Long) = ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS)
    // Forty 16 ms frames (640 ms in all), calling step after each one, so a settle animation
    // reaches its end before the next assert.
    private fun settle(step: () -> Any) = repeat(40) { idle(16); step() }
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Without FLAG_SUPPORTS_RTL a View ignores an RTL layout direction, and paddingStart/End would
    // stay mapped to left/right.
    private fun rtl() { ctx.applicationInfo.flags = ctx.applicationInfo.flags or ApplicationInfo.FLAG_SUPPORTS_RTL }

    // Two 300-px drawers at left and right plus a content view at index 0 give a 1080-px-wide
    // drawer layout; the callback watches only the right edge.
    @Test fun drawerDragCallback() {
        val dl = DrawerLayout(ctx, null)
        val (l, r) = intArrayOf(Gravity.LEFT, Gravity.RIGHT).map { View(ctx).also { v -> dl.addView(v, DrawerLayout.LayoutParams(300, -1).apply { gravity = it }) } }
        dl.addView(View(ctx), 0)
        activity().setContentView(dl)
        idle(0)
        // Bound to Gravity.RIGHT, so only the right drawer may be captured.
        val cb = DrawerDragCallback(dl, Gravity.RIGHT).apply { dragger = DragController(dl, this, DragController.EDGE_RIGHT) }
        val clamp = cb::clampViewPositionHorizontal
        // Only the right drawer is capturable. Its horizontal range is 1080 − 300 = 780 up to
        // 1080, so 500 clamps to 780 and 2000 to 1080. The left drawer's range is −300 to 0, so
        // −500 gives −300 and 50 gives 0. A vertical 99 clamps to 0.
        assertEquals(listOf(true, false, false, 780, 1080, -300, 0, 0), listOf(r, l, dl.getChildAt(0)).map { cb.tryCaptureView(it, 0) } +
            listOf(clamp(r, 500), clamp(r, 2000), clamp(l, -500), clamp(l, 50), cb.clampViewPositionVertical(r, 99)))
        // The edge touch posts a delayed peek: after 159 ms nothing is captured yet, and at 160 ms
        // the right drawer's c flag is set.
        cb.onEdgeTouched(DragController.EDGE_RIGHT)
        idle(159)
        assertNull(cb.dragger.capturedView)
        idle(1)
        assertTrue(lp(r).c)
        settle(cb.dragger::continueSettling)
        // The peek slides the drawer 20 px on screen: 1080 − 20 = 1060.
        assertEquals(1060, r.left)
        // Capturing one drawer closes the other.
        l.offsetLeftAndRight(300)
        // Puts the left drawer fully open (left 0, b = 1) before the right drawer is captured.
        lp(l).b = 1f
        // Starting an edge drag captures the right drawer, puts the dragger in STATE_DRAGGING and
        // clears the drawer's c flag.
        cb.onEdgeDragStarted(DragController.EDGE_RIGHT, 0)
        assertEquals(listOf(r, DragController.STATE_DRAGGING, false), listOf(cb.dragger.capturedView, cb.dragger.state, lp(r).c))
        settle(dl::computeScroll)
        // Settling drives the left drawer back to −300 with b at 0 and hides it.
        assertEquals(listOf(-300, 0f, View.INVISIBLE), listOf(l.left, lp(l).b, l.visibility))
        // A left of 855 leaves 1080 − 855 = 225 of 300 px showing, so b becomes 0.75 and the
        // drawer turns visible.
        cb.onViewPositionChanged(r, 855, 0)
        assertEquals(listOf(0.75f, View.VISIBLE), listOf(lp(r).b, r.visibility))
        // A release with no velocity at 0.75 open settles fully open at 780, with b = 1 and d set.
        cb.onViewReleased(r, 0f, 0f)
        settle(cb.dragger::continueSettling)
        assertEquals(listOf(780, 1f, true), listOf(r.left, lp(r).b, lp(r).d))
        cb.dragger.captureChildView(r, 0)
        // A positive x velocity of 500 flings the open right drawer shut: back to 1080, b = 0, d
        // cleared and the view invisible.
        cb.onViewReleased(r, 500f, 0f)
        settle(cb.dragger::continueSettling)
        assertEquals(listOf(1080, 0f, false, View.INVISIBLE), listOf(r.left, lp(r).b, lp(r).d, r.visibility))
    }

    @Test fun backCompat() {
        val dl = DrawerLayout(ctx, null)
        // No dispatcher is found until the view is attached to an activity window.
        assertNull(BackCompat.findBackDispatcher(dl))
        activity().setContentView(dl)
        assertNotNull(BackCompat.findBackDispatcher(dl))
        val seen = ArrayList<Any>()
        val cb = BackCompat.createBackCallback { seen.add("run") }
        val d = object : OnBackInvokedDispatcher {
            override fun registerOnBackInvokedCallback(p: Int, c: OnBackInvokedCallback) { seen.addAll(listOf(p, c)) }
            override fun unregisterOnBackInvokedCallback(c: OnBackInvokedCallback) { seen.add(c) }
        }
        BackCompat.registerBackCallback(d, cb)
        cb.onBackInvoked()
        BackCompat.unregisterBackCallback(d, cb)
        // The recorded order shows that register passes PRIORITY_OVERLAY with the callback,
        // invoking runs the lambda, and unregister passes the same callback.
        assertEquals(listOf(OnBackInvokedDispatcher.PRIORITY_OVERLAY, cb, "run", cb), seen)
    }

    @Test fun insetsIntoPadding() {
        rtl()
        // Starting padding values 1 to 4; pad.a is checked after the calls to show that applying
        // insets leaves it unchanged.
        val pad = m0_2().apply { a = 1; b = 2; c = 3; d = 4 }
        val v = View(ctx)
        val pass = Dispatcher(0, TypedDelegate(0), pad, false)
        // Returns the very insets instance it was given.
        assertSame(ins, pass.m(v, ins))
        pass.m(v, ins)
        // A second pass gives the same numbers, so padding is rebuilt from pad each time rather
        // than added on: start 1 + 10, top stays 2, end 3 + 30, bottom 4 + 40.
        assertEquals(listOf(11, 2, 33, 44, 1), listOf(v.paddingStart, v.paddingTop, v.paddingEnd, v.paddingBottom, pad.a))
        v.layoutDirection = View.LAYOUT_DIRECTION_RTL
        pass.m(v, ins)
        // In RTL the sides swap: start 1 + 30 = 31, end 3 + 10 = 13.
        assertEquals(listOf(31, 13), listOf(v.paddingStart, v.paddingEnd))

        val bar = DockedToolbarLayout(ctx, null).apply { layoutParams = FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM); fitsSystemWindows = true }
        // Sets g and h on the bar, applies insets over a base padding of 5 on b and d, and returns
        // top and bottom padding.
        fun dock(top: Boolean?, bottom: Boolean?, with: t0.j1_2 = ins): List<Int> {
            bar.g = top
            bar.h = bottom
            MultiTaskDelegate(0, bar).j(bar, with, m0_2().apply { b = 5; d = 5 })
            return listOf(bar.paddingTop, bar.paddingBottom)
        }
        val typing = t0.j1_2(WindowInsets.Builder().setSystemWindowInsets(Insets.of(10, 20, 30, 40))
            .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, 300)).build())
        // Pairs in order: null/null gives 5 and 5 + 40; true/false gives 5 + 20 and 5; false/false
        // gives 5 and 5; with a 300-px IME inset the bottom stays at 45.
        assertEquals(listOf(5, 45, 25, 5, 25, 5, 5, 45), dock(null, null) + dock(true, false) + dock(false, false) + dock(null, null, typing))

        val cl = CoordinatorLayout(ctx, null)
        val consumed = t0.j1_2(WindowInsets.CONSUMED)
        cl.addView(View(ctx).apply { fitsSystemWindows = true }, coordinator.ChildLayoutParams(-1, -1).apply {
            behavior = object : CoordinatorLayout.Behavior<View>() {
                override fun onApplyWindowInsets(parent: CoordinatorLayout, child: View, insets: t0.j1_2) = consumed
            }
        })
        // The child's behavior returns CONSUMED, and the delegate returns that; cl.t keeps the
        // incoming insets, cl.u is true, and drawing is enabled.
        assertEquals(listOf(consumed, ins, true, false), listOf(MultiTaskDelegate(2, cl).applyWindowInsets(cl, ins), cl.t, cl.u, cl.willNotDraw()))
        val sheet = sheets.SheetDialog(ctx)
        // Applied twice, yet the behavior still holds exactly one edgeCallback, so repeat calls
        // add no duplicate; the container's top padding is the 20 top inset.
        repeat(2) { MultiTaskDelegate(0, sheet).applyWindowInsets(v, ins) }
        assertEquals(listOf(listOf(sheet.edgeCallback), 20), listOf(sheet.behavior.callbacks, sheet.container.paddingTop))

        val appBar = AppBarLayout(ctx, null).apply { fitsSystemWindows = true; C = ColorDrawable() }
        // The app bar returns the insets unchanged, stores them in m, reports 20 from f() and
        // turns drawing on, with C holding a drawable.
        assertEquals(listOf(ins, ins, 20, false), listOf(ViewDelegate(16, appBar).m(appBar, ins), appBar.m, appBar.f(), appBar.willNotDraw()))
        val ctl = CollapsingToolbarLayout(ctx, null).apply { fitsSystemWindows = true }
        // Collapsing toolbar returns insets whose d() is 0 and keeps the original insets in J.
        assertEquals(listOf(0, ins), listOf(ViewDelegate(17, ctl).m(ctl, ins).d(), ctl.J))
        val scrim = ScrimInsetsFrameLayout(ctx, null)
        // The scrim layout copies the four inset sides into h, returns insets with d() of 0 and
        // stays non-drawing.
        assertEquals(listOf(0, Rect(10, 20, 30, 40), true), listOf(ViewDelegate(0, scrim).m(scrim, ins).d(), scrim.h, scrim.willNotDraw()))
    }

    @Test fun menusAndActionModes() {
        val tb = Toolbar(ctx, null)
        val amv = ActionMenuView(ctx, null)
        val menu = m.j_2(ctx)
        val item = menu.add("x")
        val seen = ArrayList<Any?>()
        var consume = true
        val vd = ViewDelegate(2, amv)
        // Nothing is wired to the menu view yet, so the click is not handled.
        assertFalse(vd.c(menu, item))
        amv.G = Toolbar.MenuViewListener(tb)
        tb.M.i += Toolbar.ProviderEntry { seen.add("provider"); consume }
        // The provider entry decides first: handled while consume is true; when it is false and no
        // MenuClicker is set, the click goes unhandled.
        assertTrue(vd.c(menu, item))
        consume = false
        assertFalse(vd.c(menu, item))
        tb.O = Toolbar.MenuClicker(Toolbar.ActionBar(Toolbar.WindowCallbackHolder { _, i -> seen.add(i) }))
        // Once the provider declines, the MenuClicker passes the item on to the window callback
        // holder, which records it, and the click counts as handled.
        assertTrue(vd.c(menu, item))
        amv.B = object : m.h_2 {
            override fun c(menu: m.j_2, item: MenuItem?) = false
            override fun f(menu: m.j_2) { seen.add(menu) }
        }
        // f forwards the menu to the listener in amv.B, which records it last.
        vd.f(menu)
        assertEquals(listOf("provider", "provider", "provider", item, menu), seen)

        seen.clear()
        val activity = activity()
        val mode = Mode()
        val callback = object : ActionMode.Callback {
            override fun onCreateActionMode(m: ActionMode?, u: Menu?) = false
            override fun onActionItemClicked(m: ActionMode?, i: MenuItem?) = false
            override fun onPrepareActionMode(m: ActionMode?, u: Menu?) = seen.add(u)
            override fun onDestroyActionMode(m: ActionMode?) { seen.add(m) }
        }
        val host = i0_2(activity.window).apply { G = View(activity); B = View(activity).also(activity::setContentView); A = mode }
        val d = Dispatcher(0, androidx.recyclerview.widget.m0_2(callback, activity), host, false)
        // The wrapped callback's onPrepareActionMode returns the result of seen.add, which is
        // true.
        assertTrue(d.onPrepareActionMode(mode, menu))
        d.onPrepareActionMode(mode, menu)
        d.onPrepareActionMode(mode, m.j_2(ctx))
        d.onDestroyActionMode(mode)
        // Preparing twice with the same menu yields equal wrapper menus whose first item title is
        // "x"; a new menu gets a different wrapper; destroy passes mode on and clears host.A.
        assertEquals(listOf(seen[0], "x", false, mode, null), listOf(seen[1], (seen[0] as Menu).getItem(0).title, seen[0] === seen[2], seen[3], host.A))
        idle(1000)
        // After 1000 ms the B view has faded to alpha 0 and is GONE, and E is null.
        assertEquals(listOf(0f, View.GONE, null), listOf(host.B!!.alpha, host.B!!.visibility, host.E))
    }

    @Test fun nestedScrollAndSwipe() {
        // 100 or (1 shl 30) is an EXACTLY measure spec of 100 px, so a 1000-px child leaves a
        // scroll range of 900.
        val sv = NestedScrollView(ctx, null).apply { addView(View(ctx), FrameLayout.LayoutParams(-1, 1000)); measure(100 or (1 shl 30), 100 or (1 shl 30)); layout(0, 0, 100, 100) }
        val vd = ViewDelegate(0, sv)
        // Zero velocity does not fling; 3000 does, and its target lands inside the 1..900 range.
        assertFalse(vd.a(0f))
        assertTrue(vd.a(3000f) && sv.j.finalY in 1..900)
        vd.g()
        assertTrue(sv.j.isFinished)
        // d() is the negated scaled vertical scroll factor from ViewConfiguration.
        assertEquals(-ViewConfiguration.get(ctx).scaledVerticalScrollFactor, vd.d())

        rtl()
        val dismissed = ArrayList<View>()
        val behavior = SwipeDismissBehavior<View>().apply { listener = SwipeDismissBehavior.OnDismissListener { dismissed.add(it) } }
        // Lays out a 300-px-wide view with the given layout direction, dismisses it, and returns
        // its final left and alpha.
        fun swipe(direction: Int, rtl: Int) = View(ctx).apply { layoutDirection = rtl; layout(0, 0, 300, 9) }.let {
            behavior.swipeDirection = direction
            assertTrue(MultiTaskDelegate(0, behavior).swipeDismiss(it))
            listOf(it.left, it.alpha)
        }
        // START_TO_END (0) moves right by 300 in LTR but left in RTL, and END_TO_START (1) in LTR
        // moves left; every swipe fades to alpha 0, and the listener fires 3 times.
        assertEquals(listOf(-300, 0f, 300, 0f, -300, 0f, 3), swipe(1, 0) + swipe(0, 0) + swipe(0, 1) + dismissed.size)
        val locked = object : SwipeDismissBehavior<View>() { override fun canSwipeDismissView(view: View) = false }
        // A behavior that refuses the view makes swipeDismiss return false.
        assertFalse(MultiTaskDelegate(0, locked).swipeDismiss(View(ctx)))
    }

    @Test fun listDiffs() {
        val items = object : b_2() {
            // a tests equality and b compares string lengths; both take non-null Any.
            override fun a(o: Any, n: Any) = o == n
            override fun b(o: Any, n: Any) = o.toString().length == n.toString().length
        }
        // Old list ["a", null, "bb"], new list ["a", null, "cc", "d"].
        val vd = ViewDelegate(0, c_2(c_2.Differ(c_2.Config(items)), listOf("a", null, "bb"), listOf("a", null, "cc", "d")))
        // Sizes are 3 and 4. Items: "a"/"a" match, null/null match, and "bb"/"cc" differ by
        // equality. Contents: "bb"/"cc" match by length 2, null/null match, and "a"/null differ,
        // so null pairs are settled before a and b are called.
        assertEquals(listOf(3, 4, true, true, false, true, true, false), listOf(vd.getOldListSize(), vd.getNewListSize(),
            vd.areItemsTheSame(0, 0), vd.areItemsTheSame(1, 1), vd.areItemsTheSame(2, 2),
            vd.areContentsTheSame(2, 2), vd.areContentsTheSame(1, 1), vd.areContentsTheSame(0, 1)))
        assertFalse(vd.areItemsTheSame(0, 1))
        vd.onItemMoved(0, 2)
        // Moving 0 to 2 passes, but moving 1 to 0 trips an AssertionError.
        assertThrows(AssertionError::class.java) { vd.onItemMoved(1, 0) }
        val moves = ArrayList<Int>()
        val adapter = object : RecyclerView.Adapter() {}
        adapter.observers += object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeMoved(f: Int, t: Int, n: Int) { moves += listOf(f, t, n) }
        }
        ViewDelegate(0, androidx.recyclerview.widget.i0_2(adapter)).notifyItemMoved(1, 2)
        // A single move reaches observers as onItemRangeMoved(1, 2, 1): from 1, to 2, count 1.
        assertEquals(listOf(1, 2, 1), moves)
    }

    @Test fun tabIndicator() {
        val bar = TabLayout(ctx, null)
        val td = TypedDelegate(0)
        val first = View(ctx).apply { layout(0, 0, 100, 40) }
        val tab = tabs.TabItemView(ctx).apply { layout(100, 0, 300, 40) }
        val drawable = ColorDrawable().apply { setBounds(0, 36, 0, 40) }
        // Halfway from [0, 100] to [100, 300]: left 0 + 0.5·100 = 50, right 100 + 0.5·200 = 200;
        // top and bottom keep 36..40.
        td.updateIndicatorBounds(bar, first, tab, 0.5f, drawable)
        assertEquals(Rect(50, 36, 200, 40), drawable.bounds)
        // With a null start the result matches a zero-width start at 0: right 0.5·100 = 50.
        td.updateIndicatorBounds(bar, null, first, 0.5f, drawable)
        assertEquals(Rect(0, 36, 50, 40), drawable.bounds)
        bar.K = false
        tab.iconView = View(ctx).apply { layout(10, 5, 50, 25) }
        tab.labelBadgeView = View(ctx).apply { layout(60, 10, 70, 35) }
        // The icon and badge span x 10..70 and y 5..35 inside the tab; that 60-wide box centred on
        // the tab's middle x 200 gives 170..230.
        assertEquals(RectF(170f, 5f, 230f, 35f), TypedDelegate.computeTabBounds(bar, tab))
        tab.labelBadgeView!!.visibility = View.GONE
        tab.iconView!!.layout(10, 5, 20, 25)
        // With only a 10-wide icon the result is a 24-by-20 box centred at (200, 20), the tab's
        // middle.
        assertEquals(RectF(188f, 10f, 212f, 30f), TypedDelegate.computeTabBounds(bar, tab))
        val path = EdgePath().apply { moveTo(10f, 5f) }
        td.applyTabOffset(42f, 500f, 30f, path)
        // The path starting at (10, 5) ends up spanning x 10..42 and y 0..5.
        assertEquals(RectF(10f, 0f, 42f, 5f), RectF().also { path.computeBounds(it, true) })
    }

    @Test fun emojiText() {
        val edit = EditText(ctx)
        // The Dispatcher's second value is an h_2 holding the same EditText in a.
        assertSame(edit, (Dispatcher(edit).second as d1.h_2).a)
        val factory = d1.a_2.b
        Dispatcher(EditText(ctx))
        // Building a second Dispatcher leaves the shared d1.a_2.b instance unchanged.
        assertSame(factory, d1.a_2.b)
        val spans = Dispatcher(0, null, d4.f_2(), false)
        // With v_2(4) the call returns true and no text is produced yet.
        assertTrue(spans.h("ab", 0, 1, v_2(4)) && spans.d() == null)
        spans.h("ab", 0, 1, v_2(0))
        spans.h("ab", 1, 2, v_2(1))
        val text = spans.d() as Spanned
        // Two calls over "ab" at 0..1 and 1..2 leave one w_2 span starting at each of 0 and 1.
        assertEquals(listOf(0, 1), text.getSpans(0, 2, w_2::class.java).map { text.getSpanStart(it) }.sorted())
        val own = SpannableString("cd")
        Dispatcher(0, null, d4.f_2(), false).h(own, 0, 2, v_2(0))
        // A SpannableString passed in gets its span added in place.
        assertEquals(1, own.getSpans(0, 2, w_2::class.java).size)

        val result = ArrayBlockingQueue<List<Any>>(1)
        ViewDelegate(ctx).b(object : a.a_2() {
            override fun onFailed(error: Throwable) { result.add(listOf(Thread.currentThread().name, error)) }
        })
        // A one-slot queue carries the failure back from the loader thread; poll waits at most 5
        // seconds.
        val (thread, error) = result.poll(5, TimeUnit.SECONDS)
        assertTrue(thread == "EmojiCompatInitializer" && error is RuntimeException)
    }

    @Test fun factoryProfileAndFinder() {
        assertTrue(TypedDelegate(0).e(Vm::class, viewmodel.CreationArgs()) is Vm)
        assertTrue(assertThrows(RuntimeException::class.java) { TypedDelegate(0).b(NoArg::class.java) }.cause is NoSuchMethodException)

        // A pending result is needed so the receiver can set its result code outside a real
        // broadcast.
        val receiver = ProfileInstallReceiver().apply { pendingResult = android.content.BroadcastReceiver.PendingResult(0, null, null, 0, true, false, null, 0, 0) }
        MultiTaskDelegate(0, receiver).onProfileInstallResult(7, java.io.IOException())
        MultiTaskDelegate(0, receiver).onProfileInstallResult(1, null)
        val log = ShadowLog.getLogsForTag("ProfileInstaller")
        // Code 7 with an IOException writes one log line, RESULT_IO_EXCEPTION, with that
        // throwable; the later code 1 becomes the result code and adds no line.
        assertEquals(listOf(1, 1, "RESULT_IO_EXCEPTION", true), listOf(receiver.resultCode, log.size, log[0].msg, log[0].throwable is java.io.IOException))

        val parent = FrameLayout(ctx)
        val child = View(ctx).also(parent::addView)
        val owner = object : androidx.activity.OnBackPressedDispatcherOwner {}
        val tag = ykf.browser.b.R.id.view_tree_on_back_pressed_dispatcher_owner
        child.setTag(tag, owner)
        parent.setTag(tag, "other")
        // PARENT_FINDER gives the parent, or null at the root; OWNER_FINDER gives the tag only
        // when it is an owner, so the String tag on parent gives null.
        assertEquals(listOf(parent, null, owner, null), listOf(ViewFinder.PARENT_FINDER(child), ViewFinder.PARENT_FINDER(parent),
            ViewFinder.OWNER_FINDER(child), ViewFinder.OWNER_FINDER(parent)))
    }
}
