package request

import android.content.Context
import imaging.Extras
import sizing.ScaleMode
import sizing.SizePrecision
import sizing.TargetSize

/** The options one load decodes with; [extras] are read through [Extras.optionsExtra]. */
class LoadOptions(
    @JvmField val context: Context,
    @JvmField val size: TargetSize = TargetSize.ORIGINAL,
    @JvmField val scale: ScaleMode = ScaleMode.FIT,
    @JvmField val precision: SizePrecision = SizePrecision.EXACT,
    @JvmField val fileSystem: y7.k_2 = y7.k_2(),
    @JvmField val extras: Map<Extras.Key, Any?> = emptyMap(),
)
