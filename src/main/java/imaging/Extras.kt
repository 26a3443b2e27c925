package imaging

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.net.Uri
import request.LoadOptions
import request.LoadRequest

/** Reads request and option extras, and the parts of an [ImageUri] the keyers need. */
object Extras {
    /** An extras key; [default] is the value when a request or options lack it. */
    class Key(@JvmField val default: Any?)

    /**
     * The code tests containsKey rather than null, so a key stored with a null value yields null
     * and not the default. Key has no equals, so a lookup needs the same Key instance, such as a
     * field of ExtraKeys.
     */
    @JvmStatic
    fun requestExtra(request: LoadRequest, key: Key): Any? =
        if (request.extras.containsKey(key)) request.extras[key] else key.default

    /**
     * This follows the same lookup rule as requestExtra, applied to the options' map.
     */
    @JvmStatic
    fun optionsExtra(options: LoadOptions, key: Key): Any? =
        if (options.extras.containsKey(key)) options.extras[key] else key.default

    @JvmStatic
    fun pathSegments(uri: ImageUri): List<String> = Uri.parse(uri.data).pathSegments

    /** The file path of a schemeless or file URI. */
    @JvmStatic
    fun filePath(uri: ImageUri): String? = uri.path

    @JvmStatic
    fun getDrawable(image: b2.l_2, resources: Resources): Drawable = image.asDrawable(resources)
}
