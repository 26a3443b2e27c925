/*
 * Turns a Request into a Response that execute returns directly.
 */
package app.request;

import app.response.Response;

public interface RequestExecutor {
    Response execute(Request request);
}
