/*
 * One allow-listed site: its URL and the time it was added.
 */
package app.database.allowlist

data class AllowListEntry(val timeCreated: Long, val url: String)
