package app.adapter

/** The object a kind-0 [Dispatcher] holds as its second value. */
interface DispatchTarget
