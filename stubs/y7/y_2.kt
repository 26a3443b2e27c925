// Stand-in for okio's Path under a shrunk name.
package y7

typealias y_2 = okio.Path
