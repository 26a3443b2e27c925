// Stand-in for RxJava's SequentialDisposable: the slot an operator keeps its upstream subscription in.
package i5

import disposables.Subscription
import java.util.concurrent.atomic.AtomicReference

open class d_2 : AtomicReference<Subscription?>(), Subscription {
    override fun dispose() = e5.a_2.dispose(this)

    override fun isDisposed() = get() === e5.a_2.DISPOSED
}
