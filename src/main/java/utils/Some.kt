package utils

/** A present [value]. */
data class Some(val value: Any?) : Option
