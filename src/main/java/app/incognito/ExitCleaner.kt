/*
 * A single clean hook, implemented by the basic, enhanced and normal cleanups.
 */
package app.incognito

/** Clears what a browser screen leaves behind when it ends. */
interface ExitCleaner {
    fun clean()
}
