// Stand-in for Kotlin's Unit.
package a6

object j_2 {
    @JvmField
    val a: Unit = Unit
}
