package app.common

/** The project's name for OkHttp's header list builder. */
typealias HeadersBuilder = okhttp3.Headers.Builder
