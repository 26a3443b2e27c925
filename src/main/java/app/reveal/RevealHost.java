/*
 * Gives an overlay the host's content drawing and its opacity.
 */
package app.reveal;

import android.graphics.Canvas;

/**
 * The view group a reveal overlay (MarkerOverlay) draws for.
 */
public interface RevealHost {
    void drawContent(Canvas canvas);

    boolean isContentOpaque();
}
