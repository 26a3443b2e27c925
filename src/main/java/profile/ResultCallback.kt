/*
 * A callback for install outcomes, whose payload may be null.
 */
package profile

import java.io.Serializable

/** Told the result code of a profile install, with an optional payload. */
interface ResultCallback {
    fun onProfileInstallResult(code: Int, serializable: Serializable?)
}
