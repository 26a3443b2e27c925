package app.adapter

/** A flow that Dispatcher collects from. */
typealias SourceFlow = c7.e_2<Any?>
