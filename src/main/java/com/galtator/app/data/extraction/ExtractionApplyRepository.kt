/*
 * Turns an extraction job's approved fields into writes on the linked case, client, attachment
 * and, optionally, a new legal reminder, and records an audit trail. buildDraft and apply both
 * check access when a gateway is supplied, then call buildDraftFromCurrentState, which asks
 * ApprovedExtractionApplyPlanner for a diff and drops changes whose fingerprint already appears in
 * the audit table. apply does its reads and writes in one Room transaction: it rebuilds and
 * validates the draft, builds a reminder draft, updates the changed entities, creates the reminder
 * unscheduled, and inserts audit rows, a review event and a case activity. The reminder is
 * scheduled only after the transaction ends. The audit rows written by apply are the same rows
 * that later drafts use to skip repeated changes.
 */
package com.galtator.app.data.extraction

import androidx.room.withTransaction
import com.galtator.app.data.casefile.AttachmentExtractionReviewEventEntity
import com.galtator.app.data.casefile.CaseActivityEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.CaseFileDao
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.data.collaboration.CollaborationAuthorizationGateway
import com.galtator.app.data.reminder.GaltaTorDatabase
import com.galtator.app.data.reminder.LegalReminderRepository
import com.galtator.app.domain.collaboration.GaltaTorPermission
import com.galtator.app.domain.extraction.ApprovedExtractionApplyDraft
import com.galtator.app.domain.extraction.ApprovedExtractionApplyPlanner
import com.galtator.app.domain.extraction.ApprovedExtractionFieldDiff
import com.galtator.app.domain.extraction.ApprovedExtractionSourceField
import com.galtator.app.domain.extraction.ExtractionApplyDecision
import com.galtator.app.domain.extraction.ExtractionApplyOutcome
import com.galtator.app.domain.extraction.ExtractionApplyResult
import com.galtator.app.domain.extraction.ExtractionApplyTargetSnapshot
import com.galtator.app.domain.extraction.ExtractionApplyTargetType
import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import com.galtator.app.ui.model.ReminderLeadTime
import kotlinx.coroutines.flow.Flow
import java.util.UUID

/**
 * The access gateway is optional; when it is null, both permission checks are skipped through the
 * safe call.
 */
