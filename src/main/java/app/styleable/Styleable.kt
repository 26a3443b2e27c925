/*
 * Results of a lookup with this array follow its order, so inserting an entry shifts every later
 * index.
 */
package app.styleable

object Styleable {
    /** Ascending attribute ids of a text appearance; index 4 is the line height, 2 the text size. */
    @JvmField
    val TEXT_APPEARANCE = intArrayOf(
        android.R.attr.textAppearance,
        android.R.attr.textColorPrimary,
        android.R.attr.textSize,
        android.R.attr.textColor,
        android.R.attr.lineHeight
    )
}
