/*
 * Each row records one value applied from an extraction job into a target field. It keeps the
 * source and the old and new values, and the indices serve the DAO's lookups and its time
 * ordering.
 */
package com.galtator.app.data.extraction

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "extraction_apply_audit_logs",
    indices = [
        Index(value = ["extractionJobId"]),
        Index(value = ["applyBatchId"]),
        Index(value = ["sourceAttachmentId"]),
        Index(value = ["targetType", "targetEntityId"]),
        Index(value = ["targetFieldKey"]),
        Index(value = ["extractionFieldId"]),
        Index(value = ["appliedAtEpochMillis"])
    ]
)
/**
 * An id of 0 lets Room assign the key on insert. The timestamp default is read when the object is
 * built, not when it is written.
 */
data class ExtractionApplyAuditEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val applyBatchId: String,
    val extractionJobId: Long,
    val extractionFieldId: Long?,
    val sourceAttachmentId: Long,
    val sourceDocumentName: String,
    val targetType: String,
    val targetEntityId: Long?,
    val targetFieldKey: String,
    val fieldTitle: String,
    val previousValue: String?,
    val appliedValue: String,
    val confidence: Double,
    val riskLevel: String,
    val decisionStatus: String,
    val actorTitle: String,
    val sourceLabel: String,
    val appliedAtEpochMillis: Long = System.currentTimeMillis()
)
