/*
 * Manages profile photo files in a "profile" folder under the given files directory, using a
 * pending-then-commit lifecycle. Callers write an edited image to a file named by newPendingFile,
 * or by newEncodingFile for intermediate output. commit then moves that pending file to a uniquely
 * named committed file, deletes the older committed and legacy files, and clears leftover
 * temporary files. discardPending drops a selection that was never committed. Incoming URIs count
 * only when they resolve to a file directly inside that folder, and each folder lookup creates the
 * folder if it is missing.
 */
package com.galtator.app.domain.media

import java.io.File
import java.net.URI
import java.nio.file.AtomicMoveNotSupportedException
import java.nio.file.Files
import java.nio.file.StandardCopyOption

object ProfilePhotoFileStore {
    private const val PROFILE_FOLDER = "profile"
    private const val LEGACY_PROFILE_FILE_NAME = "lawyer-profile.jpg"
    private const val COMMITTED_PREFIX = "lawyer-profile-current-"
    private const val PENDING_PREFIX = "lawyer-profile-pending-"
    private const val ENCODING_PREFIX = "lawyer-profile-encoding-"

    /**
     * The name combines wall-clock milliseconds with nanoTime so that quick successive calls are
     * unlikely to collide; the file itself is not created here.
     */
    fun newPendingFile(filesDir: File): File = File(
        profileFolder(filesDir),
        "$PENDING_PREFIX${System.currentTimeMillis()}-${System.nanoTime()}.jpg"
    )

    fun newEncodingFile(filesDir: File): File = File(
        profileFolder(filesDir),
        "$ENCODING_PREFIX${System.nanoTime()}.jpg"
    )

    fun commit(filesDir: File, selectedUri: String, previousUri: String): String {
        // An unchanged selection means nothing new was picked, so the existing URI is returned and
        // no files are touched.
        if (selectedUri == previousUri) return selectedUri
        val pending = managedFileFromUri(filesDir, selectedUri)
            ?: throw IllegalArgumentException("تصویر انتخاب‌شده خارج از فضای امن برنامه است.")
        // Only a non-empty pending file is promoted; a committed or legacy URI that differs from
        // previousUri fails here with IllegalArgumentException.
        require(pending.name.startsWith(PENDING_PREFIX) && pending.isFile && pending.length() > 0) {
            "نسخه موقت تصویر برای ذخیره نهایی در دسترس نیست."
        }
        val committed = File(
            profileFolder(filesDir),
            "$COMMITTED_PREFIX${System.currentTimeMillis()}-${System.nanoTime()}.jpg"
        )
        // The move runs before cleanup, so the previous committed photo is deleted only after the
        // new one is in place.
        replaceFileAtomically(pending, committed)
        cleanupCommitted(filesDir, committed)
        cleanupTemporary(filesDir)
        // Returned as a file: URI string, the form managedFileFromUri accepts on later calls.
        return committed.toURI().toString()
    }

    fun discardPending(filesDir: File, selectedUri: String, previousUri: String) {
        if (selectedUri == previousUri) return
        val file = managedFileFromUri(filesDir, selectedUri) ?: return
        // Only pending files are deleted, so passing a committed URI leaves that file in place.
        if (file.name.startsWith(PENDING_PREFIX)) file.delete()
    }

    fun cleanupTemporary(filesDir: File, keepUri: String? = null) {
        // keepUri protects a pending file that is still in use; blank, unmanaged or non-pending
        // values protect nothing.
        val keep = keepUri?.takeIf(String::isNotBlank)?.let { currentUri ->
            managedFileFromUri(filesDir, currentUri)?.takeIf { it.name.startsWith(PENDING_PREFIX) }
        }
        profileFolder(filesDir).listFiles()?.forEach { file ->
            if (
                file.isFile &&
                (file.name.startsWith(PENDING_PREFIX) || file.name.startsWith(ENCODING_PREFIX)) &&
                file.absolutePath != keep?.absolutePath
            ) {
                file.delete()
            }
        }
    }

    private fun cleanupCommitted(filesDir: File, keep: File) {
        profileFolder(filesDir).listFiles()?.forEach { file ->
            if (
                file.isFile &&
                (file.name == LEGACY_PROFILE_FILE_NAME || file.name.startsWith(COMMITTED_PREFIX)) &&
                file.absolutePath != keep.absolutePath
            ) {
                file.delete()
            }
        }
    }

    // Resolves a file:// URI and accepts it only if it sits directly inside the profile folder.
    private fun managedFileFromUri(filesDir: File, value: String): File? {
        val file = runCatching {
            val uri = URI(value)
            // A URI with no scheme gives a null scheme, and the null-safe equals returns false for
            // it, so such values are rejected too.
            if (!uri.scheme.equals("file", ignoreCase = true)) return null
            // File(URI) throws for URIs it cannot map, such as ones with an authority or query;
            // runCatching turns that into null.
            File(uri)
        }.getOrNull() ?: return null
        val folder = profileFolder(filesDir).canonicalFile
        val canonical = runCatching { file.canonicalFile }.getOrNull() ?: return null
        // Comparing canonical paths resolves ".." and links, so a path such as profile/../x is
        // rejected, and so is any file nested in a subfolder.
        return canonical.takeIf { it.parentFile == folder }
    }

    private fun profileFolder(filesDir: File): File = File(filesDir, PROFILE_FOLDER).apply {
        mkdirs()
    }

    private fun replaceFileAtomically(source: File, target: File) {
        target.parentFile?.mkdirs()
        try {
            Files.move(
                source.toPath(),
                target.toPath(),
                StandardCopyOption.REPLACE_EXISTING,
                StandardCopyOption.ATOMIC_MOVE
            )
        } catch (_: AtomicMoveNotSupportedException) {
            // Fallback for filesystems without atomic rename: a plain move that still replaces the
            // target.
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }
}
