/*
 * Serves both sides of the client portal: attorney-side management of links, document requests,
 * shares, submissions and audit, and the client's own secure view of cases, reminders, shared
 * files, open requests and submissions. Management observers pass through managedFlow, which
 * checks PORTAL_MANAGE once before handing over the DAO flow. Client observers first require an
 * active CLIENT actor with an active portal link and PORTAL_ACCESS, then re-run their query on
 * each tick of a one-minute securityClock, so expiry is applied without a database change. Every
 * mutation runs through auditedResult, which runs its block inside a Room transaction and returns
 * a Result. A failure rolls the block back and writes a DENIED audit row in a second transaction.
 */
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
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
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
import kotlinx.coroutines.flow.transformLatest

/**
 * مخزن واحد پرتال مدیریت از سمت وکیل و پرتال امن از سمت موکل.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ClientPortalRepository(
    internal val database: GaltaTorDatabase,
    internal val portalDao: ClientPortalDao,
    private val collaborationDao: CollaborationDao,
    private val collaborationRepository: CollaborationRepository,
    internal val caseFileDao: CaseFileDao,
    private val consentDao: ClientConsentDao? = null,
    private val actorProvider: WorkspaceActorProvider = OwnerWorkspaceActorProvider,
    internal val backendSyncEnqueuer: BackendCaseSyncEnqueuer? = null,
    internal val createAccess: SubscriptionCreateAccess? = null,
) {
    /**
     * The actor and permission are checked once, when collection starts. After that, every DAO
     * emission passes through unchecked until the collector cancels.
     */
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

    /**
     * The limit goes straight to the DAO query. With no argument, at most 200 audit rows are
     * requested.
     */
    fun observeRecentAudit(limit: Int = 200): Flow<List<ClientPortalAuditLogEntity>> =
        managedFlow("CLIENT_PORTAL_AUDIT") { portalDao.observeRecentAudit(limit) }

    /**
     * Only the workspace-level PORTAL_MANAGE check applies here. No case-level permission is
     * checked for the given client id.
     */
    fun observeSharesForClient(clientMemberId: Long): Flow<List<ClientPortalAttachmentShareEntity>> =
        managedFlow("CLIENT_PORTAL_SHARES") { portalDao.observeSharesForClient(clientMemberId) }

    fun observeCurrentPortalCases(): Flow<List<ClientPortalCaseSummary>> =
        flow {
            // Session and permission checks run once, when collection starts. The case query is
            // re-run on each clock tick and each DB change.
            val actor = requireCurrentClientPortalActor()
            // The client's own member id is the audited target. The permission check passes a null
            // caseId, so it is made at workspace scope.
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL", clientId.toString())
            // The open event is recorded on every new collection and outside any transaction. Of
            // the client observers, only this one writes an audit row when it starts.
            recordAudit(
                actor,
                clientId,
                ClientPortalAuditAction.PORTAL_OPENED,
                ClientPortalAuditDecision.ALLOWED,
                "پرتال امن موکل باز شد.",
            )
            // emitAll suspends for as long as the collector stays active, because securityClock
            // never completes.
            emitAll(
                ClientPortalCaseSummaryMap(
                    securityClock().transformLatest<Long, Any?> {
                        ObserveCurrentPortalCasesFlatMap(this@ClientPortalRepository, actor).invoke(this, it)
                    }.map { rows -> (rows as List<*>).filterIsInstance<ClientPortalCaseRow>() },
                    this@ClientPortalRepository,
                ),
            )
        }

    /**
     * Unlike the case observer, this one writes no audit row when it opens. flatMapLatest swaps in
     * a fresh selection on every clock tick, passing it the tick time.
     */
    fun observeCurrentPortalReminders(): Flow<List<ClientPortalReminderSummary>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_REMINDERS", clientId.toString())
            emitAll(
                ClientPortalReminderSummaryMap(
                    securityClock().flatMapLatest { ClientPortalReminderFlatMapSelector(this@ClientPortalRepository, actor).select(it) },
                ),
            )
        }

    /**
     * The selector receives each tick's time, so a share can drop out of the list on a later tick
     * without any database change.
     */
    fun observeCurrentSharedAttachments(): Flow<List<ClientPortalAttachmentSummary>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_ATTACHMENTS", clientId.toString())
            emitAll(
                ClientPortalAttachmentSummaryMap(
                    securityClock().flatMapLatest { ClientPortalSharedAttachmentSelector(this@ClientPortalRepository, actor).select(it) },
                ),
            )
        }

    /**
     * This uses the same tick-driven re-query as the case observer. Elements that are not
     * ClientPortalDocumentRequestEntity are removed from each emitted list.
     */
    fun observeCurrentOpenRequests(): Flow<List<ClientPortalDocumentRequestEntity>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_REQUESTS", clientId.toString())
            emitAll(
                securityClock().transformLatest<Long, Any?> {
                    ObserveCurrentOpenRequestsFlatMap(this@ClientPortalRepository, actor).invoke(this, it)
                }.map { rows -> (rows as List<*>).filterIsInstance<ClientPortalDocumentRequestEntity>() },
            )
        }

    /**
     * Each tick builds a new inner flow, and emitClientSubmissions writes into that flow's
     * collector along with the actor and the tick time.
     */
    fun observeCurrentSubmissions(): Flow<List<ClientPortalSubmissionSummary>> =
        flow {
            val actor = requireCurrentClientPortalActor()
            val clientId = actor.id
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_ACCESS, null, "CLIENT_PORTAL_SUBMISSIONS", clientId.toString())
            emitAll(
                SubmissionSummaryFlow(
                    securityClock().flatMapLatest { now -> flow { emitClientSubmissions(this@ClientPortalRepository, this, actor, now) } },
                    this,
                ),
            )
        }

    /**
     * The actor is resolved outside auditedResult, so a failed lookup throws to the caller instead
     * of returning Result.failure. The legalClientId is copied into the audit metadata.
     */
    suspend fun linkClientAccess(draft: ClientPortalAccessLinkDraft): Result<Long> {
        val actor = resolveCurrentActor()
        return auditedResult(
            actor,
            draft.clientMemberId,
            ClientPortalAuditAction.ACCESS_LINKED,
            metadata = "legalClientId=${draft.legalClientId}",
        ) {
            ClientPortalRepositoryLinkClientAccess(this, actor, draft)()
        }
    }

    /**
     * Revokes the link and every grant of this client inside one transaction. Either both are
     * revoked or neither is.
     */
    suspend fun revokeClientAccess(clientMemberId: Long): Result<Unit> {
        val actor = resolveCurrentActor()
        return auditedResult(actor, clientMemberId, ClientPortalAuditAction.ACCESS_REVOKED) {
            RevokeClientAccessAction(this, actor, clientMemberId).run()
            // All grant revocations share one timestamp. first() takes the current snapshot of the
            // member's grants, and only grants that are not yet revoked are touched, so older
            // revocations keep their original time. If any revokeGrant throws, the link revocation
            // rolls back with it.
            val now = System.currentTimeMillis()
            collaborationDao.observeGrantsForMember(clientMemberId).first().filter { it.revokedAtEpochMillis == null }
                .forEach { collaborationDao.revokeGrant(clientMemberId, it.caseId, now) }
        }
    }

    /**
     * Creates a document request for one client on one case. The case must pass the client-case
     * policy with no issues.
     */
    suspend fun createDocumentRequest(draft: ClientPortalDocumentRequestDraft): Result<Long> {
        // The case id is stored on both the success audit and any DENIED audit row.
        val actor = resolveCurrentActor()
        return auditedResult(
            actor,
            draft.clientMemberId,
            ClientPortalAuditAction.UPLOAD_REQUEST_CREATED,
            caseId = draft.caseId,
        ) {
            ClientPortalRepositoryCreateDocumentRequest(this, actor, draft)()
        }
    }

    suspend fun cancelDocumentRequest(requestId: Long): Result<Unit> {
        val actor = resolveCurrentActor()
        // The request is looked up before the transaction, only to fill the audit subject and
        // case. A missing request yields null fields and is handled by the three-argument call
        // inside the block.
        val target = portalDao.findRequest(requestId)
        return auditedResult(
            actor,
            target?.clientMemberId,
            ClientPortalAuditAction.UPLOAD_REQUEST_CANCELLED,
            caseId = target?.caseId,
        ) {
            cancelDocumentRequest(target, actor, requestId)
        }
    }

    /**
     * Sharing needs the portal management permission on the case and an approved, clean, uploaded
     * attachment.
     */
    suspend fun shareAttachment(draft: ClientPortalAttachmentShareDraft): Result<Long> {
        // The actor resolved here is passed into shareAttachmentAs, so the permission check
        // applies to the same member who is audited.
        val actor = resolveCurrentActor()
        return auditedResult(
            actor,
            draft.clientMemberId,
            ClientPortalAuditAction.ATTACHMENT_SHARED,
            caseId = draft.caseId,
            attachmentId = draft.attachmentId,
        ) {
            shareAttachmentAs(actor, draft)
        }
    }

    suspend fun revokeAttachmentShare(shareId: Long): Result<Unit> {
        val actor = resolveCurrentActor()
        // A null share still produces an audit row, with null client, case and attachment, from
        // the revoke action inside the block.
        val share = portalDao.findShareById(shareId)
        return auditedResult(
            actor,
            share?.clientMemberId,
            ClientPortalAuditAction.SHARE_REVOKED,
            caseId = share?.caseId,
            attachmentId = share?.attachmentId,
        ) {
            RevokeAttachmentShareAction(share, this, actor, shareId).run()
        }
    }

    suspend fun submitDocument(draft: ClientPortalSubmissionDraft): Result<Long> {
        // The client checks run before auditedResult. If they fail, the exception escapes to the
        // caller and no DENIED audit row is written.
        val actor = requireCurrentClientPortalActor()
        val clientId = actor.id
        // The request may be null. Its case id is used only for the audit, and the metadata
        // records the draft's request id, MIME type and size, for example
        // "requestId=7;mime=application/pdf;size=2048".
        val request = portalDao.findRequest(draft.requestId)
        return auditedResult(
            actor,
            clientId,
            ClientPortalAuditAction.DOCUMENT_SUBMITTED,
            caseId = request?.caseId,
            metadata = "requestId=${draft.requestId};mime=${draft.mimeType};size=${draft.sizeBytes}",
        ) {
            submitDocumentAs(request, actor, draft)
        }
    }

    /**
     * Records a review decision. Only APPROVED also adds the file to the case quarantine; its
     * upload is queued after the transaction commits.
     */
    suspend fun reviewSubmission(review: ClientPortalSubmissionReview): Result<Long?> {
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
            // Steps run in this order: existence, review permission on the submission's case,
            // pending status, review policy, creation limit, then case lookup. A throw at any step
            // rolls back everything before it.
            val current = submission
                ?: throw IllegalArgumentException("سند ارسالی پیدا نشد.")
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_DOCUMENT_REVIEW, current.caseId, "CLIENT_PORTAL_SUBMISSION", current.id.toString())
            // A submission can be reviewed only once. A second review of the same submission fails
            // here and is audited as DENIED.
            require(current.status == ClientPortalSubmissionStatus.PENDING_ATTORNEY_REVIEW.name) { "این ارسال قبلاً بررسی شده است." }
            val reviewIssues = SecureClientPortalPolicy.validateReview(review)
            // All policy issues are joined with spaces into a single failure message.
            require(reviewIssues.isEmpty()) { reviewIssues.joinToString(" ") { it.message } }
            // Only an approval inserts an attachment, so only it is checked against the creation
            // limit.
            if (review.decision == ClientPortalSubmissionStatus.APPROVED) createAccess?.requireCanCreate()
            val legalCase = portalDao.findCase(current.caseId) ?: throw IllegalArgumentException("پرونده پیدا نشد.")
            // The returned attachment id is non-null only when the decision inserted an
            // attachment.
            approveSubmissionReview(review, this, current, legalCase, actor)
        }.onSuccess { attachmentId ->
            if (attachmentId != null && submission != null) backendSyncEnqueuer?.enqueueAttachmentUpload(attachmentId, submission.caseId)
        }
    }

    /**
     * Returns what a download needs only when the share exists, is active, has not expired, and
     * the client-case policy has no issue.
     */
    suspend fun authorizeSharedAttachmentDownload(attachmentId: Long): Result<ClientPortalDownloadAuthorization> {
        val actor = requireCurrentClientPortalActor()
        val clientId = actor.id
        // The share is found by this client's id together with the attachment id, so another
        // client's share for the same attachment is never returned here.
        val share = portalDao.findShare(clientId, attachmentId)
        return auditedResult(
            actor,
            clientId,
            ClientPortalAuditAction.ATTACHMENT_DOWNLOAD_AUTHORIZED,
            caseId = share?.caseId,
            attachmentId = attachmentId,
        ) {
            authorizeSharedAttachmentDownload(share, actor, attachmentId)
        }
    }

    suspend fun auditCaseViewed(caseId: Long): Result<Unit> {
        val actor = requireCurrentClientPortalActor()
        val clientId = actor.id
        return auditedResult(actor, clientId, ClientPortalAuditAction.CASE_VIEWED, caseId = caseId) {
            // This delegates to the two-argument overload inside the transaction, so the view and
            // its audit commit together.
            auditCaseViewed(actor, caseId)
        }
    }

    private suspend fun requireCurrentClientPortalActor(): WorkspaceMemberEntity {
        val actor = resolveCurrentActor()
        // Role is checked first, then status. A status string that is not a known enum value maps
        // to REVOKED and fails here.
        require(actor.role.toRole() == WorkspaceMemberRole.CLIENT) { "جلسه جاری متعلق به نقش موکل نیست." }
        require(actor.status.toStatus() == WorkspaceMemberStatus.ACTIVE) { "حساب موکل فعال نیست." }
        val clientId = actor.id
        val link = portalDao.findLinkForMember(clientId) ?: throw IllegalArgumentException("اتصال فعال پرتال برای موکل ثبت نشده است.")
        // The link status is compared as a raw string. A link with status "ACTIVE" but a non-null
        // revokedAtEpochMillis is still rejected.
        require(link.status == "ACTIVE" && link.revokedAtEpochMillis == null) { "اتصال پرتال موکل فعال نیست." }
        return actor
    }

    private suspend fun resolveCurrentActor(): WorkspaceMemberEntity {
        // The default workspace is ensured before any member lookup, so the owner or member query
        // has a workspace to read from.
        collaborationRepository.ensureDefaultWorkspace()
        val actorId = actorProvider.currentActorMemberId()
        // If the provider gives no id, the workspace owner acts. If it gives an id that no longer
        // matches a member, the call fails instead of falling back to the owner.
        return if (actorId == null) {
            collaborationDao.findOwner() ?: throw IllegalArgumentException("وکیل مالک Workspace پیدا نشد.")
        } else {
            portalDao.findMember(actorId) ?: throw IllegalArgumentException("Actor احرازشده Workspace پیدا نشد یا حذف شده است.")
        }
    }

    internal suspend fun requirePortalPermission(
        actor: WorkspaceMemberEntity,
        permission: GaltaTorPermission,
        caseId: Long? = null,
        targetType: String,
        targetId: String? = null,
    ) {
        val decision = collaborationRepository.authorizeAndAudit(
            permission,
            caseId,
            targetType,
            targetId,
            actor.id,
        )
        // A denial becomes a SecurityException carrying the decision's reason. Inside
        // auditedResult, that reason is stored on the DENIED audit row.
        if (!decision.allowed) throw SecurityException(decision.reason)
    }

    internal suspend fun requireActiveConsent(legalClientId: Long) {
        // Without a consent DAO the consent check is skipped entirely.
        val dao = consentDao ?: return
        // A null count counts as 0. For example, null or 0 throws, while 1 passes.
        if ((dao.hasActiveConsent(legalClientId) ?: 0) <= 0) {
            throw IllegalArgumentException("برای این موکل رضایت ارتباطی فعال ثبت نشده است؛ ابتدا از صفحه «مدیریت رضایت ارتباطی» رضایت را ثبت کنید.")
        }
    }

    internal suspend fun requireClientCaseContext(
        clientMemberId: Long,
        caseId: Long,
    ): ClientCaseContext {
        // A missing member, link or case throws. A missing grant does not, and is passed to the
        // policy as a null snapshot.
        val member = portalDao.findMember(clientMemberId) ?: throw IllegalArgumentException("عضو موکل پیدا نشد.")
        val link = portalDao.findLinkForMember(clientMemberId) ?: throw IllegalArgumentException("اتصال پرتال موکل ثبت نشده است.")
        val case = portalDao.findCase(caseId) ?: throw IllegalArgumentException("پرونده پیدا نشد.")
        val grant = portalDao.findGrant(clientMemberId, caseId)
        // Unknown role, status and link strings go through the fallback converters before
        // validation. The issues are returned rather than thrown, so each caller decides whether
        // to reject.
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
        // The block runs inside withTransaction together with all the audit fields, so its writes
        // and success record commit or roll back as one unit.
        val result = try {
            Result.success(
                database.withTransaction {
                    auditedResult(block, actor, subjectClientMemberId, action, caseId, attachmentId, submissionId, metadata)
                },
            )
        } catch (error: Throwable) {
            // ثبت تلاش ردشده در تراکنشی جدا تا با بازگشت تراکنش اصلی از بین نرود.
            runCatching {
                // The DENIED row needs its own transaction because the first one has already
                // rolled back. If writing it fails too, that failure is attached to the original
                // error as suppressed.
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
            // The original error is returned, not the audit-write failure, so callers see the real
            // cause.
            Result.failure<T>(error)
        }
        return result
    }

    /**
     * source() is invoked only after the permission check passes, so the DAO flow is never created
     * for a denied actor.
     */
    private fun <T> managedFlow(resourceType: String, source: () -> Flow<T>): Flow<T> =
        flow {
            val actor = resolveCurrentActor()
            // The resource type names what is being watched. The target id is null because these
            // are workspace-wide lists.
            requirePortalPermission(actor, GaltaTorPermission.PORTAL_MANAGE, null, resourceType, null)
            emitAll(source())
        }

    internal suspend fun recordAudit(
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
        // Each row gets a fresh random UUID as its requestId. The action and decision are stored
        // by enum name.
        portalDao.insertAudit(
            ClientPortalAuditLogEntity(
                requestId = UUID.randomUUID().toString(),
                actorMemberId = actor.id,
                actorTitle = "${actor.displayName} — ${actor.role.toRole().titleFa}",
                subjectClientMemberId = subjectClientMemberId,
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
     * The clock emits immediately, then every 60,000 ms: t, t+60000, t+120000 and so on. It never
     * completes, and because the flow is cold each collector runs its own clock.
     */
    private fun securityClock(intervalMillis: Long = 60_000): Flow<Long> = flow {
        while (true) {
            emit(System.currentTimeMillis())
            delay(intervalMillis)
        }
    }

    /**
     * A role string that is not a known enum value becomes CLIENT.
     */
    internal fun String.toRole(): WorkspaceMemberRole =
        runCatching { WorkspaceMemberRole.valueOf(this) }.getOrDefault(WorkspaceMemberRole.CLIENT)

    /**
     * An unknown status becomes REVOKED, so an unparseable member status fails the active-status
     * checks.
     */
    internal fun String.toStatus(): WorkspaceMemberStatus =
        runCatching { WorkspaceMemberStatus.valueOf(this) }.getOrDefault(WorkspaceMemberStatus.REVOKED)

    /**
     * An unknown link status becomes REVOKED before it reaches the case-access policy.
     */
    private fun String.toLinkStatus(): ClientPortalLinkStatus =
        runCatching { ClientPortalLinkStatus.valueOf(this) }.getOrDefault(ClientPortalLinkStatus.REVOKED)

    /**
     * An unknown request status becomes CANCELLED.
     */
    internal fun String.toRequestStatus(): ClientPortalRequestStatus =
        runCatching { ClientPortalRequestStatus.valueOf(this) }.getOrDefault(ClientPortalRequestStatus.CANCELLED)

    /**
     * Only three statuses get a Persian title. Any other value, such as "ARCHIVED", is returned
     * unchanged.
     */
    internal fun String.toCaseStatusTitle(): String =
        when (this) {
            "ACTIVE" -> "فعال"
            "SUSPENDED" -> "متوقف"
            "CLOSED" -> "مختومه"
            else -> this
        }

    /**
     * Fields are passed by position, so this order must match the snapshot constructor. An unknown
     * access level becomes VIEW_ONLY.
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
     * Bundles the resolved member, link and case with the policy issues, so callers reuse the
     * entities instead of querying them again.
     */
    internal data class ClientCaseContext(
        val member: WorkspaceMemberEntity,
        val link: ClientPortalLinkEntity,
        val legalCase: LegalCaseEntity,
        val accessIssues: List<ClientPortalValidationIssue>,
    )

}
