/*
 * Draws fallback letter icons and maps hosts to PNG files under the app's cache directory.
 * createIcon derives the same colour for the same title every time, and FaviconCacheAction writes
 * icons to the files cacheFile names.
 */
package favicon

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import java.io.File

/** Makes letter icons and keeps favicons in the cache, one PNG per host. */
class FaviconModel(private val app: Application) {

    /** A square icon with the first letter of [title] on a colour picked from the title. */
    fun createIcon(title: String): Bitmap {
        val bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The hue is the hash's low byte scaled to 0–360, so a low byte of 128 gives hue 180;
        // saturation and value stay fixed.
        canvas.drawColor(Color.HSVToColor(floatArrayOf((title.hashCode() and 0xff) * 360f / 256f, 0.5f, 0.8f)))
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = SIZE * 0.6f
            textAlign = Paint.Align.CENTER
        }
        // A blank or empty title draws "?", and "  news" draws "N".
        val letter = title.trim().take(1).uppercase().ifEmpty { "?" }
        // ascent is negative, so this baseline centres the glyph's height vertically in the
        // square.
        canvas.drawText(letter, SIZE / 2f, (SIZE - paint.ascent() - paint.descent()) / 2f, paint)
        return bitmap
    }

    /** The cache file of [host]'s icon, named from the host's hash. */
    fun cacheFile(host: String?): File =
        File(File(app.cacheDir, "favicon-cache").apply { mkdirs() }, "${host.hashCode()}.png")

    companion object {
        // The icon's side in pixels; the text size is 0.6 of it, about 38.4.
        private const val SIZE = 64
    }
}
