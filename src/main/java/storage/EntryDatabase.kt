package storage

typealias EntryDatabase = app.database.allowlist.AllowListDatabase
