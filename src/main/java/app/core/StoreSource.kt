package app.core

typealias StoreSource = app.database.allowlist.AllowListDatabase
