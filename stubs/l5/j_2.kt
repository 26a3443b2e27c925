// Stand-in for the set-once subscription slot inside RxJava's single operators.
package l5

typealias j_2 = i5.d_2
