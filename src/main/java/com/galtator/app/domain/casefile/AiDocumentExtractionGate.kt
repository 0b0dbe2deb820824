/*
 * Decides whether a document attachment may be sent for AI/OCR field extraction, and builds the
 * plan that records the outcome. evaluate first normalizes the mime type and the requested field
 * names. It then collects every failed precondition as an issue. From those issues, the case
 * confidentiality level, the requested fields and the attachment type it derives a risk level and
 * a user notice. The object holds no mutable state, and its two sets are fixed lookups consulted
 * on each call.
 */
package com.galtator.app.domain.casefile

object AiDocumentExtractionGate {

    /**
     * Compared against the trimmed, lower-cased mime type, so entries must stay lower case to
     * match.
     */
    private val supportedMimeTypes = setOf(
        "application/pdf",
        "image/jpeg",
        "image/png",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
    )

    /**
     * Requesting any of these fields makes the risk HIGH. Names are matched after lower-casing, so
     * entries must stay lower case.
     */
    private val highRiskFields = setOf(
        "notice_date_jalali",
        "action_date_jalali",
        "hearing_date_jalali",
        "hearing_time",
        "deadline_subject",
        "case_number",
        "branch_name"
    )

    /**
     * Every check runs even after an earlier one fails, so the plan lists all blocking issues at
     * once instead of stopping at the first.
     */
    fun evaluate(input: DocumentExtractionEligibilityInput): DocumentExtractionEligibilityPlan {
        // A null mime type normalizes to empty and is then reported as UNSUPPORTED_DOCUMENT_TYPE.
        val mimeType = input.mimeType?.trim()?.lowercase().orEmpty()
        // Names are trimmed and lower-cased, and blank ones are dropped. For example, ["
        // Case_Number ", " "] becomes [case_number], which counts as one field and as high risk.
        val requestedFields = input.requestedFields
            .map { it.trim().lowercase() }
            .filter { it.isNotBlank() }

        val issues = buildList {
            if (!input.backendAiEnabled) {
                add(
                    DocumentExtractionGateIssue(
                        code = "BACKEND_AI_DISABLED",
                        title = "سرویس استخراج هوشمند سمت Backend فعال نیست.",
                        blocking = true
                    )
                )
            }

            if (mimeType !in supportedMimeTypes) {
                add(
                    DocumentExtractionGateIssue(
                        code = "UNSUPPORTED_DOCUMENT_TYPE",
                        title = "نوع سند برای OCR/AI مجاز نیست.",
                        blocking = true
                    )
                )
            }

            // Compared as a string against AttachmentUploadStatus names. Only UPLOADED and
            // LOCAL_ONLY pass, so WAITING_FOR_UPLOAD, UPLOAD_IN_PROGRESS, UPLOAD_FAILED,
            // QUARANTINED or any other value blocks.
            if (input.uploadStatus !in setOf("UPLOADED", "LOCAL_ONLY")) {
                add(
                    DocumentExtractionGateIssue(
                        code = "ATTACHMENT_NOT_READY",
                        title = "سند هنوز برای استخراج آماده نیست.",
                        blocking = true
                    )
                )
            }

            // A CLEAN scan is required only for UPLOADED. A LOCAL_ONLY attachment passes this
            // check whatever its scan status.
            if (input.uploadStatus == "UPLOADED" && input.virusScanStatus != "CLEAN") {
                add(
                    DocumentExtractionGateIssue(
                        code = "VIRUS_SCAN_NOT_CLEAN",
                        title = "برای سند آپلودشده، نتیجه اسکن باید CLEAN باشد.",
                        blocking = true
                    )
                )
            }

            // Only these two review outcomes block. NOT_REQUIRED, PENDING_REVIEW, IN_REVIEW,
            // APPROVED and any unrecognized value pass this check.
            if (input.reviewStatus in setOf("REJECTED", "NEEDS_CORRECTION")) {
                add(
                    DocumentExtractionGateIssue(
                        code = "DOCUMENT_REVIEW_NOT_APPROVED",
                        title = "سند از نظر بازبینی عملیاتی تأیید نشده است.",
                        blocking = true
                    )
                )
            }

            // Blocks when the level is 2 or above and the profile is exactly NONE. When nothing
            // blocks, the same threshold later makes the risk HIGH.
            if (input.caseConfidentialityLevel >= 2 && input.redactionProfile == "NONE") {
                add(
                    DocumentExtractionGateIssue(
                        code = "REDACTION_REQUIRED",
                        title = "برای پرونده بسیار محرمانه، پروفایل حذف/پوشاندن داده حساس الزامی است.",
                        blocking = true
                    )
                )
            }

            if (!input.userConsentedToAiProcessing) {
                add(
                    DocumentExtractionGateIssue(
                        code = "AI_CONSENT_REQUIRED",
                        title = "کاربر باید پردازش هوشمند سند را صریحاً تأیید کند.",
                        blocking = true
                    )
                )
            }

            // Checked separately from the consent flag, so consenting with a blank version still
            // blocks. The version is also copied into the plan.
            if (input.consentVersion.isBlank()) {
                add(
                    DocumentExtractionGateIssue(
                        code = "CONSENT_VERSION_REQUIRED",
                        title = "نسخه متن رضایت\u200cنامه باید همراه درخواست ثبت شود.",
                        blocking = true
                    )
                )
            }

            // Checks the normalized list, so input made only of blank names counts as empty.
            if (requestedFields.isEmpty()) {
                add(
                    DocumentExtractionGateIssue(
                        code = "REQUESTED_FIELDS_REQUIRED",
                        title = "حداقل یک فیلد قابل استخراج باید انتخاب شود.",
                        blocking = true
                    )
                )
            }
        }

        // Every issue built above is blocking, so any issue at all blocks the request.
        val blocked = issues.any { it.blocking }
        val sensitiveRequestedField = requestedFields.any { it in highRiskFields }

        // The first matching branch wins. For example, confidentiality 1 with hearing_time
        // requested gives HIGH, while confidentiality 0 with no sensitive field and attachment
        // type Notice gives MEDIUM. The type names are matched case-sensitively.
        val riskLevel = when {
            blocked -> ExtractionRiskLevel.BLOCKED
            input.caseConfidentialityLevel >= 2 -> ExtractionRiskLevel.HIGH
            sensitiveRequestedField -> ExtractionRiskLevel.HIGH
            input.caseConfidentialityLevel >= 1 || input.attachmentType in setOf("Notice", "Judgment", "Evidence") -> ExtractionRiskLevel.MEDIUM
            else -> ExtractionRiskLevel.LOW
        }

        // Attorney review is required even when the request is accepted. A blocked plan gets
        // status BLOCKED and review REJECTED; otherwise it gets REQUESTED and
        // PENDING_ATTORNEY_REVIEW. The notice picks one of three texts: blocked, HIGH risk, or the
        // general message that no data is applied without human approval.
        return DocumentExtractionEligibilityPlan(
            accepted = !blocked,
            status = if (blocked) DocumentExtractionStatus.BLOCKED else DocumentExtractionStatus.REQUESTED,
            reviewStatus = if (blocked) DocumentExtractionReviewStatus.REJECTED else DocumentExtractionReviewStatus.PENDING_ATTORNEY_REVIEW,
            riskLevel = riskLevel,
            requiresAttorneyReview = true,
            provider = "GALTATOR_BACKEND_AI",
            modelVersion = "phase14-ocr-extraction-v1",
            consentVersion = input.consentVersion,
            redactionProfile = input.redactionProfile,
            userFacingNotice = if (blocked) {
                "استخراج هوشمند به دلیل محدودیت امنیتی یا حقوقی شروع نمی\u200cشود."
            } else if (riskLevel == ExtractionRiskLevel.HIGH) {
                "نتایج OCR/AI فقط پیشنهاد هستند و برای اعمال روی پرونده یا یادآوری، تأیید وکیل الزامی است."
            } else {
                "استخراج سند انجام می\u200cشود اما هیچ داده\u200cای بدون تأیید انسانی اعمال نخواهد شد."
            },
            issues = issues
        )
    }
}
