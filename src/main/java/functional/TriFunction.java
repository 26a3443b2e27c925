package functional;

import kotlin.Triple;

/**
 * Factory that takes three untyped arguments and returns a Triple.
 */
public interface TriFunction {
    Triple apply(Object first, Object second, Object third);
}
