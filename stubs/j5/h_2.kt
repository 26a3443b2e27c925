// Stand-in for RxJava's SingleDoOnSuccess/CompletableToSingle: completable.CombinedOperator.
package j5

typealias h_2 = completable.CombinedOperator
