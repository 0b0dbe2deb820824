/*
 * Decides whether a workspace member may perform an operation by running each request through
 * ordered gates: member status, the role's permission set, an owner bypass, workspace-level
 * permissions, and then case-scoped grant checks. The case-scoped checks cover case match and
 * activity, confidentiality, minimum access level and per-capability flags. Every path ends in an
 * evaluation carrying the decision, a Persian reason, the role and the permission.
 * validateGrantForRole builds a grant snapshot from a draft and feeds it back through evaluate, so
 * drafts are judged by the same rules as live requests. The only state is the immutable per-role
 * permission sets.
 */
package com.galtator.app.domain.collaboration

object GaltaTorPermissionPolicy {
    /**
     * The first failing gate returns, so gate order decides both the outcome and the reason. For
     * example, a SECRETARY asking for ATTACHMENT_DOWNLOAD on a confidentiality-1 case with an EDIT
     * grant whose download flag is false passes the role set, grant, confidentiality (1 <= 1) and
     * level (EDIT >= EDIT) gates, and is then denied by the capability flag.
     */
    fun evaluate(request: PermissionRequest): PermissionEvaluation {
        // Status is checked before role, so even an OWNER_LAWYER is denied while not ACTIVE.
        if (request.memberStatus != WorkspaceMemberStatus.ACTIVE) {
            return denied(request, "عضو فعال نیست و تا فعال‌سازی یا رفع تعلیق، دسترسی ندارد.")
        }
        val rolePermissions = when (request.role) {
            WorkspaceMemberRole.OWNER_LAWYER -> ownerPermissions
            WorkspaceMemberRole.COLLEAGUE_LAWYER -> colleaguePermissions
            WorkspaceMemberRole.SECRETARY -> secretaryPermissions
            WorkspaceMemberRole.INTERN -> internPermissions
            WorkspaceMemberRole.CLIENT -> clientPermissions
        }
        if (request.permission !in rolePermissions) {
            return denied(request, "این عملیات در سطح نقش «${request.role.titleFa}» مجاز نیست.")
        }
        // The owner returns before any case, grant or confidentiality gate, so owner requests need
        // neither a caseId nor a grant.
        if (request.role == WorkspaceMemberRole.OWNER_LAWYER) {
            return allowed(request, "وکیل مالک دفتر دسترسی کامل و Audit‌شده دارد.")
        }
        // Permissions in the workspace set are allowed without a case or grant, which lets a
        // CLIENT reach PORTAL_ACCESS with no grant at all.
        if (request.permission.isWorkspacePermission()) {
            return allowed(request, "دسترسی در سطح Workspace بر اساس نقش مجاز است.")
        }
        if (request.caseId == null) {
            return denied(request, "برای عملیات پرونده‌محور، شناسه پرونده و Grant فعال الزامی است.")
        }
        val grant = request.grant ?: return denied(request, "برای این پرونده Grant فعال ثبت نشده است.")
        // The grant must belong to the same case it is checked against and be active at the
        // request's own timestamp, not the wall clock.
        if (grant.caseId != request.caseId || !grant.isActive(request.nowEpochMillis)) {
            return denied(request, "Grant پرونده منقضی، لغو یا متعلق به پرونده دیگری است.")
        }
        if (!confidentialityAllowed(request.role, request.caseConfidentialityLevel, grant.level)) {
            return denied(request, "سطح محرمانگی پرونده با نقش یا سطح Grant سازگار نیست.")
        }
        val minimumLevel = minimumCaseLevel(request.permission)
        // A null minimum means the permission has no level floor, and levels are compared by rank
        // rather than by enum order.
        if (minimumLevel != null && grant.level.rank < minimumLevel.rank) {
            return denied(request, "سطح Grant برای عملیات «${request.permission.titleFa}» کافی نیست.")
        }
        // Only these five permissions depend on a grant flag; every other permission passes this
        // gate once the level check has passed.
        val specificCapabilityAllowed = when (request.permission) {
            GaltaTorPermission.ATTACHMENT_DOWNLOAD -> grant.allowAttachmentDownload
            GaltaTorPermission.REMINDER_EDIT,
            GaltaTorPermission.REMINDER_DELETE -> grant.allowReminderEdit
            GaltaTorPermission.AI_REQUEST -> grant.allowAiRequest
            GaltaTorPermission.AI_REVIEW -> grant.allowAiReview
            GaltaTorPermission.AI_APPLY -> grant.allowAiApply
            else -> true
        }
        if (!specificCapabilityAllowed) {
            return denied(request, "قابلیت حساس موردنظر در Grant این پرونده فعال نشده است.")
        }
        return allowed(request, "نقش، محرمانگی و Grant پرونده همگی عملیات را مجاز می‌دانند.")
    }

