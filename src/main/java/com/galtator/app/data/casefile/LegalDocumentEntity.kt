/*
 * Stores one legal document per row in a Room table, tying each row to a case and, optionally, to
 * a client, an attachment and a source submission. Room derives the table's constraints and
 * indices from the annotation on the class.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Deleting a case removes its documents, while deleting a client or attachment only clears that
 * column here; the unique index allows at most one document per non-null sourceSubmissionId, since
 * SQLite treats NULLs as distinct.
 */
@Entity(
    tableName = "legal_documents",
    foreignKeys = [
        ForeignKey(
            entity = LegalCaseEntity::class,
            parentColumns = ["id"],
            childColumns = ["caseId"],
            onDelete = ForeignKey.CASCADE,
        ),
        ForeignKey(
            entity = LegalClientEntity::class,
            parentColumns = ["id"],
            childColumns = ["clientId"],
            onDelete = ForeignKey.SET_NULL,
        ),
        ForeignKey(
            entity = CaseAttachmentEntity::class,
            parentColumns = ["id"],
            childColumns = ["attachmentId"],
            onDelete = ForeignKey.SET_NULL,
        ),
    ],
    indices = [
        Index(value = ["caseId", "documentType", "status"]),
        Index(value = ["clientId"]),
        Index(value = ["attachmentId"]),
        Index(value = ["deadlineAtEpochMillis"]),
        Index(value = ["sourceSubmissionId"], unique = true),
        Index(value = ["updatedAtEpochMillis"]),
    ],
)
/**
 * Both timestamps default to the clock at construction, so an update must pass
 * updatedAtEpochMillis explicitly, or a copy keeps the old value.
 */
data class LegalDocumentEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val caseId: Long,
    val clientId: Long? = null,
    val attachmentId: Long? = null,
    val documentType: String = "OTHER",
    val title: String,
    val documentNumber: String? = null,
    val issuingAuthority: String? = null,
    val documentDateEpochMillis: Long? = null,
    val draftedAtEpochMillis: Long? = null,
    val servedAtEpochMillis: Long? = null,
    val deadlineAtEpochMillis: Long? = null,
    val deadlineTitle: String? = null,
    val reminderId: Long? = null,
    val status: String = "DRAFT",
    val sourceKind: String = "MANUAL",
    val sourceSubmissionId: Long? = null,
    val isEvidentiary: Boolean = false,
    val description: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val deletedAtEpochMillis: Long? = null,
)
