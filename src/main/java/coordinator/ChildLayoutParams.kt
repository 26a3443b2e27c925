/*
 * The three constructors defer to FrameLayout.LayoutParams for inflated attributes, an explicit
 * size or a copy of other params. behavior starts null in each, so copying even another
 * ChildLayoutParams drops its behavior.
 */
package coordinator

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout

/** Layout params of a CoordinatorLayout child: a FrameLayout's, plus the child's [behavior]. */
class ChildLayoutParams : FrameLayout.LayoutParams {
    @JvmField
    var behavior: CoordinatorLayout.Behavior<*>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(width: Int, height: Int) : super(width, height)

    constructor(source: ViewGroup.LayoutParams) : super(source)
}
