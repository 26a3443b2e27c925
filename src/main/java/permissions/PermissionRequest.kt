/*
 * Mutable state for one permission request; every set is a LinkedHashSet, so permissions keep the
 * order in which they were added.
 */
package permissions

import androidx.fragment.app.FragmentActivity

/** The permissions an activity asks for, split into normal and special, and how each ended. */
class PermissionRequest {
    /**
     * The code starts as -1 until one is assigned.
     */
    var requestCode = -1
    /**
     * Reading activity before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var activity: FragmentActivity
    var normalPermissions: MutableSet<String> = LinkedHashSet()
    var specialPermissions: MutableSet<String> = LinkedHashSet()
    var grantedPermissions: MutableSet<String> = LinkedHashSet()
    var deniedPermissions: MutableSet<String> = LinkedHashSet()
    var permanentDeniedPermissions: MutableSet<String> = LinkedHashSet()
    var tempDeniedPermissions: MutableSet<String> = LinkedHashSet()
    var forwardedPermissions: MutableSet<String> = LinkedHashSet()
    var skippedPermissions: MutableSet<String> = LinkedHashSet()
}
