/*
 * Turns reviewer-approved extraction fields into candidate diffs and checks an attorney's later
 * choice among them. `plan` keeps approved fields and maps each trimmed, lowercased key through
 * `fieldMappings` to one or more targets. It calls `buildDiff` once per target, and `buildDiff`
 * compares normalized current and approved values to set each diff's readiness. Warnings and
 * blocking issues are collected along the way and stored in the draft. `validateDecision` then
 * checks a decision against that draft's `selectableFields` and `blockingIssues`.
 */
package com.galtator.app.domain.extraction

/**
 * تبدیل فیلدهای تأییدشده به پیش‌نویس تغییر.
 *
 * این کلاس هیچ رکورد، فایل یا یادآوری را تغییر نمی‌دهد؛ فقط بر اساس
 * وضعیت ثبت‌شدهٔ Draft/Model فعلی، نقشهٔ حوزهٔ مقصد و شکاف ایمنی را تعیین می‌کند.
 */
object ApprovedExtractionApplyPlanner {
    /**
     * Statuses are compared by exact, case-sensitive string match, so any other status, in any
     * spelling, counts as not approved and is dropped by `plan`.
     */
    private val approvedDecisionStatuses = setOf("APPROVED", "APPROVED_WITH_EDIT")

    fun plan(
        extractionJobId: Long,
        sourceFields: List<ApprovedExtractionSourceField>,
        snapshot: ExtractionApplyTargetSnapshot,
    ): ApprovedExtractionApplyDraft {
        // Warnings only inform. `issues` become the draft's `blockingIssues`, which
        // `validateDecision` appends to its own error list.
        val warnings = mutableListOf<String>()
        val issues = mutableListOf<String>()

        // These identity checks record a problem but do not return early, so the draft is still
        // built and every problem is reported together.
        if (extractionJobId <= 0L) issues += "شناسه درخواست استخراج معتبر نیست."
        if (snapshot.caseId <= 0L) issues += "پرونده مقصد معتبر نیست."
        if (snapshot.attachmentId <= 0L) issues += "سند منبع معتبر نیست."
        if (snapshot.sourceDocumentName.isBlank()) warnings += "نام سند منبع ثبت نشده است."

        // This and the filter below split `sourceFields` into two disjoint groups; only the size
        // of this excluded group reaches the warning.
        val pendingFields = sourceFields.filterNot { it.decisionStatus in approvedDecisionStatuses }
        if (pendingFields.isNotEmpty()) {
            warnings += "${pendingFields.size} فیلد Pending، ردشده یا نیازمند اصلاح از Draft حذف شد."
        }

        val approvedFields = sourceFields.filter { it.decisionStatus in approvedDecisionStatuses }
        // For empty `sourceFields`, this issue is raised and `selectable` stays empty.
        if (approvedFields.isEmpty()) issues += "هیچ فیلد تأییدشده‌ای برای اعمال وجود ندارد."

        // Each approved field can yield several diffs. For example, `client_name` yields one
        // CLIENT `displayName` diff and one LEGAL_REMINDER `clientName` diff. The key is trimmed
        // and lowercased first, so " Client_Name " still matches.
        val selectable = approvedFields.flatMap { field ->
            val normalizedKey = field.fieldKey.trim().lowercase()
            val value = field.approvedValue.trim()
            val mappings = fieldMappings[normalizedKey]

            when {
                // The blank check runs before the mapping lookup, so a blank field with an unknown
                // key gets only the empty-value warning.
                value.isBlank() -> {
                    warnings += "فیلد «${field.fieldTitle}» به دلیل مقدار نهایی خالی قابل اعمال نیست."
                    emptyList()
                }
                mappings == null -> {
                    warnings += "برای فیلد «${field.fieldTitle}» مقصد امن و صریح تعریف نشده است."
                    emptyList()
                }
                else -> mappings.map { mapping ->
                    buildDiff(field, value, mapping, snapshot)
                }
            }
        }

        val reminderDiffs = selectable.filter {
            it.targetType == ExtractionApplyTargetType.LEGAL_REMINDER
        }
        if (reminderDiffs.isNotEmpty()) {
            // `associate` keeps the last value for a repeated target key, so if two approved
            // fields both map to `actionDate`, the later one decides `hasAction`.
            val byKey = reminderDiffs.associate { it.targetFieldKey to it.approvedValue }
            val hasNotice = byKey["notificationReceiptDate"].isNullOrBlank().not()
            val hasAction = byKey["actionDate"].isNullOrBlank().not()
            val hasDeadlineSubject = byKey["deadlineSubject"].isNullOrBlank().not()
            val hasHearingDate = byKey["hearingDate"].isNullOrBlank().not()
            val hasHearingTime = byKey["hearingTime"].isNullOrBlank().not()

            // For example, a notice date with no action date adds this warning, but it never adds
            // a blocking issue.
            if ((hasNotice || hasDeadlineSubject) && !hasAction) {
                warnings += "پیش‌نویس یادآوری موعد ساخته می‌شود، اما تا تعیین تاریخ اقدام قابل ثبت نهایی نیست."
            }
            // ساعت جلسه فقط وقتی بررسی می‌شود که هیچ دادهٔ موعدی وجود نداشته باشد.
            if (!(hasNotice || hasDeadlineSubject || hasAction) && hasHearingDate && !hasHearingTime) {
                warnings += "برای ثبت نهایی جلسه رسیدگی، ساعت جلسه باید تعیین شود."
            }
        }

        // `distinct` drops repeated messages and keeps first-occurrence order; two unmapped fields
        // sharing a title produce one warning.
        return ApprovedExtractionApplyDraft(
            extractionJobId = extractionJobId,
            caseId = snapshot.caseId,
            clientId = snapshot.clientId,
            attachmentId = snapshot.attachmentId,
            sourceDocumentName = snapshot.sourceDocumentName,
            fields = selectable,
            warnings = warnings.distinct(),
            blockingIssues = issues.distinct(),
        )
    }

