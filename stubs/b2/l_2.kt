// Stand-in for an image loader's shrunk Image interface.
package b2

import android.content.res.Resources
import android.graphics.drawable.Drawable

interface l_2 {
    fun width(): Int
    fun height(): Int
    /** False for an image that must not be handed to a second caller. */
    fun isShareable(): Boolean
    fun asDrawable(resources: Resources): Drawable
}
