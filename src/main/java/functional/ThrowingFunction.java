package functional;

import java.io.IOException;

import org.json.JSONException;

/**
 * Function whose invoke may throw IOException or JSONException to the caller.
 */
public interface ThrowingFunction {
    Object invoke(Object t) throws IOException, JSONException;
}
