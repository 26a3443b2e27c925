package app.page

import a5.r_2

/** Builds a page and emits its URI. */
interface PageFactory {
    fun create(): r_2
}
