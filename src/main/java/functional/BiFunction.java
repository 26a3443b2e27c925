package functional;

/**
 * Untyped two-argument function returning an Object, declaring no checked exceptions.
 */
public interface BiFunction {
    Object apply(Object arg1, Object arg2);
}
