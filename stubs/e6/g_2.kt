// Stand-in for Kotlin's CoroutineContext.Key.
package e6

interface g_2
