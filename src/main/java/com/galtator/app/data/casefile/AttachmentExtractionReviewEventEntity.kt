/*
 * Stores one review action as a Room row tied to an extraction job and, when extractionFieldId is
 * non-null, to one field, with its event type, reviewer title and time.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "attachment_extraction_review_events",
    indices = [Index("extractionJobId"), Index("extractionFieldId")],
)
data class AttachmentExtractionReviewEventEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val extractionJobId: Long,
    val extractionFieldId: Long? = null,
    val eventType: String,
    val reviewerTitle: String,
    val note: String? = null,
    val occurredAtEpochMillis: Long = System.currentTimeMillis(),
)
