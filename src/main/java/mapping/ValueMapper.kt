package mapping

typealias ValueMapper = d5.e_2<Any?, Any?>
