/*
 * Manages the local collaboration workspace: its members, their per-case access grants, and an
 * audit trail of permission decisions, all stored through one DAO. Each mutating call first
 * resolves an acting member, which also creates the default workspace and owner on first use. It
 * then checks the action with GaltaTorPermissionPolicy, changes the DAO, and writes an audit row.
 * Denied checks are audited and thrown as SecurityException. The public suspend functions wrap
 * every failure in a Result, except authorizeAndAudit, which returns the evaluation. Reads are
 * exposed as DAO flows with no permission step.
 */
package com.galtator.app.data.collaboration

import com.galtator.app.data.billing.SubscriptionCreateAccess
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.domain.collaboration.CaseAccessGrantDraft
import com.galtator.app.domain.collaboration.CaseAccessGrantSnapshot
import com.galtator.app.domain.collaboration.CaseAccessLevel
import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.domain.collaboration.GaltaTorPermissionPolicy
import com.galtator.app.domain.collaboration.PermissionDecision
import com.galtator.app.domain.collaboration.PermissionEvaluation
import com.galtator.app.domain.collaboration.PermissionRequest
import com.galtator.app.domain.collaboration.WorkspaceMemberDraft
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Local permission checks and audit logging for GaltaTor Collaboration.
 *
 * Membership and case access changes are checked against
 * [GaltaTorPermissionPolicy] and written to the permission audit log.
 */
