/*
 * A mutable circle with public fields; the copy constructor copies the three floats, so later
 * changes to either object do not reach the other.
 */
package app.reveal;

/**
 * A reveal circle; a radius of Float.MAX_VALUE means fully revealed.
 */
public final class RevealState {
    public float centerX;
    public float centerY;
    public float radius;

    public RevealState(float centerX, float centerY, float radius) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public RevealState(RevealState other) {
        this(other.centerX, other.centerY, other.radius);
    }
}
