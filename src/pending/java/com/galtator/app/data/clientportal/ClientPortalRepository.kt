package com.galtator.app.data.clientportal

import androidx.room.withTransaction

import com.galtator.app.data.backend.BackendCaseSyncEnqueuer
import com.galtator.app.data.billing.SubscriptionCreateAccess
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.CaseFileDao
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.data.collaboration.CaseAccessGrantEntity
import com.galtator.app.data.collaboration.CollaborationDao
import com.galtator.app.data.collaboration.CollaborationRepository
import com.galtator.app.data.collaboration.OwnerWorkspaceActorProvider
import com.galtator.app.data.collaboration.WorkspaceActorProvider
import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.domain.clientportal.ClientPortalAccessLinkDraft
import com.galtator.app.domain.clientportal.ClientPortalAttachmentShareDraft
import com.galtator.app.domain.clientportal.ClientPortalAttachmentSummary
import com.galtator.app.domain.clientportal.ClientPortalAuditAction
import com.galtator.app.domain.clientportal.ClientPortalAuditDecision
import com.galtator.app.domain.clientportal.ClientPortalCaseSummary
import com.galtator.app.domain.clientportal.ClientPortalDocumentRequestDraft
import com.galtator.app.domain.clientportal.ClientPortalDownloadAuthorization
import com.galtator.app.domain.clientportal.ClientPortalLinkStatus
import com.galtator.app.domain.clientportal.ClientPortalReminderSummary
import com.galtator.app.domain.clientportal.ClientPortalRequestStatus
import com.galtator.app.domain.clientportal.ClientPortalSubmissionDraft
import com.galtator.app.domain.clientportal.ClientPortalSubmissionReview
import com.galtator.app.domain.clientportal.ClientPortalSubmissionSummary
import com.galtator.app.domain.clientportal.ClientPortalValidationIssue
import com.galtator.app.domain.clientportal.SecureClientPortalPolicy
import com.galtator.app.domain.collaboration.CaseAccessGrantSnapshot
import com.galtator.app.domain.collaboration.CaseAccessLevel
import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus

