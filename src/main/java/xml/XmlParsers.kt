/*
 * lazy synchronizes by default, so the parser is made once even under concurrent first access, and
 * every reader shares it.
 */
package xml

import android.util.Xml

object XmlParsers {
    /** One pull parser, made on first use. */
    @JvmField
    val lazyParser: Lazy<Any> = lazy { Xml.newPullParser() }
}
