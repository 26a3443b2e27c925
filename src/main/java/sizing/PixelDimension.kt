package sizing

/** One side of a [TargetSize] bounded to [px] pixels. */
data class PixelDimension(@JvmField val px: Int)
