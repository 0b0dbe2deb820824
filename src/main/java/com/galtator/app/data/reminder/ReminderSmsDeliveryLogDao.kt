/*
 * Room access to SMS delivery log rows. The observe queries return Flows that emit again whenever
 * the queried tables change, with the newest rows first.
 */
package com.galtator.app.data.reminder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface ReminderSmsDeliveryLogDao {

    /**
     * Sorting by id DESC after createdAtEpochMillis keeps the order stable when two logs share the
     * same millisecond.
     */
    @Query(
        "SELECT * FROM reminder_sms_delivery_logs WHERE reminderId = :reminderId ORDER BY createdAtEpochMillis DESC, id DESC"
    )
    fun observeForReminder(reminderId: Long): Flow<List<ReminderSmsDeliveryLogEntity>>

    /**
     * The inner join through legal_reminders drops any log whose reminderId has no matching
     * reminder row.
     */
    @Query(
        """
        SELECT l.* FROM reminder_sms_delivery_logs AS l
        INNER JOIN legal_reminders AS r ON r.id = l.reminderId
        WHERE r.linkedCaseId = :caseId
        ORDER BY l.createdAtEpochMillis DESC, l.id DESC
        """
    )
    fun observeForCase(caseId: Long): Flow<List<ReminderSmsDeliveryLogEntity>>

    @Query("SELECT * FROM reminder_sms_delivery_logs ORDER BY createdAtEpochMillis DESC, id DESC LIMIT :limit")
    fun observeRecent(limit: Int = 100): Flow<List<ReminderSmsDeliveryLogEntity>>

    /**
     * With REPLACE, inserting a row whose nonzero id already exists overwrites that row; the
     * return value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(log: ReminderSmsDeliveryLogEntity): Long
}
