/*
 * Stores one field value that an extraction job pulled from an attachment, as a Room table row,
 * with its confidence, source page and text, risk level and review state. A new row starts at risk
 * "MEDIUM" and status "PENDING". Attorney edits and reviewer details stay null until the field is
 * reviewed.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each index covers a single column, so a query filtering on several columns together gets no
 * composite index.
 */
@Entity(
    tableName = "attachment_extraction_fields",
    indices = [Index("extractionJobId"), Index("attachmentId"), Index("fieldKey"), Index("decisionStatus"), Index("riskLevel"), Index("confidence")]
)
/**
 * Both timestamps take the clock time at construction; copy() keeps the old updatedAtEpochMillis
 * unless it is passed explicitly.
 */
data class AttachmentExtractionFieldEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val extractionJobId: Long,
    val attachmentId: Long,
    val fieldKey: String,
    val fieldTitle: String,
    val extractedValue: String,
    val normalizedValue: String? = null,
    val confidence: Double,
    val sourcePageNumber: Int? = null,
    val sourceTextPreview: String? = null,
    val riskLevel: String = "MEDIUM",
    val decisionStatus: String = "PENDING",
    val attorneyEditedValue: String? = null,
    val reviewerTitle: String? = null,
    val reviewNote: String? = null,
    val reviewedAtEpochMillis: Long? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
)
