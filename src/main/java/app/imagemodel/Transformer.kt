package app.imagemodel

/** The listener a load hands to its transformations. */
typealias Transformer = imaging.LoadListener
