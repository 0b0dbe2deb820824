/*
 * Turns stored extraction job and field entities into display models, replacing stored status,
 * review, risk and decision codes with Persian labels. Each extension maps one entity to one UI
 * object. Any code not listed passes through unchanged, so a new stored value shows as its raw
 * text instead of failing. Both extensions are members of this object, so callers must bring them
 * into scope, for example with `with(DocumentExtractionUiMapper)`, before calling toUi.
 */
package com.galtator.app.ui.model

import com.galtator.app.data.casefile.AttachmentExtractionFieldEntity
import com.galtator.app.data.casefile.AttachmentExtractionJobEntity

object DocumentExtractionUiMapper {
    /**
     * Builds the job display model. requestedFieldsCsv gets each comma replaced by a Persian comma
     * plus a space, so "name,date" becomes "name، date". The risk labels here are bare level
     * words, unlike the field mapping's labels for the same codes.
     */
    fun AttachmentExtractionJobEntity.toUi(): DocumentExtractionJobUi {
        return DocumentExtractionJobUi(
            id = id,
            attachmentId = attachmentId,
            statusTitle = when (status) {
                "REQUESTED" -> "درخواست شده"
                "BLOCKED" -> "مسدود شده"
                "PROCESSING" -> "در حال پردازش"
                "NEEDS_MANUAL_ENTRY" -> "نیازمند ورود دستی"
                "READY_FOR_ATTORNEY_REVIEW" -> "آماده بازبینی وکیل"
                "APPROVED_BY_ATTORNEY" -> "تأیید شده"
                "REJECTED_BY_ATTORNEY" -> "رد شده"
                "FAILED" -> "ناموفق"
                else -> status
            },
            reviewStatusTitle = when (reviewStatus) {
                "PENDING_ATTORNEY_REVIEW" -> "در انتظار بازبینی وکیل"
                "APPROVED" -> "تأیید کامل"
                "PARTIALLY_APPROVED" -> "تأیید بخشی"
                "NEEDS_CORRECTION" -> "نیازمند اصلاح"
                "REJECTED" -> "رد کامل"
                else -> reviewStatus
            },
            riskTitle = when (riskLevel) {
                "LOW" -> "کم"
                "MEDIUM" -> "متوسط"
                "HIGH" -> "بالا"
                "BLOCKED" -> "مسدود"
                else -> riskLevel
            },
            requestedFields = requestedFieldsCsv.replace(",", "، "),
            modelVersion = modelVersion,
            redactionProfile = redactionProfile
        )
    }

    /**
     * Builds the field display model. Null normalizedValue and sourceTextPreview become empty
     * strings. Confidence is scaled by 100 and truncated toward zero, not rounded, so 0.876 gives
     * a label starting with 87.
     */
    fun AttachmentExtractionFieldEntity.toUi(): DocumentExtractionFieldUi {
        return DocumentExtractionFieldUi(
            id = id,
            title = fieldTitle,
            extractedValue = extractedValue,
            normalizedValue = normalizedValue.orEmpty(),
            confidenceTitle = "${(confidence * 100).toInt()}٪ اطمینان",
            sourcePreview = sourceTextPreview.orEmpty(),
            riskTitle = when (riskLevel) {
                "LOW" -> "ریسک کم"
                "MEDIUM" -> "ریسک متوسط"
                "HIGH" -> "ریسک بالا"
                "BLOCKED" -> "مسدود"
                else -> riskLevel
            },
            decisionTitle = when (decisionStatus) {
                "PENDING" -> "در انتظار تصمیم"
                "APPROVED" -> "تأیید"
                "APPROVED_WITH_EDIT" -> "تأیید با اصلاح"
                "REJECTED" -> "رد"
                "NEEDS_MANUAL_ENTRY" -> "ورود دستی"
                else -> decisionStatus
            }
        )
    }
}
