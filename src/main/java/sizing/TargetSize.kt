/*
 * Both sides are typed Any, each meant to be a PixelDimension or Undefined, and ORIGINAL leaves
 * both unbounded.
 */
package sizing

/** A wanted size; each side is a [PixelDimension] or [Undefined] (no bound). */
data class TargetSize(@JvmField val width: Any, @JvmField val height: Any) {
    object Undefined {
        /**
         * Gives Undefined a readable name in TargetSize's generated toString.
         */
        override fun toString() = "Undefined"
    }

    companion object {
        /** Both sides undefined: the image's own size. */
        @JvmField
        val ORIGINAL = TargetSize(Undefined, Undefined)
    }
}
