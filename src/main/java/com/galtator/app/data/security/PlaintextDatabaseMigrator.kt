/*
 * Replaces a plaintext SQLite database file with a SQLCipher-encrypted copy at the same path.
 * prepare first settles any temporary files left by an earlier interrupted run, then migrates only
 * a non-empty file that starts with the SQLite header. Migration exports into a sibling file
 * through ATTACH and sqlcipher_export, compares integrity, user_version and per-table row counts,
 * then commits with two renames and zero-overwrites the retired plaintext. All state between runs
 * lives in the files named by the two suffixes, so a crash at any step leaves files that the next
 * prepare can recognise.
 */
package com.galtator.app.data.security

import java.io.File
import java.io.RandomAccessFile
import kotlin.text.Charsets
import net.zetetic.database.sqlcipher.SQLiteDatabase

/**
 * Converts plaintext local databases to SQLCipher without deleting user data.
 *
 * The migrator is intentionally conservative:
 * - refuses invalid plaintext sources;
 * - leaves the source untouched while SQLCipher writes/verifies the replacement;
 * - verifies both integrity and per-table row counts before committing;
 * - performs a reversible file commit with a local rollback copy;
 * - overwrites the plaintext rollback copy before deleting it.
 *
 * The plaintext rollback copy is not an encryption solution.
 */
object PlaintextDatabaseMigrator {
    /**
     * The 16 leading bytes of a plaintext SQLite file; hasPlaintextHeader compares against them to
     * tell a plaintext file from an encrypted one.
     */
    private val SQLITE_HEADER = "SQLite format 3\u0000".toByteArray(Charsets.US_ASCII)
    /**
     * Both suffixes are appended to the full database path, and sidecar suffixes are appended
     * after them in turn.
     */
    private const val ENCRYPTED_SUFFIX = ".encrypted-migration"
    private const val ROLLBACK_SUFFIX = ".plaintext-rollback"

    /**
     * Recovery must run before migrate, because migrate deletes any leftover encrypted and
     * rollback files, and a leftover rollback may be the only good copy; a zero-length file is
     * skipped.
     */
    fun prepare(databaseFile: File, passphrase: ByteArray) {
        recoverInterruptedMigration(databaseFile, passphrase)
        if (databaseFile.exists() && databaseFile.length() != 0L && hasPlaintextHeader(databaseFile)) {
            migrate(databaseFile, passphrase)
        }
    }

    /**
     * Returns false for directories, missing files, files under 16 bytes, or a short read.
     */
    fun hasPlaintextHeader(file: File): Boolean {
        if (!file.isFile || file.length() < SQLITE_HEADER.size.toLong()) return false
        return file.inputStream().buffered().use { input ->
            val header = ByteArray(SQLITE_HEADER.size)
            input.read(header) == header.size && header.contentEquals(SQLITE_HEADER)
        }
    }

    /**
     * With the primary present, it is kept if it verifies, otherwise replaced by a rollback that
     * verifies; with it absent, a verifying encrypted copy is promoted, otherwise any rollback is
     * restored.
     */
    private fun recoverInterruptedMigration(databaseFile: File, passphrase: ByteArray) {
        val encrypted = File(databaseFile.path + ENCRYPTED_SUFFIX)
        val rollback = File(databaseFile.path + ROLLBACK_SUFFIX)
        if (databaseFile.exists()) {
            // A crash after both renames but before rollback cleanup is a committed state, not an
            // interrupted migration. Never demote a primary database that still verifies.
            if (rollback.exists()) {
                // The header picks which key to open the primary with, since the crash may have
                // happened before or after the encrypted file took its place.
                val targetVerified = runCatching {
                    if (hasPlaintextHeader(databaseFile)) verifyDatabase(databaseFile, ByteArray(0))
                    else verifyDatabase(databaseFile, passphrase)
                }
                if (targetVerified.isSuccess) securelyDelete(rollback) else {
                    // If the rollback fails verification this throws out of prepare, leaving both
                    // files in place rather than losing either.
                    if (hasPlaintextHeader(rollback)) verifyDatabase(rollback, ByteArray(0))
                    else verifyDatabase(rollback, passphrase)
                    deleteDatabaseFiles(databaseFile)
                    check(rollback.renameTo(databaseFile)) { "DB_MIGRATION_RECOVERY_ROLLBACK_RENAME_FAILED" }
                }
            }
            // While a primary exists, a leftover encrypted copy is discarded even if it would
            // verify.
            deleteDatabaseFiles(encrypted)
            return
        }
        if (encrypted.exists()) {
            val verified = runCatching { verifyDatabase(encrypted, passphrase) }
            if (verified.isSuccess) {
                // Drop the replacement's sidecars, move the verified replacement into place, then
                // retire the plaintext rollback copy.
                deleteSidecars(encrypted)
                check(encrypted.renameTo(databaseFile)) { "DB_MIGRATION_RECOVERY_RENAME_FAILED" }
                if (rollback.exists()) securelyDelete(rollback)
            } else {
                deleteDatabaseFiles(encrypted)
            }
        }
        // Reached when no encrypted copy existed or it failed verification.
        if (rollback.exists()) {
            // The primary is missing; restore the last known database instead of losing both.
            check(rollback.renameTo(databaseFile)) { "DB_MIGRATION_ROLLBACK_RESTORE_FAILED" }
        }
    }

