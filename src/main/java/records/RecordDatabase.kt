package records

typealias RecordDatabase = app.database.allowlist.AllowListDatabase
