// Stand-in for RxJava's SingleObserver/MaybeObserver: what an [rx.Single] delivers to.
package a5

interface j_2<T> : s_2<T>
