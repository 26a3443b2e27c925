/*
 * Hands a response straight to its callback on the calling thread.
 */
package app.delivery;

import app.response.Response;
import app.response.ResponseCallback;

public final class ResultDelivery {
    public static void deliver(ResponseCallback callback, Response response) {
        callback.onResponse(response);
    }
}
