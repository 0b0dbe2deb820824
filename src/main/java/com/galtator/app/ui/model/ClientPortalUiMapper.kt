/*
 * Converts stored client-portal, case, attachment and workspace-member records into UI models
 * using extension functions on one stateless object, so the calls can be made in any order.
 * Callers outside the object bring the extensions into scope by importing them from
 * ClientPortalUiMapper or by calling inside with(ClientPortalUiMapper). Status strings from
 * storage are parsed into enums by private helpers. An unknown value falls back to a fixed
 * REVOKED, CANCELLED or REJECTED instead of throwing. Byte counts from every record type go
 * through one shared size formatter.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.data.clientportal.ClientPortalAttachmentShareEntity
import com.galtator.app.data.clientportal.ClientPortalAuditLogEntity
import com.galtator.app.data.clientportal.ClientPortalDocumentRequestEntity
import com.galtator.app.data.clientportal.ClientPortalLinkEntity
import com.galtator.app.data.clientportal.ClientPortalSubmissionEntity
import com.galtator.app.data.collaboration.WorkspaceMemberEntity
import com.galtator.app.domain.clientportal.ClientPortalAuditAction
import com.galtator.app.domain.clientportal.ClientPortalAuditDecision
import com.galtator.app.domain.clientportal.ClientPortalLinkStatus
import com.galtator.app.domain.clientportal.ClientPortalRequestStatus
import com.galtator.app.domain.clientportal.ClientPortalShareStatus
import com.galtator.app.domain.clientportal.ClientPortalSubmissionStatus
import com.galtator.app.domain.clientportal.ClientPortalSubmissionSummary
import com.galtator.app.domain.collaboration.WorkspaceMemberStatus

object ClientPortalUiMapper {
    /**
     * Contact joins only the non-null mobile and email with a bullet, and falls back to fixed text
     * when both are null. A non-null empty email still adds a trailing separator, as in "0912 • ".
     * Both status and isActive go through the same parser, so an unparsable status shows the
     * REVOKED title with isActive false.
     */
    fun WorkspaceMemberEntity.toPortalClientUi(): PortalClientMemberUi =
        PortalClientMemberUi(
            id = id,
            displayName = displayName,
            contact = listOfNotNull(mobile, email).joinToString(" • ").ifBlank { "اطلاعات تماس ثبت نشده" },
            statusTitle = status.toMemberStatus().titleFa,
            isActive = status.toMemberStatus() == WorkspaceMemberStatus.ACTIVE
        )

    /**
     * A null mobile becomes an empty string, so the UI field is never null.
     */
    fun LegalClientEntity.toPortalUi(): PortalLegalClientUi =
        PortalLegalClientUi(
            id = id,
            displayName = displayName,
            mobile = mobile.orEmpty()
        )

    fun LegalCaseEntity.toPortalOptionUi(): PortalCaseOptionUi =
        PortalCaseOptionUi(
            id = id,
            clientId = clientId,
            title = title,
            archiveNumber = archiveNumber.orEmpty(),
            confidentialityLevel = confidentialityLevel
        )

    /**
     * A null size gets the formatter's fixed missing-size text instead of a number.
     */
    fun CaseAttachmentEntity.toPortalOptionUi(): PortalAttachmentOptionUi =
        PortalAttachmentOptionUi(
            id = id,
            caseId = caseId,
            displayName = displayName,
            mimeType = mimeType.orEmpty(),
            sizeLabel = sizeBytes.toReadableSize()
        )

    /**
     * An unrecognised stored status yields REVOKED for both the enum and its title, so the two
     * always agree.
     */
    fun ClientPortalLinkEntity.toUi(): PortalLinkUi =
        PortalLinkUi(
            id = id,
            clientMemberId = clientMemberId,
            legalClientId = legalClientId,
            status = status.toLinkStatus(),
            statusTitle = status.toLinkStatus().titleFa,
            linkedByTitle = linkedByTitle
        )

    /**
     * The accepted MIME types are passed through as the raw CSV string and are not split. An
     * unknown status maps to CANCELLED.
     */
    fun ClientPortalDocumentRequestEntity.toUi(): PortalRequestUi =
        PortalRequestUi(
            id = id,
            clientMemberId = clientMemberId,
            caseId = caseId,
            title = title,
            instructions = instructions.orEmpty(),
            status = status.toRequestStatus(),
            statusTitle = status.toRequestStatus().titleFa,
            acceptedMimeTypes = acceptedMimeTypesCsv,
            maxSizeLabel = maxSizeBytes.toReadableSize()
        )

    fun ClientPortalSubmissionEntity.toUi(): PortalSubmissionUi =
        PortalSubmissionUi(
            id = id,
            requestId = requestId,
            clientMemberId = clientMemberId,
            caseId = caseId,
            displayName = displayName,
            mimeType = mimeType,
            sizeLabel = sizeBytes.toReadableSize(),
            optimizationLabel = when {
                // Zero or negative savings show fixed unchanged-file text. For a positive value
                // such as 2048 bytes, the label starts with "2.0 KB" (using the default locale's
                // number format).
                optimizationSavingsBytes <= 0L -> "فایل اصلی بدون تغییر"
                else -> "${optimizationSavingsBytes.toReadableSize()} کاهش حجم • اصل فایل محفوظ"
            },
            status = status.toSubmissionStatus(),
            statusTitle = status.toSubmissionStatus().titleFa,
            reviewNote = attorneyReviewNote.orEmpty(),
            approvedAttachmentId = approvedAttachmentId
        )

    /**
     * A summary carries no member id or savings figure, so clientMemberId is 0 and
     * optimizationLabel is empty. Its status is already typed and needs no fallback parsing.
     */
    fun ClientPortalSubmissionSummary.toUi(): PortalSubmissionUi =
        PortalSubmissionUi(
            id = id,
            requestId = requestId,
            clientMemberId = 0L,
            caseId = caseId,
            displayName = displayName,
            mimeType = mimeType,
            sizeLabel = sizeBytes.toReadableSize(),
            optimizationLabel = "",
            status = status,
            statusTitle = status.titleFa,
            reviewNote = attorneyReviewNote,
            approvedAttachmentId = approvedAttachmentId
        )

    fun ClientPortalAttachmentShareEntity.toUi(): PortalShareUi =
        PortalShareUi(
            id = id,
            clientMemberId = clientMemberId,
            caseId = caseId,
            attachmentId = attachmentId,
            status = status.toShareStatus(),
            statusTitle = status.toShareStatus().titleFa,
            sharedByTitle = sharedByTitle
        )

    /**
     * An unknown action shows its raw string as the title. An unknown decision becomes DENIED in
     * the enum, while decisionTitle still shows the raw string, so the two can differ. The
     * resource title lists labelled ids for each non-null case, attachment and submission id. For
     * example, caseId 12 with submissionId 5 gives two parts joined by a bullet, and all three
     * null gives fixed portal-level text.
     */
    fun ClientPortalAuditLogEntity.toUi(): PortalAuditUi =
        PortalAuditUi(
            id = id,
            actionTitle = runCatching { ClientPortalAuditAction.valueOf(action).titleFa }.getOrDefault(action),
            decision = runCatching { ClientPortalAuditDecision.valueOf(decision) }.getOrDefault(ClientPortalAuditDecision.DENIED),
            decisionTitle = runCatching { ClientPortalAuditDecision.valueOf(decision).titleFa }.getOrDefault(decision),
            reason = reason,
            actorTitle = actorTitle,
            resourceTitle = listOfNotNull(
                caseId?.let { "پرونده $it" },
                attachmentId?.let { "سند $it" },
                submissionId?.let { "ارسال $it" }
            ).joinToString(" • ").ifBlank { "سطح پرتال" }
        )

    /**
     * An unknown or renamed stored status maps to REVOKED instead of throwing, so such a member
     * always gets isActive false.
     */
    private fun String.toMemberStatus(): WorkspaceMemberStatus =
        runCatching { WorkspaceMemberStatus.valueOf(this) }.getOrDefault(WorkspaceMemberStatus.REVOKED)

    /**
     * Unknown link status falls back to REVOKED.
     */
    private fun String.toLinkStatus(): ClientPortalLinkStatus =
        runCatching { ClientPortalLinkStatus.valueOf(this) }.getOrDefault(ClientPortalLinkStatus.REVOKED)

    private fun String.toRequestStatus(): ClientPortalRequestStatus =
        runCatching { ClientPortalRequestStatus.valueOf(this) }.getOrDefault(ClientPortalRequestStatus.CANCELLED)

    /**
     * Unknown submission status falls back to REJECTED.
     */
    private fun String.toSubmissionStatus(): ClientPortalSubmissionStatus =
        runCatching { ClientPortalSubmissionStatus.valueOf(this) }.getOrDefault(ClientPortalSubmissionStatus.REJECTED)

    private fun String.toShareStatus(): ClientPortalShareStatus =
        runCatching { ClientPortalShareStatus.valueOf(this) }.getOrDefault(ClientPortalShareStatus.REVOKED)

    /**
     * The thresholds are 1024*1024 bytes and 1024 bytes, and sizes above them show one decimal
     * place. For example, 1_572_864 gives "1.5 MB", 1_024 gives "1.0 KB" and 1_023 gives "1023 B".
     * Negative values fall through to the byte branch.
     */
    private fun Long?.toReadableSize(): String =
        when {
            this == null -> "حجم ثبت نشده"
            this >= 1_048_576L -> "%.1f MB".format(this / 1_048_576.0)
            this >= 1_024L -> "%.1f KB".format(this / 1_024.0)
            else -> "$this B"
        }
}
