/*
 * A single-method callback that is handed a Response to act on.
 */
package app.response;

public interface ResponseCallback {
    void onResponse(Response response);
}
