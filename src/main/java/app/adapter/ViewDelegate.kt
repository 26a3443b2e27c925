/*
 * Adapts one object to several callback interfaces, with the integer kind choosing the branch and
 * the untyped target holding the object each callback works on. Each constructor sets kind and
 * target together. Most methods cast target to one fixed type and throw ClassCastException if the
 * kind and target do not match. head and tail are meant to be used as a jsoup NodeVisitor and
 * append plain text to a StringBuilder target. The list methods compare the old list g with the
 * new list h of a c_2 target.
 */
package app.adapter

import android.content.Context
import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.u0_2
import androidx.appcompat.widget.ActionMenuView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.i0_2
import app.browser.ui.TypedDelegate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.internal.ScrimInsetsFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.navigation.s_2
import helper.TextViewDelegate
import java.lang.ref.WeakReference
import java.util.Objects
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import listener.MenuItemListener
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode
import org.jsoup.select.NodeVisitor
import t0.j1_2
import t0.p
import ykf.browser.b.browser.BrowserActivity

// [kind] selects what [target] holds and which branch each callback takes.
open class ViewDelegate : m.h_2, t0.h_2, b1.h_2, c7.e_2<Any?>, p, NodeVisitor {

	@JvmField
	val kind: Int
	@JvmField
	var target: Any? = null

	constructor(kind: Int) {
		this.kind = kind
	}
	constructor(kind: Int, target: Any?) {
		this.kind = kind
		this.target = target
	}

	constructor(textView: TextView) {
		kind = 26
		target = TextViewDelegate(textView)
	}

	constructor(editText: EditText) {
		kind = 25
		target = EditTextDelegate(editText)
	}

	constructor(context: Context) {
		kind = 13
		this.target = context.applicationContext
	}

	constructor(block: suspend c7.f_2<Any?>.() -> Unit) {
		kind = 15
		this.target = block
	}

	private val scrollView
		get() = target as NestedScrollView

	private fun onMenuUpdated(menu: m.j_2) { }
	private fun onMenuPrepared(menu: m.j_2) { }
	private fun onMenuDismissed(menu: m.j_2) { }

	/**
	 * A zero velocity returns false and leaves the view alone. Otherwise any running scroller
	 * animation is stopped first, then the velocity, truncated toward zero, is passed on, so 12.9f
	 * becomes 12.
	 */
	override fun a(velocity: Float): Boolean {
		if (velocity == 0f)
			return false
		g()
		scrollView.g(velocity.toInt())
		return true
	}

	override fun b(loaderCallback: a.a_2) {
		// The pool starts with no threads and runs at most one, and its deque has no bound, so
		// tasks queue up. Allowing core threads to time out lets the idle thread end after 15
		// seconds.
		val factory = b1.a_2("EmojiCompatInitializer")
		val executor = ThreadPoolExecutor(
			0,
			1,
			15L,
			TimeUnit.SECONDS,
			LinkedBlockingDeque(),
			factory)

		executor.allowCoreThreadTimeOut(true)
		executor.execute(androidx.fragment.app.c_2(
			this,
			loaderCallback,
			executor,
			2))
	}

	override fun c(menu: m.j_2, item: MenuItem?): Boolean {
		when (kind) {
			// The first toolbar listener whose p accepts the item consumes it. Only if none does
			// is the item passed to O's handler with Menu.NONE. A null G or O returns false.
			2 -> {
				val menuViewListener = (target as ActionMenuView).G
				if (menuViewListener != null) {
					val toolbar = menuViewListener.g
					var consumed = false
					for (listener in toolbar.M.i) {
						if (listener.a.p(item)) {
							consumed = true
							break
						}
					}

					val menuItemSelected = if (consumed) {
						true
					} else if (toolbar.O != null) {
						toolbar.O!!.g.b.g.onMenuItemSelected(
							Menu.NONE,
							item)
					} else {
						false
					}

					if (menuItemSelected) {
						return true
					}
				}
				return false
			}
			5 -> {
				val listener = (target as u0_2).j as MenuItemListener?
				if (listener != null) {
					val activity: BrowserActivity = listener.activity
					// Fails when the adapter has not been set up yet
					activity.menuItemAdapter
					// A null item throws here. An item with no browser action returns false so
					// that other handlers can still see it.
					val action = TypedDelegate.toBrowserAction(item!!)
					if (action != null) {
						activity.actionHandler().handle(action)
						return true
					}
				}
				return false
			}
			// Kind 22 and any unlisted kind only check the target's type and never consume the
			// item.
			22 -> {
				target as s_2
				return false
			}
			else -> {
				target as NavigationView
				return false
			}
		}
	}

	override fun d(): Float {
		// Negates the scroll view's k value, so 40 becomes -40f.
		return (scrollView.k() * -1).toFloat()
	}

	override suspend fun e(collector: c7.f_2<Any?>) {
		val safeCollector = d7.k_2(collector, coroutineContext)
		try {
			@Suppress("UNCHECKED_CAST")
			val block = target as suspend c7.f_2<Any?>.() -> Unit
			block.invoke(safeCollector)
		} finally {
			// Runs in finally, so it also runs when the block throws or is cancelled.
			safeCollector.j()
		}
	}

	/**
	 * Only kind 2 forwards the menu, and only when B is set. Other kinds do nothing.
	 */
	override fun f(menu: m.j_2) {
		when (kind) {
			2 -> {
				val callback = (target as ActionMenuView).B
				callback?.f(menu)
			}
		}
	}

	override fun g() {
		scrollView.j.abortAnimation()
	}

