/*
 * Downloads, verifies and installs an offline Persian speech model and publishes its install
 * status as a StateFlow that the UI can observe. downloadAndInstall runs four steps in order: a
 * resumable HTTPS download into a .part file, a SHA-256 check against a fixed digest, extraction
 * into a random staging folder, and a move into model-fa with rollback to the previous copy. A
 * single Mutex serializes install and delete, so the two never touch the model folder at the same
 * time. Presence is judged by four required model files rather than by the folder existing.
 */
@file:JvmName("VoiceModelManagerKt")

package com.galtator.app.domain.voice

import android.content.Context
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException
import java.net.URL
import java.net.UnknownHostException
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.zip.ZipInputStream
import javax.net.ssl.SSLException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Has a private constructor; instances come only from get(), so every caller shares one state flow
 * and one mutex.
 */
class VoiceModelManager private constructor(
    private val context: Context,
) {
    private val operationMutex = Mutex()
    /**
     * The initial value walks the installed folder on whatever thread first calls get(), so
     * construction does file I/O.
     */
    private val mutableState = MutableStateFlow(inspectInstalledState())
    val state: StateFlow<VoiceModelState> = mutableState.asStateFlow()

    /**
     * Length of a complete archive. A .part file of exactly this size skips the network, and this
     * is also the progress total when the server sends no Content-Length.
     */
    val expectedDownloadBytes: Long get() = 52907440L

    val isDownloadConfigured: Boolean
        get() = DOWNLOAD_URL.startsWith("https://") &&
            DOWNLOAD_SHA256.matches(Regex("^[0-9a-f]{64}$"))

    val isInstalled: Boolean get() = hasRequiredModelFiles(modelDirectory())

    fun modelDirectory(): File {
        return File(appStorageRoot(), "offline-speech-models/model-fa")
    }

    fun refresh() {
        mutableState.value = inspectInstalledState()
    }

    /**
     * Returns early if the model is already present. Cancellation resets the state to NotInstalled
     * and rethrows. Any other failure becomes Failed with a user-facing message and
     * Result.failure. The .part file survives cancellation and network errors, so the next call
     * resumes it.
     */
    suspend fun downloadAndInstall(): Result<Unit> = operationMutex.withLock {
        if (isInstalled) {
            refresh()
            return@withLock Result.success(Unit)
        }
        if (!isDownloadConfigured) {
            val message = "آدرس امن بسته گفتار هنوز برای این نسخه تنظیم نشده است."
            mutableState.value = VoiceModelState.Failed(message)
            return@withLock Result.failure(IllegalStateException(message))
        }
        withContext(Dispatchers.IO) {
            try {
                // Both the internal files dir, which holds the .part file, and the storage root,
                // which holds the extraction, must each have at least 188,743,680 free bytes.
                if (context.filesDir.usableSpace < MINIMUM_FREE_BYTES ||
                    appStorageRoot().usableSpace < MINIMUM_FREE_BYTES
                ) {
                    throw IllegalStateException("برای دانلود و نصب بسته گفتار حداقل ۱۸۰ مگابایت فضای خالی لازم است.")
                }
                val partialFile = File(context.filesDir, "voice-model-download/galtator-fa-0.42.zip.part")
                partialFile.parentFile?.mkdirs()
                downloadWithResume(DOWNLOAD_URL, partialFile)
                mutableState.value = VoiceModelState.Verifying
                verifyArchive(partialFile)
                mutableState.value = VoiceModelState.Installing
                installArchiveAtomically(partialFile)
                // Deleted only after a successful install. A failed verification has already
                // deleted it, and other failures leave it in place for resuming.
                partialFile.delete()
                // Re-checks the four required files at the final location, in case the move
                // succeeded but produced an incomplete tree.
                if (!isInstalled) {
                    throw IllegalStateException("مدل پس از نصب قابل شناسایی نیست.")
                }
                val installedSize = directorySize(modelDirectory())
                mutableState.value = VoiceModelState.Installed(installedSize)
                Result.success(Unit)
            } catch (error: CancellationException) {
                mutableState.value = VoiceModelState.NotInstalled
                throw error
            } catch (error: Throwable) {
                val message = error.toPersianDownloadMessage()
                mutableState.value = VoiceModelState.Failed(message)
                Result.failure(error)
            }
        }
    }

    /**
     * Holds the same mutex as install, so it cannot delete while extraction or a move is running.
     * It also removes the download folder, which discards any partial archive.
     */
    suspend fun deleteInstalledModel(): Result<Unit> = operationMutex.withLock {
        withContext(Dispatchers.IO) {
            try {
                val modelDir = modelDirectory()
                // isInside rejects the root itself, so this never deletes the whole storage root.
                require(modelDir.isInside(appStorageRoot())) { "Unsafe voice model path" }
                if (modelDir.exists() && !modelDir.deleteRecursively()) {
                    throw IllegalStateException("حذف کامل بسته گفتار انجام نشد.")
                }
                File(context.filesDir, "voice-model-download").deleteRecursively()
                mutableState.value = VoiceModelState.NotInstalled
                Result.success(Unit)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Throwable) {
                mutableState.value = VoiceModelState.Failed(error.toPersianDownloadMessage())
                Result.failure(error)
            }
        }
    }

    /**
     * Loops only to retry once after HTTP 416. Every other path either returns after one streamed
     * body or throws.
     */
    private suspend fun downloadWithResume(urlText: String, target: File) {
        if (target.length() == expectedDownloadBytes) return
        var reset = false
        while (true) {
            coroutineContext.ensureActive()
            // With 1000 bytes already on disk, the request sends "Range: bytes=1000-". After a
            // reset, it starts from 0 and deletes the old file first.
            val existingBytes = if (reset) 0L else target.length()
            if (reset && target.exists()) target.delete()
            val connection = (URL(urlText).openConnection() as HttpURLConnection).apply {
                connectTimeout = 20_000
                readTimeout = 60_000
                instanceFollowRedirects = true
                // Asks for an unencoded body so byte offsets match the file on disk and Range
                // stays meaningful.
                setRequestProperty("Accept-Encoding", "identity")
                setRequestProperty("User-Agent", "SampleApp-Android/1.0.8")
                if (existingBytes > 0L) setRequestProperty("Range", "bytes=$existingBytes-")
            }
            try {
                val status = connection.responseCode
                val finalUrl = connection.url
                // Checked after responseCode, because redirects have been followed by then and url
                // reflects the final location.
                if (!finalUrl.protocol.equals("https", ignoreCase = true)) {
                    throw IllegalStateException("تغییر مسیر دانلود به اتصال غیرامن مجاز نیست.")
                }
                // Range not satisfiable: drop the partial file and start over once.
                if (status == 416 && !reset) {
                    reset = true
                    continue
                }
                // A second 416, after the reset, lands here and throws instead of looping forever.
                if (status !in 200..299) {
                    throw IllegalStateException("خطای دریافت بسته گفتار: $status")
                }
                // A resume counts only when a Range was sent and the server answered 206. A 200
                // means the full body is coming, so the old bytes are discarded and the file is
                // rewritten from zero.
                val resumed = existingBytes > 0L && status == HttpURLConnection.HTTP_PARTIAL
                val startOffset = if (resumed) existingBytes else 0L
                if (!resumed && target.exists()) target.delete()
                // For a 206, Content-Length covers only the remainder. For example, 52,906,440
                // remaining plus an offset of 1000 gives 52,907,440. A value of -1 or 0 falls back
                // to the expected size.
                val totalBytes = connection.contentLengthLong
                    .takeIf { it > 0L }
                    ?.plus(startOffset)
                    ?: expectedDownloadBytes
                var downloaded = startOffset
                mutableState.value = VoiceModelState.Downloading(
                    downloadedBytes = downloaded,
                    totalBytes = totalBytes,
                    percent = progressPercent(downloaded, totalBytes),
                )
                // The output is opened in append mode only when resuming. Otherwise it truncates.
                connection.inputStream.buffered().use { input ->
                    FileOutputStream(target, resumed).buffered().use { output ->
                        val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 8)
                        while (true) {
                            coroutineContext.ensureActive()
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                            downloaded += read
                            mutableState.value = VoiceModelState.Downloading(
                                downloadedBytes = downloaded,
                                totalBytes = totalBytes,
                                percent = progressPercent(downloaded, totalBytes),
                            )
                        }
                    }
                }
                return
            } finally {
                connection.disconnect()
            }
        }
    }

    private suspend fun verifyArchive(target: File) {
        // Archives of 1,000,000 bytes or less fail before hashing and are not deleted here.
        if (target.length() <= 1_000_000L) throw IllegalStateException("فایل دریافت‌شده ناقص است.")
        val digest = MessageDigest.getInstance("SHA-256")
        target.inputStream().use { input ->
            val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 8)
            while (true) {
                coroutineContext.ensureActive()
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        // Produces 64 lowercase hex characters, two per byte of the 32-byte digest.
        val actual = digest.digest().joinToString("") { "%02x".format(it) }
        if (!actual.equals(DOWNLOAD_SHA256, ignoreCase = true)) {
            // A mismatched file is removed so the next attempt downloads from zero instead of
            // resuming corrupt bytes.
            target.delete()
            throw IllegalStateException("صحت بسته گفتار تأیید نشد؛ فایل دریافت‌شده حذف شد.")
        }
    }

    private suspend fun installArchiveAtomically(archive: File) {
        val parentRoot = File(appStorageRoot(), "offline-speech-models").apply { mkdirs() }
        // Staging sits beside the target under the same parent, so the final move stays within one
        // directory tree. The random name keeps parallel leftovers from colliding.
        val staging = File(parentRoot, ".installing-${UUID.randomUUID()}").apply { mkdirs() }
        val stagingCanonical = staging.canonicalFile
        try {
            ZipInputStream(archive.inputStream().buffered()).use { zip ->
                var entries = 0
                var extractedBytes = 0L
                while (true) {
                    coroutineContext.ensureActive()
                    val entry = zip.nextEntry ?: break
                    entries++
                    if (entries > MAX_ARCHIVE_ENTRIES) throw IllegalStateException("تعداد فایل‌های بسته گفتار نامعتبر است.")
                    // Canonicalizing resolves ".." and symlinks. An entry like "../x" lands
                    // outside staging and is rejected. An entry that resolves to staging itself
                    // fails too, because isInside excludes the root.
                    val outFile = File(staging, entry.name).canonicalFile
                    if (!outFile.isInside(stagingCanonical)) {
                        throw IllegalStateException("مسیر نامعتبر در بسته گفتار.")
                    }
                    if (entry.isDirectory) {
                        outFile.mkdirs()
                    } else {
                        outFile.parentFile?.mkdirs()
                        outFile.outputStream().buffered().use { output ->
                            val buffer = ByteArray(DEFAULT_BUFFER_SIZE * 8)
                            while (true) {
                                coroutineContext.ensureActive()
                                val read = zip.read(buffer)
                                if (read < 0) break
                                // The total is cumulative across all entries and measures
                                // decompressed bytes, so an archive that expands past 188,743,680
                                // bytes is stopped mid-write.
                                extractedBytes += read
                                if (extractedBytes > MAX_UNCOMPRESSED_BYTES) {
                                    throw IllegalStateException("حجم بازشده بسته گفتار نامعتبر است.")
                                }
                                output.write(buffer, 0, read)
                            }
                        }
                    }
                    zip.closeEntry()
                }
            }
            // The archive must contain a top-level model-fa folder holding the required files. Any
            // other layout is refused before the existing model is touched.
            val extractedModel = File(staging, "model-fa")
            if (!hasRequiredModelFiles(extractedModel)) {
                throw IllegalStateException("ساختار بسته گفتار معتبر نیست.")
            }
            val target = modelDirectory()
            val backup = File(parentRoot, ".previous-model-fa")
            backup.deleteRecursively()
            // The old model is renamed aside, not deleted, so it can be restored if the move
            // fails.
            if (target.exists() && !target.renameTo(backup)) {
                throw IllegalStateException("نسخه قبلی مدل قابل جایگزینی نیست.")
            }
            try {
                moveDirectory(extractedModel, target)
                backup.deleteRecursively()
            } catch (error: Throwable) {
                // On failure, the partial target is removed and the backup renamed back, leaving
                // the prior install as it was.
                target.deleteRecursively()
                if (backup.exists()) backup.renameTo(target)
                throw error
            }
        } finally {
            // Runs on success and on failure. After a successful move, staging holds only
            // leftovers outside model-fa.
            staging.deleteRecursively()
        }
    }

    private fun moveDirectory(source: File, target: File) {
        try {
            // ATOMIC_MOVE throws when the filesystem cannot do it atomically. The fallback is a
            // plain move, which may copy and is not atomic.
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE)
        } catch (error: Throwable) {
            Files.move(source.toPath(), target.toPath())
        }
    }

    private fun inspectInstalledState(): VoiceModelState {
        return if (isInstalled) {
            VoiceModelState.Installed(directorySize(modelDirectory()))
        } else {
            VoiceModelState.NotInstalled
        }
    }

    /**
     * Uses app-specific external storage when available, falling back to internal storage when
     * getExternalFilesDir returns null.
     */
    private fun appStorageRoot(): File = context.getExternalFilesDir(null) ?: context.filesDir

    companion object {
        private const val DOWNLOAD_URL = "https://voice-assets.example/PERSIAN_VOICE_PACK_FA_0_42.zip"
        private const val DOWNLOAD_SHA256 = "b6ebd001f09d90255a9abe48678e9aadd5dddf7ed41fd82c8bd70c486832ce7a"

        @Volatile
        private var instance: VoiceModelManager? = null

        fun get(context: Context): VoiceModelManager {
            return instance ?: synchronized(this) {
                instance ?: VoiceModelManager(context.applicationContext).also { instance = it }
            }
        }

        /**
         * All four files must exist as regular files. A folder missing any one of them counts as
         * not installed.
         */
        private fun hasRequiredModelFiles(directory: File): Boolean {
            return listOf(
                "am/final.mdl",
                "conf/model.conf",
                "graph/HCLr.fst",
                "graph/Gr.fst",
            ).all { File(directory, it).isFile }
        }

        private fun directorySize(directory: File): Long {
            if (!directory.exists()) return 0L
            // Sums file lengths only. Directory entries add nothing.
            return directory.walkTopDown().filter { it.isFile }.sumOf { it.length() }
        }

        private fun File.isInside(parent: File): Boolean {
            val child = canonicalFile.toPath()
            val root = parent.canonicalFile.toPath()
            // Compares path components after canonicalization, so a sibling folder like
            // "model-fa2" does not count as inside "model-fa".
            return child.startsWith(root) && child != root
        }

        private fun progressPercent(downloaded: Long, total: Long): Int {
            if (total <= 0L) return 0
            // Downloading 26,453,720 of 52,907,440 gives 50. Values are clamped to 0..100, so a
            // server sending more than announced still shows 100.
            return ((downloaded * 100L) / total).coerceIn(0L, 100L).toInt()
        }

        private fun Throwable.toPersianDownloadMessage(): String {
            // The specific network exceptions are checked before IOException because each of them
            // is an IOException subclass. Any other error shows its own message, which for errors
            // thrown in this class is already user-facing text, or a generic line if the message
            // is blank.
            return when (this) {
                is UnknownHostException -> "اینترنت در دسترس نیست. پس از اتصال، دانلود را دوباره ادامه دهید."
                is ConnectException -> "اتصال به سرور بسته گفتار برقرار نشد. کمی بعد دوباره تلاش کنید."
                is SocketTimeoutException -> "اتصال کند یا قطع شد. دانلود ذخیره شده و دفعه بعد ادامه پیدا می‌کند."
                is SSLException -> "اعتبار اتصال امن سرور تأیید نشد؛ بسته گفتار دانلود نشد."
                is IOException -> "دریافت یا نصب بسته گفتار انجام نشد. فضای خالی و اینترنت را بررسی کنید."
                else -> message?.takeIf(String::isNotBlank) ?: "نصب بسته گفتار انجام نشد. دوباره تلاش کنید."
            }
        }
    }
}

private const val MODEL_PARENT = "offline-speech-models"

private const val MODEL_DIRECTORY = "model-fa"

private const val DOWNLOAD_DIRECTORY = "voice-model-download"

private const val DOWNLOAD_FILE = "galtator-fa-0.42.zip.part"

/**
 * Caps the combined decompressed size of every archive entry during extraction.
 */
private const val MAX_UNCOMPRESSED_BYTES = 180L * 1024L * 1024L

/**
 * Required free space, checked separately on each of the two storage locations before downloading.
 */
private const val MINIMUM_FREE_BYTES = 180L * 1024L * 1024L

/**
 * Caps the number of zip entries, files and directories alike.
 */
private const val MAX_ARCHIVE_ENTRIES = 500
