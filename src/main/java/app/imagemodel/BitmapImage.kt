package app.imagemodel

typealias BitmapImage = imaging.BitmapImage
