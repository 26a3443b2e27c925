/*
 * Keeps three optional child views in public fields that start as null; nothing in the class fills
 * them or lays them out.
 */
package tabs

import android.content.Context
import android.view.View
import android.widget.LinearLayout

/** A tab: an icon, a label with its badge, and an optional custom view. */
class TabItemView(context: Context) : LinearLayout(context) {
    @JvmField var iconView: View? = null
    @JvmField var labelBadgeView: View? = null
    @JvmField var customView: View? = null
}
