package storage

typealias EntryAction = records.EntryStoreAction
