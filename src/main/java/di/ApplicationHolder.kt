package di

/** Holds the [instance] a component was given, such as the Application. */
class ApplicationHolder<T>(@JvmField val instance: T)
