package functional;

import a6.h_2;

/**
 * Factory that takes three untyped arguments and returns an h_2.
 */
public interface TriFunction {
    h_2 create(Object first, Object second, Object third);
}
