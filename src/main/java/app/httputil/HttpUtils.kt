/*
 * Parses HTTP delta-seconds through a Long, so out-of-range values are clamped rather than
 * failing: "-5" gives 0, "3000000000" gives 2147483647, and "1.5" gives the default.
 */
package app.httputil

object HttpUtils {
    /**
     * Reads a delta-seconds value: null or a non-number gives [default], a negative number 0 and
     * one past Int.MAX_VALUE Int.MAX_VALUE.
     */
    fun parseSeconds(default: Int, value: String?): Int {
        val seconds = value?.toLongOrNull() ?: return default
        return seconds.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
    }
}
