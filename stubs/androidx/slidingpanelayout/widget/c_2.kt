// Stand-in for a flow collector inlined into AndroidX SlidingPaneLayout (obfuscated c): a mapNotNull step.
package androidx.slidingpanelayout.widget

import androidx.recyclerview.widget.m0_2
import kotlin.coroutines.Continuation

/** Kind 0: passes on what the function in [mapper].h makes of each value, skipping nulls. */
class c_2(private val downstream: c7.f_2<Any?>, private val mapper: m0_2, kind: Int) : c7.f_2<Any?> {
    override fun a(value: Any?, continuation: Continuation<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val mapped = (mapper.h as (Any?) -> Any?).invoke(value)
        return if (mapped != null) downstream.a(mapped, continuation) else Unit
    }
}
