package app.request

typealias Options = request.LoadOptions
