package functional;

/**
 * Supplier whose invoke may throw any checked Exception to the caller.
 */
public interface ThrowingSupplier {
    Object invoke() throws Exception;
}
