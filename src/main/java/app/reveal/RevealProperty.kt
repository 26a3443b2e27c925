package app.reveal

import android.util.Property

/** Animates [Revealable.revealInfo]. */
object RevealProperty {
    @JvmField
    val PROPERTY: Property<Revealable, RevealInfo> =
        object : Property<Revealable, RevealInfo>(RevealInfo::class.java, "revealInfo") {
            override fun get(target: Revealable): RevealInfo? = target.revealInfo
            override fun set(target: Revealable, value: RevealInfo?) {
                target.revealInfo = value
            }
        }
}
