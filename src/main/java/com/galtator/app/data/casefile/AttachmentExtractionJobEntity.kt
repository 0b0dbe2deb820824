/*
 * Defines the Room row for one extraction request on a case attachment, holding its provider,
 * status, review state, consent details and lifecycle timestamps as strings and epoch millis.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each listed column gets its own single-column index, so lookups by attachment, case, client,
 * status or creation time avoid full scans.
 */
@Entity(
    tableName = "attachment_extraction_jobs",
    indices = [Index("attachmentId"), Index("caseId"), Index("clientId"), Index("status"), Index("createdAtEpochMillis")],
)
/**
 * An id of 0 lets Room assign a new key on insert; copy() keeps the old updatedAtEpochMillis, so
 * changed rows need a fresh value passed.
 */
data class AttachmentExtractionJobEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val attachmentId: Long,
    val caseId: Long,
    val clientId: Long? = null,
    val provider: String = "GALTATOR_BACKEND_AI",
    val modelVersion: String = "phase14-ocr-extraction-v1",
    val status: String = "REQUESTED",
    val reviewStatus: String = "PENDING_ATTORNEY_REVIEW",
    val riskLevel: String = "MEDIUM",
    val requestedFieldsCsv: String,
    val consentVersion: String,
    val redactionProfile: String,
    val backendRequestId: String? = null,
    val userConsentAtEpochMillis: Long,
    val startedAtEpochMillis: Long? = null,
    val completedAtEpochMillis: Long? = null,
    val reviewedAtEpochMillis: Long? = null,
    val reviewerTitle: String? = null,
    val failureReason: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
)
