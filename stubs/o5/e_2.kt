// Stand-in for RxJava's SingleMap: single.SingleOperator.
package o5

typealias e_2 = single.SingleOperator
