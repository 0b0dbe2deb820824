/*
 * Restores an app backup in place. It streams the archived database JSON once to check its
 * version, table set and row count, and validates the preferences JSON before anything changes. It
 * then copies and hash-checks the archived media into a per-session directory and replaces every
 * backed-up table inside one SQLite transaction, pointing attachment rows at the copied files.
 * After that it rewrites the shared-preference documents and swaps the old reminder alarms for the
 * restored ones. Every check comes before the database write, and a failed write deletes the
 * copied media. After the commit, later failures become user-facing warnings instead of
 * exceptions.
 */
package com.galtator.app.data.backup

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.util.JsonReader
import android.util.JsonToken
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.notifications.LegalReminderScheduler
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Works on the same open database that Room uses, so the restored rows are visible to the DAO and
 * the invalidation tracker without reopening the store.
 */
class AtomicBackupRestorer(
    context: Context,
    private val database: GaltaTorDatabase,
    private val scheduler: LegalReminderScheduler,
) {
    /**
     * Resolves the files directory and shared preferences against the application context,
     * whatever context the caller passed.
     */
    private val appContext = context.applicationContext

    /**
     * Reports progress through onPhase as a phase, a percentage (64, 78, then 94) and a message,
     * and returns a summary built from the inspected row count, the copied file count and the
     * de-duplicated warnings. Throws on any validation, copy or database failure, and nothing has
     * been committed when that happens.
     */
    suspend fun restore(
        session: BackendBackupRestoreSession,
        archive: ValidatedBackupArchive,
        onPhase: (BackupRestorePhase, Int, String) -> Unit,
    ): BackupRestoreSummary {
        val sqlite = database.openHelper.writableDatabase
        // Streams the whole database file once without loading rows, so size and structure
        // problems surface before any media is copied or any table is cleared.
        val inspection = inspectDatabase(archive.databaseJson)
        require(inspection.databaseVersion == archive.manifest.databaseVersion) { "RESTORE_DATABASE_VERSION_MISMATCH" }
        // An older backup is accepted (for example, backup version 5 into a version 7 store), but
        // a backup from version 8 is refused. Columns of older backups are still checked against
        // the live schema later, during import.
        require(inspection.databaseVersion <= sqlite.version) { "RESTORE_DATABASE_FROM_NEWER_APP" }
        require(inspection.rowCount == archive.manifest.databaseRowCount) { "RESTORE_DATABASE_ROW_COUNT_MISMATCH" }
        val expectedTables = backupTables(sqlite)
        // The archive must cover exactly the current non-excluded tables. An extra table or a
        // missing one both fail, so the later delete-and-import never leaves a table empty by
        // omission.
        require(inspection.tables == expectedTables.toSet()) { "RESTORE_DATABASE_TABLE_SET_MISMATCH" }
        val preferences = parsePreferences(archive.preferencesJson)
        // Captured before the replacement because afterwards the DAO only sees the restored
        // reminders, and the old alarms could no longer be found to cancel.
        val previousScheduleResult = runCatching {
            database.legalReminderDao().remindersToSchedule(System.currentTimeMillis())
        }
        // On a read failure no old alarms are cancelled, and a warning is added below instead of
        // aborting the restore.
        val previousSchedule = previousScheduleResult.getOrDefault(emptyList())
        onPhase(BackupRestorePhase.RESTORING_FILES, 64, "در حال آماده‌سازی امن فایل‌ها…")
        // Media is written before the database so the rows can be rewritten with the new file URIs
        // in the same transaction.
        val media = prepareMedia(session.restoreSessionId, archive)
        val warnings = archive.manifest.warnings.toMutableList()
        if (previousScheduleResult.isFailure) {
            warnings += "بررسی یادآوری‌های قبلی کامل نشد؛ پس از بازکردن دوباره برنامه آن‌ها را مرور کنید."
        }

        // applyDatabase either commits everything or rolls back. On failure the freshly copied
        // media is orphaned, so it is removed before the error propagates.
        try {
            onPhase(BackupRestorePhase.APPLYING_DATABASE, 78, "در حال جایگزینی یکپارچه اطلاعات…")
            applyDatabase(
                sqlite = sqlite,
                databaseJson = archive.databaseJson,
                expectedTables = expectedTables.toSet(),
                attachmentUris = media.attachmentUris,
            )
        } catch (failure: Throwable) {
            media.cleanup()
            throw failure
        }
        // Every step inside reports failure as a warning rather than throwing, because the
        // database has already been committed and aborting would leave preferences and alarms out
        // of step with it.
        withContext(NonCancellable) {
            // Once the database is replaced, the remaining steps run without cancellation.
            if (runCatching { database.invalidationTracker.refreshVersionsAsync() }.isFailure) {
                warnings += "نمایش برخی فهرست‌ها پس از بازکردن دوباره برنامه تازه می‌شود."
            }

            // Each preferences document is committed on its own; failures are reported as warnings.
            warnings += restorePreferences(preferences, media.profilePhotoUri)
            onPhase(BackupRestorePhase.RESCHEDULING_REMINDERS, 94, "در حال فعال‌کردن دوباره یادآوری‌ها…")
            // Cancels the alarms captured before the restore, then schedules whatever the restored
            // data says is due from now. If either step throws, alarms may be partly updated and a
            // warning is added.
            if (runCatching {
                previousSchedule.forEach(scheduler::cancel)
                database.legalReminderDao().remindersToSchedule(System.currentTimeMillis()).forEach(scheduler::schedule)
            }.isFailure) {
                warnings += "یادآوری‌ها پس از بازکردن دوباره برنامه مجدداً تنظیم می‌شوند."
            }
        }
        // warnings.distinct() collapses repeats, so if two preference documents both fail to
        // commit, the same message appears only once.
        return BackupRestoreSummary(
            restorePointId = session.restorePointId,
            databaseRows = inspection.rowCount,
            restoredFiles = media.restoredFileCount,
            warnings = warnings.distinct(),
        )
    }

    /**
     * Checks structure only. Each table object must give "name" before "rows", names must match
     * TABLE_NAME and be unique, and rows are skipped but counted across all tables. Unknown keys
     * at either level are skipped.
     */
    private fun inspectDatabase(file: File): DatabaseInspection {
        var version: Int? = null
        val tables = mutableSetOf<String>()
        var rowCount = 0L
        file.jsonReader().use { reader ->
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "databaseVersion" -> version = reader.nextInt()
                    "tables" -> {
                        reader.beginArray()
                        while (reader.hasNext()) {
                            reader.beginObject()
                            var name: String? = null
                            while (reader.hasNext()) {
                                when (reader.nextName()) {
                                    "name" -> {
                                        val parsedName = requireNotNull(reader.nextString())
                                        require(parsedName.matches(TABLE_NAME)) { "RESTORE_TABLE_NAME_INVALID" }
                                        // Set.add returns false for a name already seen, so a
                                        // second "cases" entry fails here.
                                        require(tables.add(parsedName)) { "RESTORE_DUPLICATE_TABLE" }
                                        name = parsedName
                                    }
                                    "rows" -> {
                                        requireNotNull(name) { "RESTORE_TABLE_NAME_REQUIRED" }
                                        reader.beginArray()
                                        while (reader.hasNext()) {
                                            reader.skipValue()
                                            rowCount += 1
                                            // The limit is on the total over all tables, so
                                            // 3,000,000 rows in one table plus 2,000,001 in
                                            // another fails on the last row.
                                            require(rowCount <= MAX_DATABASE_ROWS) { "RESTORE_DATABASE_ROW_LIMIT" }
                                        }
                                        reader.endArray()
                                    }
                                    else -> reader.skipValue()
                                }
                            }
                            reader.endObject()
                        }
                        reader.endArray()
                    }
                    else -> reader.skipValue()
                }
            }
            reader.endObject()
        }
        // A file without "databaseVersion" fails here, after the full scan.
        return DatabaseInspection(requireNotNull(version) { "RESTORE_DATABASE_VERSION_MISSING" }, tables, rowCount)
    }

    /**
     * Runs with foreign keys off so tables can be emptied and refilled in any order. Integrity is
     * then checked once, over the whole result, before committing.
     */
    private fun applyDatabase(
        sqlite: SupportSQLiteDatabase,
        databaseJson: File,
        expectedTables: Set<String>,
        attachmentUris: Map<Pair<Long, String>, String>,
    ) {
        // Room turns foreign keys on with a PRAGMA when it opens the store, which the framework's
        // setForeignKeyConstraintsEnabled does not see, so the PRAGMA itself is used here.
        sqlite.execSQL("PRAGMA foreign_keys = OFF")
        sqlite.beginTransaction()
        try {
            // Sync bookkeeping tables are not in the backup but are emptied too, so state from
            // before the restore does not survive. They are only touched if they exist in this
            // schema.
            val operationalTables = OPERATIONAL_TABLES.filter { tableExists(sqlite, it) }
            (expectedTables + operationalTables).forEach { table ->
                sqlite.execSQL("DELETE FROM `$table`")
            }
            importRows(sqlite, databaseJson, expectedTables, attachmentUris)
            // foreign_key_check returns one row per violating reference. Any row fails the
            // restore, and because setTransactionSuccessful is skipped, endTransaction rolls
            // everything back.
            sqlite.query("PRAGMA foreign_key_check").use { require(!it.moveToFirst()) { "RESTORE_FOREIGN_KEY_CHECK_FAILED" } }
            sqlite.setTransactionSuccessful()
        } finally {
            // The nested finally re-enables foreign keys even if endTransaction itself throws.
            try {
                sqlite.endTransaction()
            } finally {
                sqlite.execSQL("PRAGMA foreign_keys = ON")
            }
        }
    }

    /**
     * Second streaming pass over the same file. It inserts each row as it is read, so memory use
     * does not grow with table size.
     */
    private fun importRows(
        sqlite: SupportSQLiteDatabase,
        databaseJson: File,
        expectedTables: Set<String>,
        attachmentUris: Map<Pair<Long, String>, String>,
    ) {
        databaseJson.jsonReader().use { reader ->
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.nextName() != "tables") {
                    reader.skipValue()
                    continue
                }
                reader.beginArray()
                while (reader.hasNext()) {
                    reader.beginObject()
                    var currentTable: String? = null
                    while (reader.hasNext()) {
                        when (reader.nextName()) {
                            "name" -> {
                                val name = reader.nextString()
                                require(name in expectedTables) { "RESTORE_UNEXPECTED_TABLE" }
                                currentTable = name
                            }
                            "rows" -> {
                                val table = requireNotNull(currentTable) { "RESTORE_TABLE_NAME_REQUIRED" }
                                // Column names and declared types come from the live schema. A
                                // backup column that this version no longer has is rejected
                                // instead of being dropped silently.
                                val allowedColumns = tableColumns(sqlite, table)
                                reader.beginArray()
                                while (reader.hasNext()) {
                                    val row = readRow(reader)
                                    require(row.keys.all { it in allowedColumns }) { "RESTORE_UNKNOWN_COLUMN" }
                                    // Attachment rows carry file URIs from the device that made
                                    // the backup, so they are replaced with the URIs of the copies
                                    // made in prepareMedia.
                                    if (table == "case_attachments") {
                                        rewriteAttachmentUris(row, attachmentUris)
                                    }
                                    insertRow(sqlite, table, row, allowedColumns)
                                }
                                reader.endArray()
                            }
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                }
                reader.endArray()
            }
            reader.endObject()
        }
    }

    /**
     * Converts one JSON object into column values while keeping the JSON key order for the INSERT.
     * Booleans become 1 or 0. Numbers with a dot or exponent become Double, so "2.5" and "1e3"
     * give 2.5 and 1000.0, and others become Long, so "42" gives 42. Nested objects and arrays are
     * rejected.
     */
    private fun readRow(reader: JsonReader): LinkedHashMap<String, Any?> {
        val row = linkedMapOf<String, Any?>()
        reader.beginObject()
        while (reader.hasNext()) {
            val column = reader.nextName()
            // Column names are spliced into SQL inside backticks, so they are restricted to
            // TABLE_NAME characters. A repeated key in one row fails instead of overwriting the
            // earlier value.
            require(column.matches(TABLE_NAME) && column !in row) { "RESTORE_COLUMN_INVALID" }
            row[column] = when (reader.peek()) {
                JsonToken.NULL -> {
                    reader.nextNull()
                    null
                }
                JsonToken.BOOLEAN -> if (reader.nextBoolean()) 1L else 0L
                JsonToken.NUMBER -> {
                    val raw = reader.nextString()
                    if (raw.contains('.') || raw.contains('e', ignoreCase = true)) raw.toDouble() else raw.toLong()
                }
                JsonToken.STRING -> reader.nextString()
                else -> error("RESTORE_DATABASE_VALUE_INVALID")
            }
        }
        reader.endObject()
        return row
    }

    /**
     * Both URI columns are always overwritten. When the archive has no file for a role, the lookup
     * yields null, so a row never keeps a path from the backed-up device.
     */
    private fun rewriteAttachmentUris(
        row: MutableMap<String, Any?>,
        uris: Map<Pair<Long, String>, String>,
    ) {
        // The id must be a JSON number. readRow yields Long or Double, so a quoted id such as "7"
        // fails here.
        val attachmentId = (row["id"] as? Number)?.toLong() ?: error("RESTORE_ATTACHMENT_ID_INVALID")
        row["localUri"] = uris[attachmentId to "ACTIVE"]
        row["originalLocalUri"] = uris[attachmentId to "ORIGINAL"]
    }

    /**
     * Builds one parameterized INSERT per row from that row's own keys, so columns missing from
     * the JSON take their schema defaults. Table and column names were validated earlier. Values
     * are only ever bound, never spliced into SQL.
     */
    private fun insertRow(
        sqlite: SupportSQLiteDatabase,
        table: String,
        row: LinkedHashMap<String, Any?>,
        columnTypes: Map<String, String>,
    ) {
        require(row.isNotEmpty()) { "RESTORE_EMPTY_DATABASE_ROW" }
        val columns = row.keys.toList()
        val sql = "INSERT INTO `$table` (${columns.joinToString(",") { "`$it`" }}) " +
            "VALUES (${columns.joinToString(",") { "?" }})"
        sqlite.compileStatement(sql).use { statement ->
            columns.forEachIndexed { index, column ->
                val position = index + 1
                val value = row[column]
                when {
                    value == null -> statement.bindNull(position)
                    // BLOB columns are stored in the JSON as Base64 text and decoded here. Null is
                    // tested first, so a null blob binds NULL.
                    columnTypes[column]?.contains("BLOB", ignoreCase = true) == true ->
                        statement.bindBlob(position, Base64.decode(value.toString(), Base64.NO_WRAP))
                    value is Double -> statement.bindDouble(position, value)
                    value is Float -> statement.bindDouble(position, value.toDouble())
                    value is Number -> statement.bindLong(position, value.toLong())
                    else -> statement.bindString(position, value.toString())
                }
            }
            statement.executeInsert()
        }
    }

    /**
     * Copies each manifest file to filesDir/restored_media/<session>/ and checks that its size and
     * SHA-256 match the manifest. It returns the profile photo URI and a map keyed by (attachment
     * id, role) for rewriteAttachmentUris. Any failure deletes the session directory before
     * rethrowing.
     */
    private fun prepareMedia(
        restoreSessionId: String,
        archive: ValidatedBackupArchive,
    ): RestoredMedia {
        // The session id becomes a path segment. The ID pattern keeps separators and dots out, so
        // it cannot climb out of restored_media.
        require(restoreSessionId.matches(ID)) { "INVALID_RESTORE_IDENTIFIER" }
        val root = File(appContext.filesDir, "restored_media/$restoreSessionId")
        val allowedRoot = File(appContext.filesDir, "restored_media").apply { mkdirs() }.canonicalFile
        // A directory left by an earlier attempt with the same session id is removed first.
        // Otherwise mkdirs would return false for the existing directory and fail the check below.
        if (root.exists()) root.deleteInsideRoot(allowedRoot)
        check(root.mkdirs()) { "RESTORE_MEDIA_DIRECTORY_FAILED" }
        val attachmentUris = mutableMapOf<Pair<Long, String>, String>()
        var profilePhotoUri: String? = null
        try {
            archive.manifest.files.forEach { descriptor ->
                val source = requireNotNull(archive.extractedFiles[descriptor.archivePath])
                // Only a leading "files/" is stripped. Canonicalizing resolves "..", so a path
                // such as "files/../../x" lands outside root and is rejected below.
                val destination = File(root, descriptor.archivePath.removePrefix("files/")).canonicalFile
                require(destination.path.startsWith(root.canonicalPath + File.separator)) { "RESTORE_MEDIA_PATH_REJECTED" }
                source.inputStream().use { input ->
                    destination.outputStream().use { output ->
                        input.copyTo(output, 65536)
                        // Syncs the file descriptor so the copy is on disk before its length and
                        // hash are checked.
                        output.fd.sync()
                    }
                }
                require(destination.length() == descriptor.sizeBytes &&
                    BackupCryptography.sha256(destination).equals(descriptor.sha256, ignoreCase = true)) { "RESTORE_MEDIA_COPY_INVALID" }
                val uri = Uri.fromFile(destination).toString()
                // At most one PROFILE file is allowed, with no attachment id. Every other role
                // needs an id, and each (id, role) pair may appear only once.
                if (descriptor.role == "PROFILE") {
                    require(descriptor.attachmentId == null && profilePhotoUri == null) { "RESTORE_PROFILE_FILE_INVALID" }
                    profilePhotoUri = uri
                } else {
                    val attachmentId = requireNotNull(descriptor.attachmentId) { "RESTORE_ATTACHMENT_FILE_ID_MISSING" }
                    require(attachmentUris.put(attachmentId to descriptor.role, uri) == null) { "RESTORE_ATTACHMENT_FILE_DUPLICATE" }
                }
            }
            return RestoredMedia(root, allowedRoot, attachmentUris, profilePhotoUri, archive.manifest.files.size)
        } catch (failure: Throwable) {
            runCatching { root.deleteInsideRoot(allowedRoot) }
            throw failure
        }
    }

    /**
     * Parses the preferences file, which must be 1 to 4,194,304 bytes, and accepts only the known
     * document names. Each document must be an object whose values are null, boolean, number,
     * string, or an array of strings, matching what SharedPreferences can hold.
     */
    private fun parsePreferences(file: File): JSONObject {
        require(file.length() in 1L..MAX_PREFERENCES_BYTES) { "RESTORE_PREFERENCES_SIZE_INVALID" }
        val root = JSONObject(file.readText(Charsets.UTF_8))
        root.keys().asSequence().forEach { require(it in SAFE_PREFERENCES) { "RESTORE_PREFERENCES_NAME_INVALID" } }
        root.keys().forEach { document ->
            val values = root.getJSONObject(document)
            values.keys().forEach { key ->
                require(key.matches(TABLE_NAME)) { "RESTORE_PREFERENCE_KEY_INVALID" }
                val value = values.get(key)
                require(
                    value == JSONObject.NULL || value is Boolean || value is Number || value is String ||
                        (value is JSONArray && (0 until value.length()).all { value.get(it) is String }),
                ) { "RESTORE_PREFERENCE_VALUE_INVALID" }
            }
        }
        return root
    }

    /**
     * Rewrites every known document, not only those in the backup. A document missing from the
     * JSON becomes an empty object, so its preferences are cleared.
     */
    private fun restorePreferences(root: JSONObject, profilePhotoUri: String?): List<String> {
        val warnings = mutableListOf<String>()
        SAFE_PREFERENCES.forEach { document ->
            val values = root.optJSONObject(document) ?: JSONObject()
            val preferences = appContext.getSharedPreferences(document, Context.MODE_PRIVATE)
            // JSON does not keep the stored number type, so the type each key holds now is reused.
            val previousValues = preferences.all
            // clear() is applied before the puts in the same commit, so keys not present in the
            // backup are removed.
            val editor = preferences.edit().clear()
            values.keys().forEach { key ->
                val value = values.get(key)
                when (value) {
                    // A JSON null removes the key, so it ends up absent.
                    JSONObject.NULL -> editor.remove(key)
                    is Boolean -> editor.putBoolean(key, value)
                    is Int -> when (previousValues[key]) {
                        is Long -> editor.putLong(key, value.toLong())
                        is Float -> editor.putFloat(key, value.toFloat())
                        else -> editor.putInt(key, value)
                    }
                    is Long -> if (previousValues[key] is Float) editor.putFloat(key, value.toFloat()) else editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Double -> editor.putFloat(key, value.toFloat())
                    is String -> editor.putString(key, value)
                    is JSONArray -> editor.putStringSet(
                        key,
                        (0 until value.length()).mapTo(mutableSetOf()) { value.getString(it) },
                    )
                    else -> error("RESTORE_PREFERENCE_VALUE_INVALID")
                }
            }
            // The profile document always gets photo_uri from the copied media. When the archive
            // had no profile photo, it is set to an empty string rather than the old path.
            if (document == "galtator_lawyer_profile") {
                editor.putString("photo_uri", profilePhotoUri.orEmpty())
            }
            // commit() is synchronous and returns false on a failed write. That result is turned
            // into a warning, and later documents are still processed.
            if (!editor.commit()) {
                warnings += "بازیابی بخشی از تنظیمات برنامه کامل نشد."
            }
        }
        return warnings
    }

    private fun tableColumns(sqlite: SupportSQLiteDatabase, table: String): Map<String, String> =
        buildMap {
            sqlite.query("PRAGMA table_info(`$table`)").use { cursor ->
                while (cursor.moveToNext()) put(cursor.getString(1), cursor.getString(2).orEmpty())
            }
        }.also { require(it.isNotEmpty()) { "RESTORE_TABLE_SCHEMA_MISSING" } }

    /**
     * Lists user tables by name, leaving out SQLite's internal tables, names unsafe to quote, and
     * the Room, Android and sync bookkeeping tables. This is the exact set an archive must
     * contain.
     */
    private fun backupTables(sqlite: SupportSQLiteDatabase): List<String> =
        buildList {
            sqlite.query(
                "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' ORDER BY name",
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(0)
                    if (name.matches(TABLE_NAME) && name !in EXCLUDED_TABLES) add(name)
                }
            }
        }

    private fun tableExists(sqlite: SupportSQLiteDatabase, table: String): Boolean =
        sqlite.query("SELECT 1 FROM sqlite_master WHERE type='table' AND name=? LIMIT 1", arrayOf(table)).use { it.moveToFirst() }

    /**
     * The caller owns the reader. Closing it through use also closes the underlying file stream.
     */
    private fun File.jsonReader(): JsonReader =
        JsonReader(InputStreamReader(FileInputStream(this), Charsets.UTF_8))

    /**
     * Refuses to delete anything whose canonical path is not strictly below root, which must
     * already be canonical. Deleting root itself is refused too, since the check requires a
     * separator after it.
     */
    private fun File.deleteInsideRoot(root: File) {
        val canonical = canonicalFile
        require(canonical.path.startsWith(root.path + File.separator)) { "RESTORE_MEDIA_CLEANUP_REJECTED" }
        canonical.deleteRecursively().also { check(it) { "RESTORE_MEDIA_CLEANUP_FAILED" } }
    }

    private data class DatabaseInspection(
        val databaseVersion: Int,
        val tables: Set<String>,
        val rowCount: Long,
    )

    /**
     * Carries the results of prepareMedia. allowedRoot is the canonical restored_media directory
     * that bounds cleanup.
     */
    private data class RestoredMedia(
        val root: File,
        val allowedRoot: File,
        val attachmentUris: Map<Pair<Long, String>, String>,
        val profilePhotoUri: String?,
        val restoredFileCount: Int,
    ) {
        fun cleanup() {
            val canonical = root.canonicalFile
            require(canonical.path.startsWith(allowedRoot.path + File.separator)) { "RESTORE_MEDIA_CLEANUP_REJECTED" }
            check(canonical.deleteRecursively()) { "RESTORE_MEDIA_CLEANUP_FAILED" }
        }
    }

    private companion object {
        /**
         * Also used to validate column names and preference keys.
         */
        val TABLE_NAME = Regex("[A-Za-z0-9_]+")
        val ID = Regex("[A-Za-z0-9_-]{8,100}")
        const val MAX_DATABASE_ROWS = 5_000_000L
        const val MAX_PREFERENCES_BYTES = 4L * 1024L * 1024L
        /**
         * Emptied on every restore but never read from the archive.
         */
        val OPERATIONAL_TABLES = setOf(
            "backend_sync_operations",
            "backend_sync_conflicts",
            "backend_sync_checkpoints",
            "backend_api_audit_logs",
        )
        val EXCLUDED_TABLES = OPERATIONAL_TABLES + setOf("android_metadata", "room_master_table")
        /**
         * The only preference documents that are read from the archive and rewritten.
         */
        val SAFE_PREFERENCES = setOf(
            "galtator_lawyer_profile",
            "galtator_personalization_settings",
            "professional_compliance",
            "galtator_voice_consent",
        )
    }
}