class ExtractionApplyRepository(
    private val database: GaltaTorDatabase,
    private val caseFileDao: CaseFileDao,
    private val auditDao: ExtractionApplyAuditDao,
    private val reminderRepository: LegalReminderRepository,
    private val accessGateway: CollaborationAuthorizationGateway? = null
) {
    /**
     * Returns null when the job does not exist, before any permission check. It also returns null
     * when the job's case or attachment is missing, because the helper returns null in those
     * cases.
     */
    suspend fun buildDraft(extractionJobId: Long): ApprovedExtractionApplyDraft? {
        val job = caseFileDao.findExtractionJobById(extractionJobId) ?: return null
        // Drafting asks for AI_REVIEW, while apply asks for AI_APPLY. The check runs against the
        // job's case before any entity beyond the job is read.
        accessGateway?.require(GaltaTorPermission.AI_REVIEW, job.caseId, "EXTRACTION_APPLY_DRAFT", extractionJobId.toString())
        return buildDraftFromCurrentState(extractionJobId)
    }

    /**
     * Emits the audit rows for this job from the DAO's flow, including rows from every apply batch
     * for the job.
     */
    fun observeAuditForJob(extractionJobId: Long): Flow<List<ExtractionApplyAuditEntity>> =
        auditDao.observeForExtractionJob(extractionJobId)

    /**
     * Returns Rejected with reasons, or Success with the batch id, field count and affected ids.
     */
    suspend fun apply(
        decision: ExtractionApplyDecision
    ): ExtractionApplyOutcome {
        // The job is loaded outside the transaction only to find the case id for the permission
        // check. The transaction reloads it.
        val job = caseFileDao.findExtractionJobById(decision.extractionJobId)
            ?: return ExtractionApplyOutcome.Rejected(listOf("درخواست استخراج یافت نشد."))
        accessGateway?.require(GaltaTorPermission.AI_APPLY, job.caseId, "EXTRACTION_APPLY", decision.extractionJobId.toString())
        // Captured from inside the transaction so that scheduling can run after commit, using the
        // id only when the outcome is Success.
        var reminderIdToSchedule: Long? = null

        // Every Rejected return below happens before the first write, so a rejection leaves the
        // database unchanged.
        val outcome = database.withTransaction {
            // The draft is rebuilt here instead of trusting the caller's copy. Validation and the
            // already-applied filtering then see the committed state, including batches applied
            // since the caller's draft was built.
            val draft = buildDraftFromCurrentState(decision.extractionJobId)
                ?: return@withTransaction ExtractionApplyOutcome.Rejected(listOf("درخواست استخراج یا مقصد پرونده یافت نشد."))
            val validationReasons = ApprovedExtractionApplyPlanner.validateDecision(draft, decision)
            if (validationReasons.isNotEmpty()) {
                return@withTransaction ExtractionApplyOutcome.Rejected(validationReasons)
            }
            // Candidate ids that the decision selects but that are absent from selectableFields
            // are ignored silently. This includes changes that were filtered out as already
            // applied.
            val selectedChanges = draft.selectableFields.filter { it.candidateId in decision.selectedCandidateIds }
            if (selectedChanges.isEmpty()) {
                return@withTransaction ExtractionApplyOutcome.Rejected(listOf("هیچ فیلد معتبر و تأییدشده‌ای برای اعمال باقی نمانده است."))
            }

            // The job, case and attachment are reloaded so that the entities being copied match
            // the state the draft was built from inside this transaction.
            val currentJob = caseFileDao.findExtractionJobById(decision.extractionJobId)
                ?: return@withTransaction ExtractionApplyOutcome.Rejected(listOf("درخواست استخراج یافت نشد."))
            val currentCase = caseFileDao.findCaseById(currentJob.caseId)
                ?: return@withTransaction ExtractionApplyOutcome.Rejected(listOf("پرونده مقصد یافت نشد."))
            val currentAttachment = caseFileDao.findAttachmentById(currentJob.attachmentId)
                ?: return@withTransaction ExtractionApplyOutcome.Rejected(listOf("سند منبع یافت نشد."))
            // Falls back to the case's client when the job has no client id, and also when the
            // job's client id finds no row.
            val currentClient = currentJob.clientId?.let { caseFileDao.findClientById(it) }
                ?: currentCase.clientId?.let { caseFileDao.findClientById(it) }
            val reminderChanges = selectedChanges.filter { it.targetType == ExtractionApplyTargetType.LEGAL_REMINDER }

            // The reminder draft is built before any write, so an invalid reminder combination
            // rejects the whole apply, including the case and client changes.
            val reminderDraftResult = buildReminderDraft(
                selectedFields = reminderChanges,
                legalCase = currentCase,
                client = currentClient,
                attachment = currentAttachment,
                sourceLabel = draft.sourceLabel
            )
            if (reminderDraftResult is ReminderDraftBuildResult.Invalid) {
                return@withTransaction ExtractionApplyOutcome.Rejected(reminderDraftResult.reasons)
            }

            // The copy carries a fresh updatedAt whenever any CASE_FILE field was selected. So the
            // update runs exactly when the case had a selected change, because the helper returns
            // the same instance otherwise.
            val updatedCase = applyCaseChanges(currentCase, selectedChanges)
            if (updatedCase != currentCase) caseFileDao.updateCase(updatedCase)

            // If no client resolves, any CLIENT changes are dropped here without error. Their
            // audit rows are still written, with targetEntityId set to draft.clientId.
            val updatedClient = currentClient?.let { applyClientChanges(it, selectedChanges) }
            if (updatedClient != null && updatedClient != currentClient) {
                caseFileDao.updateClient(updatedClient)
            }

            val updatedAttachment = applyAttachmentChanges(currentAttachment, selectedChanges)
            if (updatedAttachment != currentAttachment) {
                caseFileDao.updateAttachment(updatedAttachment)
            }

            // The reminder is created with schedule = false so that nothing is scheduled for a
            // transaction that might roll back.
            val reminderId = (reminderDraftResult as? ReminderDraftBuildResult.Valid)?.draft?.let { reminderDraft ->
                reminderRepository.createReminder(reminderDraft, schedule = false)
            }
            reminderIdToSchedule = reminderId

            // A random batch id ties this apply's audit rows to the review summary and the
            // returned result.
            val sessionId = UUID.randomUUID().toString()
            // Audit, review and activity rows use the decision's timestamp, while entity updatedAt
            // values use the device clock at copy time.
            val appliedAt = decision.decidedAtEpochMillis
            // Decision statuses are read fresh for the audit. A change whose field id has no match
            // in this map is recorded as "APPROVED".
            val extractionFields = caseFileDao.findExtractionFieldsForJob(decision.extractionJobId)
            val decisionByFieldId = extractionFields.associate { field ->
                field.id to field.decisionStatus
            }
            val auditRows = selectedChanges.map { change ->
                val targetId = when (change.targetType) {
                    ExtractionApplyTargetType.CASE_FILE -> draft.caseId
                    ExtractionApplyTargetType.CLIENT -> draft.clientId
                    ExtractionApplyTargetType.ATTACHMENT_METADATA -> draft.attachmentId
                    ExtractionApplyTargetType.LEGAL_REMINDER -> reminderId
                }
                ExtractionApplyAuditEntity(
                    applyBatchId = sessionId,
                    extractionJobId = decision.extractionJobId,
                    extractionFieldId = change.extractionFieldId,
                    sourceAttachmentId = draft.attachmentId,
                    sourceDocumentName = draft.sourceDocumentName,
                    targetType = change.targetType.name,
                    targetEntityId = targetId,
                    targetFieldKey = change.targetFieldKey,
                    fieldTitle = change.targetFieldTitle,
                    previousValue = change.currentValue,
                    appliedValue = change.approvedValue,
                    confidence = change.confidence,
                    riskLevel = change.riskLevel,
                    decisionStatus = decisionByFieldId[change.extractionFieldId] ?: "APPROVED",
                    actorTitle = decision.attorneyTitle.trim(),
                    sourceLabel = draft.sourceLabel,
                    appliedAtEpochMillis = appliedAt
                )
            }
            // These rows become the alreadyApplied fingerprints in later drafts. Re-applying the
            // same value for the same field and target key is then filtered out.
            auditDao.insertAll(auditRows)

            // The summary embeds the change count, the batch id and the source label.
            val reviewSummary =
                "${selectedChanges.size} تغییر در دسته $sessionId اعمال شد. ${draft.sourceLabel}"
            caseFileDao.insertExtractionReviewEvent(
                AttachmentExtractionReviewEventEntity(
                    extractionJobId = decision.extractionJobId,
                    eventType = "APPROVED_FIELDS_APPLIED",
                    reviewerTitle = decision.attorneyTitle.trim(),
                    note = reviewSummary,
                    occurredAtEpochMillis = appliedAt
                )
            )

            // Adds a case timeline entry with the count, document name and source label.
            caseFileDao.insertActivity(
                CaseActivityEntity(
                    caseId = draft.caseId,
                    clientId = draft.clientId,
                    attachmentId = draft.attachmentId,
                    activityType = "AI_APPROVED_FIELDS_APPLIED",
                    title = "فیلدهای تأییدشده سند اعمال شد",
                    description =
                        "${selectedChanges.size} تغییر • ${draft.sourceDocumentName} • ${draft.sourceLabel}",
                    occurredAtEpochMillis = appliedAt
                )
            )

            // The transaction's final expression becomes the outcome. reminderId is null when no
            // reminder fields were selected.
            ExtractionApplyOutcome.Success(
                ExtractionApplyResult(
                    applyBatchId = sessionId,
                    appliedFieldCount = selectedChanges.size,
                    createdReminderId = reminderId,
                    affectedCaseId = draft.caseId,
                    affectedClientId = draft.clientId,
                    affectedAttachmentId = draft.attachmentId
                )
            )
        }

        // Scheduling happens outside the transaction; a failure here does not undo the applied changes.
        val reminderId = reminderIdToSchedule
        // Because runCatching discards the exception, the returned outcome stays Success even if
        // scheduling fails.
        if (outcome is ExtractionApplyOutcome.Success && reminderId != null) {
            runCatching { reminderRepository.scheduleReminder(reminderId) }
        }
        return outcome
    }

    /**
     * Returns null if the job, case or attachment is missing. The client is optional and resolves
     * with the same fallback that apply uses.
     */
    private suspend fun buildDraftFromCurrentState(extractionJobId: Long): ApprovedExtractionApplyDraft? {
        val job = caseFileDao.findExtractionJobById(extractionJobId) ?: return null
        val legalCase = caseFileDao.findCaseById(job.caseId) ?: return null
        val attachment = caseFileDao.findAttachmentById(job.attachmentId) ?: return null
        val client = job.clientId?.let { caseFileDao.findClientById(it) }
            ?: legalCase.clientId?.let { caseFileDao.findClientById(it) }
        val extractionFields = caseFileDao.findExtractionFieldsForJob(extractionJobId)

        val draft = ApprovedExtractionApplyPlanner.plan(
            extractionJobId = extractionJobId,
            sourceFields = extractionFields.map { field ->
                ApprovedExtractionSourceField(
                    extractionFieldId = field.id,
                    fieldKey = field.fieldKey,
                    fieldTitle = field.fieldTitle,
                    approvedValue = field.attorneyEditedValue?.takeIf { it.isNotBlank() }
                        ?: field.normalizedValue?.takeIf { it.isNotBlank() }
                        ?: field.extractedValue,
                    decisionStatus = field.decisionStatus,
                    confidence = field.confidence,
                    riskLevel = field.riskLevel,
                    sourcePageNumber = field.sourcePageNumber,
                    sourceTextPreview = field.sourceTextPreview.orEmpty()
                )
            },
            snapshot = ExtractionApplyTargetSnapshot(
                caseId = legalCase.id,
                clientId = client?.id,
                attachmentId = attachment.id,
                sourceDocumentName = attachment.displayName,
                caseValues = mapOf(
                    "title" to legalCase.title,
                    "caseNumber" to legalCase.caseNumber.orEmpty(),
                    "archiveNumber" to legalCase.archiveNumber.orEmpty(),
                    "opponentName" to legalCase.opponentName.orEmpty(),
                    "branchName" to legalCase.branchName.orEmpty(),
                    "caseType" to legalCase.caseType.orEmpty()
                ),
                clientValues = mapOf(
                    "displayName" to client?.displayName.orEmpty(),
                    "mobile" to client?.mobile.orEmpty(),
                    "nationalId" to client?.nationalId.orEmpty(),
                    "email" to client?.email.orEmpty(),
                    "address" to client?.address.orEmpty()
                ),
                attachmentValues = mapOf(
                    "displayName" to attachment.displayName,
                    "attachmentType" to attachment.attachmentType
                ),
                reminderValues = emptyMap()
            )
        )

        // Audit rows store targetType as the enum name, which matches change.targetType.name
        // below. For example, field 7 applying "123" to the CASE_FILE key caseNumber gives
        // "7|CASE_FILE|caseNumber|123". A later apply of a different value for that key is not
        // skipped.
        val alreadyApplied = auditDao.findForExtractionJob(extractionJobId)
            .map {
                appliedFingerprint(
                    extractionFieldId = it.extractionFieldId,
                    targetType = it.targetType,
                    targetFieldKey = it.targetFieldKey,
                    approvedValue = it.appliedValue
                )
            }
            .toSet()
        // Skipped changes disappear from fields entirely, so apply cannot select them and a
        // warning reports their count.
        val remainingFields = draft.fields.filterNot { change ->
            appliedFingerprint(
                extractionFieldId = change.extractionFieldId,
                targetType = change.targetType.name,
                targetFieldKey = change.targetFieldKey,
                approvedValue = change.approvedValue
            ) in alreadyApplied
        }
        // Counts the changes that were filtered out. The warning is appended only when this count
        // is above zero.
        val skippedAlreadyApplied = draft.fields.size - remainingFields.size
        return draft.copy(
            fields = remainingFields,
            warnings = if (skippedAlreadyApplied > 0) {
                draft.warnings + "$skippedAlreadyApplied تغییر با همین مقدار قبلاً اعمال و Audit شده است."
            } else {
                draft.warnings
            }
        )
    }

    /**
     * Keys that were not selected keep their current value. A selected value that trims to ""
     * still overwrites the field, because only null falls back.
     */
    private fun applyCaseChanges(
        caseEntity: LegalCaseEntity,
        changes: List<ApprovedExtractionFieldDiff>
    ): LegalCaseEntity {
        val values = changes.forTarget(ExtractionApplyTargetType.CASE_FILE)
        if (values.isEmpty()) return caseEntity
        return caseEntity.copy(
            title = values["title"] ?: caseEntity.title,
            caseNumber = values["caseNumber"] ?: caseEntity.caseNumber,
            archiveNumber = values["archiveNumber"] ?: caseEntity.archiveNumber,
            opponentName = values["opponentName"] ?: caseEntity.opponentName,
            branchName = values["branchName"] ?: caseEntity.branchName,
            caseType = values["caseType"] ?: caseEntity.caseType,
            updatedAtEpochMillis = System.currentTimeMillis()
        )
    }

    /**
     * Uses the same merge rules as the case, limited to the five client keys that the snapshot
     * exposes.
     */
    private fun applyClientChanges(
        client: LegalClientEntity,
        changes: List<ApprovedExtractionFieldDiff>
    ): LegalClientEntity {
        val values = changes.forTarget(ExtractionApplyTargetType.CLIENT)
        if (values.isEmpty()) return client
        return client.copy(
            displayName = values["displayName"] ?: client.displayName,
            mobile = values["mobile"] ?: client.mobile,
            nationalId = values["nationalId"] ?: client.nationalId,
            email = values["email"] ?: client.email,
            address = values["address"] ?: client.address,
            updatedAtEpochMillis = System.currentTimeMillis()
        )
    }

    /**
     * Only displayName and attachmentType can change. Other ATTACHMENT_METADATA keys are ignored
     * here.
     */
    private fun applyAttachmentChanges(
        attachment: CaseAttachmentEntity,
        changes: List<ApprovedExtractionFieldDiff>
    ): CaseAttachmentEntity {
        val values = changes.forTarget(ExtractionApplyTargetType.ATTACHMENT_METADATA)
        if (values.isEmpty()) return attachment
        return attachment.copy(
            displayName = values["displayName"] ?: attachment.displayName,
            attachmentType = values["attachmentType"] ?: attachment.attachmentType,
            updatedAtEpochMillis = System.currentTimeMillis()
        )
    }

    /**
     * None means no reminder fields were selected, so apply creates no reminder.
     */
    private sealed interface ReminderDraftBuildResult {
        data object None : ReminderDraftBuildResult
        data class Valid(val draft: LegalReminderDraft) : ReminderDraftBuildResult
        data class Invalid(val reasons: List<String>) : ReminderDraftBuildResult
    }

    /**
     * Allows at most one reminder per apply, either a hearing or a deadline, and checks the fields
     * required for that kind.
     */
    private fun buildReminderDraft(
        selectedFields: List<ApprovedExtractionFieldDiff>,
        legalCase: LegalCaseEntity,
        client: LegalClientEntity?,
        attachment: CaseAttachmentEntity,
        sourceLabel: String
    ): ReminderDraftBuildResult {
        if (selectedFields.isEmpty()) return ReminderDraftBuildResult.None
        // Values are trimmed. If two selected changes share a key, the later one wins.
        val values = selectedFields.associate { it.targetFieldKey to it.approvedValue.trim() }
        val hasDeadlineFields = listOf("notificationReceiptDate", "actionDate", "deadlineSubject")
            .any { !values[it].isNullOrBlank() }
        val hasHearingFields = listOf("hearingDate", "hearingTime").any { !values[it].isNullOrBlank() }

        // Deadline and hearing fields cannot be mixed in one apply; they must go through separate
        // drafts.
        if (hasDeadlineFields && hasHearingFields) {
            return ReminderDraftBuildResult.Invalid(
                listOf("فیلدهای جلسه رسیدگی و موعد قانونی باید در دو Draft جداگانه اعمال شوند.")
            )
        }

        // Any non-blank hearing field makes the reminder a Hearing; otherwise it is a Deadline.
        // For example, selecting only branchName yields a Deadline, which is then rejected because
        // actionDate is blank.
        val kind = if (hasHearingFields) LegalReminderKind.Hearing else LegalReminderKind.Deadline
        if (kind == LegalReminderKind.Deadline && values["actionDate"].isNullOrBlank()) {
            return ReminderDraftBuildResult.Invalid(
                listOf("برای ثبت نهایی پیش‌نویس یادآوری موعد، تاریخ اقدام باید توسط وکیل تأیید یا تکمیل شود.")
            )
        }
        if (kind == LegalReminderKind.Hearing && values["hearingDate"].isNullOrBlank()) {
            return ReminderDraftBuildResult.Invalid(
                listOf("برای ثبت جلسه رسیدگی، تاریخ جلسه الزامی است.")
            )
        }
        if (kind == LegalReminderKind.Hearing && values["hearingTime"].isNullOrBlank()) {
            return ReminderDraftBuildResult.Invalid(
                listOf("برای ثبت جلسه رسیدگی، ساعت جلسه الزامی است.")
            )
        }

        // Matches a DeadlineSubject by exact title or by enum name ignoring case. An unmatched or
        // blank value falls to Other, and the raw text becomes customDeadlineTitle.
        val deadlineSubjectRaw = values["deadlineSubject"].orEmpty()
        val deadlineSubject = DeadlineSubject.entries.firstOrNull {
            it.title == deadlineSubjectRaw || it.name.equals(deadlineSubjectRaw, ignoreCase = true)
        }
        val safeDeadlineSubject = if (kind == LegalReminderKind.Hearing) {
            null
        } else {
            deadlineSubject ?: DeadlineSubject.Other
        }

        return ReminderDraftBuildResult.Valid(
            LegalReminderDraft(
                kind = kind,
                clientName = values["clientName"] ?: client?.displayName ?: "موکل پرونده",
                opponentName = values["opponentName"] ?: legalCase.opponentName.orEmpty(),
                hearingDate = values["hearingDate"].orEmpty(),
                hearingTime = values["hearingTime"].orEmpty(),
                branchName = values["branchName"] ?: legalCase.branchName.orEmpty(),
                archiveNumber = values["archiveNumber"] ?: legalCase.archiveNumber.orEmpty(),
                linkedClientId = client?.id,
                linkedCaseId = legalCase.id,
                primaryAttachmentId = attachment.id,
                caseTitleSnapshot = legalCase.title,
                caseArchiveNumberSnapshot = legalCase.archiveNumber.orEmpty(),
                attachmentSummarySnapshot = attachment.displayName,
                deadlineSubject = safeDeadlineSubject,
                customDeadlineTitle = if (safeDeadlineSubject == DeadlineSubject.Other) {
                    deadlineSubjectRaw
                } else {
                    ""
                },
                notificationReceiptDate = values["notificationReceiptDate"].orEmpty(),
                actionDate = values["actionDate"].orEmpty(),
                leadTime = ReminderLeadTime.OneDayBefore,
                note = "$sourceLabel\nسند منبع: ${attachment.displayName}"
            )
        )
    }

    // Arabic yeh/kaf are normalized to their Persian forms so equal values match.
    private fun appliedFingerprint(
        extractionFieldId: Long?,
        targetType: String,
        targetFieldKey: String,
        approvedValue: String
    ): String = listOf(
        extractionFieldId?.toString().orEmpty(),
        targetType,
        targetFieldKey,
        approvedValue
            .trim()
            .replace('ي', 'ی')
            .replace('ك', 'ک')
    ).joinToString("|")

    /**
     * Builds the key-to-value map for one target type, with trimmed values. If keys repeat, the
     * last selected change wins.
     */
    private fun List<ApprovedExtractionFieldDiff>.forTarget(
        targetType: ExtractionApplyTargetType
    ): Map<String, String> = filter { it.targetType == targetType }
        .associate { it.targetFieldKey to it.approvedValue.trim() }

}
