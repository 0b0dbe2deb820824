/*
 * Runs an encrypted cloud backup and a cloud restore for the current account's workspace, and
 * publishes their progress as state flows. A backup inspects local data, gets an upload session,
 * builds an encrypted archive under a fresh content key, wraps that key with the session's public
 * key, uploads the archive and confirms it. A restore gets authorization, downloads, then decrypts
 * and validates, then restores through the injected restorer. Both hold one mutex, so a backup and
 * a restore never run at the same time. Temporary files are removed in `finally` blocks on every
 * exit path.
 */
package com.galtator.app.data.backup

import com.galtator.app.data.backend.GaltaTorBackendApi
import com.galtator.app.domain.backend.BackendResult
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class CloudBackupRepository(
    private val api: GaltaTorBackendApi,
    private val archiveBuilder: BackupArchiveBuilder,
    private val statusStore: BackupStatusStore,
    private val downloader: SecureBackupDownloader,
    private val archiveValidator: BackupArchiveValidator,
    private val atomicRestorer: AtomicBackupRestorer
) {
    /**
     * Backup status comes straight from the store, so the store's mark calls are what observers
     * see.
     */
    val status: StateFlow<CloudBackupStatus> = statusStore.status

    /**
     * The mutable flows stay private, and callers get read-only views.
     */
    private val mutableRestorePoints = MutableStateFlow<List<BackupRestorePoint>>(emptyList())
    val restorePoints: StateFlow<List<BackupRestorePoint>> = mutableRestorePoints.asStateFlow()
    private val mutableRestoreProgress = MutableStateFlow(BackupRestoreProgress())
    val restoreProgress: StateFlow<BackupRestoreProgress> = mutableRestoreProgress.asStateFlow()
    /**
     * Mutex is not reentrant, so code that runs under it must not call `runBackup` or `restore`.
     */
    private val operationMutex = Mutex()

    fun setAutomaticEnabled(enabled: Boolean) {
        statusStore.setAutomaticEnabled(enabled)
    }

    fun setWifiOnlyForDocuments(enabled: Boolean) {
        statusStore.setWifiOnlyForDocuments(enabled)
    }

    fun setDocumentsIncluded(enabled: Boolean) {
        statusStore.setDocumentsIncluded(enabled)
    }

    /**
     * With no session, the status is marked as waiting and the method returns before the try
     * block, so there is no file to clean up.
     */
    suspend fun runBackup(): BackupRunResult = operationMutex.withLock {
        val session = api.currentSession()
            ?: run {
                statusStore.markWaitingForAccount()
                return@withLock BackupRunResult.WaitingForAccount
            }
        var archiveFile: File? = null
        try {
            statusStore.markPhase(CloudBackupPhase.PREPARING)
            // The flag is read once so that `inspect` and `buildEncrypted` use the same value,
            // even if the setting changes mid-run.
            val includeDocuments = statusStore.status.value.documentsIncluded
            val inventory = archiveBuilder.inspect(includeDocuments = includeDocuments)
            val uploadRequest = api.createBackupUploadSession(session.workspaceId, inventory)
            val uploadSession = when (uploadRequest) {
                is BackendResult.Success -> uploadRequest.value
                is BackendResult.Failure -> return@withLock uploadRequest.fail()
            }
            // Uses `<=`, so a session whose expiry equals the current time already counts as
            // expired.
            if (uploadSession.expiresAtEpochMillis <= System.currentTimeMillis()) {
                return@withLock permanentFailure("نشست آپلود پشتیبان منقضی شده است.")
            }

            val contentKey = BackupCryptography.generateContentKey()
            val archive = archiveBuilder.buildEncrypted(
                inventory = inventory,
                contentKey = contentKey,
                includeDocuments = includeDocuments
            )
            // From here on, `finally` deletes this file whether the upload succeeds, fails or is
            // cancelled.
            archiveFile = File(archive.filePath)

            val wrappedKey = BackupCryptography.wrapContentKey(
                contentKey = contentKey,
                recipientPublicKeyBase64 = uploadSession.wrappingPublicKeyBase64
            )

            statusStore.markPhase(CloudBackupPhase.UPLOADING)
            when (val upload = api.uploadFileToSignedUrl(
                signedUrl = uploadSession.signedUploadUrl,
                file = archiveFile,
                contentType = "application/vnd.galtator.encrypted-backup",
                requiredHeaders = uploadSession.requiredHeaders
            )) {
                is BackendResult.Success -> Unit
                is BackendResult.Failure -> return@withLock upload.fail()
            }

            statusStore.markPhase(CloudBackupPhase.VERIFYING)
            when (val completed = api.completeBackupUpload(
                workspaceId = session.workspaceId,
                uploadSession = uploadSession,
                archive = archive,
                wrappedContentKeyBase64 = wrappedKey
            )) {
                is BackendResult.Success -> Unit
                is BackendResult.Failure -> return@withLock completed.fail()
            }

            // Success is recorded only after the backend confirms completion, not merely after the
            // upload.
            statusStore.markSuccess(archive.encryptedSizeBytes)
            // Called while the mutex is held; `refreshRestorePoints` does not take the mutex, so
            // this does not deadlock.
            refreshRestorePoints()
            BackupRunResult.Success(archive)
        } catch (cancelled: CancellationException) {
            statusStore.markFailure("ساخت پشتیبان امن کامل نشد؛ اطلاعات محلی شما تغییری نکرده است.")
            throw cancelled
        } catch (error: Throwable) {
            // Any other error, including one from the cryptography or archive builder, becomes a
            // non-retryable failure with a fixed message.
            permanentFailure("ساخت پشتیبان امن کامل نشد؛ اطلاعات محلی شما تغییری نکرده است.")
        } finally {
            archiveFile?.let { if (it.exists()) it.delete() }
        }
    }

    suspend fun restore(restorePointId: String): BackupRestoreRunResult = operationMutex.withLock {
        var validatedArchive: ValidatedBackupArchive? = null
        var downloadedEncryptedFile: File? = null
        val session = api.currentSession()
        if (session == null) {
            // Like the authorization steps below, this runs outside the try block because no file
            // exists yet to clean up.
            updateRestore(BackupRestorePhase.FAILED, 0, restorePointId, "برای بازیابی، ابتدا ورود امن لازم است.")
            return@withLock BackupRestoreRunResult.WaitingForAccount
        }

        updateRestore(BackupRestorePhase.REQUESTING_AUTHORIZATION, 2, restorePointId, "در حال تأیید اجازه بازیابی…")
        val authorization = when (val response = api.requestBackupRestoreSession(session.workspaceId, restorePointId)) {
            is BackendResult.Success -> response.value
            is BackendResult.Failure -> {
                updateRestore(BackupRestorePhase.FAILED, 0, restorePointId, response.error.messageFa)
                return@withLock BackupRestoreRunResult.Failure(response.error.messageFa, response.error.retryable)
            }
        }
        // An authorization issued for a different restore point is refused before anything is
        // downloaded.
        if (authorization.restorePointId != restorePointId) {
            updateRestore(BackupRestorePhase.FAILED, 0, restorePointId, "شناسه نسخه پشتیبان معتبر نیست و هیچ اطلاعاتی تغییر نکرد.")
            return@withLock BackupRestoreRunResult.Failure(
                "شناسه نسخه پشتیبان معتبر نیست و هیچ اطلاعاتی تغییر نکرد.",
                retryable = false
            )
        }

        try {
            updateRestore(BackupRestorePhase.DOWNLOADING, 5, restorePointId, "در حال دریافت نسخه رمزگذاری‌شده…")
            // Download progress maps onto 5–30 with integer math; for example, 50% gives 5 +
            // 1250/100 = 5 + 12 = 17, and 100% gives 30.
            downloadedEncryptedFile = downloader.download(authorization) { percent ->
                updateRestore(
                    BackupRestorePhase.DOWNLOADING,
                    5 + (percent * 25 / 100),
                    restorePointId,
                    "در حال دریافت نسخه رمزگذاری‌شده…"
                )
            }

            updateRestore(BackupRestorePhase.VERIFYING_DOWNLOAD, 32, restorePointId, "در حال کنترل سلامت فایل…")
            // The validator and restorer report their own phases and percents through
            // `updateRestore`, so the restore point id stays fixed.
            validatedArchive = archiveValidator.decryptAndValidate(
                session = authorization,
                encryptedArchive = downloadedEncryptedFile,
                onPhase = { phase, value, message ->
                    updateRestore(phase, value, restorePointId, message)
                }
            )

            val summary = atomicRestorer.restore(
                session = authorization,
                archive = validatedArchive,
                onPhase = { phase, value, message ->
                    updateRestore(phase, value, restorePointId, message)
                }
            )
            // Set directly rather than through `updateRestore`, so that row counts, file counts
            // and warnings from the summary are kept.
            mutableRestoreProgress.value = BackupRestoreProgress(
                phase = BackupRestorePhase.SUCCESS,
                restorePointId = restorePointId,
                progressPercent = 100,
                messageFa = "اطلاعات با موفقیت بازیابی شد.",
                restoredDatabaseRows = summary.databaseRows,
                restoredFiles = summary.restoredFiles,
                warnings = summary.warnings
            )
            BackupRestoreRunResult.Success(summary)
        } catch (cancelled: CancellationException) {
            updateRestore(
                BackupRestorePhase.FAILED,
                0,
                restorePointId,
                "بازیابی متوقف شد؛ اطلاعات فعلی شما بدون تغییر باقی ماند."
            )
            throw cancelled
        } catch (error: Throwable) {
            val message = error.toRestoreErrorMessage()
            updateRestore(BackupRestorePhase.FAILED, 0, restorePointId, message)
            // Every non-cancellation error is reported as retryable, whatever its cause.
            BackupRestoreRunResult.Failure(message, retryable = true)
        } finally {
            // The decrypted archive is cleaned up before the encrypted download, and each only if
            // it was created before the failure.
            validatedArchive?.let { archiveValidator.cleanup(it) }
            downloadedEncryptedFile?.let { downloader.cleanup(it) }
        }
    }

    fun clearRestoreResult() {
        // While a restore is running, the call does nothing, so live progress is never wiped.
        if (!mutableRestoreProgress.value.isRunning) {
            mutableRestoreProgress.value = BackupRestoreProgress()
        }
    }

    suspend fun refreshRestorePoints() {
        // With no session, or when the fetch fails, the previous list is kept unchanged.
        val session = api.currentSession() ?: return
        val result = api.fetchBackupRestorePoints(session.workspaceId)
        if (result is BackendResult.Success) {
            mutableRestorePoints.value = result.value
        }
    }

    /**
     * Records the backend's message in the status store and maps its `retryable` flag onto the two
     * failure kinds.
     */
    private fun BackendResult.Failure.fail(): BackupRunResult {
        statusStore.markFailure(error.messageFa)
        return if (error.retryable) {
            BackupRunResult.RetryableFailure(error.messageFa)
        } else {
            BackupRunResult.PermanentFailure(error.messageFa)
        }
    }

    private fun permanentFailure(message: String): BackupRunResult.PermanentFailure {
        statusStore.markFailure(message)
        return BackupRunResult.PermanentFailure(message)
    }

    private fun updateRestore(
        phase: BackupRestorePhase,
        percent: Int,
        restorePointId: String,
        message: String
    ) {
        // A fresh progress object is built each time, so fields not passed here take the
        // constructor defaults; the percent is clamped, for example -5 to 0 and 130 to 100.
        mutableRestoreProgress.value = BackupRestoreProgress(
            phase = phase,
            restorePointId = restorePointId,
            progressPercent = percent.coerceIn(0, 100),
            messageFa = message
        )
    }

    /**
     * Maps known error codes carried in the exception message to user text. The two database
     * version codes share one message. A null or unknown message falls to the generic text.
     */
    private fun Throwable.toRestoreErrorMessage(): String = when (message) {
        "RESTORE_SESSION_EXPIRED" -> "زمان مجاز بازیابی تمام شد؛ دوباره تلاش کنید."
        "RESTORE_DOWNLOAD_CHECKSUM_MISMATCH" ->
            "سلامت نسخه پشتیبان تأیید نشد و هیچ اطلاعاتی تغییر نکرد."
        "RESTORE_SNAPSHOT_MISMATCH" ->
            "نسخه دریافتی با نسخه انتخاب‌شده تطابق ندارد و هیچ اطلاعاتی تغییر نکرد."
        "RESTORE_DATABASE_FROM_NEWER_APP" ->
            "برای بازیابی این نسخه، ابتدا برنامه را به‌روزرسانی کنید."
        "RESTORE_DATABASE_VERSION_MISMATCH",
        "RESTORE_DATABASE_TABLE_SET_MISMATCH" -> "نسخه پشتیبان با این نگارش برنامه سازگار نیست."
        "RESTORE_FILE_CHECKSUM_MISMATCH" ->
            "سلامت نسخه پشتیبان تأیید نشد و هیچ اطلاعاتی تغییر نکرد."
        else -> "بازیابی کامل نشد؛ اطلاعات فعلی شما بدون تغییر باقی ماند."
    }
}
