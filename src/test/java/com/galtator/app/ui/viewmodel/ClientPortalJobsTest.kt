package com.galtator.app.ui.viewmodel

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.galtator.app.data.backend.BackendWorkspaceActorProvider
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalDocumentResult
import com.galtator.app.data.clientportal.ClientPortalRepository
import com.galtator.app.data.clientportal.StagedClientPortalFile
import com.galtator.app.data.collaboration.WorkspaceActorProvider
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.di.GaltaTorServiceLocator
import com.galtator.app.domain.casefile.LegalCaseDraft
import com.galtator.app.domain.casefile.LegalClientDraft
import com.galtator.app.domain.casefile.LegalDocumentDraft
import com.galtator.app.domain.clientportal.ClientPortalAccessLinkDraft
import com.galtator.app.domain.clientportal.ClientPortalAttachmentShareDraft
import com.galtator.app.domain.clientportal.ClientPortalDocumentRequestDraft
import com.galtator.app.domain.clientportal.ClientPortalSubmissionDraft
import com.galtator.app.domain.clientportal.ClientPortalSubmissionReview
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.domain.collaboration.CaseAccessGrantDraft
import com.galtator.app.domain.collaboration.CaseAccessLevel
import com.galtator.app.domain.collaboration.WorkspaceMemberDraft
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus
import com.galtator.app.domain.media.ImageOptimizationMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Client portal jobs through the repository as the service locator builds it, for a paid account. */
@RunWith(RobolectricTestRunner::class)
class ClientPortalJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Sixty-four hex characters, the length of a SHA-256 digest in hex, used wherever a submitted
     * file's hash is needed.
     */
    private val sha = "ab".repeat(32)
    /**
     * Used as both the original and the optimized file location in submissions and the staged
     * file.
     */
    private val quarantineUri = "file:///data/files/client_portal_quarantine/1/original-id.pdf"

    @Before
    fun signInPaid() {
        // Set before sign-in so no view model or repository work reaches the real Main dispatcher.
        setSingleThreadMain()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        signIn(context, "09120000061", paid = true)
    }

    @After
    fun resetMain() = resetSingleThreadMain()

    /** A consenting legal client, its case, and an active CLIENT member granted view access to it. */
    private fun portalClient(name: String, mobile: String): Triple<Long, Long, Long> = runBlocking {
        val caseFiles = GaltaTorServiceLocator.caseFileRepository(context)
        val clientId = caseFiles.createClient(LegalClientDraft(displayName = name, mobile = mobile))
        val caseId = caseFiles.createCase(LegalCaseDraft(clientId = clientId, title = "پرونده $name"))
        // Consent is recorded before the member exists, with an in-person channel and version v1.
        GaltaTorServiceLocator.clientConsentRepository(context).grantOrRenew(clientId, "IN_PERSON", mobile, "وکیل", "v1")
        val collaboration = GaltaTorServiceLocator.collaborationRepository(context)
        // getOrThrow turns any failed Result into a test failure at the step that failed.
        val memberId = collaboration.inviteMember(WorkspaceMemberDraft(displayName = name, mobile = mobile, role = WorkspaceMemberRole.CLIENT)).getOrThrow()
        // Activation comes before the grant, so the member is active when the case grant is made.
        collaboration.changeMemberStatus(memberId, WorkspaceMemberStatus.ACTIVE).getOrThrow()
        collaboration.grantCaseAccess(CaseAccessGrantDraft(memberId, caseId, CaseAccessLevel.VIEW_ONLY)).getOrThrow()
        Triple(clientId, caseId, memberId)
    }

    /** Links the client, shares a reviewed, clean and uploaded attachment and requests a document. */
    private suspend fun ClientPortalRepository.openPortal(clientId: Long, caseId: Long, memberId: Long): Pair<Long, Long> {
        linkClientAccess(ClientPortalAccessLinkDraft(memberId, clientId)).getOrThrow()
        // Inserted through the DAO rather than an upload, with upload, review and scan statuses
        // already final.
        val attachmentId = GaltaTorDatabase.getInstance(context).caseFileDao().insertAttachment(
            CaseAttachmentEntity(
                caseId = caseId, clientId = clientId, displayName = "رأی بدوی", mimeType = "application/pdf", sizeBytes = 2048,
                remoteObjectKey = "cases/$caseId/ruling.pdf", uploadStatus = "UPLOADED", reviewStatus = "APPROVED", virusScanStatus = "CLEAN",
            ),
        )
        shareAttachment(ClientPortalAttachmentShareDraft(memberId, caseId, attachmentId)).getOrThrow()
        // Returns the attachment id first and the document request id second.
        return attachmentId to createDocumentRequest(ClientPortalDocumentRequestDraft(memberId, caseId, "تصویر شناسنامه")).getOrThrow()
    }

    /** The portal repository as a signed-in client's session builds it; the backend session's actor comes back after. */
    private fun <T> asClient(memberId: Long, block: (ClientPortalRepository) -> T): T {
        // Any repository fetched from the locator while this is installed sees the member as the
        // acting user.
        GaltaTorServiceLocator.installWorkspaceActorProvider(object : WorkspaceActorProvider {
            override suspend fun currentActorMemberId(): Long = memberId
        })
        try {
            // The repository is fetched after the swap, and block is not suspending, so callers
            // wrap suspend calls in runBlocking.
            return block(GaltaTorServiceLocator.clientPortalRepository(context))
        } finally {
            // Restores the actor backed by the backend session even when block throws.
            GaltaTorServiceLocator.installWorkspaceActorProvider(BackendWorkspaceActorProvider(GaltaTorServiceLocator.backendApi(context)))
        }
    }

    @Test
    fun lawyerApprovesTheClientsSubmissionIntoTheCaseQuarantine() = runBlocking {
        val (clientId, caseId, memberId) = portalClient("سارا کریمی", "09120000062")
        val portal = GaltaTorServiceLocator.clientPortalRepository(context)
        val (attachmentId, requestId) = portal.openPortal(clientId, caseId, memberId)
        val draft = ClientPortalSubmissionDraft(
            requestId, "شناسنامه", "id.pdf", "application/pdf", 4096, quarantineUri, sha,
            userConfirmedOwnership = true, userConfirmedNoMalware = true,
        )
        // The submission runs as the client; the Result comes back out of asClient and is
        // unwrapped in the lawyer's context.
        val submissionId = asClient(memberId) { runBlocking { it.submitDocument(draft) } }.getOrThrow()
        val review = ClientPortalSubmissionReview(submissionId, ClientPortalSubmissionStatus.APPROVED, "وکیل پرونده")
        // The approved submission yields the id of the attachment it added; the null assertion
        // fails the test if approval adds none.
        val added = portal.reviewSubmission(review).getOrThrow()!!
        val attachment = GaltaTorDatabase.getInstance(context).caseFileDao().findAttachmentById(added)!!
        // Checks case and storage status together as one pair.
        assertEquals(caseId to "PORTAL_QUARANTINE", attachment.caseId to attachment.storageStatus)
        // single throws unless exactly one request has that id.
        assertEquals("COMPLETED", portal.observeRequests().first().single { it.id == requestId }.status)
        assertEquals(listOf(attachmentId), portal.observeSharesForClient(memberId).first().map { it.attachmentId })
        portal.revokeClientAccess(memberId).getOrThrow()
        // Revoking the client's portal access also ends the member's case grant, seen as a set
        // revocation time.
        assertNotNull(GaltaTorDatabase.getInstance(context).collaborationDao().findGrant(memberId, caseId)!!.revokedAtEpochMillis)
    }

    @Test
    fun aDeletedDocumentIsRestoredOnlyByAMemberWhoMayEditTheCase() = runBlocking {
        val (clientId, caseId, memberId) = portalClient("فرشته عباسی", "09120000065")
        val documents = GaltaTorServiceLocator.legalDocumentRepository(context)
        val created = documents.createDocument(LegalDocumentDraft(caseId = caseId, clientId = clientId, title = "لایحه دفاعیه"))
        val id = (created as LegalDocumentResult.Success).documentId
        // Soft deletion hides the document from the case list, which the refused restore must
        // leave unchanged.
        documents.softDeleteDocument(id)
        // The client holds a view-only grant on the case.
        val refused = asClient(memberId) { runCatching { runBlocking { GaltaTorServiceLocator.legalDocumentRepository(context).restoreDocument(id) } } }
        assertTrue(refused.exceptionOrNull() is SecurityException)
        assertTrue(documents.observeDocumentsForCase(caseId).first().none { it.id == id })
        // Back in the lawyer's session, the same restore succeeds.
        assertTrue(documents.restoreDocument(id) is LegalDocumentResult.Success)
        // The document reappears and is the only one in the case.
        assertEquals(listOf(id), documents.observeDocumentsForCase(caseId).first().map { it.id })
    }

    @Test
    fun managementLinksTheSelectedClientAndRequestsADocument() {
        val (clientId, caseId, memberId) = portalClient("رضا نوری", "09120000063")
        val vm = ClientPortalManagementViewModel(GaltaTorServiceLocator.clientPortalRepository(context))
        // Waits until the member, the case and the client are all loaded before selecting them.
        vm.state.await { s -> s.clientMembers.any { it.id == memberId } && s.cases.any { it.id == caseId } && s.legalClients.any { it.id == clientId } }
        vm.selectClientMember(memberId)
        vm.selectLegalClient(clientId)
        // Links the selected member to the selected legal client.
        vm.linkSelectedClient()
        vm.state.await { s -> s.links.any { it.clientMemberId == memberId } }
        // The request lands on the seeded client's only case, as the assertion below checks.
        vm.createDocumentRequest("قرارداد اجاره", "تصویر خوانا")
        val requests = vm.state.await { s -> s.requests.any { it.clientMemberId == memberId } }.requests
        // Filters to this member so requests from other tests do not count.
        assertEquals(listOf(caseId to "قرارداد اجاره"), requests.filter { it.clientMemberId == memberId }.map { it.caseId to it.title })
    }

    @Test
    fun clientSeesTheSharedDocumentAndSubmitsTheRequestedFile() {
        val (clientId, caseId, memberId) = portalClient("نرگس صالحی", "09120000064")
        // The portal is opened in the lawyer's context; only the view model below is built as the
        // client.
        val (attachmentId, requestId) = runBlocking { GaltaTorServiceLocator.clientPortalRepository(context).openPortal(clientId, caseId, memberId) }
        // The view model keeps the repository fetched while the client was the actor.
        val vm = asClient(memberId) { ClientPortalViewModel(it) }
        vm.state.await { s -> s.cases.any { it.caseId == caseId } && s.attachments.any { it.attachmentId == attachmentId } && s.requests.any { it.id == requestId } }
        // Original and optimized values are the same and savings are zero, matching ORIGINAL_ONLY.
        vm.setStagedFile(
            StagedClientPortalFile(
                "شناسنامه", "id.pdf", "application/pdf", 4096, quarantineUri, sha, "application/pdf", 4096, quarantineUri, sha,
                ImageOptimizationMode.ORIGINAL_ONLY, optimized = false, savingsBytes = 0, savingsPercent = 0,
            ),
        )
        vm.submitStagedDocument(requestId, ownershipConfirmed = true, noKnownMalwareConfirmed = true)
        // Success means a submission for the request exists and the staged file was cleared.
        vm.state.await { s -> s.submissions.any { it.requestId == requestId } && s.stagedFile == null }
    }
}
