/*
 * Drives CaseFileRepository, LegalDocumentRepository, ClientConsentRepository and
 * CaseTimelineRepository against the shared GaltaTorDatabase instance. The @Before method installs
 * the key store before the database is opened, then builds the case-file repository with the
 * reminder DAO. Each test makes its own client and case through newCase, under a distinct name.
 * The last test works on a separate SQLite file: DatabaseKeyManager returns the same passphrase
 * for that file on every call, and PlaintextDatabaseMigrator.prepare converts the file while
 * keeping its rows and leaving no rollback copy.
 */
package com.galtator.app.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.galtator.app.data.casefile.CaseFileRepository
import com.galtator.app.data.casefile.LegalDocumentRepository
import com.galtator.app.data.casefile.LegalDocumentResult
import com.galtator.app.data.clientportal.ClientConsentRepository
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.security.DatabaseKeyManager
import com.galtator.app.data.security.PlaintextDatabaseMigrator
import com.galtator.app.data.timeline.CaseTimelineRepository
import com.galtator.app.domain.casefile.CaseAttachmentDraft
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.casefile.LegalDocumentDraft
import com.galtator.app.domain.timeline.CaseTimelineEventType
import com.galtator.stubserver.AndroidKeyStoreStandIn
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the local store, run through the repositories on the real Room database. */
@RunWith(RobolectricTestRunner::class)
class LocalStoreJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: GaltaTorDatabase
    private lateinit var caseFiles: CaseFileRepository

    @Before
    fun openStore() {
        AndroidKeyStoreStandIn.install()
        db = GaltaTorDatabase.getInstance(context)
        // The case-file repository here also gets the reminder DAO, unlike the bare construction
        // used in the backup test.
        caseFiles = CaseFileRepository(db.caseFileDao(), reminderDao = db.legalReminderDao())
    }

    /**
     * Returns the client id paired with the id of a case opened for that client.
     */
    private suspend fun newCase(name: String): Pair<Long, Long> {
        // The mobile is derived from the name's hash, so clients with different names usually get
        // different numbers.
        val clientId = caseFiles.createClient(LegalClientDraft(displayName = name, mobile = "0912${name.hashCode() % 10_000_000}"))
        return clientId to caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "دعوای $name"))
    }

    @Test
    fun clientsAndCasesAreSavedEditedListedAndDeleted() = runBlocking {
        val (clientId, caseId) = newCase("موکل یک")
        // Rename the client, then read it back through the observed list to confirm the edit was
        // stored.
        caseFiles.updateClient(clientId, LegalClientDraft(displayName = "موکل یکم"))
        assertTrue(caseFiles.observeClients().first().any { it.id == clientId && it.displayName == "موکل یکم" })
        assertEquals(listOf(caseId), caseFiles.observeCasesForClient(clientId).first().map { it.id })

        val blocked = caseFiles.deleteClientPermanentlyIfUnlinked(clientId)
        assertFalse(blocked.deleted)
        assertEquals(2, blocked.dependencyCount) // the case and its creation activity
        // The case must be deleted first. While it exists, deleting the client is refused, as the
        // blocked result above shows.
        assertTrue(caseFiles.deleteCasePermanentlyIfEmpty(caseId).deleted)
        assertTrue(caseFiles.deleteClientPermanentlyIfUnlinked(clientId).deleted)
        assertFalse(caseFiles.observeClients().first().any { it.id == clientId })
    }

    @Test
    fun documentsAndAttachmentsAreFiledOnTheCase() = runBlocking {
        val (clientId, caseId) = newCase("موکل دو")
        val attachmentId = caseFiles.addAttachment(
            CaseAttachmentDraft(
                caseId = caseId, clientId = clientId, displayName = "رأی بدوی", mimeType = "application/pdf", sizeBytes = 2048,
                localUri = "file:///data/rai.pdf", checksumSha256 = "a".repeat(64), userConfirmedOwnership = true, userConfirmedNoMalware = true,
            ),
        )
        assertEquals(listOf(attachmentId), caseFiles.observeAttachmentsForCase(caseId).first().map { it.id })
        val documents = LegalDocumentRepository(db.legalDocumentDao())
        val created = documents.createDocument(LegalDocumentDraft(caseId = caseId, clientId = clientId, title = "دادخواست بدوی"))
        // createDocument returns a result type. The cast fails the test at once if the result is
        // not Success.
        val id = (created as LegalDocumentResult.Success).documentId
        assertEquals(listOf(id), documents.observeDocumentsForCase(caseId).first().map { it.id })
        // A soft delete hides the document from the per-case list, which then reads as empty.
        documents.softDeleteDocument(id)
        assertTrue(documents.observeDocumentsForCase(caseId).first().isEmpty())
    }

    @Test
    fun clientConsentIsGrantedRevokedAndLogged() = runBlocking {
        val (clientId, _) = newCase("موکل سه")
        val consent = ClientConsentRepository(db.clientConsentDao())
        // Grants consent for SMS to this client. The later canSendSms checks read this state.
        consent.grantOrRenew(clientId, "IN_PERSON", "09120000003", "وکیل", null)
        assertTrue(consent.canSendSms(clientId))
        consent.revoke(clientId, recordedBy = "وکیل")
        assertFalse(consent.canSendSms(clientId))
        // The history lists the newest event first: the revocation comes before the grant.
        assertEquals(listOf("REVOKED", "GRANTED"), consent.observeHistory(clientId).first().map { it.eventType })
    }

    @Test
    fun caseTimelineShowsTheCaseActivity() = runBlocking {
        val (_, caseId) = newCase("موکل چهار")
        val timeline = CaseTimelineRepository(
            db.caseFileDao(), db.legalReminderDao(), db.reminderSmsDeliveryLogDao(), db.extractionApplyAuditDao(),
            db.collaborationDao(), db.clientPortalDao(),
        )
        // Before the snapshot can show any case activity, the case created by newCase must already
        // have logged its creation.
        val snapshot = timeline.observeCase(caseId).first()
        assertEquals("دعوای موکل چهار", snapshot.caseTitle)
        assertTrue(snapshot.events.any { it.eventType == CaseTimelineEventType.CASE_ACTIVITY && it.caseId == caseId })
    }

    @Test
    fun databaseKeyIsKeptAndAPlaintextStoreIsMigratedWithItsRows() {
        // A plain SQLite file with a table holding two rows, outside the Room database.
        val file = File(context.filesDir, "legacy.db")
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE notes(id INTEGER PRIMARY KEY, body TEXT)")
            it.execSQL("INSERT INTO notes(body) VALUES ('a'), ('b')")
        }
        val keys = DatabaseKeyManager(context)
        val passphrase = keys.loadOrCreate(file)
        // A second loadOrCreate for the same file must return the same bytes, not a new key.
        assertArrayEquals(passphrase, keys.loadOrCreate(file))

        // prepare works on the file in place. The count of 2 below shows that both rows came
        // through.
        PlaintextDatabaseMigrator.prepare(file, passphrase)
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { migrated ->
            migrated.rawQuery("SELECT COUNT(*) FROM notes", null).use { assertTrue(it.moveToFirst()); assertEquals(2, it.getInt(0)) }
        }
        // After a successful migration, no rollback copy is left beside the database.
        assertFalse(File(file.path + ".plaintext-rollback").exists())
    }
}
