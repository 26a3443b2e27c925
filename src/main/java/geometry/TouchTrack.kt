/*
 * The current point is fixed when the object is built, while start stays a public array whose
 * contents callers can still change.
 */
package geometry

/** A touch from its [start] point (x, y) to where it is now, ([x], [y]). */
class TouchTrack(@JvmField val start: FloatArray, private val x: Float, private val y: Float) {
    fun currentX(): Float = x
    fun currentY(): Float = y
}
