package app.core

import app.database.allowlist.AllowListDatabase

/** Records entries in [store]. */
class StoreAdapter(val store: AllowListDatabase)