    /**
     * Collects every problem instead of stopping at the first, so an empty list means the draft is
     * acceptable.
     */
    fun validateMemberDraft(draft: WorkspaceMemberDraft): List<CollaborationValidationIssue> = buildList {
        if (draft.displayName.trim().length < 2) {
            add(CollaborationValidationIssue("displayName", "نام عضو باید حداقل دو نویسه داشته باشد."))
        }
        if (!draft.role.assignableByOwner) {
            add(CollaborationValidationIssue("role", "نقش مالک از مسیر دعوت اعضا قابل تخصیص نیست."))
        }
        if (draft.mobile.isBlank() && draft.email.isBlank()) {
            add(CollaborationValidationIssue("contact", "حداقل شماره همراه یا ایمیل برای دعوت لازم است."))
        }
        // Separators are stripped before counting, so a mobile number written with spaces or
        // dashes still counts 11 digits and passes the 10..12 range.
        val mobileDigits = draft.mobile.filter(Char::isDigit)
        if (draft.mobile.isNotBlank() && mobileDigits.length !in 10..12) {
            add(CollaborationValidationIssue("mobile", "شماره همراه معتبر نیست."))
        }
        if (draft.email.isNotBlank() && !draft.email.contains('@')) {
            add(CollaborationValidationIssue("email", "ایمیل معتبر نیست."))
        }
    }

    /**
     * Reuses evaluate with the member forced to ACTIVE, so status never hides grant problems, and
     * each issue carries the draft field that caused it.
     */
    fun validateGrantForRole(
        role: WorkspaceMemberRole,
        draft: CaseAccessGrantDraft,
        caseConfidentialityLevel: Int,
        nowEpochMillis: Long = System.currentTimeMillis()
    ): List<CollaborationValidationIssue> = buildList {
        // The expiry must be strictly later than now, so an expiry equal to nowEpochMillis is
        // rejected.
        if (draft.expiresAtEpochMillis != null && draft.expiresAtEpochMillis <= nowEpochMillis) {
            add(CollaborationValidationIssue("expiresAtEpochMillis", "زمان انقضای Grant باید در آینده باشد."))
        }
        val grant = CaseAccessGrantSnapshot(
            caseId = draft.caseId,
            level = draft.accessLevel,
            allowAttachmentDownload = draft.allowAttachmentDownload,
            allowReminderEdit = draft.allowReminderEdit,
            allowAiRequest = draft.allowAiRequest,
            allowAiReview = draft.allowAiReview,
            allowAiApply = draft.allowAiApply,
            expiresAtEpochMillis = draft.expiresAtEpochMillis
        )
        fun check(permission: GaltaTorPermission, field: String) {
            // Each check uses the same snapshot, confidentiality and time, so the only thing that
            // changes between calls is the permission.
            val evaluation = evaluate(
                PermissionRequest(role, WorkspaceMemberStatus.ACTIVE, permission, draft.caseId, caseConfidentialityLevel, grant, nowEpochMillis)
            )
            if (!evaluation.allowed) add(CollaborationValidationIssue(field, evaluation.reason))
        }
        // CASE_VIEW is always checked, so a confidentiality or level mismatch is reported against
        // accessLevel even when no capability flag is set.
        check(GaltaTorPermission.CASE_VIEW, "accessLevel")
        // Each flag is only validated when it is turned on, because a disabled capability cannot
        // violate the role's limits.
        if (draft.allowAttachmentDownload) check(GaltaTorPermission.ATTACHMENT_DOWNLOAD, "allowAttachmentDownload")
        if (draft.allowReminderEdit) check(GaltaTorPermission.REMINDER_EDIT, "allowReminderEdit")
        if (draft.allowAiRequest) check(GaltaTorPermission.AI_REQUEST, "allowAiRequest")
        if (draft.allowAiReview) check(GaltaTorPermission.AI_REVIEW, "allowAiReview")
        if (draft.allowAiApply) check(GaltaTorPermission.AI_APPLY, "allowAiApply")
    }.distinctBy { it.field to it.message }

