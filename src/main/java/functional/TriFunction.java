package functional;

import kotlin.Triple;

/**
 * Factory that takes three untyped arguments and returns an h_2.
 */
public interface TriFunction {
    Triple apply(Object first, Object second, Object third);
}
