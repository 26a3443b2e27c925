/*
 * Holds a tab count in count and, whenever it is set, shows that number as the view's text.
 */
package ykf.browser.b.icon

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/** Shows how many tabs are open. */
class TabCountView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var count = 0
        set(value) {
            field = value
            text = value.toString()
        }
}
