/*
 * Receives a typeface once it is ready for use.
 */
package app.font;

import android.graphics.Typeface;

public interface TypefaceCallback {
    void onTypefaceReady(Typeface typeface);
}