    fun validateDecision(
        draft: ApprovedExtractionApplyDraft,
        decision: ExtractionApplyDecision,
    ): List<String> = buildList {
        if (decision.extractionJobId != draft.extractionJobId) {
            add("تصمیم اعمال متعلق به درخواست استخراج جاری نیست.")
        }
        // The title is trimmed before its length is checked, so " A " (length 1) is rejected and
        // "AB" passes.
        if (decision.attorneyTitle.trim().length < 2) {
            add("عنوان وکیل تأییدکننده باید ثبت شود.")
        }
        if (decision.selectedCandidateIds.isEmpty()) {
            add("حداقل یک تغییر باید انتخاب شود.")
        }

        val byCandidate = draft.selectableFields.associateBy { it.candidateId }
        // Any selected id with no matching candidate in the draft lands in `unknown`.
        val unknown = decision.selectedCandidateIds - byCandidate.keys
        if (unknown.isNotEmpty()) {
            add("یک یا چند تغییر انتخاب‌شده دیگر معتبر یا قابل اعمال نیست.")
        }

        // Ids not found in the draft are dropped here, so the conflict check below covers only
        // known candidates.
        val selected = decision.selectedCandidateIds.mapNotNull(byCandidate::get)
        // A conflicting candidate passes only if its id also appears in
        // `conflictCandidateIdsConfirmed`; candidates without a conflict need no confirmation.
        val missingConflictConfirmation = selected.filter {
            it.hasConflict && it.candidateId !in decision.conflictCandidateIdsConfirmed
        }
        if (missingConflictConfirmation.isNotEmpty()) {
            add("برای جایگزینی ${missingConflictConfirmation.size} مقدار متناقض، تأیید صریح وکیل لازم است.")
        }

        // Blocking issues come last, after the decision-specific messages. Any issue raised by
        // `plan` therefore makes the result non-empty, whatever the decision holds.
        addAll(draft.blockingIssues)
    }

