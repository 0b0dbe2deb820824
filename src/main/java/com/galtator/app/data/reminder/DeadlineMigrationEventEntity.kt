/*
 * Room row recording one post-migration check: the version pair, its outcome, the reminder counts
 * and the warning text.
 */
package com.galtator.app.data.reminder

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An id of 0 lets Room assign the key on insert, and createdAtEpochMillis takes the clock time
 * when the object is built.
 */
@Entity(tableName = "deadline_migration_events")
data class DeadlineMigrationEventEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val fromVersion: Int,
    val toVersion: Int,
    val eventType: String, // POST_MIGRATION_CHECK
    val status: String, // PASSED, WARNING
    val remindersChecked: Int = 0,
    val deadlineRemindersChecked: Int = 0,
    val warningsCount: Int = 0,
    val details: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
)
