package network

import app.http.Request

/** What a [ClientCall] sends. */
class CallSettings(val request: Request)
