/*
 * Holds one load's outcome: image, sampling flag, data source, optional cache key.
 */
package app.image

import b2.l_2
import app.decode.h_2

data class ExecuteResult(
    val image: l_2,
    val isSampled: Boolean,
    val dataSource: h_2,
    val diskCacheKey: String?,
)
