package records

typealias TimedEntry = app.database.allowlist.AllowListEntry
