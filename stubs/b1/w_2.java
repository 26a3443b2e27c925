// Stand-in for AndroidX TypefaceEmojiSpan (obfuscated b1.w).
package b1;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/** Stands over the characters of one emoji {@link #a} and draws them as the text's font does. */
public class w_2 extends ReplacementSpan {
    public final v_2 a;

    public w_2(v_2 a) {
        this.a = a;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        if (fm != null) {
            paint.getFontMetricsInt(fm);
        }
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        // This stub draws the text's own characters with the text's paint, while TypefaceEmojiSpan
        // draws the glyph from the emoji font.
        canvas.drawText(text, start, end, x, y, paint);
    }
}
