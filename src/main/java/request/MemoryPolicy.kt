/*
 * Each constant carries the readEnabled flag that a cache lookup tests.
 */
package request

/** Whether a load may read the memory cache. */
enum class MemoryPolicy(@JvmField val readEnabled: Boolean) {
    ENABLED(true),
    DISABLED(false),
}
