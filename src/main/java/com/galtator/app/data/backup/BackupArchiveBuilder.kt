/*
 * Builds encrypted backup archives of the app's Room database, selected shared preferences and,
 * optionally, attachment files. inspect counts rows per table and sums estimated attachment sizes.
 * buildEncrypted streams a zip through BackupCryptography into a staged file in the cache
 * directory. Entries are written in a fixed order: database.json, preferences.json, each
 * attachment under files/, then manifest.json. Because the manifest is written last, it can list
 * the attachments that were actually copied and the warnings for those that failed. backupTables
 * and attachmentSources are queried again while building, so the archive reflects the database at
 * write time rather than at inspection time.
 */
package com.galtator.app.data.backup

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Base64
import android.util.JsonWriter
import androidx.sqlite.db.SupportSQLiteDatabase
import com.galtator.app.data.reminder.GaltaTorDatabase
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FilterOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.security.MessageDigest
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.SecretKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BackupArchiveBuilder(
    context: Context,
    private val database: GaltaTorDatabase,
    private val now: () -> Long = { System.currentTimeMillis() }
) {
    private val appContext = context.applicationContext

    suspend fun inspect(
        snapshotId: String = UUID.randomUUID().toString(),
        includeDocuments: Boolean = false
    ): BackupInventory = withContext(Dispatchers.IO) {
        // Counts come from the same table filter that writeDatabase uses, so each exported table
        // has a count; a table that returns no row counts as 0.
        val db = database.openHelper.readableDatabase
        val tables = backupTables(db)
        val counts = tables.associateWith { table ->
            db.query("SELECT COUNT(*) FROM `$table`").use { cursor ->
                if (cursor.moveToFirst()) cursor.getLong(0) else 0L
            }
        }
        // Negative size estimates are clamped to zero before summing, so a missing or corrupt size
        // cannot lower the total.
        val sources = if (includeDocuments) attachmentSources(db) else emptyList()
        BackupInventory(
            snapshotId,
            now(),
            db.version,
            counts,
            sources.size,
            sources.sumOf { it.estimatedBytes.coerceAtLeast(0L) }
        )
    }

    suspend fun buildEncrypted(
        inventory: BackupInventory,
        contentKey: SecretKey,
        includeDocuments: Boolean = false
    ): BackupArchiveResult = withContext(Dispatchers.IO) {
        // The archive is named after the snapshot id, so building the same inventory twice
        // replaces the earlier staged file instead of adding a second one.
        val outputDir = File(appContext.cacheDir, "cloud_backup_outbound").apply { mkdirs() }
        val archiveFile = File(outputDir, "${inventory.snapshotId}.lpbackup")
        if (archiveFile.exists() && !archiveFile.delete()) throw IllegalStateException("Unable to replace staged backup")
        val includedFiles = mutableListOf<IncludedBackupFile>()
        val unavailableFiles = mutableListOf<String>()
        val db = database.openHelper.readableDatabase
        // The staging directory is wiped and recreated for each build; mkdirs returns false when
        // it cannot create the directory, which aborts the build before any output is written.
        val stagingDir = File(appContext.cacheDir, "cloud_backup_file_staging/${inventory.snapshotId}").apply {
            if (exists()) deleteRecursively()
            if (!mkdirs()) throw IllegalStateException("Unable to create attachment staging directory")
        }
        try {
        // Stream order is file, then cipher, then buffer, then zip. Closing the zip finishes the
        // central directory, flushes the buffer and closes the encrypted stream, in that order.
        FileOutputStream(archiveFile).use { output ->
            BackupCryptography.encryptedOutput(output, contentKey).use { encrypted ->
                ZipOutputStream(BufferedOutputStream(encrypted)).use { zip ->
                    writeDatabase(zip, db)
                    writePreferences(zip)
                    val sources = if (includeDocuments) attachmentSources(db) else emptyList()
                    // A failure while reading or staging one attachment is caught and recorded as
                    // a warning such as "ORIGINAL:42:FileNotFoundException". A failure while
                    // writing the staged copy into the zip is not caught and aborts the whole
                    // build.
                    sources.forEach { source ->
                        runCatching { stageAttachment(source, stagingDir) }
                            .onFailure { error -> unavailableFiles += "${source.role}:${source.attachmentId ?: "profile"}:${error.javaClass.simpleName}" }
                            .getOrNull()?.let { staged ->
                                try {
                                    writeStagedAttachment(zip, staged)
                                    includedFiles += staged.manifestFile
                                } finally {
                                    // Each staged copy is removed right after it is zipped, so at
                                    // most one temporary attachment copy exists on disk at a time.
                                    staged.file.delete()
                                }
                            }
                    }
                    writeManifest(zip, inventory, includedFiles, unavailableFiles)
                }
            }
        }
        } finally {
            // Runs even when building fails, so staged copies never outlive the call.
            stagingDir.deleteRecursively()
        }
        // The length and SHA-256 are read only after every stream has closed, so they describe the
        // complete encrypted file.
        BackupArchiveResult(
            archiveFile.absolutePath,
            inventory.snapshotId,
            archiveFile.length(),
            BackupCryptography.sha256(archiveFile),
            includedFiles.size,
            unavailableFiles.size,
            unavailableFiles.size
        )
    }

    // Every table is exported inside one transaction, so all tables are read from one consistent
    // state of the database.
    private fun writeDatabase(zip: ZipOutputStream, db: SupportSQLiteDatabase) {
        zip.putNextEntry(ZipEntry("database.json"))
        // The writer is never closed, because closing would end the zip. Flushing at the end is
        // what pushes the buffered UTF-8 text into the entry.
        val json = JsonWriter(OutputStreamWriter(NonClosingOutputStream(zip), Charsets.UTF_8))
        db.beginTransaction()
        try {
            json.beginObject()
            json.name("databaseVersion").value(db.version.toLong())
            json.name("tables").beginArray()
            backupTables(db).forEach { table ->
                json.beginObject()
                json.name("name").value(table)
                json.name("rows").beginArray()
                db.query("SELECT * FROM `$table`").use { cursor -> writeRows(json, cursor) }
                json.endArray()
                json.endObject()
            }
            json.endArray()
            json.endObject()
            json.flush()
            db.setTransactionSuccessful()
        } finally {
            // The transaction and the entry are always closed, even when a query or write fails
            // partway.
            db.endTransaction()
            zip.closeEntry()
        }
    }

    // Each row becomes an object keyed by column name, for example
    // {"id":5,"title":null,"data":"AQI="}. Blobs are Base64 without line breaks, and any unknown
    // column type is written as null.
    private fun writeRows(json: JsonWriter, cursor: Cursor) {
        while (cursor.moveToNext()) {
            json.beginObject()
            cursor.columnNames.forEachIndexed { column, name ->
                json.name(name)
                when (cursor.getType(column)) {
                    Cursor.FIELD_TYPE_NULL -> json.nullValue()
                    Cursor.FIELD_TYPE_INTEGER -> json.value(cursor.getLong(column))
                    Cursor.FIELD_TYPE_FLOAT -> json.value(cursor.getDouble(column))
                    Cursor.FIELD_TYPE_STRING -> json.value(cursor.getString(column))
                    Cursor.FIELD_TYPE_BLOB -> json.value(Base64.encodeToString(cursor.getBlob(column), Base64.NO_WRAP))
                    else -> json.nullValue()
                }
            }
            json.endObject()
        }
    }

    private fun writePreferences(zip: ZipOutputStream) {
        zip.putNextEntry(ZipEntry("preferences.json"))
        val json = JsonWriter(OutputStreamWriter(NonClosingOutputStream(zip), Charsets.UTF_8))
        json.beginObject()
        SAFE_PREFERENCES.forEach { name ->
            json.name(name)
            json.beginObject()
            // Keys are sorted, and string sets are sorted too, so unchanged preferences produce
            // identical JSON. Ints widen to Long and Floats to Double. Non-string members of a set
            // are dropped, and any other type is written with toString.
            appContext.getSharedPreferences(name, Context.MODE_PRIVATE).all.toSortedMap().forEach { (key, value) ->
                json.name(key)
                when (value) {
                    null -> json.nullValue()
                    is Boolean -> json.value(value)
                    is Int -> json.value(value.toLong())
                    is Long -> json.value(value)
                    is Float -> json.value(value.toDouble())
                    is String -> json.value(value)
                    is Set<*> -> {
                        json.beginArray()
                        value.filterIsInstance<String>().sorted().forEach(json::value)
                        json.endArray()
                    }
                    else -> json.value(value.toString())
                }
            }
            json.endObject()
        }
        json.endObject()
        json.flush()
        zip.closeEntry()
    }

    private fun stageAttachment(source: BackupAttachmentSource, stagingDir: File): StagedBackupFile {
        // The archive path is derived from the id and the role, for example attachment 42 with
        // role ORIGINAL becomes files/42_original.bin. The profile photo has no id and becomes
        // files/profile_profile.bin.
        val path = "files/${source.attachmentId ?: "profile"}_${source.role.lowercase()}.bin"
        val digest = MessageDigest.getInstance("SHA-256")
        var bytes = 0L
        val staged = File.createTempFile("attachment_", ".staged", stagingDir)
        try {
            // One pass copies the source to the staging file while also feeding the digest and
            // counting bytes, so the manifest's size and checksum match exactly the bytes that are
            // later zipped.
            openPrivateInput(source.uri).use { input ->
                staged.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        digest.update(buffer, 0, read)
                        bytes += read
                    }
                    // Forces the staged copy to disk before it is reused as zip input.
                    output.fd.sync()
                }
            }
        } catch (error: Throwable) {
            // A partial copy is removed and the error is rethrown, so the caller records a warning
            // and the next source still runs.
            staged.delete()
            throw error
        }
        val manifest = IncludedBackupFile(
            archivePath = path,
            attachmentId = source.attachmentId,
            role = source.role,
            mimeType = source.mimeType,
            sizeBytes = bytes,
            checksumSha256 = digest.digest().joinToString("") { byte -> "%02x".format(byte.toInt().and(0xFF)) }
        )
        return StagedBackupFile(staged, manifest)
    }

    private fun writeStagedAttachment(zip: ZipOutputStream, staged: StagedBackupFile) {
        zip.putNextEntry(ZipEntry(staged.manifestFile.archivePath))
        // Only the input stream is closed here; the zip stays open for later entries.
        staged.file.inputStream().use { input -> input.copyTo(zip, DEFAULT_BUFFER_SIZE) }
        zip.closeEntry()
    }

    private fun writeManifest(
        zip: ZipOutputStream,
        inventory: BackupInventory,
        files: List<IncludedBackupFile>,
        warnings: List<String>
    ) {
        zip.putNextEntry(ZipEntry("manifest.json"))
        val json = JsonWriter(OutputStreamWriter(NonClosingOutputStream(zip), Charsets.UTF_8))
        json.beginObject()
        json.name("format").value("galtator-encrypted-backup")
        json.name("formatVersion").value(1L)
        json.name("snapshotId").value(inventory.snapshotId)
        json.name("createdAtEpochMillis").value(inventory.createdAtEpochMillis)
        json.name("clientVersion").value("1.0.8")
        json.name("databaseVersion").value(inventory.databaseVersion.toLong())
        json.name("databaseRowCount").value(inventory.databaseRowCount)
        json.name("files").beginArray()
        files.forEach { file ->
            json.beginObject()
            json.name("archivePath").value(file.archivePath)
            // attachmentId is left out for the profile photo, whose id is null.
            file.attachmentId?.let { json.name("attachmentId").value(it) }
            json.name("role").value(file.role)
            json.name("mimeType").value(file.mimeType)
            json.name("sizeBytes").value(file.sizeBytes)
            json.name("sha256").value(file.checksumSha256)
            json.endObject()
        }
        json.endArray()
        json.name("warnings").beginArray()
        warnings.forEach(json::value)
        json.endArray()
        json.endObject()
        json.flush()
        zip.closeEntry()
    }

    // estimatedBytes is only summed in inspect; the size written to the manifest is the byte count
    // measured while staging.
    private data class BackupAttachmentSource(val attachmentId: Long?, val role: String, val uri: String, val mimeType: String?, val estimatedBytes: Long)
    private data class StagedBackupFile(val file: File, val manifestFile: IncludedBackupFile)
    private data class IncludedBackupFile(val archivePath: String, val attachmentId: Long?, val role: String, val mimeType: String?, val sizeBytes: Long, val checksumSha256: String)

    private fun attachmentSources(db: SupportSQLiteDatabase): List<BackupAttachmentSource> {
        val sources = mutableListOf<BackupAttachmentSource>()
        /**
         * Sources come only from attachments that are not soft-deleted, in ascending id order. The
         * left join keeps attachments that have no matching case, and their confidentiality
         * defaults to 0.
         */
        if ("case_attachments" in backupTables(db)) {
            db.query(
                """
                SELECT a.id, a.localUri, a.originalLocalUri, a.mimeType, a.optimizationMode,
                       a.sizeBytes, a.originalSizeBytes, COALESCE(c.confidentialityLevel, 0)
                FROM case_attachments a
                LEFT JOIN legal_cases c ON c.id = a.caseId
                WHERE a.deletedAtEpochMillis IS NULL
                ORDER BY a.id
                """.trimIndent()
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    val attachmentId = cursor.getLong(0)
                    val localUri = cursor.getStringOrNull(1)
                    val originalUri = cursor.getStringOrNull(2)
                    val mimeType = cursor.getStringOrNull(3)
                    // A null or blank optimization mode is treated as ORIGINAL_ONLY before the
                    // media policy sees it.
                    val rawOptimization = cursor.getStringOrNull(4).takeUnless(String?::isNullOrBlank)
                    val optimizationMode = rawOptimization ?: "ORIGINAL_ONLY"
                    val sizeBytes = cursor.getLongOrNull(5) ?: 0L
                    val originalSizeBytes = cursor.getLongOrNull(6) ?: 0L
                    val confidential = cursor.getInt(7) > 0
                    localUri?.takeIf(String::isNotBlank)?.let { uri ->
                        sources += BackupAttachmentSource(attachmentId, "ACTIVE", uri, mimeType, sizeBytes)
                    }
                    // An original counts as distinct only when it is non-blank and differs from
                    // the active URI, so a file is not offered twice under both roles.
                    val hasDistinctOriginal = !originalUri.isNullOrBlank() && originalUri != localUri
                    if (BackupMediaPolicy.shouldIncludeSeparateOriginal(
                            mimeType,
                            optimizationMode,
                            confidential,
                            hasDistinctOriginal
                        )
                    ) {
                        sources += BackupAttachmentSource(attachmentId, "ORIGINAL", requireNotNull(originalUri), mimeType, originalSizeBytes)
                    }
                }
            }
        }
        /**
         * The profile photo comes from the lawyer-profile preferences and has no size estimate, so
         * it adds 0 to the inspect total.
         */
        appContext.getSharedPreferences("galtator_lawyer_profile", Context.MODE_PRIVATE)
            .getString("photo_uri", null)
            ?.takeIf(String::isNotBlank)
            ?.let { sources += BackupAttachmentSource(null, "PROFILE", it, "image/jpeg", 0L) }
        val seen = HashSet<String>()
        /**
         * Keeps the first source for each id, role and URI combination and drops later duplicates
         * while preserving order.
         */
        return sources.filter { seen.add("${it.attachmentId}:${it.role}:${it.uri}") }
    }

    // Content URIs are opened through the resolver. File URIs and bare paths are opened only when
    // they lie inside one of the app's private directories. Any other scheme, or a resolver that
    // returns null, ends in IllegalStateException.
    private fun openPrivateInput(rawUri: String): InputStream {
        val uri = Uri.parse(rawUri)
        val scheme = uri.scheme?.lowercase()
        return when {
            scheme == "content" -> appContext.contentResolver.openInputStream(uri)
            scheme == "file" || scheme == null -> {
                val path = if (uri.scheme == "file") uri.path.orEmpty() else rawUri
                // Canonicalizing resolves ".." and symlinks before the root check, so a path such
                // as files/../shared_prefs is compared by its real location.
                val file = File(path).canonicalFile
                val roots = listOf(appContext.filesDir, appContext.noBackupFilesDir, appContext.cacheDir).map(File::getCanonicalFile)
                // The separator is appended so that a sibling such as files2 is not mistaken for a
                // child of files.
                if (roots.none { root -> file.path == root.path || file.path.startsWith(root.path + File.separator) }) {
                    throw IllegalArgumentException("Backup source is outside app-private storage")
                }
                FileInputStream(file)
            }
            else -> null
        } ?: throw IllegalStateException("Backup source is not readable")
    }

    private fun backupTables(db: SupportSQLiteDatabase): List<String> {
        val tables = mutableListOf<String>()
        // Internal sqlite_ tables are removed in the query itself, and the remaining names arrive
        // sorted, which fixes the table order in both the counts and the export.
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%' ORDER BY name").use { cursor ->
            while (cursor.moveToNext()) {
                val table = cursor.getString(0)
                // Only names made of letters, digits and underscores pass, so no accepted name can
                // contain a backtick that would break the quoted table name in the interpolated
                // queries. Room metadata and the backend sync and audit tables are left out.
                if (table.matches(TABLE_NAME) && table !in EXCLUDED_TABLES) tables += table
            }
        }
        return tables
    }

    private fun Cursor.getStringOrNull(index: Int): String? =
        if (isNull(index)) null else getString(index)

    private fun Cursor.getLongOrNull(index: Int): Long? =
        if (isNull(index)) null else getLong(index)

    // Lets a writer over the zip stream be closed without closing the zip itself.
    private class NonClosingOutputStream(output: OutputStream) : FilterOutputStream(output) {
        // Closing only flushes, so bytes the writer still holds reach the zip entry while the zip
        // itself stays open.
        override fun close() = flush()
    }

    private companion object {
        val TABLE_NAME = Regex("[A-Za-z0-9_]+")

        val EXCLUDED_TABLES = setOf(
            "android_metadata",
            "room_master_table",
            "backend_sync_operations",
            "backend_sync_conflicts",
            "backend_sync_checkpoints",
            "backend_api_audit_logs"
        )

        /**
         * The only preference files exported; each appears as one object in preferences.json, and
         * one with no stored values is written as an empty object.
         */
        val SAFE_PREFERENCES = listOf(
            "galtator_lawyer_profile",
            "galtator_personalization_settings",
            "professional_compliance",
            "galtator_voice_consent"
        )
    }
}
