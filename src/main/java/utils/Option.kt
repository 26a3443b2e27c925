/*
 * None is a single object, so every empty option is the same instance.
 */
package utils

/** A value that may be absent: [Some] or [None]. */
sealed interface Option {
    object None : Option
}
