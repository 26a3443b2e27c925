package app.imagemodel

typealias Utils = imaging.Extras
