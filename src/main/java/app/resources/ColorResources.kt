/*
 * Looks up a colour state list through the given context and turns a missing resource id into null
 * instead of a thrown exception.
 */
package app.resources

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources

object ColorResources {
    /** The colour state list with id [resId], or null when there is none. */
    @JvmStatic
    fun getColorStateList(context: Context, resId: Int): ColorStateList? = try {
        context.getColorStateList(resId)
    } catch (e: Resources.NotFoundException) {
        null
    }
}
