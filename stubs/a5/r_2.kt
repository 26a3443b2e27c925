// Stand-in for RxJava's Single: the same thing as rx.Single.
package a5

typealias r_2 = rx.Single<Any?>
