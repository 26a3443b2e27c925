package app.size

typealias Precision = sizing.SizePrecision
