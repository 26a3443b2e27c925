package functional;

import java.io.IOException;

/**
 * Consumer whose accept may throw IOException to the caller.
 */
public interface ThrowingConsumer {
    void accept(Object t) throws IOException;
}