	/**
	 * The set for a key is created on first use. WeakReference keeps identity equality, so adding
	 * the same listener twice stores two entries.
	 */
	fun addListener(key: Int, listener: d0.p) {
		@Suppress("UNCHECKED_CAST")
		val map = target as HashMap<Int, HashSet<WeakReference<d0.p>>>
		var set = map[key]
		if (set == null) {
			set = HashSet()
			map[key] = set
		}
		set.add(WeakReference(listener))
	}

	/**
	 * Before a block element or br, a single space is added unless the text is empty or already
	 * ends in one, so "a<p>b" gives "a b".
	 */
	override fun head(node: Node, depth: Int) {
		val builder = target as StringBuilder
		if (node is TextNode) {
			// Text under a whitespace-preserving ancestor (pre) and CDATA keep their whitespace.
			if (node is org.jsoup.nodes.CDataNode || generateSequence(node.parentElement()) { it.parent() }.any { it.tag().preserveWhitespace() }) builder.append(node.wholeText)
			else org.jsoup.internal.StringUtil.appendNormalisedWhitespace(builder, node.wholeText, builder.endsWith(" "))
			return
		}
		if (node is Element) {
			if (builder.length > 0 && (node.isBlock() || node.nameIs("br")) && !builder.endsWith(" ")) {
				builder.append(' ')
			}
		}
	}

	/**
	 * Two non-null items are compared by the b_2 callback's a. Two nulls count as the same, and
	 * one null counts as different.
	 */
	fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val target = this.target as androidx.recyclerview.widget.c_2
		val oldItem = target.g[oldItemPosition]
		val newItem = target.h[newItemPosition]
		if (oldItem != null && newItem != null) {
			val callback = target.j.b.b as androidx.recyclerview.widget.b_2
			return callback.a(oldItem, newItem)
		}

		// Two null items count as the same. If only one side is null, they are different items.
		if (oldItem == null && newItem == null) {
			return true
		}
		return false
	}

	fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
		val target = this.target as androidx.recyclerview.widget.c_2
		val oldItem = target.g[oldItemPosition]
		val newItem = target.h[newItemPosition]
		if (oldItem != null && newItem != null) {
			val callback = target.j.b.b as androidx.recyclerview.widget.b_2
			return callback.b(oldItem, newItem)
		}

		// As in areItemsTheSame, one null side returns false.
		return oldItem == null && newItem == null
	}

	/**
	 * Both positions must hold non-null items, otherwise AssertionError is thrown.
	 */
	fun onItemMoved(oldItemPosition: Int, newItemPosition: Int) {
		val target = target as androidx.recyclerview.widget.c_2
		val fromItem = target.g[oldItemPosition]
		val toItem = target.h[newItemPosition]
		if (fromItem == null || toItem == null) {
			throw AssertionError()
		}

		target.j.b.b
	}

	override fun m(v: View?, insets: j1_2): j1_2 {
		when (kind) {
			// Insets are stored only when the view fits system windows, otherwise null. Layout is
			// requested only when the stored value changes, and the insets are returned
			// unconsumed.
			16 -> {
				val target = target as AppBarLayout
				val newInsets: j1_2? =
					if (target.fitsSystemWindows) {
						insets
					} else {
						null
					}

				if (!Objects.equals(target.m, newInsets)) {
					target.m = newInsets
					// Drawing stays enabled only while C is set and f() is positive.
					target.setWillNotDraw(!(target.C != null && target.f() > 0))
					target.requestLayout()
				}

				return insets
			}
			17 -> {
				val target = target as CollapsingToolbarLayout
				val newInsets: j1_2? =
					if (target.fitsSystemWindows) {
						insets
					} else {
						null
					}

				if (!Objects.equals(target.J, newInsets)) {
					target.J = newInsets
					target.requestLayout()
				}

				// Unlike kind 16, returns the result of c() on the insets' a instead of the insets
				// as given.
				return insets.a.c()
			}
		}

		val target = target as ScrimInsetsFrameLayout
		if (target.h == null) {
			target.h = Rect()
		}
		// Rect.set takes left, top, right, bottom, so b, d, c, a fill those slots in that order.
		target.h.set(
			insets.b(),
			insets.d(),
			insets.c(),
			insets.a())

		target.a(insets)
		// Drawing is skipped when a.j() equals l0.c_2.e or when g is null.
		target.setWillNotDraw(insets.a.j() == l0.c_2.e || target.g == null)
		target.postInvalidateOnAnimation()
		return insets.a.c()
	}

	fun getOldListSize(): Int {
		return (this.target as androidx.recyclerview.widget.c_2).g.size
	}

	fun getNewListSize(): Int {
		return (this.target as androidx.recyclerview.widget.c_2).h.size
	}

	fun notifyItemMoved(fromPosition: Int, toPosition: Int) {
		(target as i0_2).a.e(fromPosition, toPosition)
	}

	fun onPageSelected(i: Int) {
	}

	/**
	 * Once a non-inline element ends, a space is added if the next sibling is text or an inline
	 * element, which keeps "<div>x</div>y" from becoming "xy".
	 */
	override fun tail(node: Node, depth: Int) {
		if (node is Element) {
			val next = node.nextSibling()
			if (!node.tag().isInline()
				&& (next is TextNode || next is Element && next.tag().isInline())) {
				val builder = target as StringBuilder
				if (!builder.endsWith(" ")) {
					builder.append(' ')
				}
			}
		}
	}

	fun onPageScrollStateChanged(i: Int) { }

	fun onPageScrolled(i: Int, v: Float) { }
}