class CollaborationRepository(
    private val dao: CollaborationDao,
    private val createAccess: SubscriptionCreateAccess? = null,
) {
    /**
     * These observe functions return the DAO's flows unchanged; permission checks and audit rows
     * come only from the suspend functions further down.
     */
    fun observeWorkspace(): Flow<WorkspaceEntity?> = dao.observeWorkspace()

    fun observeMembers(): Flow<List<WorkspaceMemberEntity>> = dao.observeMembers()

    fun observeGrantsForMember(memberId: Long): Flow<List<CaseAccessGrantEntity>> =
        dao.observeGrantsForMember(memberId)

    /**
     * The limit, 100 unless given, goes to the DAO as is; which rows count as most recent is
     * decided by the DAO query.
     */
    fun observeRecentAudit(limit: Int = 100): Flow<List<PermissionAuditLogEntity>> =
        dao.observeRecentAudit(limit = limit)

    fun observeActiveCases(): Flow<List<LegalCaseEntity>> = dao.observeActiveCases()

    /**
     * Returns the owner member and creates whatever of the workspace and owner is missing. All DAO
     * work runs on Dispatchers.IO. Every actor lookup goes through here, so the owner exists
     * before any permission check.
     */
    suspend fun ensureDefaultWorkspace(
        workspaceTitle: String = "دفتر حقوقی GaltaTor",
        ownerDisplayName: String = "وکیل مالک دفتر",
    ): WorkspaceMemberEntity = withContext(Dispatchers.IO) {
        // Callers run at once (each view model's first collection checks access): one at a time,
        // so the check-then-insert below never inserts the default workspace or owner twice.
        setupLock.withLock {
            // The workspace and the owner are checked separately. A database that already has a
            // workspace but no owner gets only a new owner row.
            val existingWorkspace = dao.findWorkspace()
            if (existingWorkspace == null) {
                dao.insertWorkspace(
                    WorkspaceEntity(
                        displayName = workspaceTitle,
                        ownerDisplayName = ownerDisplayName,
                    ),
                )
            }

            val existingOwner = dao.findOwner()
            // An existing owner is returned without writing an audit row, so only the call that
            // creates the owner logs the setup.
            if (existingOwner != null) return@withLock existingOwner

            val ownerId = dao.insertMember(
                WorkspaceMemberEntity(
                    displayName = ownerDisplayName,
                    role = "OWNER_LAWYER",
                    status = "ACTIVE",
                    isOwner = true,
                    invitedByTitle = "راه‌اندازی اولیه GaltaTor",
                    joinedAtEpochMillis = System.currentTimeMillis(),
                ),
            )
            // The new row is read back by its returned id. If it cannot be found, requireNotNull
            // throws IllegalArgumentException and no audit row is written.
            val owner = requireNotNull(dao.findMember(ownerId))
            // The setup audit names the owner as both actor and subject, since no other member
            // exists yet to act.
            recordAudit(
                actor = owner,
                subjectMemberId = owner.id,
                permission = GaltaTorPermission.MEMBER_MANAGE,
                decision = PermissionDecision.ALLOWED,
                reason = "Workspace محلی و حساب وکیل مالک به‌صورت امن مقداردهی اولیه شد.",
                resourceType = "WORKSPACE",
                resourceId = "default_workspace",
            )
            owner
        }
    }

    /**
     * Creates a member in INVITED status and returns its id, or a failure. Any exception from the
     * quota, validation, actor or permission steps ends the call before the insert.
     */
    suspend fun inviteMember(
        draft: WorkspaceMemberDraft,
        actorMemberId: Long? = null,
    ): Result<Long> = runCatching {
        // The subscription check runs before the draft is validated; with no createAccess
        // configured, it is skipped entirely.
        createAccess?.requireCanCreate()
        val issues = GaltaTorPermissionPolicy.validateMemberDraft(draft)
        if (issues.isNotEmpty()) {
            // All validation issues are joined with spaces into a single exception message. Two
            // issues therefore produce one message containing both texts.
            throw IllegalArgumentException(issues.joinToString(" ") { it.message })
        }

        val actor = resolveActor(actorMemberId)
        requireAllowed(
            actor = actor,
            permission = GaltaTorPermission.MEMBER_MANAGE,
            resourceType = "WORKSPACE_MEMBER",
            resourceId = null,
        )

        // A mobile or email that is blank after trimming is stored as null rather than as an empty
        // string. The inviter's display name is copied into invitedByTitle.
        val memberId = dao.insertMember(
            WorkspaceMemberEntity(
                displayName = draft.displayName.trim(),
                mobile = draft.mobile.trim().takeIf(String::isNotBlank),
                email = draft.email.trim().takeIf(String::isNotBlank),
                role = draft.role.name,
                status = "INVITED",
                invitedByTitle = actor.displayName,
            ),
        )
        recordAudit(
            actor = actor,
            subjectMemberId = memberId,
            permission = GaltaTorPermission.MEMBER_MANAGE,
            decision = PermissionDecision.ALLOWED,
            reason = "دعوت عضو با نقش ${draft.role.titleFa} ثبت شد؛ فعال‌سازی نهایی باید پس از احراز هویت Backend انجام شود.",
            resourceType = "WORKSPACE_MEMBER",
            resourceId = memberId.toString(),
        )
        memberId
    }

    /**
     * The member lookup and the owner rule run before the permission check. A rejected owner
     * change therefore throws IllegalArgumentException and writes no audit row.
     */
    suspend fun changeMemberStatus(
        memberId: Long,
        status: WorkspaceMemberStatus,
        actorMemberId: Long? = null,
    ): Result<Unit> = runCatching {
        val actor = resolveActor(actorMemberId)
        val member = dao.findMember(memberId) ?: throw IllegalArgumentException("عضو پیدا نشد.")
        // The owner can only be set to ACTIVE. Asking for any other status for the owner fails
        // here, whoever the actor is.
        if (member.isOwner && status != WorkspaceMemberStatus.ACTIVE) {
            throw IllegalArgumentException("حساب وکیل مالک قابل تعلیق یا لغو نیست.")
        }
        requireAllowed(actor, GaltaTorPermission.MEMBER_MANAGE, "WORKSPACE_MEMBER", memberId.toString())
        // The old status used in the audit reason was read before this update. A change from
        // INVITED to ACTIVE is logged with both values.
        dao.updateMemberStatus(memberId, status.name)
        recordAudit(
            actor = actor,
            subjectMemberId = memberId,
            permission = GaltaTorPermission.MEMBER_MANAGE,
            decision = PermissionDecision.ALLOWED,
            reason = "وضعیت عضو از ${member.status} به ${status.name} تغییر کرد.",
            resourceType = "WORKSPACE_MEMBER",
            resourceId = memberId.toString(),
        )
    }

    /**
     * The target role is checked first, before any database read. A role with assignableByOwner
     * false fails without resolving the actor.
     */
    suspend fun changeMemberRole(
        memberId: Long,
        role: WorkspaceMemberRole,
        actorMemberId: Long? = null,
    ): Result<Unit> = runCatching {
        if (!role.assignableByOwner) {
            throw IllegalArgumentException("نقش مالک از مسیر مدیریت اعضا قابل تخصیص نیست.")
        }
        val actor = resolveActor(actorMemberId)
        val member = dao.findMember(memberId) ?: throw IllegalArgumentException("عضو پیدا نشد.")
        if (member.isOwner) {
            throw IllegalArgumentException("نقش وکیل مالک قابل تغییر نیست.")
        }
        requireAllowed(actor, GaltaTorPermission.MEMBER_MANAGE, "WORKSPACE_MEMBER", memberId.toString())
        dao.updateMemberRole(memberId, role.name)
        recordAudit(
            actor = actor,
            subjectMemberId = memberId,
            permission = GaltaTorPermission.MEMBER_MANAGE,
            decision = PermissionDecision.ALLOWED,
            reason = "نقش عضو از ${member.role} به ${role.name} تغییر کرد.",
            resourceType = "WORKSPACE_MEMBER",
            resourceId = memberId.toString(),
        )
    }

    /**
     * Creates or replaces the grant for one member and case pair, and returns the id from
     * upsertGrant. The member, the case and the permission are checked before the role-based
     * validation.
     */
    suspend fun grantCaseAccess(
        draft: CaseAccessGrantDraft,
        actorMemberId: Long? = null,
    ): Result<Long> = runCatching {
        val actor = resolveActor(actorMemberId)
        val member = dao.findMember(draft.memberId) ?: throw IllegalArgumentException("عضو پیدا نشد.")
        // The owner is refused a grant outright, before the case is even looked up.
        if (member.isOwner) throw IllegalArgumentException("وکیل مالک به Grant پرونده نیاز ندارد.")
        val legalCase = dao.findCase(draft.caseId) ?: throw IllegalArgumentException("پرونده پیدا نشد.")
        requireAllowed(actor, GaltaTorPermission.MEMBER_MANAGE, "CASE_ACCESS_GRANT", draft.caseId.toString())
        // The quota check applies only when no grant exists for the pair. Editing an existing
        // grant never calls requireCanCreate.
        val existingGrant = dao.findGrant(draft.memberId, draft.caseId)
        if (existingGrant == null) {
            createAccess?.requireCanCreate()
        }

        // Validation uses the member's stored role, mapped through toRole, and the case's
        // confidentialityLevel. A higher level may reject a draft that a lower one would accept.
        val issues = GaltaTorPermissionPolicy.validateGrantForRole(
            role = member.role.toRole(),
            draft = draft,
            caseConfidentialityLevel = legalCase.confidentialityLevel,
        )
        if (issues.isNotEmpty()) {
            throw IllegalArgumentException(issues.joinToString(" ") { it.message })
        }

        // Reuses the existing grant's id and creation time, or uses 0 and the current time when
        // none exists. revokedAtEpochMillis is always null, so re-granting a revoked pair clears
        // its revocation.
        val grant = CaseAccessGrantEntity(
            id = existingGrant?.id ?: 0L,
            memberId = draft.memberId,
            caseId = draft.caseId,
            accessLevel = draft.accessLevel.name,
            allowAttachmentDownload = draft.allowAttachmentDownload,
            allowReminderEdit = draft.allowReminderEdit,
            allowAiRequest = draft.allowAiRequest,
            allowAiReview = draft.allowAiReview,
            allowAiApply = draft.allowAiApply,
            grantedByTitle = actor.displayName,
            reason = draft.reason.trim().takeIf(String::isNotBlank),
            expiresAtEpochMillis = draft.expiresAtEpochMillis,
            revokedAtEpochMillis = null,
            createdAtEpochMillis = existingGrant?.createdAtEpochMillis ?: System.currentTimeMillis(),
        )
        val grantId = dao.upsertGrant(grant)
        // Metadata records the five flags as key=value pairs joined by semicolons, for example
        // download=true;reminderEdit=false;aiRequest=false;aiReview=false;aiApply=false.
        recordAudit(
            actor = actor,
            subjectMemberId = member.id,
            permission = GaltaTorPermission.MEMBER_MANAGE,
            decision = PermissionDecision.ALLOWED,
            reason = "Grant ${draft.accessLevel.titleFa} برای ${member.displayName} ثبت شد.",
            resourceType = "CASE_ACCESS_GRANT",
            resourceId = draft.caseId.toString(),
            caseId = draft.caseId,
            metadata = "download=${draft.allowAttachmentDownload};reminderEdit=${draft.allowReminderEdit};aiRequest=${draft.allowAiRequest};aiReview=${draft.allowAiReview};aiApply=${draft.allowAiApply}",
        )
        grantId
    }

    /**
     * Builds the role's default draft with GaltaTorPermissionPolicy.defaultGrantFor and passes it
     * through grantCaseAccess, so every check and audit there applies.
     */
    suspend fun grantDefaultCaseAccess(
        memberId: Long,
        caseId: Long,
        actorMemberId: Long? = null,
    ): Result<Long> = runCatching {
        val member = dao.findMember(memberId) ?: throw IllegalArgumentException("عضو پیدا نشد.")
        val draft = GaltaTorPermissionPolicy.defaultGrantFor(
            role = member.role.toRole(),
            memberId = memberId,
            caseId = caseId,
        )
        // getOrThrow rethrows the inner failure, and the outer runCatching turns it back into a
        // failed Result with the same exception.
        grantCaseAccess(draft, actorMemberId).getOrThrow()
    }

    /**
     * Revokes through the DAO and audits the change. The member must exist and the actor must pass
     * MEMBER_MANAGE; the result of revokeGrant is not inspected.
     */
    suspend fun revokeCaseAccess(
        memberId: Long,
        caseId: Long,
        actorMemberId: Long? = null,
    ): Result<Unit> = runCatching {
        val actor = resolveActor(actorMemberId)
        val member = dao.findMember(memberId) ?: throw IllegalArgumentException("عضو پیدا نشد.")
        requireAllowed(actor, GaltaTorPermission.MEMBER_MANAGE, "CASE_ACCESS_GRANT", caseId.toString())
        dao.revokeGrant(memberId, caseId)
        recordAudit(
            actor = actor,
            subjectMemberId = memberId,
            permission = GaltaTorPermission.MEMBER_MANAGE,
            decision = PermissionDecision.ALLOWED,
            reason = "دسترسی پرونده برای ${member.displayName} لغو شد.",
            resourceType = "CASE_ACCESS_GRANT",
            resourceId = caseId.toString(),
            caseId = caseId,
        )
    }

    /**
     * Evaluates [permission] for the actor and audits the decision. A denied
     * decision is audited but does not throw.
     */
    suspend fun authorizeAndAudit(
        permission: GaltaTorPermission,
        caseId: Long? = null,
        resourceType: String,
        resourceId: String? = null,
        actorMemberId: Long? = null,
        metadata: String? = null,
    ): PermissionEvaluation {
        // The actor is both the requester and the audit subject. Case and grant lookups happen
        // only when caseId is given.
        val actor = resolveActor(actorMemberId)
        val legalCase = caseId?.let { dao.findCase(it) }
        val grant = caseId?.let { dao.findGrant(actor.id, it) }
        // With no caseId, or no case row for it, confidentiality is 0 and the grant is null. The
        // policy then judges on role and status alone.
        val request = PermissionRequest(
            role = actor.role.toRole(),
            memberStatus = actor.status.toStatus(),
            permission = permission,
            caseId = caseId,
            caseConfidentialityLevel = legalCase?.confidentialityLevel ?: 0,
            grant = grant?.toSnapshot(),
        )
        val evaluation = GaltaTorPermissionPolicy.evaluate(request)
        // Both allowed and denied outcomes are logged, with the policy's own decision and reason.
        recordAudit(
            actor = actor,
            subjectMemberId = actor.id,
            permission = permission,
            decision = evaluation.decision,
            reason = evaluation.reason,
            resourceType = resourceType,
            resourceId = resourceId,
            caseId = caseId,
            metadata = metadata,
        )
        return evaluation
    }

    /**
     * Throws SecurityException when the policy denies the actor; when allowed, it returns with no
     * effect. It builds the same PermissionRequest as authorizeAndAudit.
     */
    private suspend fun requireAllowed(
        actor: WorkspaceMemberEntity,
        permission: GaltaTorPermission,
        resourceType: String,
        resourceId: String?,
        caseId: Long? = null,
    ) {
        val legalCase = caseId?.let { dao.findCase(it) }
        val grant = caseId?.let { dao.findGrant(actor.id, it) }
        val request = PermissionRequest(
            role = actor.role.toRole(),
            memberStatus = actor.status.toStatus(),
            permission = permission,
            caseId = caseId,
            caseConfidentialityLevel = legalCase?.confidentialityLevel ?: 0,
            grant = grant?.toSnapshot(),
        )
        val evaluation = GaltaTorPermissionPolicy.evaluate(request)
        // Allowed checks write nothing here. Each caller writes its own ALLOWED audit row after
        // the change succeeds.
        if (evaluation.allowed) return
        recordAudit(
            actor = actor,
            subjectMemberId = actor.id,
            permission = permission,
            decision = evaluation.decision,
            reason = evaluation.reason,
            resourceType = resourceType,
            resourceId = resourceId,
            caseId = caseId,
        )
        // The denial is audited first, then thrown. Inside the callers' runCatching it becomes a
        // failed Result, and the DAO change is never made.
        throw SecurityException(evaluation.reason)
    }

    /**
     * Resolves the acting member, using the owner when no id is given. It runs
     * ensureDefaultWorkspace first, so the owner lookup below finds the owner.
     */
    private suspend fun resolveActor(actorMemberId: Long?): WorkspaceMemberEntity {
        ensureDefaultWorkspace()
        if (actorMemberId != null) {
            // An explicit id that matches no member fails. It never falls back to the owner, so a
            // missing id cannot gain owner rights.
            return dao.findMember(actorMemberId)
                ?: throw IllegalArgumentException("عضو احرازشده Workspace معتبر نیست؛ fallback به مالک مجاز نیست.")
        }
        return dao.findOwner() ?: throw IllegalArgumentException("وکیل مالک Workspace پیدا نشد.")
    }

    private suspend fun recordAudit(
        actor: WorkspaceMemberEntity,
        subjectMemberId: Long?,
        permission: GaltaTorPermission,
        decision: PermissionDecision,
        reason: String,
        resourceType: String,
        resourceId: String?,
        caseId: Long? = null,
        metadata: String? = null,
    ) {
        // Each audit row gets a fresh random UUID as requestId. The permission name is stored as
        // the action, and the actor title joins the display name and the role's titleFa.
        dao.insertAudit(
            PermissionAuditLogEntity(
                requestId = UUID.randomUUID().toString(),
                actorMemberId = actor.id,
                subjectMemberId = subjectMemberId,
                caseId = caseId,
                resourceType = resourceType,
                resourceId = resourceId,
                action = permission.name,
                decision = decision.name,
                reason = reason,
                actorTitle = "${actor.displayName} — ${actor.role.toRole().titleFa}",
                metadata = metadata,
            ),
        )
    }

    /**
     * A stored role string that matches no WorkspaceMemberRole constant is treated as CLIENT
     * rather than throwing.
     */
    private fun String.toRole(): WorkspaceMemberRole =
        runCatching { WorkspaceMemberRole.valueOf(this) }.getOrDefault(WorkspaceMemberRole.CLIENT)

    /**
     * An unknown status string maps to REVOKED, so a member with an unreadable status is evaluated
     * as revoked.
     */
    private fun String.toStatus(): WorkspaceMemberStatus =
        runCatching { WorkspaceMemberStatus.valueOf(this) }.getOrDefault(WorkspaceMemberStatus.REVOKED)

    /**
     * An access level string that matches no CaseAccessLevel becomes VIEW_ONLY. The flags and
     * timestamps are copied over unchanged.
     */
    private fun CaseAccessGrantEntity.toSnapshot(): CaseAccessGrantSnapshot =
        CaseAccessGrantSnapshot(
            caseId = caseId,
            level = runCatching { CaseAccessLevel.valueOf(accessLevel) }.getOrDefault(CaseAccessLevel.VIEW_ONLY),
            allowAttachmentDownload = allowAttachmentDownload,
            allowReminderEdit = allowReminderEdit,
            allowAiRequest = allowAiRequest,
            allowAiReview = allowAiReview,
            allowAiApply = allowAiApply,
            expiresAtEpochMillis = expiresAtEpochMillis,
            revokedAtEpochMillis = revokedAtEpochMillis,
        )

    private companion object {
        // The mutex is held in the companion object, so every repository instance in the process
        // shares it during setup.
        val setupLock = Mutex()
    }
}
