package entities

typealias BookmarkEntry = bookmark.BookmarkEntry
