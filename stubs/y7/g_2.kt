// Stand-in for okio's BufferedSource under a shrunk name.
package y7

typealias g_2 = okio.BufferedSource
