/*
 * Defines the Room table row for one file attached to a case. It holds the local copy and an
 * optional kept original, the remote storage key, and the state of upload, review, virus scan and
 * text extraction. Each of those states is a status string with default values and timestamps
 * beside it.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each listed column gets its own single-column index, so a filter on case, client, any one status
 * or the extraction job, or an ordering by creation time, can use an index.
 */
@Entity(
    tableName = "case_attachments",
    indices = [Index("caseId"), Index("clientId"), Index("attachmentType"), Index("storageStatus"), Index("uploadStatus"), Index("reviewStatus"), Index("virusScanStatus"), Index("extractionStatus"), Index("lastExtractionJobId"), Index("createdAtEpochMillis")]
)
/**
 * With autoGenerate, an id of 0 lets Room assign the key on insert. Both timestamps default to
 * construction time, so copy() keeps the old updatedAtEpochMillis unless it is passed explicitly.
 */
data class CaseAttachmentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val caseId: Long,
    val clientId: Long? = null,
    /** الاسم الظاهر، لا اسم الملف الخام المحفوظ محليًا. */
    val displayName: String,
    val originalFileName: String? = null,
    val mimeType: String? = null,
    val sizeBytes: Long? = null,
    val attachmentType: String = "Document",
    val localUri: String? = null,
    val originalLocalUri: String? = null,
    val originalSizeBytes: Long? = null,
    val originalChecksumSha256: String? = null,
    val optimizationMode: String = "ORIGINAL_ONLY",
    val optimizationSavingsBytes: Long = 0,
    /**
     * مفتاح السطل وليس URL عامًا ولا رابطًا موقعًا.
     */
    val remoteObjectKey: String? = null,
    val checksumSha256: String? = null,
    val storageStatus: String = "LOCAL_ONLY",
    val uploadSessionId: Long? = null,
    val uploadStatus: String = "LOCAL_ONLY",
    val reviewStatus: String = "NOT_REQUIRED",
    val reviewRequiredReason: String? = null,
    val virusScanStatus: String = "NOT_SCANNED",
    val contentHashVerified: Boolean = false,
    val uploadedAtEpochMillis: Long? = null,
    val reviewedAtEpochMillis: Long? = null,
    val reviewerTitle: String? = null,
    val remoteAccessExpiresAtEpochMillis: Long? = null,
    val extractionStatus: String = "NOT_REQUESTED",
    val lastExtractionJobId: Long? = null,
    val extractionReviewedAtEpochMillis: Long? = null,
    val requiresReview: Boolean = false,
    val note: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val deletedAtEpochMillis: Long? = null,
)
