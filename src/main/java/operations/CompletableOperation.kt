package operations

import completable.CombinedOperator
import completable.CompletableOperator

/** Kind 2: hands [source]'s value to the consumer [action], then completes. */
class CompletableOperation(source: Any, kind: Int, action: Any) :
    CompletableOperator(3, CombinedOperator(source, 3, action))
