// Stand-in for RxJava's SingleObserver/MaybeObserver: what a [r_2] delivers to.
package a5

interface j_2<T> : s_2<T>
