package functional;

import java.io.IOException;

import org.json.JSONException;

/**
 * Runnable whose run may throw IOException or JSONException to the caller.
 */
public interface ThrowingRunnable {
    void run() throws IOException, JSONException;
}
