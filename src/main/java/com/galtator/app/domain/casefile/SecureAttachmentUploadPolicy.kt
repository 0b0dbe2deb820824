/*
 * Turns a SecureAttachmentInput into a SecureAttachmentUploadPlan by running every validation
 * check and collecting each failure as an issue, rather than stopping at the first. Every issue
 * raised is blocking, so any single issue quarantines the file and marks the plan as not accepted.
 * The confidentiality level, the attachment type and the remote-upload request then set the review
 * need, the risk, the upload and scan statuses and the review reason. storageHintFor runs last on
 * the derived statuses to pick one hint, and can also be called on its own with any combination of
 * statuses.
 */
package com.galtator.app.domain.casefile

object SecureAttachmentUploadPolicy {
    fun buildPlan(input: SecureAttachmentInput): SecureAttachmentUploadPlan {
        // The MIME type is lowercased so that "Application/PDF" still matches the allow list. The
        // display name is trimmed inside its own check instead.
        val normalizedMimeType = input.mimeType.trim().lowercase()
        val normalizedChecksum = input.checksumSha256.trim()
        val normalizedUri = input.localUri.trim()
        val issues = mutableListOf<AttachmentSecurityIssue>()
        // Length is counted after trimming, so " ab " (2 characters) raises the issue while "abc"
        // passes.
        if (input.displayName.trim().length < 3) {
            issues += AttachmentSecurityIssue(
                code = "DISPLAY_NAME_REQUIRED",
                title = "نام نمایشی سند باید دقیق‌تر ثبت شود.",
                blocking = true
            )
        }
        if (normalizedMimeType !in allowedMimeTypes) {
            issues += AttachmentSecurityIssue(
                code = "MIME_TYPE_NOT_ALLOWED",
                title = "نوع فایل برای آپلود امن مجاز نیست.",
                blocking = true
            )
        }
        val maxAllowedBytes = if (input.caseConfidentialityLevel >= 2) {
            maxHighConfidentialUploadBytes
        } else {
            maxStandardUploadBytes
        }
        val sizeBytes = input.sizeBytes
        // A missing or non-positive size is reported as unknown and skips the limit check. A size
        // of 6,000,000 bytes exceeds the 5,242,880-byte limit and raises FILE_TOO_LARGE.
        if (sizeBytes == null || sizeBytes <= 0L) {
            issues += AttachmentSecurityIssue(
                code = "SIZE_UNKNOWN",
                title = "حجم فایل مشخص نیست و باید قبل از آپلود کنترل شود.",
                blocking = true
            )
        } else if (sizeBytes > maxAllowedBytes) {
            issues += AttachmentSecurityIssue(
                code = "FILE_TOO_LARGE",
                title = "حجم فایل از سقف مجاز این سطح محرمانگی بیشتر است.",
                blocking = true
            )
        }
        if (normalizedUri.isBlank()) {
            issues += AttachmentSecurityIssue(
                code = "LOCAL_URI_REQUIRED",
                title = "فایل باید ابتدا در فضای خصوصی اپ ثبت شود.",
                blocking = true
            )
        } else if (
            !normalizedUri.startsWith("content://") &&
            !normalizedUri.startsWith("file://")
        ) {
            issues += AttachmentSecurityIssue(
                code = "UNSAFE_URI",
                title = "مسیر فایل باید از مسیرهای امن سیستم‌عامل دریافت شود.",
                blocking = true
            )
        }
        // After trimming, the checksum must be exactly 64 hex characters of either case. A blank
        // value fails the same way.
        if (normalizedChecksum.isBlank() || !normalizedChecksum.matches(sha256Regex)) {
            issues += AttachmentSecurityIssue(
                code = "CHECKSUM_REQUIRED",
                title = "اثر انگشت SHA-256 معتبر برای فایل لازم است.",
                blocking = true
            )
        }
        if (!input.userConfirmedOwnership) {
            issues += AttachmentSecurityIssue(
                code = "OWNERSHIP_CONFIRMATION_REQUIRED",
                title = "کاربر باید مجاز بودن بارگذاری سند را تأیید کند.",
                blocking = true
            )
        }
        if (!input.userConfirmedNoMalware) {
            issues += AttachmentSecurityIssue(
                code = "MALWARE_CONFIRMATION_REQUIRED",
                title = "کاربر باید سلامت اولیه فایل را تأیید کند؛ اسکن نهایی با Backend است.",
                blocking = true
            )
        }
        // Every issue above is created with blocking = true, so this equals issues being
        // non-empty.
        val blocking = issues.any { it.blocking }
        // Review is required for level 1 or above, for a high-risk type, or for any remote-upload
        // request, even when the plan is blocked.
        val requiresReview =
            input.caseConfidentialityLevel >= 1 ||
                input.attachmentType in highRiskAttachmentTypes ||
                input.requestedRemoteUpload
        // Blocking outranks everything else. Otherwise level 2, or a Judgment or Evidence type,
        // gives HIGH, while level 1 or the other high-risk types (Notice, PowerOfAttorney) give
        // MEDIUM. For example, level 0 with "Notice" gives MEDIUM.
        val risk = when {
            blocking -> AttachmentSecurityRisk.BLOCKED
            input.caseConfidentialityLevel >= 2 ||
                input.attachmentType in setOf("Judgment", "Evidence") ->
                AttachmentSecurityRisk.HIGH
            input.caseConfidentialityLevel >= 1 ||
                input.attachmentType in highRiskAttachmentTypes ->
                AttachmentSecurityRisk.MEDIUM
            else -> AttachmentSecurityRisk.LOW
        }
        // A blocked plan is quarantined even when remote upload was requested. An unblocked plan
        // without that request stays local.
        val uploadStatus = when {
            blocking -> AttachmentUploadStatus.QUARANTINED
            input.requestedRemoteUpload -> AttachmentUploadStatus.WAITING_FOR_UPLOAD
            else -> AttachmentUploadStatus.LOCAL_ONLY
        }
        val reviewStatus = if (requiresReview) {
            AttachmentReviewStatus.PENDING_REVIEW
        } else {
            AttachmentReviewStatus.NOT_REQUIRED
        }
        // A scan is pending exactly when uploadStatus is WAITING_FOR_UPLOAD, and storageHintFor
        // relies on this.
        val virusScanStatus = when {
            input.requestedRemoteUpload && !blocking ->
                AttachmentVirusScanStatus.SCAN_PENDING
            else -> AttachmentVirusScanStatus.NOT_SCANNED
        }
        // The first matching reason wins, in this order: quarantine, level 2, high-risk type,
        // remote upload, then level 1.
        val reviewReason = when {
            blocking ->
                "پرونده پیوست به دلیل ایراد امنیتی وارد قرنطینه شد و نباید آپلود شود."
            input.caseConfidentialityLevel >= 2 ->
                "پرونده بسیار محرمانه است و سند باید قبل از استفاده عملیاتی بازبینی شود."
            input.attachmentType in highRiskAttachmentTypes ->
                "نوع سند برای پرونده حقوقی حساس است و نیاز به بازبینی دارد."
            // For example, level 1 with a remote upload and a low-risk type gets the remote-upload
            // reason rather than the level 1 one.
            input.requestedRemoteUpload ->
                "آپلود امن Backend درخواست شده و قبل از استفاده باید وضعیت سند روشن باشد."
            input.caseConfidentialityLevel >= 1 ->
                "پرونده محرمانه است و سند باید قبل از استفاده عملیاتی بازبینی شود."
            else -> "بازبینی الزامی نیست."
        }
        return SecureAttachmentUploadPlan(
            accepted = !blocking,
            uploadStatus = uploadStatus,
            reviewStatus = reviewStatus,
            virusScanStatus = virusScanStatus,
            risk = risk,
            requiresReview = requiresReview,
            reviewReason = reviewReason,
            storageHint = storageHintFor(
                uploadStatus = uploadStatus,
                reviewStatus = reviewStatus,
                virusScanStatus = virusScanStatus
            ),
            issues = issues
        )
    }