    /**
     * Trailing booleans follow the draft constructor's positional order, and any flags left out
     * take that constructor's defaults.
     */
    fun defaultGrantFor(role: WorkspaceMemberRole, memberId: Long, caseId: Long): CaseAccessGrantDraft = when (role) {
        WorkspaceMemberRole.OWNER_LAWYER -> CaseAccessGrantDraft(memberId, caseId, CaseAccessLevel.MANAGE, true, true, true, true, true)
        WorkspaceMemberRole.COLLEAGUE_LAWYER -> CaseAccessGrantDraft(memberId, caseId, CaseAccessLevel.EDIT, true, true, true, true, true)
        WorkspaceMemberRole.SECRETARY -> CaseAccessGrantDraft(memberId, caseId, CaseAccessLevel.EDIT, true, true)
        WorkspaceMemberRole.INTERN -> CaseAccessGrantDraft(memberId, caseId, CaseAccessLevel.CONTRIBUTE)
        WorkspaceMemberRole.CLIENT -> CaseAccessGrantDraft(memberId, caseId, CaseAccessLevel.VIEW_ONLY)
    }

    /**
     * The confidentiality level is an integer checked against role-specific limits. A colleague on
     * a level-3 case passes only with a MANAGE grant, a secretary only up to level 1, and interns
     * and clients only at level 0.
     */
    private fun confidentialityAllowed(role: WorkspaceMemberRole, confidentialityLevel: Int, level: CaseAccessLevel): Boolean = when (role) {
        WorkspaceMemberRole.OWNER_LAWYER -> true
        WorkspaceMemberRole.COLLEAGUE_LAWYER -> confidentialityLevel < 3 || level == CaseAccessLevel.MANAGE
        WorkspaceMemberRole.SECRETARY -> confidentialityLevel <= 1
        WorkspaceMemberRole.INTERN,
        WorkspaceMemberRole.CLIENT -> confidentialityLevel == 0
    }

    /**
     * Sets the lowest grant level each case-scoped permission needs, with CASE_ARCHIVE the only
     * one requiring MANAGE.
     */
    private fun minimumCaseLevel(permission: GaltaTorPermission): CaseAccessLevel? = when (permission) {
        GaltaTorPermission.CASE_VIEW,
        GaltaTorPermission.ATTACHMENT_VIEW,
        GaltaTorPermission.REMINDER_VIEW,
        GaltaTorPermission.PORTAL_ACCESS,
        GaltaTorPermission.PORTAL_SHARED_ATTACHMENT_VIEW,
        GaltaTorPermission.PORTAL_DOCUMENT_SUBMIT -> CaseAccessLevel.VIEW_ONLY
        GaltaTorPermission.AI_REQUEST,
        GaltaTorPermission.ATTACHMENT_UPLOAD,
        GaltaTorPermission.REMINDER_CREATE -> CaseAccessLevel.CONTRIBUTE
        GaltaTorPermission.ATTACHMENT_DOWNLOAD,
        GaltaTorPermission.REMINDER_EDIT,
        GaltaTorPermission.REMINDER_DELETE,
        GaltaTorPermission.AI_REVIEW,
        GaltaTorPermission.AI_APPLY,
        GaltaTorPermission.CASE_EDIT,
        GaltaTorPermission.ATTACHMENT_REVIEW,
        GaltaTorPermission.PORTAL_MANAGE,
        GaltaTorPermission.PORTAL_DOCUMENT_REVIEW -> CaseAccessLevel.EDIT
        GaltaTorPermission.CASE_ARCHIVE -> CaseAccessLevel.MANAGE
        else -> null
    }

