/*
 * A fluent holder whose setters return this for chaining. method starts as GET, and headers starts
 * as an empty OkHttp Headers.Builder.
 */
package app.crashdata;

import okhttp3.Headers;

/**
 * The parts of an HTTP request, read by app.http.Request's constructor.
 */
public final class RequestBuilder {
    public String url;
    public String method = "GET";
    public Headers.Builder headers = new Headers.Builder();

    public RequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** The body is not kept: the requests built here carry none. */
    public RequestBuilder method(String method, Object body) {
        this.method = method;
        return this;
    }
}
