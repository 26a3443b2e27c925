package hosts

/** A blocked host name, with the id of the list it came from (0 when the list has none). */
data class Entry(val name: String, val source: Long = 0L)
