/*
 * Gives d5.e_2<Any?, Any?> a readable name without making a new type.
 */
package functions

typealias MapFunction = d5.e_2<Any?, Any?>