    /**
     * Checks run in order: quarantine, then pending scan, pending review, uploaded and local-only.
     * Plans from buildPlan never reach the UPLOADED branch. A remote-upload plan always gets the
     * pending-scan hint whatever its review status.
     */
    fun storageHintFor(
        uploadStatus: AttachmentUploadStatus,
        reviewStatus: AttachmentReviewStatus,
        virusScanStatus: AttachmentVirusScanStatus
    ): String = when {
        uploadStatus == AttachmentUploadStatus.QUARANTINED ->
            "فایل در وضعیت قرنطینه است و نباید به Backend ارسال شود."
        virusScanStatus == AttachmentVirusScanStatus.SCAN_PENDING ->
            "آپلود فقط با URL امضاشده انجام می‌شود و استفاده از سند تا پایان اسکن قطعی نیست."
        reviewStatus == AttachmentReviewStatus.PENDING_REVIEW ->
            "سند ثبت شده اما برای استفاده عملیاتی باید توسط مسئول پرونده بازبینی شود."
        uploadStatus == AttachmentUploadStatus.UPLOADED ->
            "متادیتا و فایل با Backend امن همگام شده‌اند؛ دسترسی فقط با مجوز موقت مجاز است."
        // A local-only plan lands here only when no review is pending, for example level 0 with a
        // low-risk type.
        uploadStatus == AttachmentUploadStatus.LOCAL_ONLY ->
            "سند فقط در فضای خصوصی اپ نگهداری می‌شود."
        else -> "وضعیت سند باید قبل از استفاده حقوقی بررسی شود."
    }
}
