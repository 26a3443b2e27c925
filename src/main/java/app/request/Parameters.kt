package app.request

typealias Parameters = request.LoadRequest
