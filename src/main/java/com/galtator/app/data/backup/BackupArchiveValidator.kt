/*
 * Decrypts a downloaded backup into a per-session staging directory under the app's no-backup
 * storage, unpacks the zip, and checks the contents against the archive's own manifest.
 * decryptAndValidate checks the encrypted size and key, resets the staging directory, streams the
 * plaintext to archive.zip, then hands it to extractZip, parseManifest and validateManifestFiles
 * in that order. Any failure removes the staging directory. On success the caller owns the
 * directory and must later pass the result to cleanup. Every deletion goes through
 * deleteInsideRoot, which refuses any path outside restore_archives.
 */
package com.galtator.app.data.backup

import android.content.Context
import android.util.Base64
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipInputStream
import javax.crypto.spec.SecretKeySpec
import kotlin.io.deleteRecursively
import kotlin.io.readText
import kotlin.io.use
import kotlin.text.Charsets
import kotlin.text.Regex
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BackupArchiveValidator(context: Context) {

    /**
     * The application context is kept rather than the passed one, so this object is not tied to a
     * shorter-lived context.
     */
    private val appContext = context.applicationContext

    /**
     * Runs entirely on the IO dispatcher, so onPhase is called from an IO thread with a phase, a
     * percentage (35, then 48) and a user-facing message. Callers that update UI must switch
     * threads themselves.
     */
    suspend fun decryptAndValidate(
        session: BackendBackupRestoreSession,
        encryptedArchive: File,
        onPhase: (BackupRestorePhase, Int, String) -> Unit,
    ): ValidatedBackupArchive = withContext(Dispatchers.IO) {
        // The file must match the session's declared size exactly, so a truncated or padded
        // download fails before any key handling.
        require(encryptedArchive.isFile && encryptedArchive.length() == session.encryptedSizeBytes) {
            "RESTORE_ENCRYPTED_ARCHIVE_INVALID"
        }
        val key = Base64.decode(session.contentKeyBase64, Base64.NO_WRAP)
        // A 32-byte key is required for AES-256. Any other decoded length is rejected.
        require(key.size == 32) { "RESTORE_CONTENT_KEY_INVALID" }

        // safeId only lets through letters, digits, underscore and hyphen, so the session id
        // cannot add path separators or dots, and staging stays one level below restore_archives.
        val restoreRoot = File(appContext.noBackupFilesDir, "restore_archives/${safeId(session.restoreSessionId)}")
        // mkdirs ensures the base exists before canonicalizing. The canonical path is the boundary
        // deleteInsideRoot checks against.
        val rootBase = File(appContext.noBackupFilesDir, "restore_archives").apply { mkdirs() }.canonicalFile
        // A leftover directory from an earlier attempt with the same session id must be removed
        // first. Otherwise mkdirs on the next line returns false and the check fails.
        if (restoreRoot.exists()) deleteInsideRoot(restoreRoot, rootBase)
        check(restoreRoot.mkdirs()) { "RESTORE_STAGING_CREATE_FAILED" }

        // Throwable also covers coroutine cancellation, so a cancelled restore deletes its staging
        // too. Cleanup runs inside runCatching so a cleanup error cannot replace the original
        // exception.
        return@withContext try {
            onPhase(BackupRestorePhase.DECRYPTING, 35, "در حال بازکردن نسخه رمزگذاری‌شده…")
            val decryptedZip = File(restoreRoot, "archive.zip")
            FileInputStream(encryptedArchive).use { input ->
                BackupCryptography.decryptedInput(BufferedInputStream(input), SecretKeySpec(key, "AES")).use { decrypted ->
                    FileOutputStream(decryptedZip).use { output ->
                        val buffer = ByteArray(65536)
                        var decryptedBytes = 0L
                        while (true) {
                            // Checking once per 64 KiB chunk lets a cancelled restore stop partway
                            // through a large decryption.
                            coroutineContext.ensureActive()
                            val read = decrypted.read(buffer)
                            if (read < 0) break
                            // For example, with a declared encrypted size of 10 MiB, decryption
                            // stops as soon as the running total passes 10 MiB.
                            decryptedBytes += read
                            // The plaintext may never be larger than the encrypted archive.
                            require(decryptedBytes <= session.encryptedSizeBytes) {
                                "RESTORE_DECRYPTED_ARCHIVE_TOO_LARGE"
                            }
                            output.write(buffer, 0, read)
                        }
                        // Flushes the plaintext to storage before the same file is reopened for
                        // extraction.
                        output.fd.sync()
                    }
                }
            }

            onPhase(BackupRestorePhase.VALIDATING_ARCHIVE, 48, "در حال بررسی کامل اطلاعات…")
            val extracted = extractZip(decryptedZip, restoreRoot, session.encryptedSizeBytes)
            // Once its entries are extracted, the decrypted zip is deleted so only the individual
            // files remain. A failed delete aborts and triggers cleanup.
            check(decryptedZip.delete()) { "RESTORE_DECRYPTED_TEMP_DELETE_FAILED" }
            val database = extracted[BackupArchiveValidator.DATABASE_JSON]
                ?: error("RESTORE_DATABASE_MISSING")
            val preferences = extracted[BackupArchiveValidator.PREFERENCES_JSON]
                ?: error("RESTORE_PREFERENCES_MISSING")
            val manifestFile = extracted[BackupArchiveValidator.MANIFEST_JSON]
                ?: error("RESTORE_MANIFEST_MISSING")
            val manifest = parseManifest(manifestFile)
            // Ties the archive to the snapshot the session was opened for, so a valid archive from
            // a different snapshot is rejected.
            require(manifest.snapshotId == session.snapshotId) { "RESTORE_SNAPSHOT_MISMATCH" }
            validateManifestFiles(manifest, extracted)
            ValidatedBackupArchive(
                rootDirectory = restoreRoot,
                databaseJson = database,
                preferencesJson = preferences,
                manifest = manifest,
                extractedFiles = extracted,
            )
        } catch (throwable: Throwable) {
            runCatching { deleteInsideRoot(restoreRoot, rootBase) }
            throw throwable
        } finally {
            // Wipe the content key from memory.
            key.fill(0)
        }
    }

    /**
     * Cleanup errors are swallowed, so callers can invoke this even if the directory is already
     * gone.
     */
    fun cleanup(archive: ValidatedBackupArchive) {
        val root = File(appContext.noBackupFilesDir, "restore_archives").canonicalFile
        runCatching { deleteInsideRoot(archive.rootDirectory, root) }
    }

    private suspend fun extractZip(
        zipFile: File,
        root: File,
        encryptedSize: Long,
    ): Map<String, File> {
        // An insertion-ordered map that also serves as the duplicate-name check.
        val extracted = linkedMapOf<String, File>()
        // Caps the total uncompressed size to guard against zip bombs.
        val maximumTotal = minOf(
            BackupArchiveValidator.MAX_EXPANDED_BYTES,
            encryptedSize * 20L + 50L * 1024L * 1024L,
        )
        ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zip ->
            var total = 0L
            while (true) {
                currentCoroutineContext().ensureActive()
                val entry = zip.nextEntry ?: break
                // Only regular entries are accepted, either one of the core names or
                // files/<name>.bin.
                require(!entry.isDirectory) { "RESTORE_DIRECTORY_ENTRY_NOT_ALLOWED" }
                val name = entry.name
                // FILE_ENTRY allows a single level under files/ with no dots in the stem, so "../"
                // names cannot match. The canonical-path check below is a second barrier.
                require(name in CORE_ENTRIES || FILE_ENTRY.matches(name)) {
                    "RESTORE_ARCHIVE_ENTRY_NOT_ALLOWED"
                }
                // A repeated name would overwrite a file already written and skew its hash check,
                // so the whole archive is rejected.
                require(name !in extracted) { "RESTORE_DUPLICATE_ARCHIVE_ENTRY" }
                val destination = File(root, name).canonicalFile
                // The trailing separator means a sibling such as ".../abcd/x" does not pass as
                // being inside ".../abc". It also means the root itself never passes.
                require(destination.path.startsWith(root.canonicalPath + File.separator)) {
                    "RESTORE_ARCHIVE_PATH_TRAVERSAL"
                }
                // Creates the files/ subdirectory the first time an attachment entry appears.
                destination.parentFile?.mkdirs()
                BufferedOutputStream(destination.outputStream()).use { output ->
                    val buffer = ByteArray(65536)
                    while (true) {
                        currentCoroutineContext().ensureActive()
                        val read = zip.read(buffer)
                        if (read < 0) break
                        // Counts bytes actually read rather than the entry's header size, so an
                        // understated header cannot bypass the limit.
                        total += read
                        require(total <= maximumTotal) { "RESTORE_ARCHIVE_EXPANSION_LIMIT" }
                        output.write(buffer, 0, read)
                    }
                }
                extracted[name] = destination
                zip.closeEntry()
            }
        }
        // All three core entries must be present. Extra entries can only come from files/.
        require(extracted.keys.containsAll(CORE_ENTRIES)) { "RESTORE_ARCHIVE_CORE_FILES_MISSING" }
        return extracted
    }

    private fun parseManifest(file: File): BackupArchiveManifest {
        // The size is bounded to 1 byte through 4 MiB before the whole manifest is read into
        // memory. Missing or wrongly typed JSON keys throw JSONException, which also triggers
        // staging cleanup.
        require(file.length() in 1L..BackupArchiveValidator.MAX_MANIFEST_BYTES) {
            "RESTORE_MANIFEST_SIZE_INVALID"
        }
        val root = JSONObject(file.readText(Charsets.UTF_8))
        require(root.getString("format") == "galtator-encrypted-backup") {
            "RESTORE_MANIFEST_FORMAT_INVALID"
        }
        require(root.getInt("formatVersion") == 1) { "RESTORE_MANIFEST_VERSION_UNSUPPORTED" }
        val filesJson = root.getJSONArray("files")
        val files = buildList {
            for (index in 0 until filesJson.length()) {
                val item = filesJson.getJSONObject(index)
                add(
                    BackupManifestFile(
                        archivePath = item.getString("archivePath"),
                        attachmentId = if (item.has("attachmentId")) item.getLong("attachmentId") else null,
                        role = item.getString("role"),
                        mimeType = if (item.isNull("mimeType")) null else item.optString("mimeType"),
                        sizeBytes = item.getLong("sizeBytes"),
                        sha256 = item.getString("sha256"),
                    ),
                )
            }
        }
        // The warnings array is optional, and an absent array gives an empty list.
        val warningsJson = root.optJSONArray("warnings")
        val warnings = buildList {
            if (warningsJson != null) {
                for (index in 0 until warningsJson.length()) add(warningsJson.getString(index))
            }
        }
        return BackupArchiveManifest(
            snapshotId = root.getString("snapshotId"),
            databaseVersion = root.getInt("databaseVersion"),
            databaseRowCount = root.getLong("databaseRowCount"),
            files = files,
            warnings = warnings,
        )
    }

    private fun validateManifestFiles(
        manifest: BackupArchiveManifest,
        extracted: Map<String, File>,
    ) {
        require(ID.matches(manifest.snapshotId)) { "RESTORE_SNAPSHOT_ID_INVALID" }
        val declaredPaths = manifest.files.map { it.archivePath }
        // Duplicates are checked before converting to a set, because toSet would silently merge
        // them.
        require(declaredPaths.distinct().size == declaredPaths.size) {
            "RESTORE_MANIFEST_DUPLICATE_FILE"
        }
        val declaredSet = declaredPaths.toSet()
        val actualSet = extracted.keys.filter { it.startsWith("files/") }.toSet()
        // Requires exact equality: every extracted files/ entry must be declared, and every
        // declared path must exist. Core entries are excluded by the prefix filter.
        require(declaredSet == actualSet) { "RESTORE_MANIFEST_FILE_SET_MISMATCH" }
        manifest.files.forEach { descriptor ->
            require(FILE_ENTRY.matches(descriptor.archivePath)) { "RESTORE_MANIFEST_PATH_INVALID" }
            require(descriptor.role in ALLOWED_ROLES) { "RESTORE_MANIFEST_ROLE_INVALID" }
            require(descriptor.sizeBytes >= 0 && SHA256.matches(descriptor.sha256)) {
                "RESTORE_MANIFEST_FILE_INVALID"
            }
            val file = requireNotNull(extracted[descriptor.archivePath])
            require(file.length() == descriptor.sizeBytes) { "RESTORE_FILE_SIZE_MISMATCH" }
            // The comparison ignores case because the SHA256 pattern accepts both upper- and
            // lower-case hex.
            require(BackupCryptography.sha256(file).equals(descriptor.sha256, ignoreCase = true)) {
                "RESTORE_FILE_CHECKSUM_MISMATCH"
            }
        }
    }

    private fun deleteInsideRoot(target: File, root: File) {
        // Canonicalizing resolves ".." and symbolic links before the prefix test, so the real
        // target must lie strictly inside root. The root argument is expected to be canonical
        // already.
        val candidate = target.canonicalFile
        require(candidate.path.startsWith(root.path + File.separator)) {
            "RESTORE_CLEANUP_PATH_REJECTED"
        }
        check(candidate.deleteRecursively()) { "RESTORE_STAGING_CLEANUP_FAILED" }
    }

    private fun safeId(value: String): String {
        // Returns the value unchanged; its only effect is to throw on ids outside the ID pattern.
        require(BackupArchiveValidator.ID.matches(value)) { "INVALID_RESTORE_IDENTIFIER" }
        return value
    }

    private companion object {
        const val DATABASE_JSON = "database.json"
        const val PREFERENCES_JSON = "preferences.json"
        const val MANIFEST_JSON = "manifest.json"
        const val MAX_MANIFEST_BYTES = 4L * 1024L * 1024L
        const val MAX_EXPANDED_BYTES = 8L * 1024L * 1024L * 1024L
        val CORE_ENTRIES = setOf(DATABASE_JSON, PREFERENCES_JSON, MANIFEST_JSON)
        val FILE_ENTRY = Regex("""files/[A-Za-z0-9_-]+\.bin""")
        /**
         * Shared by session ids and snapshot ids: 8 to 100 characters drawn from letters, digits,
         * underscore and hyphen.
         */
        val ID = Regex("""[A-Za-z0-9_-]{8,100}""")
        val SHA256 = Regex("""[a-fA-F0-9]{64}""")
        val ALLOWED_ROLES = setOf("ACTIVE", "ORIGINAL", "PROFILE")
    }
}
