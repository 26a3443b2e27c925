/*
 * A stateless shared instance; every subscribe calls observer.c with a new i5.d_2 and then
 * observer.b.
 */
package completable

/** Completes at once. */
class EmptyCompletable private constructor() : a5.a_2() {
    override fun subscribe(observer: a5.b_2) {
        observer.c(i5.d_2())
        observer.b()
    }

    companion object {
        @JvmField
        val INSTANCE = EmptyCompletable()
    }
}
