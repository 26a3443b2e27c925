// Stand-in for RxJava's CompletableEmpty holder.
package j5

object d_2 {
    /** The shared completable that completes at once. */
    @JvmField
    val g: a5.a_2 = completable.EmptyCompletable.INSTANCE
}