    private fun buildDiff(
        source: ApprovedExtractionSourceField,
        approvedValue: String,
        mapping: TargetMapping,
        snapshot: ExtractionApplyTargetSnapshot,
    ): ApprovedExtractionFieldDiff {
        // Both `when` expressions must cover every `ExtractionApplyTargetType`, so adding a target
        // type requires handling it here and in `targetId`.
        val currentRaw = when (mapping.targetType) {
            ExtractionApplyTargetType.CASE_FILE -> snapshot.caseValues[mapping.targetFieldKey]
            ExtractionApplyTargetType.CLIENT -> snapshot.clientValues[mapping.targetFieldKey]
            ExtractionApplyTargetType.ATTACHMENT_METADATA -> snapshot.attachmentValues[mapping.targetFieldKey]
            ExtractionApplyTargetType.LEGAL_REMINDER -> snapshot.reminderValues[mapping.targetFieldKey]
        }
        // A blank or missing current value becomes null, so filling an empty target never counts
        // as a conflict.
        val currentValue = currentRaw?.trim()?.takeIf { it.isNotBlank() }
        val targetId = when (mapping.targetType) {
            ExtractionApplyTargetType.CASE_FILE -> snapshot.caseId
            ExtractionApplyTargetType.CLIENT -> snapshot.clientId
            ExtractionApplyTargetType.ATTACHMENT_METADATA -> snapshot.attachmentId
            // Reminder diffs carry no target entity id.
            ExtractionApplyTargetType.LEGAL_REMINDER -> null
        }

        val current = currentValue?.normalizeForComparison()
        val approved = approvedValue.normalizeForComparison()
        // Equality is tested after normalization. For example, a current "Ali Reza" and an
        // approved "alireza" both become "alireza", so there is no conflict.
        val hasConflict = current != null && current != approved
        val clientBlocked = mapping.targetType == ExtractionApplyTargetType.CLIENT && snapshot.clientId == null
        // BLOCKED outranks a conflict. Only READY diffs are preselected through
        // `selectedByDefault`.
        val readiness = when {
            clientBlocked -> ExtractionApplyReadiness.BLOCKED
            hasConflict -> ExtractionApplyReadiness.CONFLICT_REQUIRES_CONFIRMATION
            else -> ExtractionApplyReadiness.READY
        }
        val reason = when {
            clientBlocked -> "این پرونده هنوز به موکل متصل نیست؛ ابتدا اتصال موکل باید مشخص شود."
            hasConflict -> "مقدار فعلی با مقدار تأییدشده سند متفاوت است."
            else -> null
        }

        // The id joins field id, target type name and target key, for example
        // "42:CLIENT:displayName". It stays unique per field as long as a mapping list never
        // repeats a type and key pair. Confidence is clamped, so 1.3 becomes 1.0.
        return ApprovedExtractionFieldDiff(
            candidateId = "${source.extractionFieldId}:${mapping.targetType.name}:${mapping.targetFieldKey}",
            extractionFieldId = source.extractionFieldId,
            sourceFieldKey = source.fieldKey,
            fieldTitle = source.fieldTitle,
            targetType = mapping.targetType,
            targetEntityId = targetId,
            targetFieldKey = mapping.targetFieldKey,
            targetFieldTitle = mapping.targetFieldTitle,
            currentValue = currentValue,
            approvedValue = approvedValue,
            confidence = source.confidence.coerceIn(0.0, 1.0),
            riskLevel = source.riskLevel,
            sourcePageNumber = source.sourcePageNumber,
            sourceTextPreview = source.sourceTextPreview,
            readiness = readiness,
            warning = reason,
            selectedByDefault = readiness == ExtractionApplyReadiness.READY,
        )
    }

