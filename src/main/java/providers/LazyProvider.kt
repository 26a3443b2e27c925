/*
 * An alias, so LazyProvider and y4.d_2 are one and the same type.
 */
package providers

typealias LazyProvider = y4.d_2