    /**
     * Any failure before the commit phase only removes the partial encrypted output, so the source
     * stays as it was.
     */
    private fun migrate(databaseFile: File, passphrase: ByteArray) {
        val encrypted = File(databaseFile.path + ENCRYPTED_SUFFIX)
        val rollback = File(databaseFile.path + ROLLBACK_SUFFIX)
        deleteDatabaseFiles(encrypted)
        if (rollback.exists()) securelyDelete(rollback)

        val plaintext: SQLiteDatabase
        val beforeUserVersion: Int
        val beforeRows: Map<String, Long>
        try {
            // Rechecked inside the try so that a bad source is reported through the same cleanup
            // and exception as other export failures.
            check(databaseFile.isFile && databaseFile.length() > 0 && hasPlaintextHeader(databaseFile)) {
                "DB_PLAINTEXT_SOURCE_INVALID"
            }
            plaintext = SQLiteDatabase.openDatabase(
                databaseFile.absolutePath,
                null,
                SQLiteDatabase.CREATE_IF_NECESSARY,
            )
            try {
                requireIntegrity(plaintext)
                // Folds the WAL into the main file before counting and exporting; a non-zero busy
                // flag aborts, since the source sidecars are deleted later.
                requireWalCheckpoint(plaintext)
                beforeUserVersion = userVersion(plaintext)
                // Counts taken from the source now are the reference the encrypted copy must match
                // after export.
                beforeRows = tableRowCounts(plaintext)
                // The key travels as a bound string, so the passphrase must survive an ASCII round
                // trip.
                plaintext.execSQL(
                    "ATTACH DATABASE ? AS encrypted KEY ?",
                    arrayOf(encrypted.absolutePath, asciiPassphrase(passphrase)),
                )
                try {
                    // The export runs only when the cursor is stepped, so a missing first row is
                    // treated as failure.
                    plaintext.rawQuery("SELECT sqlcipher_export('encrypted')", emptyArray()).use { cursor ->
                        check(cursor.moveToFirst()) { "DB_PLAINTEXT_EXPORT_RESULT_MISSING" }
                    }
                    // The source version is written into the attached copy explicitly so the later
                    // version comparison has a value to match.
                    plaintext.execSQL("PRAGMA encrypted.user_version = $beforeUserVersion")
                } finally {
                    // Detaching in finally releases the encrypted file before close even when the
                    // export throws.
                    plaintext.execSQL("DETACH DATABASE encrypted")
                }
            } finally {
                plaintext.close()
            }
        } catch (cause: Throwable) {
            deleteDatabaseFiles(encrypted)
            throw DatabaseSecurityException("DB_PLAINTEXT_EXPORT_FAILED", cause)
        }

        try {
            // The source WAL was checkpointed before the export, so its sidecars can be removed
            // now that [plaintext] is closed.
            deleteSidecars(databaseFile)

            // Map equality compares every table name and count, e.g. {a=3, b=0} matches only
            // another {a=3, b=0}.
            val afterRows = verifyDatabase(encrypted, passphrase)
            val afterUserVersion = userVersion(encrypted, passphrase)
            require(afterUserVersion == beforeUserVersion) { "DB_MIGRATION_VERSION_MISMATCH" }
            require(afterRows == beforeRows) { "DB_MIGRATION_ROW_COUNT_MISMATCH" }
            // Only the main file is renamed, so the copy's sidecars are removed rather than left
            // orphaned under the temporary name.
            deleteSidecars(encrypted)

            // Source moves aside first; a crash after this leaves no primary, and recovery then
            // promotes the verified encrypted copy.
            check(databaseFile.renameTo(rollback)) { "DB_MIGRATION_SOURCE_RENAME_FAILED" }
            if (!encrypted.renameTo(databaseFile)) {
                check(rollback.renameTo(databaseFile)) { "DB_MIGRATION_RESTORE_AFTER_RENAME_FAILED" }
                error("DB_MIGRATION_TARGET_RENAME_FAILED")
            }
            // A failure here lands in the catch, which restores the rollback because the primary
            // does not verify.
            verifyDatabase(databaseFile, passphrase)
            securelyDelete(rollback)
        } catch (cause: Throwable) {
            // A rollback copy is authoritative only when the encrypted primary is absent or fails
            // verification; if the encrypted primary already verifies, keep it.
            try {
                // The rollback exists only if the source rename succeeded.
                if (rollback.exists()) {
                    val targetVerified = if (databaseFile.exists()) {
                        runCatching { verifyDatabase(databaseFile, passphrase) }.isSuccess
                    } else {
                        false
                    }
                    if (!targetVerified) {
                        if (hasPlaintextHeader(rollback)) verifyDatabase(rollback, ByteArray(0))
                        else verifyDatabase(rollback, passphrase)
                        deleteDatabaseFiles(databaseFile)
                        check(rollback.renameTo(databaseFile)) { "DB_MIGRATION_COMMIT_ROLLBACK_RENAME_FAILED" }
                    }
                }
                // Thrown after any restore; if verifying the rollback throws instead, that
                // exception propagates and the finally still runs.
                throw DatabaseSecurityException("DB_MIGRATION_COMMIT_FAILED", cause)
            } finally {
                // The temporary encrypted copy is never kept after a failed commit.
                deleteDatabaseFiles(encrypted)
            }
        }
        // After a successful commit the encrypted path was renamed away, so this only clears stray
        // sidecars.
        deleteDatabaseFiles(encrypted)
    }

