package client

import okhttp3.OkHttpClient

/** The app's HTTP client; calls go out through [okHttpClient]. */
class HttpClient(val okHttpClient: OkHttpClient)
