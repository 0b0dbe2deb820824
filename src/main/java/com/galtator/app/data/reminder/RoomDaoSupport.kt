/*
 * DAO methods pass a SQL string, a lambda that binds its arguments and a mapper. statement wraps
 * the SQL and the lambda into a SupportSQLiteQuery, read and flow run it, and the mapper turns the
 * cursor into a result, usually through list, one or single. use closes the cursor as soon as the
 * mapper returns, so a mapper must copy values out and never keep the cursor. Every write helper
 * goes through inTransaction, so each call is its own transaction.
 */
package com.galtator.app.data.reminder

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/*
 * Shared steps of the Kotlin DAO implementations (CaseFileDao_Impl and the others written beside
 * the generated Java ones): reads run on Room's query executor, flows re-run on every change of
 * their tables, and writes run in a transaction so Room's invalidation tracker sees them.
 */

private fun statement(sql: String, bind: (SupportSQLiteProgram) -> Unit) = object : SupportSQLiteQuery {
    override val sql: String = sql
    // The count of '?' characters in the text, so "WHERE workspaceId = ? LIMIT ?" gives 2.
    override val argCount: Int = sql.count { it == '?' }
    // Binding is left to the caller's lambda, which fills indexes starting at 1.
    override fun bindTo(statement: SupportSQLiteProgram) = bind(statement)
}

internal suspend fun <T> read(db: RoomDatabase, sql: String, bind: (SupportSQLiteProgram) -> Unit, map: (Cursor) -> T): T =
    CoroutinesRoom.execute(db, false, Callable { db.query(statement(sql, bind)).use(map) })

internal fun <T> flow(
    db: RoomDatabase,
    tables: Array<String>,
    sql: String,
    bind: (SupportSQLiteProgram) -> Unit,
    map: (Cursor) -> T,
): Flow<T> = CoroutinesRoom.createFlow(db, false, tables, Callable { db.query(statement(sql, bind)).use(map) })

private suspend fun <T> inTransaction(db: RoomDatabase, block: () -> T): T =
    CoroutinesRoom.execute(db, true, Callable {
        db.beginTransaction()
        try {
            // setTransactionSuccessful is reached only when block returns. If block throws, the
            // transaction stays unmarked and endTransaction rolls it back.
            block().also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    })

internal suspend fun write(db: RoomDatabase, sql: String, bind: (SupportSQLiteProgram) -> Unit): Int =
    inTransaction(db) { db.compileStatement(sql).also(bind).executeUpdateDelete() }

internal suspend fun insert(db: RoomDatabase, table: String, conflict: Int, values: ContentValues): Long =
    inTransaction(db) { db.openHelper.writableDatabase.insert(table, conflict, values) }

internal suspend fun update(db: RoomDatabase, table: String, values: ContentValues, where: String, key: Any): Int =
    inTransaction(db) {
        // CONFLICT_ABORT makes a constraint clash fail the statement, and key fills the single '?'
        // in where.
        db.openHelper.writableDatabase.update(table, SQLiteDatabase.CONFLICT_ABORT, values, where, arrayOf(key))
    }

internal suspend fun delete(db: RoomDatabase, table: String, where: String, key: Any): Int =
    inTransaction(db) { db.openHelper.writableDatabase.delete(table, where, arrayOf(key)) }

internal fun <T> list(cursor: Cursor, row: (Cursor) -> T): List<T> =
    ArrayList<T>(cursor.count).apply { while (cursor.moveToNext()) add(row(cursor)) }

/**
 * Returns the first row, or null on an empty result; any rows after the first are ignored.
 */
internal fun <T> one(cursor: Cursor, row: (Cursor) -> T): T? = if (cursor.moveToFirst()) row(cursor) else null

/**
 * Works like one, but an empty result throws IllegalStateException.
 */
internal fun <T> single(cursor: Cursor, row: (Cursor) -> T): T =
    if (cursor.moveToFirst()) row(cursor) else error("The query returned no row")
