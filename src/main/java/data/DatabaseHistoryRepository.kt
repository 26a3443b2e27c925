package data

typealias DatabaseHistoryRepository = app.database.history.HistoryDatabase
