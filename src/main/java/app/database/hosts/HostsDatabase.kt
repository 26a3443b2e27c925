package app.database.hosts

import android.content.Context
import app.database.bookmarks.DatabaseHolder

/** The blocked hosts, one row each. */
class HostsDatabase(context: Context) :
    DatabaseHolder(context, "hostsDatabase", "CREATE TABLE hosts (name TEXT, source INTEGER)")
