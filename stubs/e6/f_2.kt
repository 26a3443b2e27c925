// Stand-in for Kotlin's CoroutineContext.Element.
package e6

interface f_2 : h_2
