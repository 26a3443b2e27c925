/*
 * A fixed, read-only set that callers test permissions against.
 */
package permissions

import android.Manifest

/** Permissions granted on a settings screen rather than through the normal request dialog. */
object SpecialPermissions {
    @JvmField
    val ALL: Set<String> = setOf(
        Manifest.permission.SYSTEM_ALERT_WINDOW,
        Manifest.permission.WRITE_SETTINGS,
        Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.REQUEST_INSTALL_PACKAGES,
        Manifest.permission.POST_NOTIFICATIONS,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )
}