    /**
     * Permissions in this set are allowed by role alone in evaluate, ahead of any grant check.
     */
    private fun GaltaTorPermission.isWorkspacePermission(): Boolean = this in setOf(
        GaltaTorPermission.CASE_CREATE,
        GaltaTorPermission.BILLING_VIEW,
        GaltaTorPermission.BILLING_MANAGE,
        GaltaTorPermission.MEMBER_VIEW,
        GaltaTorPermission.MEMBER_MANAGE,
        GaltaTorPermission.AUDIT_VIEW,
        GaltaTorPermission.PORTAL_ACCESS
    )

    /**
     * Copies the role and permission into the result so callers can tell which request each reason
     * belongs to.
     */
    private fun allowed(request: PermissionRequest, reason: String) = PermissionEvaluation(
        PermissionDecision.ALLOWED, reason, request.role, request.permission
    )

    private fun denied(request: PermissionRequest, reason: String) = PermissionEvaluation(
        PermissionDecision.DENIED, reason, request.role, request.permission
    )

    /**
     * Built from every enum entry, so any newly added permission is granted to owners
     * automatically, while the other roles' sets must be edited by hand.
     */
    private val ownerPermissions = GaltaTorPermission.entries.toSet()
    private val colleaguePermissions = setOf(
        GaltaTorPermission.CASE_VIEW, GaltaTorPermission.CASE_CREATE, GaltaTorPermission.CASE_EDIT,
        GaltaTorPermission.CASE_ARCHIVE, GaltaTorPermission.ATTACHMENT_VIEW,
        GaltaTorPermission.ATTACHMENT_UPLOAD, GaltaTorPermission.ATTACHMENT_DOWNLOAD,
        GaltaTorPermission.ATTACHMENT_REVIEW, GaltaTorPermission.REMINDER_VIEW,
        GaltaTorPermission.REMINDER_CREATE, GaltaTorPermission.REMINDER_EDIT,
        GaltaTorPermission.REMINDER_DELETE, GaltaTorPermission.AI_REQUEST,
        GaltaTorPermission.AI_REVIEW, GaltaTorPermission.AI_APPLY,
        GaltaTorPermission.BILLING_VIEW, GaltaTorPermission.MEMBER_VIEW,
        GaltaTorPermission.AUDIT_VIEW, GaltaTorPermission.PORTAL_MANAGE,
        GaltaTorPermission.PORTAL_DOCUMENT_REVIEW
    )
    /**
     * Unlike colleagues, secretaries get no AI, archive, review, audit or portal permissions.
     */
    private val secretaryPermissions = setOf(
        GaltaTorPermission.CASE_VIEW, GaltaTorPermission.CASE_CREATE, GaltaTorPermission.CASE_EDIT,
        GaltaTorPermission.ATTACHMENT_VIEW, GaltaTorPermission.ATTACHMENT_UPLOAD,
        GaltaTorPermission.ATTACHMENT_DOWNLOAD, GaltaTorPermission.REMINDER_VIEW,
        GaltaTorPermission.REMINDER_CREATE, GaltaTorPermission.REMINDER_EDIT,
        GaltaTorPermission.REMINDER_DELETE, GaltaTorPermission.BILLING_VIEW,
        GaltaTorPermission.MEMBER_VIEW
    )
    /**
     * Interns may view, and of all write operations they may only create reminders.
     */
    private val internPermissions = setOf(
        GaltaTorPermission.CASE_VIEW, GaltaTorPermission.ATTACHMENT_VIEW,
        GaltaTorPermission.REMINDER_VIEW, GaltaTorPermission.REMINDER_CREATE
    )
    /**
     * Clients work mainly through portal permissions, and apart from PORTAL_ACCESS these still
     * need an active grant.
     */
    private val clientPermissions = setOf(
        GaltaTorPermission.CASE_VIEW, GaltaTorPermission.REMINDER_VIEW,
        GaltaTorPermission.PORTAL_ACCESS, GaltaTorPermission.PORTAL_SHARED_ATTACHMENT_VIEW,
        GaltaTorPermission.PORTAL_DOCUMENT_SUBMIT
    )
}
