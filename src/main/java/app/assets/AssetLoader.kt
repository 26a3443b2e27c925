/*
 * Reads the whole asset as UTF-8 text and closes the stream even when reading fails.
 */
package app.assets

import android.content.res.AssetManager

/** Loads the text of the asset at [path]. */
class AssetLoader(private val assets: AssetManager, private val path: String) {
    fun load(): String = assets.open(path).bufferedReader().use { it.readText() }
}
