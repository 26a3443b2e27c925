// Stand-in for RxJava's Disposable: the same thing as disposables.Subscription.
package b5

typealias b_2 = disposables.Subscription
