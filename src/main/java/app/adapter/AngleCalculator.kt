/*
 * Computes the angle a touch track has swept around a settable center: the angle of its current
 * point minus the angle of its start point, wrapped into one AngleMath period.
 */
package app.adapter

import geometry.AngleMath
import geometry.TouchTrack

class AngleCalculator(
    @JvmField var centerX: Float,
    @JvmField var centerY: Float
) {

    constructor() : this(0f, 0f)

    fun computeAngle(track: TouchTrack): Float {
        val finalAngle = AngleMath.angleOf(
            track.currentX() - centerX,
            track.currentY() - centerY
        ) -
            AngleMath.angleOf(
                track.start[0] - centerX,
                track.start[1] - centerY
            )
        val period = AngleMath.PERIOD
        // Any result within 0.0001 of a full period becomes 0.
        return (AngleMath.wrap(finalAngle, period)
            .takeIf { !(it > period - 0.0001f /* epsilon */) } ?: 0f)
    }
}
