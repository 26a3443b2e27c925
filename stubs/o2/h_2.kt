// Stand-in for an image loader's shrunk Size name.
package o2

typealias h_2 = sizing.TargetSize
