/*
 * Copies a user-picked content or file URI into a private quarantine folder under app storage and
 * returns a StagedClientPortalFile that describes what to upload. The bytes stream once into a
 * per-call UUID directory while a SHA-256 is computed and size limits are enforced. For image MIME
 * types the copy may be re-encoded into a smaller JPEG, which is kept only when the policy
 * approves the savings. Any failure removes the whole staging directory, and discard later deletes
 * a staged directory only if it sits directly under the quarantine root.
 */
package com.galtator.app.data.clientportal

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.galtator.app.data.media.OnDeviceImageOptimizer
import com.galtator.app.domain.media.ImageOptimizationMode
import com.galtator.app.domain.media.ImageOptimizationPolicy
import com.galtator.app.domain.media.ImageOptimizationUseCase
import java.io.File
import java.io.InputStream
import java.security.MessageDigest
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object ClientPortalFileIntake {
    /**
     * The 25 MiB cap applies to the bytes read from the source; the 5 MiB cap applies to whichever
     * file is finally chosen for upload.
     */
    private const val MAX_PORTAL_FILE_SIZE_BYTES = 25L * 1024 * 1024
    private const val MAX_CLOUD_FILE_SIZE_BYTES = 5L * 1024 * 1024
    const val PORTAL_QUARANTINE = "client_portal_quarantine"
    const val CASE_DOCUMENT_QUARANTINE = "case_document_quarantine"

    suspend fun stage(
        context: Context,
        sourceUri: Uri,
        optimizationMode: ImageOptimizationMode = ImageOptimizationMode.SMART_READING,
        quarantineName: String = PORTAL_QUARANTINE,
    ): StagedClientPortalFile = withContext(Dispatchers.IO) {
        require(sourceUri.scheme == "content" || sourceUri.scheme == "file") {
            "منبع فایل انتخاب‌شده معتبر نیست."
        }

        val contentResolver = context.contentResolver
        // The query yields null when the provider returns no cursor or no row, and each value is
        // null when its column is missing.
        val metadata = contentResolver.query(
            sourceUri,
            arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE),
            null,
            null,
            null,
        )?.use { cursor ->
            if (!cursor.moveToFirst()) return@use null
            val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
            (
                if (nameIndex >= 0) cursor.getString(nameIndex) else null
                ) to if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) cursor.getLong(sizeIndex) else null
        }
        val knownSize = metadata?.second
        // A reported size of 0 is rejected here too; an unknown size passes and is checked during
        // the copy instead.
        require(knownSize == null || knownSize in 1..MAX_PORTAL_FILE_SIZE_BYTES) {
            "حجم فایل انتخاب‌شده از سقف امن ۲۵ مگابایت بیشتر است."
        }
        val displayName = metadata?.first?.takeIf(String::isNotBlank)
            ?: "client-document-${UUID.randomUUID()}"
        // The lowercased type feeds canOptimize; unknown types fall back to octet-stream.
        val declaredMimeType = contentResolver.getType(sourceUri)
            ?.trim()
            ?.lowercase()
            ?: "application/octet-stream"
        val quarantineRoot = File(context.filesDir, quarantineName).apply { mkdirs() }
        val stagedDirectory = File(quarantineRoot, UUID.randomUUID().toString()).apply { mkdirs() }
        // The "original-" prefix keeps the copy's name apart from "optimized-reading.jpg" in the
        // same directory.
        val originalFile = File(
            stagedDirectory,
            "original-${sanitizeFileName(displayName)}",
        )
        val digest = MessageDigest.getInstance("SHA-256")
        var originalSizeBytes = 0L

        try {
            val input = contentResolver.openInputStream(sourceUri)
                ?: throw IllegalArgumentException("خواندن فایل انتخاب‌شده ممکن نیست.")
            input.use { originalInput ->
                originalFile.outputStream().use { output ->
                    val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                    while (true) {
                        val read = originalInput.read(buffer)
                        if (read <= 0) break

                        originalSizeBytes += read
                        // The count is checked before writing, so a 25 MiB + 1 byte source throws
                        // and the partial copy is removed by the catch block.
                        if (originalSizeBytes > MAX_PORTAL_FILE_SIZE_BYTES) {
                            throw IllegalArgumentException("حجم فایل انتخاب‌شده از سقف امن ۲۵ مگابایت بیشتر است.")
                        }

                        digest.update(buffer, 0, read)
                        output.write(buffer, 0, read)
                    }
                    // Flushes the copy to disk before the optimizer and later length checks read
                    // the file.
                    output.fd.sync()
                }
            }

            if (originalSizeBytes <= 0L) throw IllegalArgumentException("فایل انتخاب‌شده خالی است.")
            // A provider that reported 1000 bytes but delivered 999 is rejected, because the
            // reported size no longer matches the copied content.
            if (knownSize != null && knownSize != originalSizeBytes) {
                throw IllegalArgumentException("حجم فایل پس از انتقال به قرنطینه تغییر کرده است.")
            }
            val originalSha256 = digest.digest().toHex()
            val preset = ImageOptimizationPolicy.presetFor(optimizationMode, ImageOptimizationUseCase.DOCUMENT)
            val optimizedFile = File(stagedDirectory, "optimized-reading.jpg")
            val optimizedArtifact = if (preset != null && ImageOptimizationPolicy.canOptimize(declaredMimeType)) {
                // Optimizer exceptions become null, so staging falls back to the original instead
                // of failing.
                runCatching {
                    OnDeviceImageOptimizer.optimizeFile(
                        source = originalFile,
                        target = optimizedFile,
                        preset = preset,
                    )
                }.getOrNull()
            } else {
                null
            }
            val useOptimized = optimizedArtifact != null &&
                ImageOptimizationPolicy.shouldUseOptimizedCopy(
                    originalBytes = originalSizeBytes,
                    optimizedBytes = optimizedArtifact.sizeBytes,
                )
            // Removes any optimized output that will not be used, including one the policy found
            // too small a saving.
            if (!useOptimized) {
                optimizedFile.delete()
            }
            val uploadFile = if (useOptimized) requireNotNull(optimizedArtifact).file else originalFile
            val uploadMimeType = if (useOptimized) requireNotNull(optimizedArtifact).mimeType else declaredMimeType
            // This checks the chosen file, so an image the optimizer did not shrink below 5 MiB
            // still fails here.
            if (uploadFile.length() > MAX_CLOUD_FILE_SIZE_BYTES) {
                throw IllegalArgumentException(
                    "نسخه آماده ارسال از سقف ۵ مگابایتی پلن بیشتر است؛ فایل را به بخش\u200cهای کوچک\u200cتر تقسیم کنید.",
                )
            }
            // Only an optimized copy needs a second read; otherwise the hash taken during the copy
            // is reused.
            val uploadSha256 = if (useOptimized) {
                uploadFile.inputStream().use { it.sha256() }
            } else {
                originalSha256
            }
            val summary = ImageOptimizationPolicy.summarize(
                originalBytes = originalSizeBytes,
                storedBytes = uploadFile.length(),
                optimized = useOptimized,
            )

            StagedClientPortalFile(
                displayName = displayName.substringBeforeLast('.').ifBlank { displayName },
                originalFileName = displayName,
                mimeType = uploadMimeType,
                sizeBytes = uploadFile.length(),
                portalPrivateUri = Uri.fromFile(uploadFile).toString(),
                checksumSha256 = uploadSha256,
                originalMimeType = declaredMimeType,
                originalSizeBytes = originalSizeBytes,
                originalPrivateUri = Uri.fromFile(originalFile).toString(),
                originalChecksumSha256 = originalSha256,
                optimizationMode = if (useOptimized) optimizationMode else ImageOptimizationMode.ORIGINAL_ONLY,
                optimized = useOptimized,
                savingsBytes = summary.savingsBytes,
                savingsPercent = summary.savingsPercent,
                optimizedWidth = optimizedArtifact?.width.takeIf { useOptimized },
                optimizedHeight = optimizedArtifact?.height.takeIf { useOptimized },
            )
        } catch (cause: Throwable) {
            // Catching Throwable also covers coroutine cancellation, which is rethrown after
            // cleanup.
            stagedDirectory.deleteRecursively()
            throw cause
        }
    }

    suspend fun discard(
        context: Context,
        staged: StagedClientPortalFile,
        quarantineName: String = PORTAL_QUARANTINE,
    ) {
        withContext(Dispatchers.IO) {
            // Both sides are made canonical so the ancestry check below compares real paths.
            val root = File(context.filesDir, quarantineName).canonicalFile
            val originalFile = runCatching {
                File(requireNotNull(Uri.parse(staged.originalPrivateUri).path))
                    .canonicalFile
            }.getOrNull() ?: return@withContext
            val stagedDirectory = originalFile.parentFile ?: return@withContext
            // Only delete a staging directory that sits directly inside the quarantine root.
            if (stagedDirectory.parentFile?.canonicalFile == root) {
                stagedDirectory.deleteRecursively()
            }
        }
    }

    /**
     * Every character outside ASCII letters, digits, dot, underscore and hyphen becomes an
     * underscore, so "résumé 1.pdf" becomes "r_sum__1.pdf"; the result is cut to 120 characters.
     */
    internal fun sanitizeFileName(raw: String): String =
        raw
            .replace(Regex("[^A-Za-z0-9._-]"), "_")
            .take(120)
    /**
     * Reads to end of stream but does not close it; the caller owns closing.
     */
    internal fun InputStream.sha256(): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
        while (true) {
            val read = read(buffer)
            if (read <= 0) break
            digest.update(buffer, 0, read)
        }
        return digest.digest().toHex()
    }

    /**
     * Each byte prints as two lowercase hex digits, with negative bytes formatted unsigned, so -1
     * gives "ff".
     */
    internal fun ByteArray.toHex(): String = joinToString(separator = "") { byte -> "%02x".format(byte) }
}
