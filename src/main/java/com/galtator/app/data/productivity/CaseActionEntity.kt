/*
 * Room entity for one action attached to a case. Inserting with id 0 lets Room assign the key, and
 * both timestamps default to the time the object is built.
 */
package com.galtator.app.data.productivity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "case_actions")
data class CaseActionEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "case_id")
    val caseId: Long,
    @ColumnInfo(name = "title")
    val title: String,
    @ColumnInfo(name = "note")
    val note: String? = null,
    @ColumnInfo(name = "priority")
    val priority: Int = 0,
    @ColumnInfo(name = "due_at_epoch_millis")
    val dueAtEpochMillis: Long? = null,
    @ColumnInfo(name = "status")
    val status: String = "OPEN",
    @ColumnInfo(name = "completed_at_epoch_millis")
    val completedAtEpochMillis: Long? = null,
    @ColumnInfo(name = "created_at_epoch_millis")
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "updated_at_epoch_millis")
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
)
