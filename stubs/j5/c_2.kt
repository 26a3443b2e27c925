// Stand-in for RxJava's Completable made from an action, runnable or callable: completable.CompletableOperator.
package j5

typealias c_2 = completable.CompletableOperator
