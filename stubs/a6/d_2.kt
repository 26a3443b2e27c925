// Stand-in for Kotlin's Pair.
package a6

typealias d_2<A, B> = Pair<A, B>
