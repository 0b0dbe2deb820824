/*
 * Runs one backup round trip on the real Room database and the real backup classes.
 * BackupArchiveBuilder inspects the store and writes an encrypted archive under a fresh content
 * key. A BackendBackupRestoreSession then carries that archive's checksum, length and key to
 * BackupArchiveValidator and AtomicBackupRestorer. The steps must run in order: build, validate,
 * restore, clean up, and only then damage the file. Validating the damaged file must fail.
 */
package com.galtator.app.data

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.backup.AtomicBackupRestorer
import com.galtator.app.data.backup.BackendBackupRestoreSession
import com.galtator.app.data.backup.BackupArchiveBuilder
import com.galtator.app.data.backup.BackupArchiveValidator
import com.galtator.app.data.backup.BackupCryptography
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.notifications.LegalReminderScheduler
import com.galtator.stubserver.AndroidKeyStoreStandIn
import java.io.File
import java.io.RandomAccessFile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A backup archive is built encrypted from the real store, validated and restored atomically over
 * later changes; a tampered one is refused.
 */
@RunWith(RobolectricTestRunner::class)
class BackupArchiveTest {
    @Test
    fun encryptedArchiveIsBuiltAndValidated() = runBlocking {
        val context: Context = ApplicationProvider.getApplicationContext()
        // The key store is installed before the database is first opened, as in every test in this
        // document.
        AndroidKeyStoreStandIn.install()
        val db = GaltaTorDatabase.getInstance(context)
        val caseFiles = CaseFileRepository(db.caseFileDao())
        val kept = caseFiles.createClient(LegalClientDraft(displayName = "موکل پشتیبان"))
        val builder = BackupArchiveBuilder(context, db)
        // The inventory gives the snapshot id and row count that the decrypted manifest is later
        // compared against.
        val inventory = builder.inspect()
        val key = BackupCryptography.generateContentKey()
        val archive = builder.buildEncrypted(inventory, key)
        val file = File(archive.filePath)
        // This is a local function, so each call builds a new session from the current file
        // length. The content key goes in as Base64 with no line wrapping.
        fun session() = BackendBackupRestoreSession(
            "restore-session-1", "point-1", inventory.snapshotId, "https://backup.invalid/a", Long.MAX_VALUE,
            archive.encryptedChecksumSha256, file.length(), Base64.encodeToString(key.encoded, Base64.NO_WRAP), "galtator-encrypted-backup",
        )
        val validator = BackupArchiveValidator(context)
        val validated = validator.decryptAndValidate(session(), file) { _, _, _ -> }
        assertEquals(inventory.snapshotId, validated.manifest.snapshotId)
        assertEquals(inventory.databaseRowCount, validated.manifest.databaseRowCount)
        // This client is created after the archive was built, so a correct restore must remove it
        // and bring back only the earlier state.
        val later = caseFiles.createClient(LegalClientDraft(displayName = "موکل بعدی"))
        AtomicBackupRestorer(context, db, LegalReminderScheduler(context)).restore(session(), validated) { _, _, _ -> }
        // Cleanup comes after the restore, because the restore still reads the validated result.
        validator.cleanup(validated)
        val restored = caseFiles.observeClients().first().map { it.id }
        assertTrue(kept in restored && later !in restored)

        // Flips the lowest bit of the middle byte, for example byte 500 of a 1000-byte file. The
        // length stays the same, so only the checks on the content can reject the file.
        RandomAccessFile(file, "rw").use { it.seek(file.length() / 2); val b = it.read(); it.seek(file.length() / 2); it.write(b xor 1) }
        assertTrue(runCatching { validator.decryptAndValidate(session(), file) { _, _, _ -> } }.isFailure)
    }
}
