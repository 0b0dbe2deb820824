/*
 * Room DAO that appends one row per migration check and streams back the newest rows by creation
 * time.
 */
package com.galtator.app.data.reminder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface DeadlineMigrationEventDao {
    @Insert
    suspend fun insert(entity: DeadlineMigrationEventEntity): Long

    /**
     * The Flow is newest first, capped at limit rows (20 by default), and re-emits whenever the
     * table changes.
     */
    @Query("SELECT * FROM deadline_migration_events ORDER BY createdAtEpochMillis DESC LIMIT :limit")
    fun observeRecent(limit: Int = 20): Flow<List<DeadlineMigrationEventEntity>>
}
