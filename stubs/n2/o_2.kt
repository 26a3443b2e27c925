// Stand-in for an image loader's shrunk Options name.
package n2

typealias o_2 = request.LoadOptions
