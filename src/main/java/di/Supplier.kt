package di

/** A component's provider of one dependency. */
typealias Supplier<T> = y4.b_2<T>
