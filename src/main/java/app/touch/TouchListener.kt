/*
 * On each down, a view without focus asks for it, and false is returned so the view's own touch
 * handling still runs.
 */
package app.touch

import android.view.MotionEvent
import android.view.View

/** Keeps the page view focusable by touch: a touch that goes down takes the focus. */
class TouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN && !v.hasFocus()) {
            v.requestFocus()
        }
        return false
    }
}
