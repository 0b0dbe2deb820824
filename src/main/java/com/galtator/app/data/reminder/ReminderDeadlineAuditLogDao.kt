/*
 * A Room DAO for the deadline audit log of each reminder. It can watch a reminder's entries as a
 * Flow or read them once, newest first in both cases, and it appends new entries.
 */
package com.galtator.app.data.reminder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderDeadlineAuditLogDao {
    /**
     * Rows with the same created_at are ordered by id, newest first, so their order stays stable.
     */
    @Query(
        """
        SELECT * FROM reminder_deadline_audit_logs
        WHERE reminder_id = :reminderId
        ORDER BY created_at DESC, id DESC
        """
    )
    fun observeForReminder(reminderId: Long): Flow<List<ReminderDeadlineAuditLogEntity>>

    @Query(
        """
        SELECT * FROM reminder_deadline_audit_logs
        WHERE reminder_id = :reminderId
        ORDER BY created_at DESC, id DESC
        """
    )
    suspend fun listForReminder(reminderId: Long): List<ReminderDeadlineAuditLogEntity>

    /**
     * Returns the row id of the inserted entry.
     */
    @Insert
    suspend fun insert(entity: ReminderDeadlineAuditLogEntity): Long
}