    /**
     * The Arabic yeh (U+064A) and Arabic kaf (U+0643) are replaced with their Persian forms
     * (U+06CC, U+06A9). Only the ASCII space is removed; other whitespace inside the text remains.
     */
    private fun String.normalizeForComparison(): String =
        trim()
            .replace('\u064a', '\u06cc')
            .replace('\u0643', '\u06a9')
            .replace(" ", "")
            .lowercase()

    /**
     * Describes one destination that a source field key writes to: which target type, which field
     * key, and its display title.
     */
    private data class TargetMapping(
        val targetType: ExtractionApplyTargetType,
        val targetFieldKey: String,
        val targetFieldTitle: String,
    )

    /**
     * Keys are already lowercase, matching the lowercased lookup in `plan`. A key missing from
     * this map produces the "no safe target" warning. Reminder keys here supply the names checked
     * in the reminder block of `plan`.
     */
    private val fieldMappings: Map<String, List<TargetMapping>> = mapOf(
        "client_name" to listOf(
            TargetMapping(ExtractionApplyTargetType.CLIENT, "displayName", "نام موکل"),
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "clientName", "نام موکل در یادآوری"),
        ),
        "client_mobile" to listOf(
            TargetMapping(ExtractionApplyTargetType.CLIENT, "mobile", "شماره همراه موکل"),
        ),
        "client_national_id" to listOf(
            TargetMapping(ExtractionApplyTargetType.CLIENT, "nationalId", "کد ملی موکل"),
        ),
        "client_email" to listOf(
            TargetMapping(ExtractionApplyTargetType.CLIENT, "email", "ایمیل موکل"),
        ),
        "client_address" to listOf(
            TargetMapping(ExtractionApplyTargetType.CLIENT, "address", "نشانی موکل"),
        ),
        "case_title" to listOf(
            TargetMapping(ExtractionApplyTargetType.CASE_FILE, "title", "عنوان پرونده"),
        ),
        "case_number" to listOf(
            TargetMapping(ExtractionApplyTargetType.CASE_FILE, "caseNumber", "شماره پرونده"),
        ),
        "archive_number" to listOf(
            TargetMapping(ExtractionApplyTargetType.CASE_FILE, "archiveNumber", "شماره بایگانی"),
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "archiveNumber", "شماره بایگانی در یادآوری"),
        ),
        "opponent_name" to listOf(
            TargetMapping(ExtractionApplyTargetType.CASE_FILE, "opponentName", "نام طرف مقابل"),
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "opponentName", "طرف مقابل در یادآوری"),
        ),
        "branch_name" to listOf(
            TargetMapping(ExtractionApplyTargetType.CASE_FILE, "branchName", "شعبه"),
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "branchName", "شعبه در یادآوری"),
        ),
        "case_type" to listOf(
            TargetMapping(ExtractionApplyTargetType.CASE_FILE, "caseType", "نوع پرونده"),
        ),
        "attachment_title" to listOf(
            TargetMapping(ExtractionApplyTargetType.ATTACHMENT_METADATA, "displayName", "عنوان سند"),
        ),
        "attachment_type" to listOf(
            TargetMapping(ExtractionApplyTargetType.ATTACHMENT_METADATA, "attachmentType", "نوع سند"),
        ),
        "notice_date_jalali" to listOf(
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "notificationReceiptDate", "تاریخ وصول ابلاغ"),
        ),
        "action_date_jalali" to listOf(
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "actionDate", "تاریخ اقدام"),
        ),
        "hearing_date_jalali" to listOf(
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "hearingDate", "تاریخ جلسه رسیدگی"),
        ),
        "hearing_time" to listOf(
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "hearingTime", "ساعت جلسه رسیدگی"),
        ),
        "deadline_subject" to listOf(
            TargetMapping(ExtractionApplyTargetType.LEGAL_REMINDER, "deadlineSubject", "موضوع موعد"),
        ),
    )
}
