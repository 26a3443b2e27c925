package transforms

import single.SingleOperator

/** Kind 0: delivers what [mapper] makes of [source]'s value. */
class MappedSource(source: Any, kind: Int, mapper: d5.e_2<Any?, Any?>) : SingleOperator(source, mapper, 1)
