/*
 * Downloads an encrypted restore archive for a backend restore session into the app's no-backup
 * storage and returns the verified file. download checks the session fields first, then returns an
 * existing completed file if its size and SHA-256 already match. Otherwise it requests the signed
 * HTTPS URL, sending a Range header when a .part file exists, streams the body into that file
 * while reporting percent progress, and verifies length and hash before renaming it. cleanup
 * deletes a returned file, and its session folder, only when they lie under the restore_downloads
 * root.
 */
package com.galtator.app.data.backup

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class SecureBackupDownloader(context: Context) {
    private val appContext = context.applicationContext

    suspend fun download(
        session: BackendBackupRestoreSession,
        onProgress: (Int) -> Unit,
    ): File = withContext(Dispatchers.IO) {
        require(session.archiveFormat == "LPBK-1") { "UNSUPPORTED_ARCHIVE_FORMAT" }
        require(session.encryptedSizeBytes in 1..MAX_BACKUP_BYTES) { "INVALID_BACKUP_SIZE" }
        require(session.encryptedChecksumSha256.matches(SHA256)) { "INVALID_BACKUP_CHECKSUM" }
        require(session.expiresAtEpochMillis > System.currentTimeMillis()) {
            "RESTORE_SESSION_EXPIRED"
        }
        val url = URI(session.signedDownloadUrl).toURL()
        // Redirects are disabled below, so the HTTPS host checked here is the only one contacted.
        require(url.protocol.equals("https", ignoreCase = true)) { "RESTORE_HTTPS_REQUIRED" }

        // safeId allows only letters, digits, '_' and '-', so neither identifier can add
        // separators or ".." to the path.
        val folder = File(appContext.noBackupFilesDir, "restore_downloads/${safeId(session.restoreSessionId)}")
        folder.mkdirs()
        val partial = File(folder, "${safeId(session.restorePointId)}.lpbackup.part")
        val completed = File(folder, "${safeId(session.restorePointId)}.lpbackup")
        // A completed file whose size and hash already match is reused without any network
        // request.
        if (
            completed.isFile &&
            completed.length() == session.encryptedSizeBytes &&
            BackupCryptography.sha256(completed).equals(session.encryptedChecksumSha256, true)
        ) return@withContext completed
        // A partial file longer than the expected size cannot be resumed, so it is removed before
        // the resume offset is read.
        if (partial.length() > session.encryptedSizeBytes && !partial.delete()) {
            throw IllegalStateException("INVALID_PARTIAL_BACKUP")
        }
        // Bytes already on disk become the resume offset, e.g. 1000 bytes gives "Range:
        // bytes=1000-".
        val resumeFrom = partial.takeIf { it.isFile }?.length() ?: 0L
        val connection = (url.openConnection() as HttpURLConnection).apply {
            requestMethod = "GET"
            connectTimeout = 15_000
            readTimeout = 60_000
            instanceFollowRedirects = false
            useCaches = false
            setRequestProperty("Accept", "application/vnd.galtator.encrypted-backup")
            if (resumeFrom > 0L) setRequestProperty("Range", "bytes=$resumeFrom-")
        }
        try {
            val status = connection.responseCode
            // A 200 reply to a range request carries the whole body, so only 206 after a range
            // request counts as resuming.
            val resumed = resumeFrom > 0 && status == HttpURLConnection.HTTP_PARTIAL
            require(status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {
                "RESTORE_DOWNLOAD_HTTP_$status"
            }
            if (status == HttpURLConnection.HTTP_PARTIAL) {
                // The returned range must begin at the offset on disk, or the appended bytes would
                // be misaligned.
                require(connection.getHeaderField("Content-Range").orEmpty().startsWith("bytes $resumeFrom-")) {
                    "INVALID_CONTENT_RANGE"
                }
            }
            if (!resumed && partial.exists() && !partial.delete()) {
                throw IllegalStateException("PARTIAL_REPLACE_FAILED")
            }
            // Counting starts from the resumed prefix, so the size limit and progress cover the
            // whole file.
            var downloaded = if (resumed) resumeFrom else 0L
            connection.inputStream.buffered().use { input ->
                // Append to the partial file only when the server honoured the range request
                FileOutputStream(partial, resumed).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        // Cancellation stops between reads and leaves the partial file for a later
                        // resume.
                        coroutineContext.ensureActive()
                        val read = input.read(buffer)
                        if (read < 0) break
                        downloaded += read
                        // The limit is checked before writing, so the file never grows past the
                        // expected size.
                        require(downloaded <= session.encryptedSizeBytes) {
                            "RESTORE_DOWNLOAD_TOO_LARGE"
                        }
                        output.write(buffer, 0, read)
                        // Percent of the full archive, e.g. 250 of 1000 bytes reports 25.
                        onProgress(((downloaded * 100L) / session.encryptedSizeBytes).toInt().coerceIn(0, 100))
                    }
                    // Flushes the data to storage before the length and hash checks read the file
                    // back.
                    output.fd.sync()
                }
            }
            require(partial.length() == session.encryptedSizeBytes) {
                "RESTORE_DOWNLOAD_INCOMPLETE"
            }
            require(BackupCryptography.sha256(partial).equals(session.encryptedChecksumSha256, true)) {
                "RESTORE_DOWNLOAD_CHECKSUM_MISMATCH"
            }
            check(!completed.exists() || completed.delete()) {
                "RESTORE_COMPLETED_REPLACE_FAILED"
            }
            // The final name appears only after size and hash have passed.
            check(partial.renameTo(completed)) { "RESTORE_DOWNLOAD_FINALIZE_FAILED" }
            completed
        } finally {
            connection.disconnect()
        }
    }

    fun cleanup(file: File) {
        // Canonical paths resolve ".." and links; the separator suffix rejects the root itself and
        // siblings like restore_downloads2.
        val root = File(appContext.noBackupFilesDir, "restore_downloads").canonicalFile
        val target = file.canonicalFile
        if (target.path.startsWith(root.path + File.separator)) {
            target.delete()
            // Only the per-session folder directly under the root is removed; deleting a directory
            // succeeds only when it is empty.
            target.parentFile?.takeIf { it.parentFile?.canonicalFile == root }?.delete()
        }
    }

    private fun safeId(value: String): String {
        require(value.matches(ID)) { "INVALID_RESTORE_IDENTIFIER" }
        return value
    }

    private companion object {
        @Deprecated("")
        const val MAX_BACKUP_BYTES = 5L * 1024 * 1024 * 1024
        val SHA256 = Regex("[a-fA-F0-9]{64}")
        val ID = Regex("[A-Za-z0-9_-]{8,100}")
    }
}
