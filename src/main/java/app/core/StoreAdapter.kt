package app.core

/** Records entries in [store]. */
class StoreAdapter(val store: StoreSource)