    /**
     * Opens read-only and throws on an integrity failure; on success returns the row counts used
     * for comparison.
     */
    private fun verifyDatabase(file: File, passphrase: ByteArray?): Map<String, Long> =
        SQLiteDatabase.openDatabase(
            file.absolutePath,
            passphrase,
            null,
            SQLiteDatabase.OPEN_READONLY,
            null,
        ).use { database ->
            requireIntegrity(database)
            tableRowCounts(database)
        }

    private fun userVersion(file: File, passphrase: ByteArray?): Int =
        SQLiteDatabase.openDatabase(
            file.absolutePath,
            passphrase,
            null,
            SQLiteDatabase.OPEN_READONLY,
            null,
        ).use(::userVersion)

    private fun userVersion(database: SQLiteDatabase): Int =
        database.rawQuery("PRAGMA user_version", emptyArray()).use { value ->
            check(value.moveToFirst()) { "DB_USER_VERSION_MISSING" }
            value.getInt(0)
        }

    private fun requireWalCheckpoint(database: SQLiteDatabase) {
        // Column 0 of the checkpoint result is the busy flag, 0 when the checkpoint completed.
        database.rawQuery("PRAGMA wal_checkpoint(FULL)", emptyArray()).use { checkpoint ->
            check(checkpoint.moveToFirst() && checkpoint.getInt(0) == 0) { "DB_WAL_CHECKPOINT_BUSY" }
        }
    }

    private fun requireIntegrity(database: SQLiteDatabase) {
        // A healthy database yields exactly one row reading ok; any other first row or a second
        // row fails.
        database.rawQuery("PRAGMA integrity_check", emptyArray()).use { cursor ->
            check(cursor.moveToFirst() && cursor.getString(0).equals("ok", ignoreCase = true)) {
                "DB_INTEGRITY_CHECK_FAILED"
            }
            check(!cursor.moveToNext()) { "DB_INTEGRITY_CHECK_MULTIPLE_ERRORS" }
        }
    }

    private fun tableRowCounts(database: SQLiteDatabase): Map<String, Long> {
        val tables = mutableListOf<String>()
        // Internal sqlite_ tables are excluded, so both sides are compared on user tables only.
        database.rawQuery(
            "SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' ORDER BY name",
            emptyArray(),
        ).use { tableCursor ->
            while (tableCursor.moveToNext()) tables += tableCursor.getString(0)
        }
        return tables.associateWith { table ->
            val quotedTable = "\"${table.replace("\"", "\"\"")}\""
            database.rawQuery("SELECT COUNT(*) FROM $quotedTable", emptyArray()).use { rowCursor ->
                check(rowCursor.moveToFirst()) { "DB_TABLE_COUNT_MISSING" }
                rowCursor.getLong(0)
            }
        }
    }

    private fun asciiPassphrase(passphrase: ByteArray): String {
        val decoded = String(passphrase, Charsets.US_ASCII)
        // A byte of 0x80 or above decodes to a replacement character and re-encodes as '?', e.g.
        // 0xC3 becomes 0x3F, so the arrays differ and the key is rejected.
        require(decoded.toByteArray(Charsets.US_ASCII).contentEquals(passphrase)) {
            "DB_PASSPHRASE_ENCODING_INVALID"
        }
        return decoded
    }

    private fun deleteSidecars(file: File) {
        listOf("-wal", "-shm", "-journal")
            .map { suffix -> File(file.path + suffix) }
            .filter(File::exists)
            .forEach { sidecar ->
                check(sidecar.delete()) { "DB_SIDECAR_DELETE_FAILED" }
            }
    }

    private fun deleteDatabaseFiles(file: File) {
        if (file.exists()) check(file.delete()) { "DB_TEMP_DELETE_FAILED" }
        deleteSidecars(file)
    }

    private fun securelyDelete(file: File) {
        if (!file.exists()) return
        // Writes zeros in 64 KiB chunks, e.g. a 150000-byte file takes 65536, 65536 and 18928
        // bytes.
        RandomAccessFile(file, "rw").use { random ->
            var remaining = random.length()
            val zeros = ByteArray(64 * 1024)
            random.seek(0)
            while (remaining > 0) {
                val count = minOf(remaining, zeros.size.toLong()).toInt()
                random.write(zeros, 0, count)
                remaining -= count
            }
            // Forces the zeros to storage before the file is truncated and deleted.
            random.fd.sync()
            random.setLength(0)
        }
        check(file.delete()) { "DB_PLAINTEXT_ROLLBACK_DELETE_FAILED" }
        deleteSidecars(file)
    }
}
