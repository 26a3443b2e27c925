package storage

typealias StoredEntry = app.database.allowlist.AllowListEntry
