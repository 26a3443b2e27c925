// Stand-in for an image loader's shrunk ImageRequest name.
package n2

typealias h_2 = request.LoadRequest
