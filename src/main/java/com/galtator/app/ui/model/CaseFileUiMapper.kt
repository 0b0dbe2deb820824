/*
 * Converts case-file database entities for clients, cases, attachments and activities into UI
 * models, turning nullable texts into empty strings and stored codes into Persian labels. The
 * mappers are member extension functions of one object, so callers need that object in scope, for
 * example through with, before calling toUi. Unrecognised codes mostly fall back to the raw value,
 * while attachment types and confidentiality levels get generic labels. Activity timestamps also
 * become Jalali date labels computed in the Tehran time zone.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.casefile.CaseActivityEntity
import com.galtator.app.data.casefile.CaseAttachmentEntity
import com.galtator.app.data.casefile.LegalCaseEntity
import com.galtator.app.data.casefile.LegalClientEntity
import com.galtator.app.domain.casefile.CaseFileSecurityPolicy
import com.galtator.app.domain.reminder.JalaliDateConverter
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

object CaseFileUiMapper {

    fun LegalClientEntity.toUi(): LegalClientUi {
        // Used for the mobile field. The subtitle uses the nullable mobile instead, so a missing
        // number is skipped rather than leaving an empty segment.
        val mobileText = mobile.orEmpty()
        // The subtitle joins the type label, mobile and labelled national id with bullets and
        // drops nulls, so a LEGAL client with mobile 0912 and no id yields two parts. Any
        // personType other than LEGAL counts as a natural person.
        return LegalClientUi(
            id = id,
            displayName = displayName,
            mobile = mobileText,
            subtitle = listOfNotNull(
                if (personType == "LEGAL") "شخص حقوقی" else "شخص حقیقی",
                mobile,
                nationalId?.let { if (personType == "LEGAL") "شناسه ملی: $it" else "شماره ملی: $it" }
            ).joinToString(" • "),
            personType = personType,
            firstName = firstName.orEmpty(),
            lastName = lastName.orEmpty(),
            organizationName = organizationName.orEmpty(),
            nationalId = nationalId.orEmpty(),
            email = email.orEmpty(),
            address = address.orEmpty(),
            note = note.orEmpty(),
            isArchived = isArchived
        )
    }

    fun LegalCaseEntity.toUi(): LegalCaseUi {
        val archiveNumberText = archiveNumber.orEmpty()
        val opponentNameText = opponentName.orEmpty()
        val courtComplexText = courtComplex.orEmpty()
        val branchNameText = branchName.orEmpty()
        val caseNumberText = caseNumber.orEmpty()
        val caseTypeText = caseType.orEmpty()
        // Unlisted case types show the raw code, and a null type shows an empty string.
        val caseTypeLabel = when (caseType) {
            "CIVIL" -> "حقوقی"
            "CRIMINAL" -> "کیفری"
            "ADMINISTRATIVE" -> "اداری"
            else -> caseType.orEmpty()
        }
        val statusLabel = when (status) {
            "ACTIVE" -> "جاری"
            "CLOSED" -> "مختومه"
            "SUSPENDED" -> "متوقف"
            else -> status
        }
        // Levels 0 to 2 have fixed labels; any other value, such as 5, becomes a generic level
        // label containing that number.
        val confidentialityLabel = when (confidentialityLevel) {
            0 -> "عادی"
            1 -> "محرمانه"
            2 -> "بسیار محرمانه"
            else -> "سطح $confidentialityLevel"
        }
        val lastStatusNoteText = lastStatusNote.orEmpty()
        val noteText = note.orEmpty()
        // Arguments are positional, so their order must match the LegalCaseUi constructor;
        // swapping adjacent Strings like opponentNameText and courtComplexText would still
        // compile.
        return LegalCaseUi(
            id,
            clientId,
            title,
            archiveNumberText,
            opponentNameText,
            courtComplexText,
            branchNameText,
            caseNumberText,
            caseTypeText,
            caseTypeLabel,
            status,
            statusLabel,
            confidentialityLabel,
            confidentialityLevel,
            isImportant,
            lastStatusNoteText,
            lastStatusUpdatedAtEpochMillis,
            createdAtEpochMillis,
            noteText
        )
    }

    fun CaseAttachmentEntity.toUi(): CaseAttachmentUi {
        val uploadStatusTitle = CaseFileSecurityPolicy.uploadStatusTitle(uploadStatus)
        val reviewStatusTitle = CaseFileSecurityPolicy.reviewStatusTitle(reviewStatus)
        val virusScanTitle = CaseFileSecurityPolicy.virusScanTitle(virusScanStatus)
        // String matching is case-sensitive, and every unlisted type falls back to the generic
        // document label.
        val attachmentTypeLabel = when (attachmentType) {
            "Notice" -> "ابلاغیه"
            "Judgment" -> "رأی / دادنامه"
            "Evidence" -> "مستندات"
            "PowerOfAttorney" -> "وکالت‌نامه"
            else -> "سند"
        }
        val storageLabel = when (storageStatus) {
            "LOCAL_ONLY" -> "محلی"
            "SYNC_PENDING" -> "در صف Sync"
            "SYNC_FAILED" -> "خطای همگام‌سازی"
            "QUARANTINED" -> "قرنطینه"
            "REMOTE_SYNCED" -> "همگام‌شده"
            else -> storageStatus
        }
        val extractionLabel = when (extractionStatus) {
            "NOT_REQUESTED" -> "شروع نشده"
            "REQUESTED" -> "درخواست شده"
            "BLOCKED" -> "مسدود شده"
            "PROCESSING" -> "در حال پردازش سند"
            "READY_FOR_ATTORNEY_REVIEW" -> "آماده بازبینی وکیل"
            "APPROVED_BY_ATTORNEY" -> "تأیید شده توسط وکیل"
            "REJECTED_BY_ATTORNEY" -> "رد شده توسط وکیل"
            "FAILED" -> "ناموفق"
            "NEEDS_MANUAL_ENTRY" -> "نیازمند ورود دستی"
            else -> extractionStatus
        }
        val reviewReasonText = reviewRequiredReason.orEmpty()
        val storageHint = CaseFileSecurityPolicy.storageHintFor(storageStatus)
        // Positional like the case mapper, with many adjacent String arguments whose order must
        // match CaseAttachmentUi.
        return CaseAttachmentUi(
            id,
            displayName,
            attachmentTypeLabel,
            storageLabel,
            uploadStatusTitle,
            reviewStatusTitle,
            virusScanTitle,
            extractionLabel,
            requiresReview,
            reviewReasonText,
            storageHint
        )
    }

    fun CaseActivityEntity.toUi(): CaseActivityUi {
        return CaseActivityUi(
            id,
            title,
            description.orEmpty(),
            actorTitle,
            occurredAtEpochMillis,
            occurredAtEpochMillis.toPersianDateLabel()
        )
    }

    /**
     * Non-positive timestamps mean no date and give an empty label. The day is taken in Tehran
     * time, so 22:00 UTC already falls on the next calendar day.
     */
    private fun Long.toPersianDateLabel(): String {
        if (this <= 0L) return ""

        val localDate: LocalDate = Instant.ofEpochMilli(this)
            .atZone(ZoneId.of("Asia/Tehran"))
            .toLocalDate()

        return JalaliDateConverter.format(
            JalaliDateConverter.fromGregorianDate(localDate)
        )
    }
}
