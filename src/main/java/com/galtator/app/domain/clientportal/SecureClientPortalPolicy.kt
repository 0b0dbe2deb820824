/*
 * Validates each step of the client portal: linking a client member to a legal client, checking
 * that the member may see a case, drafting a document request, submitting a file against that
 * request, and a lawyer's review of that file. Each function is pure and returns issues keyed by
 * field, and an empty list means the input is valid. No check stops early, so all failures for one
 * input are reported together. Issues from validateCaseAccess are meant to be passed into
 * validateDocumentRequest, which puts them first. Time checks take nowEpochMillis, which defaults
 * to the system clock, so tests can fix it.
 */
package com.galtator.app.domain.clientportal

import com.galtator.app.domain.collaboration.CaseAccessGrantSnapshot
import com.galtator.app.domain.collaboration.CaseAccessLevel
import com.galtator.app.domain.collaboration.WorkspaceMemberRole
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus

object SecureClientPortalPolicy {
    /**
     * Anchored at both ends and accepting either case, so only exactly 64 hex digits match.
     * Callers trim before matching, so whitespace around the checksum is tolerated.
     */
    private val sha256Regex = Regex("^[A-Fa-f0-9]{64}\$")

    /**
     * The three checks are independent. For example, a member who is neither CLIENT nor ACTIVE,
     * with case clients {5, 7}, linking to client 9, gets three issues: two under "clientMemberId"
     * and one under "legalClientId". An empty set always fails the last check.
     */
    fun validateAccessLink(
        memberRole: WorkspaceMemberRole,
        memberStatus: WorkspaceMemberStatus,
        linkedCaseClientIds: Set<Long>,
        legalClientId: Long,
    ): List<ClientPortalValidationIssue> = buildList {
        if (memberRole != WorkspaceMemberRole.CLIENT) {
            add(ClientPortalValidationIssue("clientMemberId", "فقط عضو دارای نقش موکل می‌تواند به پرتال موکل متصل شود."))
        }
        if (memberStatus != WorkspaceMemberStatus.ACTIVE) {
            add(ClientPortalValidationIssue("clientMemberId", "فقط عضو فعال قابل اتصال به پرتال امن موکل است."))
        }
        if (legalClientId !in linkedCaseClientIds) {
            add(ClientPortalValidationIssue("legalClientId", "موکل انتخاب‌شده با پرونده‌های Grant‌شده عضو تطابق ندارد."))
        }
    }

    fun validateCaseAccess(
        memberRole: WorkspaceMemberRole,
        memberStatus: WorkspaceMemberStatus,
        linkStatus: ClientPortalLinkStatus,
        linkedLegalClientId: Long,
        caseClientId: Long?,
        confidentialityLevel: Int,
        grant: CaseAccessGrantSnapshot?,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): List<ClientPortalValidationIssue> = buildList {
        if (memberRole != WorkspaceMemberRole.CLIENT) add(ClientPortalValidationIssue("role", "این مسیر فقط برای نقش موکل مجاز است."))
        if (memberStatus != WorkspaceMemberStatus.ACTIVE) add(ClientPortalValidationIssue("status", "حساب موکل فعال نیست."))
        if (linkStatus != ClientPortalLinkStatus.ACTIVE) add(ClientPortalValidationIssue("link", "اتصال پرتال موکل فعال نیست."))
        // A case with a null client is rejected the same way as a case owned by another client.
        if (caseClientId == null || caseClientId != linkedLegalClientId) add(ClientPortalValidationIssue("caseId", "پرونده متعلق به موکل متصل‌شده نیست."))
        // Only level 0 passes, and any other value is blocked, including negative values.
        if (confidentialityLevel != 0) add(ClientPortalValidationIssue("confidentiality", "پرونده محرمانه داخلی از پرتال موکل نمایش داده نمی‌شود."))
        // Because of the else-if, the rank is compared only for a grant that is present and
        // active, so a missing grant yields one "grant" issue, not two. Any level ranked at or
        // above VIEW_ONLY passes.
        if (grant == null || !grant.isActive(nowEpochMillis)) {
            add(ClientPortalValidationIssue("grant", "Grant فعال برای این پرونده وجود ندارد."))
        } else if (grant.level.rank < CaseAccessLevel.VIEW_ONLY.rank) {
            add(ClientPortalValidationIssue("grant", "سطح Grant برای مشاهده پرونده کافی نیست."))
        }
    }

    /**
     * distinctBy keeps the first issue for each field-and-message pair, so a caseAccessIssues list
     * that already repeats an issue is not repeated in the result.
     */
    fun validateDocumentRequest(
        draft: ClientPortalDocumentRequestDraft,
        caseAccessIssues: List<ClientPortalValidationIssue>,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): List<ClientPortalValidationIssue> = buildList {
        addAll(caseAccessIssues)
        if (draft.title.trim().length < 3) add(ClientPortalValidationIssue("title", "عنوان درخواست سند باید حداقل سه نویسه داشته باشد."))
        if (draft.acceptedMimeTypes.isEmpty()) add(ClientPortalValidationIssue("acceptedMimeTypes", "حداقل یک نوع فایل مجاز باید مشخص شود."))
        // Requested maximum must lie between 1 byte and 5 MiB.
        if (draft.maxSizeBytes !in 1L..5_242_880L) {
            add(ClientPortalValidationIssue("maxSizeBytes", "حداکثر حجم سند باید بین ۱ بایت و ۵ مگابایت باشد."))
        }
        // A null due date means there is no deadline, so the check is skipped. A due time equal to
        // now already counts as past.
        draft.dueAtEpochMillis?.let {
            if (it <= nowEpochMillis) add(ClientPortalValidationIssue("dueAtEpochMillis", "مهلت درخواست سند باید در آینده باشد."))
        }
    }.distinctBy { it.field to it.message }

