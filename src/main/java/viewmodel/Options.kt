/*
 * Unwraps Option values for Java callers through a static method.
 */
package viewmodel

import utils.Option
import utils.Some

object Options {
    /** The value of a [Some], or null for an empty option. */
    @JvmStatic
    fun valueOrNull(option: Option): Any? = (option as? Some)?.value
}
