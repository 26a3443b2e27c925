/*
 * A nullable, settable reveal circle that RevealProperty reads and writes.
 */
package app.reveal

/** A view whose content shows through a circle described by [revealInfo]. */
interface Revealable {
    var revealInfo: RevealState?
}