import java.util.UUID

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * مخزن واحد پرتال مدیریت از سمت وکیل و پرتال امن از سمت موکل.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ClientPortalRepository(
    private val database: GaltaTorDatabase,
    private val portalDao: ClientPortalDao,
    private val collaborationDao: CollaborationDao,
    private val collaborationRepository: CollaborationRepository,
    private val caseFileDao: CaseFileDao,
    private val consentDao: ClientConsentDao? = null,
    private val actorProvider: WorkspaceActorProvider = OwnerWorkspaceActorProvider,
    private val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null,
    private val createAccess: SubscriptionCreateAccess? = null,
) {
    fun observeClientMembers(): Flow<List<WorkspaceMemberEntity>> = managedFlow("CLIENT_PORTAL_MEMBERS") {
        portalDao.observeClientMembers()
    }

    fun observeLegalClients(): Flow<List<LegalClientEntity>> = managedFlow("CLIENT_PORTAL_LEGAL_CLIENTS") {
        portalDao.observeLegalClients()
    }

    fun observeCasesForManagement(): Flow<List<LegalCaseEntity>> = managedFlow("CLIENT_PORTAL_CASES") {
        portalDao.observeCasesForManagement()
    }

    fun observeShareableAttachments(): Flow<List<CaseAttachmentEntity>> = managedFlow("CLIENT_PORTAL_SHAREABLE_ATTACHMENTS") {
        portalDao.observeShareableAttachments()
    }

    fun observeLinks(): Flow<List<ClientPortalLinkEntity>> = managedFlow("CLIENT_PORTAL_LINKS") {
        portalDao.observeAllLinks()
    }

    fun observeRequests(): Flow<List<ClientPortalDocumentRequestEntity>> = managedFlow("CLIENT_PORTAL_REQUESTS_MANAGEMENT") {
        portalDao.observeAllRequests()
    }

    fun observePendingSubmissions(): Flow<List<ClientPortalSubmissionEntity>> = managedFlow("CLIENT_PORTAL_PENDING_SUBMISSIONS") {
        portalDao.observePendingSubmissions()
    }

    fun observeRecentAudit(limit: Int = 200): Flow<List<ClientPortalAuditLogEntity>> =
        managedFlow("CLIENT_PORTAL_AUDIT") { portalDao.observeRecentAudit(limit) }

    fun observeSharesForClient(clientMemberId: Long): Flow<List<ClientPortalAttachmentShareEntity>> =
        managedFlow("CLIENT_PORTAL_SHARES") { portalDao.observeSharesForClient(clientMemberId) }

    fun observeCurrentPortalCases(): Flow<List<ClientPortalCaseSummary>> =
        flow {
            // Session and permission checks run once, when collection starts. The per-case policy
            // is re-run on each clock tick and each DB change.
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL", clientId.toString())
            // PORTAL_OPENED is audited once per collection, not once per tick.
            recordAudit(
                actor,
                clientId,
                ClientPortalAuditAction.PORTAL_OPENED,
                ClientPortalAuditDecision.ALLOWED,
                "پرتال امن موکل باز شد.",
            )
            emitAll(
                securityClock().flatMapLatest {
                    combine(
                        portalDao.observeCurrentClientCases(clientId),
                        portalDao.observeShares(clientId),
                        portalDao.observeDocumentRequests(clientId),
                    ) { cases, shares, requests ->
                        cases.filter { case ->
                            requireClientCaseContext(clientId, case.id).accessIssues.none { it.blocking }
                        }.map { case ->
                            Triple(
                                case,
                                shares.count { it.caseId == case.id },
                                requests.count {
                                    // Only requests whose stored status is exactly "OPEN" are
                                    // counted.
                                    it.caseId == case.id && it.status == ClientPortalRequestStatus.OPEN.name
                                },
                            )
                        }
                    }
                }.map { rows ->
                    rows.map { (case, sharedCount, openCount) ->
                        ClientPortalCaseSummary(
                            id = case.id,
                            caseNumber = case.caseNumber,
                            statusTitle = case.status.toCaseStatusTitle(),
                            sharedDocumentsCount = sharedCount,
                            openRequestsCount = openCount,
                        )
                    }
                },
            )
        }

    fun observeCurrentPortalReminders(): Flow<List<ClientPortalReminderSummary>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_REMINDERS", clientId.toString())
            emitAll(
                securityClock().flatMapLatest {
                    // With no cases, empty lists are emitted without querying reminders or
                    // schedule items.
                    portalDao.observeCurrentClientCases(clientId).flatMapLatest { cases ->
                        val caseIds = cases.map { it.id }
                        combine(
                            if (caseIds.isEmpty()) flowOf(emptyList()) else portalDao.observeReminderNotificationsForCases(caseIds),
                            if (caseIds.isEmpty()) flowOf(emptyList()) else portalDao.observeReminderScheduleItemsForCases(caseIds),
                        ) { notifications, scheduleItems -> notifications to scheduleItems }
                    }
                }.map { (notifications, scheduleItems) ->
                    notifications
                        .filter { !it.cancelled && !it.delivered }
                        .map { notification ->
                            val item = scheduleItems.firstOrNull { it.id == notification.reminderItemId }
                                ?: throw SecurityException("یادآور متصل پیدا نشد.")
                            // A notification whose schedule item is missing ends the whole flow
                            // with a SecurityException instead of being skipped.
                            ClientPortalReminderSummary(
                                reminderId = notification.id,
                                caseId = notification.caseId,
                                title = item.description,
                                reason = "در محدوده مجوز فعال پرتال",
                                scheduledForEpochMillis = notification.scheduledAtEpochMillis,
                            )
                        }
                },
            )
        }

    fun observeCurrentSharedAttachments(): Flow<List<ClientPortalAttachmentSummary>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_ATTACHMENTS", clientId.toString())
            emitAll(
                securityClock().flatMapLatest { now ->
                    portalDao.observeCurrentClientShares(clientId).map { shares ->
                        shares.filter { share ->
                            share.revokedAtEpochMillis == null &&
                                (share.expiresAtEpochMillis ?: Long.MAX_VALUE) > now &&
                                requireClientCaseContext(clientId, share.caseId).accessIssues.none { it.blocking }
                        }
                    }
                }.map { shares ->
                    shares.map { share ->
                        ClientPortalAttachmentSummary(
                            id = share.attachmentId,
                            fileName = share.fileName,
                            fileSizeBytes = share.fileSizeBytes,
                            mimeType = share.mimeType,
                            caseId = share.caseId,
                        )
                    }
                },
            )
        }

    fun observeCurrentOpenRequests(): Flow<List<ClientPortalDocumentRequestEntity>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_REQUESTS", clientId.toString())
            emitAll(
                securityClock().flatMapLatest {
                    portalDao.observeDocumentRequests(clientId).map { requests ->
                        requests.filter { request ->
                            request.status.toRequestStatus() == ClientPortalRequestStatus.OPEN &&
                                requireClientCaseContext(clientId, request.caseId).accessIssues.none { it.blocking }
                        }
                    }
                },
            )
        }

    fun observeCurrentSubmissions(): Flow<List<ClientPortalSubmissionSummary>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_SUBMISSIONS", clientId.toString())
            emitAll(
                securityClock().flatMapLatest { portalDao.observeClientSubmissions(clientId) }.map { rows ->
                    rows.map { row ->
                        ClientPortalSubmissionSummary(
                            id = row.id,
                            fileName = row.fileName,
                            fileSizeBytes = row.fileSizeBytes,
                            mimeType = row.mimeType,
                            reviewStatus = row.reviewStatus,
                            requestId = row.requestId,
                        )
                    }
                },
            )
        }

    /**
     * Links a CLIENT-role member to a legal client. Everything runs in one transaction together
     * with the success audit row, so a failed check leaves no link behind.
     */
    suspend fun linkClientAccess(draft: ClientPortalAccessLinkDraft): Result<Long> {
        val actor = resolveCurrentActor()
        return auditedResult(
            actor,
            draft.clientMemberId,
            ClientPortalAuditAction.ACCESS_LINKED,
            metadata = "legalClientId=${draft.legalClientId}",
        ) {
            val member = portalDao.findMember(draft.clientMemberId)
                ?: throw IllegalArgumentException("عضو مشتری پیدا نشد.")
            require(member.role.toRole() == WorkspaceMemberRole.CLIENT) { "فقط عضو نقش مشتری می‌تواند پرتال داشته باشد." }
            // A null default expiry means no default expiry. A non-null value must be strictly
            // later than now.
            require(draft.defaultExpiresAtEpochMillis == null || draft.defaultExpiresAtEpochMillis > System.currentTimeMillis()) {
                "اعتبار پیش‌فرض پرتال باید آینده باشد."
            }
            // Reads a single snapshot of the legal-client list. The target must be one of the
            // legal clients this DAO exposes.
            require(portalDao.observeLegalClients().first().any { it.id == draft.legalClientId }) { "موکل حقوقی باید از همان مالک ورک‌اسپیس باشد." }
            requireActiveConsent(draft.legalClientId)
            val now = System.currentTimeMillis()
            // Reusing the existing row's id and creation time means a relink keeps the original
            // createdAt and only refreshes the linker and link time.
            val existing = portalDao.findLinkForMember(draft.clientMemberId)
            portalDao.insertLink(
                ClientPortalLinkEntity(
                    id = existing?.id ?: 0L,
                    clientMemberId = draft.clientMemberId,
                    legalClientId = draft.legalClientId,
                    linkedByActorId = actor.id,
                    linkedAtEpochMillis = now,
                    defaultExpiresAtEpochMillis = draft.defaultExpiresAtEpochMillis,
                    createdAtEpochMillis = existing?.createdAtEpochMillis ?: now,
                ),
            )
        }
    }

    /**
     * Revokes the link and every grant of this client with the same timestamp inside one
     * transaction. Either both are revoked or neither is.
     */
    suspend fun revokeClientAccess(clientMemberId: Long): Result<Unit> {
        val actor = resolveCurrentActor()
        return auditedResult(actor, clientMemberId, ClientPortalAuditAction.ACCESS_REVOKED) {
            val now = System.currentTimeMillis()
            // Fails, and is audited as denied, when the member has no link. Nothing is revoked in
            // that case.
            requireNotNull(portalDao.findLinkForMember(clientMemberId)) { "اتصال پرتال پیدا نشد." }
            portalDao.revokeLink(clientMemberId, now)
            portalDao.revokeGrantsForClient(clientMemberId, now)
            Unit
        }
    }

    /**
     * Creates a document request for one client on one case. The case must pass the client-case
     * policy with no blocking issues.
     */
    suspend fun createDocumentRequest(draft: ClientPortalDocumentRequestDraft): Result<Long> {
        val actor = resolveCurrentActor()
        return auditedResult(
            actor,
            draft.clientMemberId,
            ClientPortalAuditAction.UPLOAD_REQUEST_CREATED,
            caseId = draft.caseId,
        ) {
            val now = System.currentTimeMillis()
            val context = requireClientCaseContext(draft.clientMemberId, draft.caseId)
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_REQUESTS_MANAGE, context.legalCase.id, "CLIENT_UPLOAD_REQUEST", null)
            require(context.accessIssues.none { it.blocking }) { "ابتدا مجوز تفصیلی موکل-پرونده را ثبت کنید." }
            // The title is trimmed before the 1..120 length check, so "  Deed  " is stored as
            // "Deed" and counts as 4 characters.
            val safeTitle = draft.title.trim()
            require(safeTitle.isNotBlank() && safeTitle.length <= 120) { "عنوان درخواست نامعتبر است." }
            // A due date is optional. When set, it must be strictly after now.
            require(draft.dueAtEpochMillis == null || draft.dueAtEpochMillis > now) {
                "مهلت درخواست باید در آینده باشد."
            }
            portalDao.insertDocumentRequest(
                ClientPortalDocumentRequestEntity(
                    caseId = draft.caseId,
                    clientMemberId = draft.clientMemberId,
                    title = safeTitle,
                    description = draft.description?.trim()?.takeIf { it.isNotBlank() },
                    dueAtEpochMillis = draft.dueAtEpochMillis,
                    createdByActorId = actor.id,
                    createdAtEpochMillis = now,
                    updatedAtEpochMillis = now,
                ),
            )
        }
    }

    suspend fun cancelDocumentRequest(requestId: Long): Result<Unit> {
        val actor = resolveCurrentActor()
        // The request is loaded before the audited block so the audit row carries its client and
        // case even when cancellation fails.
        val target = portalDao.findRequest(requestId)
        return auditedResult(
            actor,
            target?.clientMemberId,
            ClientPortalAuditAction.UPLOAD_REQUEST_CANCELLED,
            caseId = target?.caseId,
        ) {
            val request = target ?: throw IllegalArgumentException("درخواست پیدا نشد.")
            val now = System.currentTimeMillis()
            val context = requireClientCaseContext(request.clientMemberId, request.caseId)
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_REQUESTS_MANAGE, context.legalCase.id, "CLIENT_UPLOAD_REQUEST", requestId.toString())
            portalDao.closeRequest(requestId, ClientPortalRequestStatus.CANCELLED.name, now)
            Unit
        }
    }

    /**
     * Sharing needs both the portal share-control permission and the general attachment-share
     * permission on the case.
     */
    suspend fun shareAttachment(draft: ClientPortalAttachmentShareDraft): Result<Long> {
        val actor = resolveCurrentActor()
        return auditedResult(
            actor,
            draft.clientMemberId,
            ClientPortalAuditAction.ATTACHMENT_SHARED,
            caseId = draft.caseId,
            attachmentId = draft.attachmentId,
        ) {
            val now = System.currentTimeMillis()
            val attachment = caseFileDao.findAttachment(draft.attachmentId)
                ?: throw IllegalArgumentException("پیوست پرونده پیدا نشد.")
            // Rejects an attachment that belongs to a different case than the one named in the
            // draft.
            require(attachment.caseId == draft.caseId) { "پیوست نامعتبر است." }
            val context = requireClientCaseContext(draft.clientMemberId, draft.caseId)
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_SHARE_CONTROL, context.legalCase.id, "CLIENT_PORTAL_ATTACHMENT", draft.attachmentId.toString())
            requirePortalPermission(actor, GaltaTorPermission.ATTACHMENT_SHARE, context.legalCase.id, "CASE_ATTACHMENT", draft.attachmentId.toString())
            require(context.accessIssues.none { it.blocking }) { "ابتدا مجوز تفصیلی موکل-پرونده را ثبت کنید." }
            // A null expiry gives a share with no end. A set expiry must be strictly in the
            // future.
            require(draft.expiresAtEpochMillis == null || draft.expiresAtEpochMillis > now) {
                "انقضای اشتراک باید در آینده باشد."
            }
            portalDao.upsertShare(
                ClientPortalAttachmentShareEntity(
                    caseId = draft.caseId,
                    clientMemberId = draft.clientMemberId,
                    attachmentId = draft.attachmentId,
                    sharedByActorId = actor.id,
                    sharedAtEpochMillis = now,
                    expiresAtEpochMillis = draft.expiresAtEpochMillis,
                ),
            )
        }
    }

    suspend fun revokeAttachmentShare(shareId: Long): Result<Unit> {
        val actor = resolveCurrentActor()
        // The share is loaded first so a denied revocation is still audited with its client, case
        // and attachment.
        val share = portalDao.findShareById(shareId)
        return auditedResult(
            actor,
            share?.clientMemberId,
            ClientPortalAuditAction.SHARE_REVOKED,
            caseId = share?.caseId,
            attachmentId = share?.attachmentId,
        ) {
            val existing = share ?: throw IllegalArgumentException("اشتراک پیدا نشد.")
            val now = System.currentTimeMillis()
            val context = requireClientCaseContext(existing.clientMemberId, existing.caseId)
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_SHARE_CONTROL, context.legalCase.id, "CLIENT_PORTAL_ATTACHMENT", shareId.toString())
            portalDao.revokeShare(shareId, now)
            Unit
        }
    }

    /**
     * Runs as the signed-in client, not as the lawyer. The client id always comes from the
     * session, never from the draft.
     */
    suspend fun submitDocument(draft: ClientPortalSubmissionDraft): Result<Long> {
        val actor = requireCurrentClientPortalActor()
        val clientId = actor.id
        val request = portalDao.findRequest(draft.requestId)
        return auditedResult(
            actor,
            clientId,
            ClientPortalAuditAction.DOCUMENT_SUBMITTED,
            caseId = request?.caseId,
            metadata = "requestId=${draft.requestId};mime=${draft.mimeType};size=${draft.sizeBytes}",
        ) {
            val target = request ?: throw IllegalArgumentException("درخواست پیدا نشد.")
            // A status string that isn't a known enum name maps to CANCELLED, so it is treated as
            // closed.
            if (target.status.toRequestStatus() != ClientPortalRequestStatus.OPEN) {
                throw IllegalArgumentException("درخواست باز نیست.")
            }
            // The deadline check is strict: an upload at exactly dueAtEpochMillis is still
            // accepted.
            if (target.dueAtEpochMillis != null && System.currentTimeMillis() > target.dueAtEpochMillis) {
                throw IllegalArgumentException("مهلت درخواست گذشته است.")
            }
            val now = System.currentTimeMillis()
            val context = requireClientCaseContext(clientId, target.caseId)
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_RESPOND_REQUESTS, context.legalCase.id, "CLIENT_SUBMISSION", draft.requestId.toString())
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_UPLOAD, context.legalCase.id, "CASE_ATTACHMENT", draft.requestId.toString())
            require(context.accessIssues.none { it.blocking }) { "مجوز موکل-پرونده برای ارسال مدرک وجود ندارد." }
            // Ownership is checked after the permission checks. The request must have been
            // addressed to this same client.
            require(target.clientMemberId == clientId) { "درخواست متعلق به این موکل نیست." }
            require(draft.sizeBytes > 0) {
                "حجم فایل پرتال مجاز نیست."
            }
            // Keeps only the last path segment for either separator. For example, "C:\docs\a.pdf"
            // becomes "a.pdf" and "../x/b.pdf" becomes "b.pdf".
            val safeFileName = draft.fileName.substringAfterLast('/').substringAfterLast('\\').trim()
            require(safeFileName.isNotBlank()) { "نام فایل نامعتبر است." }
            portalDao.insertSubmission(
                ClientPortalSubmissionEntity(
                    requestId = draft.requestId,
                    caseId = target.caseId,
                    clientMemberId = clientId,
                    fileName = safeFileName,
                    mimeType = draft.mimeType,
                    fileSizeBytes = draft.sizeBytes,
                    sha256 = draft.sha256.lowercase(),
                    quarantinePath = draft.quarantinePath.trim(),
                    submittedAtEpochMillis = now,
                ),
            )
        }
    }

    /**
     * Records a review decision for any decision value. Only ACCEPTED also fulfils the request and
     * shares the attachment back.
     */
    suspend fun reviewSubmission(review: ClientPortalSubmissionReview): Result<Long> {
        val actor = resolveCurrentActor()
        val submission = portalDao.findSubmission(review.submissionId)
        return auditedResult(
            actor,
            submission?.clientMemberId,
            ClientPortalAuditAction.SUBMISSION_REVIEWED,
            caseId = submission?.caseId,
            submissionId = review.submissionId,
            metadata = "decision=${review.decision.name}",
        ) {
            val current = submission
                ?: throw IllegalArgumentException("ارسال مدرک پیدا نشد.")
            val now = System.currentTimeMillis()
            val context = requireClientCaseContext(current.clientMemberId, current.caseId)
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_REQUESTS_MANAGE, context.legalCase.id, "CLIENT_SUBMISSION", review.submissionId.toString())
            // The decision is matched by its enum name.
            if (review.decision.name == "ACCEPTED") {
                require(review.attachmentId != null) { "برای پذیرش، پیوست پرونده اجباری است." }
                requirePortalPermission(actor, GaltaTorPermission.ATTACHMENT_METADATA_ADD, context.legalCase.id, "CASE_ATTACHMENT", null)
                val request = portalDao.findRequest(current.requestId) ?: throw IllegalArgumentException("درخواست مرتبط پیدا نشد.")
                // A request that is no longer OPEN cannot have a submission accepted. This also
                // stops a second acceptance on an already fulfilled request.
                require(request.status == ClientPortalRequestStatus.OPEN.name) { "ارسال در درخواست بسته قابل پذیرش نیست." }
                val attachment = caseFileDao.findAttachment(review.attachmentId)
                    ?: throw IllegalArgumentException("پیوست انتخاب‌شده پیدا نشد.")
                // The chosen case attachment must match the submission's case, exact file name and
                // exact byte size. For example, a 2048-byte "a.pdf" only matches a 2048-byte
                // "a.pdf" on the same case.
                require(
                    attachment.caseId == current.caseId &&
                    attachment.fileName == current.fileName &&
                    attachment.fileSizeBytes == current.fileSizeBytes
                ) { "پیوست پرونده با متادیتای ارسال پرتال همخوانی ندارد." }
                portalDao.markRequestFulfilled(
                    current.requestId,
                    ClientPortalRequestStatus.FULFILLED.name,
                    now,
                    review.attachmentId,
                )
                // The accepted file is shared back to the same client with no expiry.
                portalDao.shareAttachment(
                    ClientPortalAttachmentShareEntity(
                        caseId = current.caseId,
                        clientMemberId = current.clientMemberId,
                        attachmentId = review.attachmentId,
                        sharedByActorId = actor.id,
                        sharedAtEpochMillis = now,
                        expiresAtEpochMillis = null,
                    ),
                )
            }
            // The review row is written for every decision. The note is trimmed, and a blank note
            // is stored as null.
            portalDao.reviewSubmission(
                review.submissionId,
                review.decision.name,
                review.reviewNote.trim().takeIf { it.isNotBlank() },
                now,
                review.attachmentId,
            )
            review.submissionId
        }
    }

    /**
     * Returns what a download needs only when the share exists, is not revoked, has not expired,
     * and the client-case policy has no blocking issue.
     */
    suspend fun authorizeSharedAttachmentDownload(attachmentId: Long): Result<ClientPortalDownloadAuthorization> {
        val actor = requireCurrentClientPortalActor()
        val clientId = actor.id
        // The share is looked up by this client and attachment together, so a client cannot reach
        // another client's share by id.
        val share = portalDao.findShare(clientId, attachmentId)
        return auditedResult(
            actor,
            clientId,
            ClientPortalAuditAction.ATTACHMENT_DOWNLOAD_AUTHORIZED,
            caseId = share?.caseId,
            attachmentId = attachmentId,
        ) {
            val target = share
                ?: throw IllegalArgumentException("این پیوست برای موکل جاری مجاز نشده است.")
            val now = System.currentTimeMillis()
            val context = requireClientCaseContext(clientId, target.caseId)
            // Both the portal-download and the general attachment-download permissions must allow
            // the action.
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_DOWNLOAD, context.legalCase.id, "CASE_ATTACHMENT", attachmentId.toString())
            requirePortalPermission(actor, GaltaTorPermission.ATTACHMENT_DOWNLOAD, context.legalCase.id, "CASE_ATTACHMENT", attachmentId.toString())
            val attachment = caseFileDao.findAttachment(attachmentId) ?: throw SecurityException("فایل پیدا نشد.")
            // A null expiry counts as Long.MAX_VALUE. A share expiring exactly at now is already
            // refused, because the comparison is strict.
            require(
                target.revokedAtEpochMillis == null &&
                    (target.expiresAtEpochMillis ?: Long.MAX_VALUE) > now &&
                    context.accessIssues.none { it.blocking }
            ) { "این پیوست برای موکل جاری مجاز نشده است." }
            // Name, type and hash come from the share row. The quarantine path comes from the case
            // attachment.
            ClientPortalDownloadAuthorization(
                caseId = target.caseId,
                attachmentId = attachmentId,
                fileName = target.fileName,
                mimeType = target.mimeType,
                sha256 = target.sha256,
                quarantinePath = attachment.quarantinePath,
            )
        }
    }

    suspend fun auditCaseViewed(caseId: Long): Result<Unit> {
        val actor = requireCurrentClientPortalActor()
        val clientId = actor.id
        return auditedResult(actor, clientId, ClientPortalAuditAction.CASE_VIEWED, caseId = caseId) {
            val context = requireClientCaseContext(clientId, caseId)
            val issues = context.accessIssues
            // The failure message is the first blocking issue's Persian detail, and it is stored
            // in the denied audit row.
            require(issues.none { it.blocking }) { issues.first { it.blocking }.detailFa }
            Unit
        }
    }

    /**
     * Session checks for every client-facing call. The role must be CLIENT, the member must be
     * ACTIVE, and the link must be ACTIVE with no revocation time.
     */
    private suspend fun requireCurrentClientPortalActor(): WorkspaceMemberEntity {
        val actor = resolveCurrentActor()
        require(actor.role.toRole() == WorkspaceMemberRole.CLIENT) { "جلسه جاری متعلق به نقش موکل نیست." }
        require(actor.status.toStatus() == WorkspaceMemberStatus.ACTIVE) { "حساب موکل فعال نیست." }
        val clientId = actor.id
        val link = portalDao.findLinkForMember(clientId) ?: throw IllegalArgumentException("اتصال فعال پرتال برای موکل ثبت نشده است.")
        require(link.status == "ACTIVE" && link.revokedAtEpochMillis == null) { "اتصال پرتال موکل فعال نیست." }
        return actor
    }

    /**
     * With no actor id from the provider, the workspace owner is used. The default workspace is
     * ensured first so the owner row can exist.
     */
    private suspend fun resolveCurrentActor(): WorkspaceMemberEntity {
        collaborationRepository.ensureDefaultWorkspace()
        val actorId = actorProvider.currentActorMemberId()
        return if (actorId == null) {
            collaborationDao.findOwner() ?: throw IllegalArgumentException("وکیل مالک Workspace پیدا نشد.")
        } else {
            portalDao.findMember(actorId) ?: throw IllegalArgumentException("Actor احرازشده Workspace پیدا نشد یا حذف شده است.")
        }
    }

    private suspend fun requirePortalPermission(
        actor: WorkspaceMemberEntity,
        permission: GaltaTorPermission,
        caseId: Long?,
        resourceType: String,
        resourceId: String?,
    ) {
        val decision = collaborationRepository.authorizeAndAudit(
            permission,
            caseId,
            resourceType,
            resourceId,
            actor.id,
        )
        // A denial becomes a SecurityException carrying the decision's reason, which auditedResult
        // then logs as DENIED.
        if (!decision.allowed) throw SecurityException(decision.reason)
    }

    private suspend fun requireActiveConsent(legalClientId: Long) {
        // Without a consent DAO the consent check is skipped.
        val dao = consentDao ?: return
        // The DAO returns a count, so zero or less means no active consent.
        if (dao.hasActiveConsent(legalClientId) <= 0) {
            throw IllegalArgumentException("برای این موکل رضایت ارتباطی فعال ثبت نشده است؛ ابتدا از صفحه «مدیریت رضایت ارتباطی» رضایت را ثبت کنید.")
        }
    }

    /**
     * Missing member, link or case throws. A missing grant does not; it goes to the policy as
     * null, and the policy decides the issues.
     */
    private suspend fun requireClientCaseContext(
        clientMemberId: Long,
        caseId: Long,
    ): ClientCaseContext {
        val member = portalDao.findMember(clientMemberId) ?: throw IllegalArgumentException("عضو موکل پیدا نشد.")
        val link = portalDao.findLinkForMember(clientMemberId) ?: throw IllegalArgumentException("اتصال پرتال موکل ثبت نشده است.")
        val case = portalDao.findCase(caseId) ?: throw IllegalArgumentException("پرونده پیدا نشد.")
        val grant = portalDao.findGrant(clientMemberId, caseId)
        val issues = SecureClientPortalPolicy.validateCaseAccess(
            member.role.toRole(),
            member.status.toStatus(),
            link.status.toLinkStatus(),
            link.legalClientId,
            case.clientId,
            case.confidentialityLevel,
            grant?.toSnapshot(),
        )
        return ClientCaseContext(member, link, case, issues)
    }

    /**
     * The action and its ALLOWED audit row share one transaction, so if the audit insert fails the
     * action is rolled back too.
     */
    private suspend fun <T> auditedResult(
        actor: WorkspaceMemberEntity,
        subjectClientMemberId: Long?,
        action: ClientPortalAuditAction,
        caseId: Long? = null,
        attachmentId: Long? = null,
        submissionId: Long? = null,
        metadata: String? = null,
        block: suspend () -> T,
    ): Result<T> {
        // Any thrown error, including permission denials, is turned into Result.failure instead of
        // propagating.
        val result = try {
            Result.success(
                database.withTransaction {
                    val value = block()
                    recordAudit(
                        actor,
                        subjectClientMemberId,
                        action,
                        ClientPortalAuditDecision.ALLOWED,
                        "انجام شد.",
                        caseId,
                        attachmentId,
                        submissionId,
                        metadata,
                    )
                    value
                },
            )
        } catch (error: Throwable) {
            // ثبت تلاش ردشده در تراکنشی جدا تا با بازگشت تراکنش اصلی از بین نرود.
            runCatching {
                // The DENIED row needs its own transaction because the main one has already rolled
                // back. If writing it fails, that failure is attached to the original error as
                // suppressed.
                database.withTransaction {
                    recordAudit(
                        actor,
                        subjectClientMemberId,
                        action,
                        ClientPortalAuditDecision.DENIED,
                        error.message ?: "عملیات پرتال رد شد.",
                        caseId,
                        attachmentId,
                        submissionId,
                        metadata,
                    )
                }
            }.onFailure { error.addSuppressed(it) }
            Result.failure<T>(error)
        }
        return result
    }

    /**
     * Lawyer-side lists check PORTAL_MANAGE once, when collection starts. Later emissions are not
     * re-authorized.
     */
    private fun <T> managedFlow(resourceType: String, source: () -> Flow<T>): Flow<T> =
        flow {
            val actor = resolveCurrentActor()
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_MANAGE, null, resourceType, null)
            emitAll(source())
        }

    private suspend fun recordAudit(
        actor: WorkspaceMemberEntity,
        subjectClientMemberId: Long?,
        action: ClientPortalAuditAction,
        decision: ClientPortalAuditDecision,
        reason: String,
        caseId: Long? = null,
        attachmentId: Long? = null,
        submissionId: Long? = null,
        metadata: String? = null,
    ) {
        // Every audit row gets a fresh random operation id. The display name shows the actor's
        // name followed by the role title.
        portalDao.insertAudit(
            ClientPortalAuditLogEntity(
                operationId = UUID.randomUUID().toString(),
                actorId = actor.id,
                actorDisplayName = "${actor.displayName} — ${actor.role.toRole().titleFa}",
                clientMemberId = subjectClientMemberId,
                caseId = caseId,
                attachmentId = attachmentId,
                submissionId = submissionId,
                action = action.name,
                decision = decision.name,
                reason = reason,
                metadata = metadata,
            ),
        )
    }

    /**
     * Emits now, then every interval (60 s by default), without end. The client flows use it with
     * flatMapLatest, so each tick restarts the DAO queries and re-runs the time and policy
     * filters.
     */
    private fun securityClock(intervalMillis: Long = 60_000): Flow<Long> = flow {
        while (true) {
            emit(System.currentTimeMillis())
            delay(intervalMillis)
        }
    }

    private fun String.toRole(): WorkspaceMemberRole =
        runCatching { WorkspaceMemberRole.valueOf(this) }.getOrDefault(WorkspaceMemberRole.CLIENT)

    /**
     * An unknown member status maps to REVOKED, so the member fails ACTIVE checks.
     */
    private fun String.toStatus(): WorkspaceMemberStatus =
        runCatching { WorkspaceMemberStatus.valueOf(this) }.getOrDefault(WorkspaceMemberStatus.REVOKED)

    /**
     * An unknown link status maps to REVOKED.
     */
    private fun String.toLinkStatus(): ClientPortalLinkStatus =
        runCatching { ClientPortalLinkStatus.valueOf(this) }.getOrDefault(ClientPortalLinkStatus.REVOKED)

    private fun String.toRequestStatus(): ClientPortalRequestStatus =
        runCatching { ClientPortalRequestStatus.valueOf(this) }.getOrDefault(ClientPortalRequestStatus.CANCELLED)

    /**
     * Statuses outside the three known values are shown as the raw string.
     */
    private fun String.toCaseStatusTitle(): String =
        when (this) {
            "ACTIVE" -> "فعال"
            "SUSPENDED" -> "متوقف"
            "CLOSED" -> "مختومه"
            else -> this
        }

    /**
     * An unknown access level string maps to VIEW_ONLY. All other grant fields pass through
     * unchanged.
     */
    private fun CaseAccessGrantEntity.toSnapshot(): CaseAccessGrantSnapshot =
        CaseAccessGrantSnapshot(
            caseId,
            runCatching { CaseAccessLevel.valueOf(accessLevel) }.getOrDefault(CaseAccessLevel.VIEW_ONLY),
            allowAttachmentDownload,
            allowReminderEdit,
            allowAiRequest,
            allowAiReview,
            allowAiApply,
            expiresAtEpochMillis,
            revokedAtEpochMillis,
        )

    /**
     * Result of requireClientCaseContext. Callers decide whether non-empty accessIssues must be
     * free of blocking issues.
     */
    private data class ClientCaseContext(
        val member: WorkspaceMemberEntity,
        val link: ClientPortalLinkEntity,
        val legalCase: LegalCaseEntity,
        val accessIssues: List<ClientPortalValidationIssue>,
    )

}
