package app.http

/** The project's name for OkHttp's header list. */
typealias Headers = okhttp3.Headers
