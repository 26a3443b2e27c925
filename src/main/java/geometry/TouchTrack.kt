package geometry

/** A touch from its [start] point (x, y) to where it is now. */
class TouchTrack(@JvmField val start: FloatArray) {
    private var x = start[0]
    private var y = start[1]

    fun moveTo(x: Float, y: Float) {
        this.x = x
        this.y = y
    }

    fun currentX(): Float = x
    fun currentY(): Float = y
}
