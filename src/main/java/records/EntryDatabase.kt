package records

typealias EntryDatabase = app.database.allowlist.AllowListDatabase
