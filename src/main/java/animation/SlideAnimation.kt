/*
 * Each frame derives the view's vertical offset from the interpolated time and copies the same
 * offset to the web view, so both move as one. At rest the offset is 0, and fully hidden it is
 * minus height.
 */
package animation

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.webkit.WebView

/**
 * Moves [view] up out of sight ([direction] 0) or back down to rest (1) over [height] pixels;
 * [webView] moves with it, so the page stays right below it.
 */
class SlideAnimation(
    private val height: Int,
    private val view: View,
    private val webView: WebView,
    private val direction: Int
) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        // With height 200 at time 0.25, direction 0 gives shown 0.75 and offset -50, and direction
        // 1 gives shown 0.25 and offset -150.
        val shown = if (direction == 0) 1f - interpolatedTime else interpolatedTime
        view.translationY = -height * (1f - shown)
        webView.translationY = view.translationY
    }
}
