/*
 * Exposes Revealable.revealInfo as a Property named revealInfo for property animators; get and set
 * pass the value through unchanged, nulls included.
 */
package app.reveal

import android.util.Property

/** Animates [Revealable.revealInfo]. */
object RevealProperty {
    @JvmField
    val PROPERTY: Property<Revealable, RevealState> =
        object : Property<Revealable, RevealState>(RevealState::class.java, "revealInfo") {
            override fun get(target: Revealable): RevealState? = target.revealInfo
            override fun set(target: Revealable, value: RevealState?) {
                target.revealInfo = value
            }
        }
}
