/*
 * Each create call gives a Single whose emitted value is nullable.
 */
package app.page

import rx.Single

/** Builds a page and emits its URI. */
interface PageFactory {
    fun create(): Single<Any?>
}
