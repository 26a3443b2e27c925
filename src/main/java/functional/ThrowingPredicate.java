package functional;

import java.io.FileNotFoundException;

/**
 * Predicate whose test may throw FileNotFoundException to the caller.
 */
public interface ThrowingPredicate {
    boolean test(Object t) throws FileNotFoundException;
}
