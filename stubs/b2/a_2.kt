// Stand-in for an image loader's shrunk BitmapImage name.
package b2

typealias a_2 = imaging.BitmapImage
