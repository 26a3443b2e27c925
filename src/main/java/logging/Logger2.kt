package logging

typealias Logger2 = app.log.Logger2
