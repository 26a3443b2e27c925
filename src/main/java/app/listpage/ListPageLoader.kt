package app.listpage

import i7.h_2

/** Loads list pages through [source]. */
class ListPageLoader(val source: h_2)
