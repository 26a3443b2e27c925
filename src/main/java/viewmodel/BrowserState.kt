/*
 * An immutable snapshot of fifteen values. As a data class it compares by all of them and gets
 * copy. copyOf offers Java callers a static copy steered by a bit mask, and only extra and favicon
 * may be null.
 */
package viewmodel

import android.graphics.Bitmap
import ssl.SslState
import utils.Option

/** What the browser screen shows for the current page. */
data class BrowserState(
    val title: String,
    val sslState: SslState,
    val isLoaded: Boolean,
    val progress: Int,
    val isRefreshable: Boolean,
    val themeColor: Option,
    val canGoForward: Boolean,
    val canGoBack: Boolean,
    val extra: Any?,
    val isShown: Boolean,
    val isVisible: Boolean,
    val isEditing: Boolean,
    val searchText: String,
    val favicon: Bitmap?,
    val isStartPage: Boolean
) {
    companion object {
        /**
         * A copy of [state] with the given values, except where bit i of [keep] is set: there the
         * i-th value (counting from [title] as 0) stays as in [state].
         */
        @JvmStatic
        fun copyOf(
            state: BrowserState, title: String?, sslState: SslState?, isLoaded: Boolean, progress: Int,
            isRefreshable: Boolean, themeColor: Option?, canGoForward: Boolean, canGoBack: Boolean,
            extra: Any?, isShown: Boolean, isVisible: Boolean, isEditing: Boolean, searchText: String?,
            favicon: Bitmap?, isStartPage: Boolean, keep: Int
        ): BrowserState {
            // kept(i) tests bit i of the mask. For example, keep = 9 (binary 1001) sets bits 0 and
            // 3, so title and progress come from state and every other value comes from the
            // arguments.
            fun kept(i: Int) = keep and (1 shl i) != 0
            // A value whose bit is clear comes from its argument. The !! on title, sslState,
            // themeColor and searchText throws NullPointerException when such an argument is null,
            // and bits 15 and up are ignored.
            return BrowserState(
                if (kept(0)) state.title else title!!,
                if (kept(1)) state.sslState else sslState!!,
                if (kept(2)) state.isLoaded else isLoaded,
                if (kept(3)) state.progress else progress,
                if (kept(4)) state.isRefreshable else isRefreshable,
                if (kept(5)) state.themeColor else themeColor!!,
                if (kept(6)) state.canGoForward else canGoForward,
                if (kept(7)) state.canGoBack else canGoBack,
                if (kept(8)) state.extra else extra,
                if (kept(9)) state.isShown else isShown,
                if (kept(10)) state.isVisible else isVisible,
                if (kept(11)) state.isEditing else isEditing,
                if (kept(12)) state.searchText else searchText!!,
                if (kept(13)) state.favicon else favicon,
                if (kept(14)) state.isStartPage else isStartPage
            )
        }
    }
}
