/*
 * For example, point (10, 10) in a 100 by 50 rectangle gives dx 90 and dy 40, a distance of about
 * 98.5.
 */
package app.math;

public final class GeometryUtil {
    /** Distance from (x, y) to the farthest corner of the rectangle (0, 0, width, height). */
    public static float maxCornerDistance(float x, float y, float width, float height) {
        double dx = Math.max(x, width - x);
        double dy = Math.max(y, height - y);
        return (float) Math.hypot(dx, dy);
    }
}
