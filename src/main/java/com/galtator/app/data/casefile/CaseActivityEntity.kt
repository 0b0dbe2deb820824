/*
 * Room table logging activity on a case, optionally linked to a client, reminder or attachment.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "case_activities",
    indices = [Index("caseId"), Index("clientId"), Index("occurredAtEpochMillis")],
)
/**
 * Only caseId, activityType and title lack defaults; actorTitle falls back to a fixed Persian
 * label and the time to construction.
 */
data class CaseActivityEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val caseId: Long,
    val clientId: Long? = null,
    val reminderId: Long? = null,
    val attachmentId: Long? = null,
    val activityType: String,
    val title: String,
    val description: String? = null,
    val actorTitle: String = "کاربر GaltaTor",
    val occurredAtEpochMillis: Long = System.currentTimeMillis(),
)
