/*
 * Holds one ResponseCallback, set at construction and readable by anyone, and no other request
 * data.
 */
package app.request;

import app.response.ResponseCallback;

/**
 * A request whose response goes to callback.
 */
public class Request {
    public final ResponseCallback callback;

    public Request(ResponseCallback callback) {
        this.callback = callback;
    }
}
