package recording

typealias EntryRecorder = app.core.StoreAdapter
