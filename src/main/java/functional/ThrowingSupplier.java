package functional;

/**
 * Supplier whose get may throw any checked Exception to the caller.
 */
public interface ThrowingSupplier {
    Object invoke() throws Exception;
}
