package model

typealias HistoryEntry = app.history.HistoryEntry
