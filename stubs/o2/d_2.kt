// Stand-in for an image loader's shrunk Precision name.
package o2

typealias d_2 = sizing.SizePrecision
