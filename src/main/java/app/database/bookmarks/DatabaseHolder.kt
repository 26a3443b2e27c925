/*
 * Base class for the app's single-table SQLite stores: each subclass passes a file name and one
 * CREATE statement, and onCreate runs that statement when the file is first made, at version 1.
 * Writes go through database(), reads may use readable(), and insertAll batches rows.
 */
package app.database.bookmarks

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.core.MultiTaskDelegate

/**
 * An SQLite database made by [createSql] on first use. [database] reopens it after a close.
 */
open class DatabaseHolder(context: Context, name: String, private val createSql: String) :
    SQLiteOpenHelper(context, name, null, 1) {

    private val handle = MultiTaskDelegate(0, true)

    private val db: SQLiteDatabase
        get() = handle.getDatabase(this, ::db)

    fun database(): SQLiteDatabase = db

    fun readable(): SQLiteDatabase = readableDatabase

    /** Adds [rows] to [table] in one transaction. */
    fun insertAll(table: String, rows: List<ContentValues>) {
        val db = database()
        db.beginTransaction()
        try {
            // insert reports a failed row by returning -1 rather than throwing, so the transaction
            // still commits the other rows.
            rows.forEach { db.insert(table, null, it) }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createSql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