    fun validateSubmission(
        draft: ClientPortalSubmissionDraft,
        requestStatus: ClientPortalRequestStatus,
        requestClientMemberId: Long,
        actorClientMemberId: Long,
        acceptedMimeTypes: Set<String>,
        maxSizeBytes: Long,
        requestDueAtEpochMillis: Long?,
        nowEpochMillis: Long = System.currentTimeMillis(),
    ): List<ClientPortalValidationIssue> = buildList {
        // Both OPEN and SUBMITTED accept uploads, so a request that already has a submission can
        // receive another file.
        if (requestStatus != ClientPortalRequestStatus.OPEN && requestStatus != ClientPortalRequestStatus.SUBMITTED) add(ClientPortalValidationIssue("requestId", "این درخواست برای ارسال سند باز نیست."))
        if (requestClientMemberId != actorClientMemberId) add(ClientPortalValidationIssue("requestId", "درخواست سند متعلق به موکل جاری نیست."))
        if (requestDueAtEpochMillis != null && requestDueAtEpochMillis <= nowEpochMillis) add(ClientPortalValidationIssue("requestId", "مهلت ارسال سند منقضی شده است."))
        // If either name is under two characters after trimming, one issue is reported, always
        // under "displayName".
        if (draft.displayName.trim().length < 2 || draft.originalFileName.trim().length < 2) add(ClientPortalValidationIssue("displayName", "نام سند معتبر نیست."))
        // The original's type is checked against what the request accepted.
        if (draft.originalMimeType !in acceptedMimeTypes) add(ClientPortalValidationIssue("mimeType", "نوع فایل با درخواست وکیل سازگار نیست."))
        // The prepared upload is checked against the portal's default list, whatever the request
        // allowed.
        if (draft.mimeType !in ClientPortalDocumentRequestDraft.DEFAULT_ACCEPTED_MIME_TYPES) add(ClientPortalValidationIssue("mimeType", "فرمت نسخه آماده ارسال ایمن و پشتیبانی‌شده نیست."))
        // The request's cap is inclusive: with a cap of 1000, a size of 1000 passes, while 0 and
        // 1001 fail.
        if (draft.sizeBytes !in 1..maxSizeBytes) add(ClientPortalValidationIssue("sizeBytes", "حجم فایل از محدوده مجاز درخواست خارج است."))
        // Original file may be at most 25 MiB.
        if (draft.originalSizeBytes !in 1L..ClientPortalDocumentRequestDraft.MAX_SOURCE_FILE_SIZE_BYTES) add(ClientPortalValidationIssue("originalSizeBytes", "حجم فایل اصلی از سقف امن پرتال بیشتر است."))
        // The prefix test trims the URI first, but the quarantine segment can match anywhere in
        // the raw string.
        if (!draft.portalPrivateUri.trim().startsWith("file://") || !draft.portalPrivateUri.contains("/client_portal_quarantine/")) add(ClientPortalValidationIssue("portalPrivateUri", "سند باید فقط از قرنطینه خصوصی پرتال برنامه ارسال شود."))
        if (!sha256Regex.matches(draft.checksumSha256.trim())) add(ClientPortalValidationIssue("checksumSha256", "اثر انگشت SHA-256 سند معتبر نیست."))
        if (!draft.originalPrivateUri.trim().startsWith("file://") || !draft.originalPrivateUri.contains("/client_portal_quarantine/")) add(ClientPortalValidationIssue("originalPrivateUri", "نسخه اصلی باید فقط در قرنطینه خصوصی پرتال نگهداری شود."))
        if (!sha256Regex.matches(draft.originalChecksumSha256.trim())) add(ClientPortalValidationIssue("originalChecksumSha256", "اثر انگشت SHA-256 فایل اصلی معتبر نیست."))
        // Savings must lie from zero up to the original size, inclusive.
        if (draft.optimizationSavingsBytes < 0 || draft.optimizationSavingsBytes > draft.originalSizeBytes) add(ClientPortalValidationIssue("optimizationSavingsBytes", "گزارش کاهش حجم سند معتبر نیست."))
        if (!draft.userConfirmedOwnership) add(ClientPortalValidationIssue("userConfirmedOwnership", "تأیید مالکیت یا مجوز ارسال سند الزامی است."))
        if (!draft.userConfirmedNoMalware) add(ClientPortalValidationIssue("userConfirmedNoMalware", "تأیید عدم آلودگی شناخته‌شده فایل الزامی است."))
    }

    fun validateReview(review: ClientPortalSubmissionReview): List<ClientPortalValidationIssue> = buildList {
        // Only the three final outcomes count as a decision, and any other status is rejected.
        if (review.decision !in setOf(ClientPortalSubmissionStatus.APPROVED, ClientPortalSubmissionStatus.REJECTED, ClientPortalSubmissionStatus.NEEDS_CORRECTION)) add(ClientPortalValidationIssue("decision", "تصمیم بررسی وکیل معتبر نیست."))
        if (review.reviewerTitle.trim().length < 2) add(ClientPortalValidationIssue("reviewerTitle", "عنوان وکیل بررسی‌کننده الزامی است."))
        // A decision that is not a valid outcome also fails this check, because it is not
        // APPROVED.
        if (review.decision != ClientPortalSubmissionStatus.APPROVED && review.note.trim().length < 3) add(ClientPortalValidationIssue("note", "برای رد یا درخواست اصلاح، توضیح وکیل الزامی است."))
    }
}
