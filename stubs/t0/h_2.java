// Stand-in for AndroidX DifferentialMotionFlingTarget (obfuscated t0.h).
package t0;

public interface h_2 {
    /** Starts a fling at the velocity; false when nothing was started. */
    boolean a(float velocity);

    /** Pixels scrolled per unit of motion-event axis value. */
    float d();

    /** Stops a running fling. */
    void g();
}
