// Stand-in for RxJava's Function over untyped values.
package functional

typealias e_2 = d5.e_2<Any?, Any?>
