// Stand-in for AndroidX UnprecomputeTextOnModificationSpannable (obfuscated b1.y).
package b1

import android.text.Spannable

/** The text that emoji spans are set on. */
class y_2(private val text: Spannable) : Spannable by text {
    /**
     * This stub only delegates, while UnprecomputeTextOnModificationSpannable turns
     * PrecomputedText into a plain spannable before the first change.
     */
    override fun toString(): String = text.toString()
}
