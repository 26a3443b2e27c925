// Stand-in for an image loader's shrunk extras-reading helpers.
package b2

typealias o_2 = imaging.Extras
