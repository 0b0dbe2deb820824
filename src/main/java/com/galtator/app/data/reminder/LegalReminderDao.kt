/*
 * Room DAO over the legal_reminders table. Most queries classify rows by lifecycleStatus together
 * with deletedAtEpochMillis: active rows have a null deletion time, archived rows carry the time
 * softDelete wrote, and hard_deleted rows are excluded from most lists. The observe methods return
 * Flows that Room re-queries when the table changes. The suspend methods serve one-shot counts for
 * migration checks and the lists used for scheduling and SMS delivery. Visible and history lists
 * share an archive cutoff, so an archived row moves from observeCurrentReminders to
 * observeReminderHistory once its deletion time falls before the cutoff.
 */
package com.galtator.app.data.reminder

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface LegalReminderDao {
    /** Active reminders plus those archived since [archiveBeforeEpochMillis], earliest due first. */
    @Query(
        """
        SELECT * FROM legal_reminders
        WHERE (lifecycleStatus = 'active' AND deletedAtEpochMillis IS NULL)
           OR (
                lifecycleStatus = 'archived'
                AND deletedAtEpochMillis IS NOT NULL
                AND deletedAtEpochMillis >= :archiveBeforeEpochMillis
           )
        ORDER BY dueAtEpochMillis ASC
        """,
    )
    /**
     * For example, with a cutoff of 1000, a row archived at 1200 is returned here, while a row
     * archived at 800 is returned only by observeReminderHistory when given the same cutoff.
     */
    fun observeCurrentReminders(archiveBeforeEpochMillis: Long): Flow<List<LegalReminderEntity>>

    /** Only active, non-deleted reminders. */
    @Query("SELECT * FROM legal_reminders WHERE lifecycleStatus = 'active' AND deletedAtEpochMillis IS NULL ORDER BY dueAtEpochMillis ASC")
    fun observeActiveReminders(): Flow<List<LegalReminderEntity>>

    @Query(
        """
        SELECT * FROM legal_reminders
        WHERE lifecycleStatus = 'active'
          AND deletedAtEpochMillis IS NULL
          AND (:kind IS NULL OR kind = :kind)
          AND (
                :query IS NULL OR :query = ''
                OR title LIKE '%' || :query || '%'
                OR COALESCE(notes, '') LIKE '%' || :query || '%'
          )
        ORDER BY dueAtEpochMillis ASC
    """,
    )
    /**
     * A null kind matches every kind, and a null or empty query skips text matching. Otherwise the
     * query is wrapped in % for a substring LIKE, which SQLite matches case-insensitively for
     * ASCII. COALESCE turns null notes into an empty string, so a row with no notes can still
     * match on title.
     */
    fun observeFiltered(kind: String? = null, query: String? = null): Flow<List<LegalReminderEntity>>

    @Query(
        """
        SELECT * FROM legal_reminders
        WHERE kind = 'deadline'
          AND lifecycleStatus = 'active'
          AND deletedAtEpochMillis IS NULL
          AND (
                reviewStatus = 'unreviewed'
                OR reviewStatus IS NULL
                OR reviewStatus NOT IN ('reviewed', 'postponed')
                OR reviewedRuleCatalogVersion IS NULL
                OR reviewedRuleCatalogVersion != :activeCatalogVersion
                OR reviewedHolidayCalendarVersion IS NULL
                OR reviewedHolidayCalendarVersion != :activeHolidayCalendarVersion
                OR humanReviewedDueAt IS NULL
                OR (automatedSuggestedDueAt IS NOT NULL AND humanReviewedDueAt != automatedSuggestedDueAt)
          )
        ORDER BY dueAtEpochMillis ASC
        """,
    )
    /**
     * Lists an active deadline if any review condition fails. Status manual_override is also
     * listed because it is outside reviewed and postponed. For example, a reviewed row stamped
     * with catalog v2 is listed while v3 is active. If activeHolidayCalendarVersion is null, the
     * != comparison yields NULL and adds nothing, but rows with a null reviewed holiday version
     * are still listed.
     */
    fun observeDeadlineRemindersNeedingRuleReview(
        activeCatalogVersion: String,
        activeHolidayCalendarVersion: String?,
    ): Flow<List<LegalReminderEntity>>

    /**
     * Counts every row, including archived and hard_deleted ones.
     */
    @Query("SELECT COUNT(*) FROM legal_reminders")
    suspend fun countAllRemindersForMigrationCheck(): Int

    @Query(
        "SELECT COUNT(*) FROM legal_reminders WHERE kind = 'deadline' AND lifecycleStatus = 'active' AND deletedAtEpochMillis IS NULL",
    )
    suspend fun countActiveDeadlineRemindersForMigrationCheck(): Int

    @Query(
        "SELECT COUNT(*) FROM legal_reminders WHERE kind = 'deadline' AND actionDate IS NULL AND lifecycleStatus = 'active' AND deletedAtEpochMillis IS NULL",
    )
    /**
     * Counts only active, undeleted deadlines that still have a null actionDate.
     */
    suspend fun countDeadlineRemindersMissingActionDateForMigrationCheck(): Int

    @Query(
        """
        SELECT COUNT(*) FROM legal_reminders
        WHERE lifecycleStatus = 'active'
          AND deletedAtEpochMillis IS NULL
          AND reviewStatus NOT IN (
                'unreviewed', 'reviewed', 'postponed', 'manual_override'
          )
          AND reviewStatus IS NOT NULL
        """,
    )
    /**
     * Counts rows of any kind, not only deadlines, whose status is outside the four known values.
     * Null statuses are never counted.
     */
    suspend fun countInvalidDeadlineReviewStatusesForMigrationCheck(): Int

    @Query(
        """
        SELECT * FROM legal_reminders
        WHERE dueAtEpochMillis >= :now
          AND lifecycleStatus = 'active'
          AND deletedAtEpochMillis IS NULL
        ORDER BY dueAtEpochMillis ASC
        LIMIT :limit
    """,
    )
    /**
     * Active reminders due at or after now, earliest first, capped at limit rows (20 unless the
     * caller passes another value).
     */
    fun observeUpcomingReminders(now: Long, limit: Int = 20): Flow<List<LegalReminderEntity>>

    @Query(
        """
        SELECT * FROM legal_reminders
        WHERE (
                lifecycleStatus = 'archived'
                AND deletedAtEpochMillis IS NOT NULL
                AND deletedAtEpochMillis < :archiveBeforeEpochMillis
           )
           OR deliveryStatus IN ('delivered', 'failed')
        ORDER BY dueAtEpochMillis DESC
        """,
    )
    /**
     * Includes any row whose deliveryStatus is delivered or failed, whatever its lifecycle, so a
     * delivered active reminder can appear both here and in observeCurrentReminders. Newest due
     * dates come first.
     */
    fun observeReminderHistory(archiveBeforeEpochMillis: Long): Flow<List<LegalReminderEntity>>

    /**
     * Emits null once the row is archived, hard_deleted or missing, so observers can react to the
     * reminder disappearing.
     */
    @Query("SELECT * FROM legal_reminders WHERE id = :id AND lifecycleStatus = 'active' AND deletedAtEpochMillis IS NULL")
    fun observeActiveById(id: Long): Flow<LegalReminderEntity?>

    /**
     * Archived reminders still count as linked; only hard_deleted rows are excluded.
     */
    @Query("SELECT COUNT(*) FROM legal_reminders WHERE linkedCaseId = :caseId AND lifecycleStatus != 'hard_deleted'")
    suspend fun countLinkedToCase(caseId: Long): Int

    @Query("SELECT COUNT(*) FROM legal_reminders WHERE linkedClientId = :clientId AND lifecycleStatus != 'hard_deleted'")
    suspend fun countLinkedToClient(clientId: Long): Int

    /**
     * Returns the row in any lifecycle state, including archived and hard_deleted.
     */
    @Query("SELECT * FROM legal_reminders WHERE id = :id")
    suspend fun findById(id: Long): LegalReminderEntity?

    @Query("SELECT * FROM legal_reminders WHERE linkedCaseId = :caseId AND lifecycleStatus != 'hard_deleted' ORDER BY dueAtEpochMillis ASC")
    fun observeForCase(caseId: Long): Flow<List<LegalReminderEntity>>

    /** Active, non-deleted reminders due at or after [fromEpochMillis]. */
    @Query(
        """
        SELECT * FROM legal_reminders
        WHERE dueAtEpochMillis >= :fromEpochMillis
          AND lifecycleStatus = 'active'
          AND deletedAtEpochMillis IS NULL
    """,
    )
    /**
     * Returns rows in no particular order, because the query has no ORDER BY.
     */
    suspend fun remindersToSchedule(fromEpochMillis: Long): List<LegalReminderEntity>

    /** Reminders where SMS delivery should be attempted locally (visible or hard-deleted). */
    @Query(
        """
        SELECT * FROM legal_reminders
        WHERE dueAtEpochMillis >= :fromEpochMillis
          AND (
                (lifecycleStatus = 'active' AND deletedAtEpochMillis IS NULL)
                OR (lifecycleStatus = 'hard_deleted' AND smsDeliveryEnabled = 1)
              )
    """,
    )
    /**
     * Unlike remindersToSchedule, this also returns hard_deleted rows that keep smsDeliveryEnabled
     * = 1, while archived rows are left out.
     */
    suspend fun remindersNeedingDeliverySync(fromEpochMillis: Long): List<LegalReminderEntity>

    /**
     * REPLACE deletes any existing row with the same primary key and inserts this one. The
     * returned Long is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: LegalReminderEntity): Long

    /**
     * Matches the row by primary key; if no row has that key, nothing changes.
     */
    @Update
    suspend fun update(entity: LegalReminderEntity)

    /**
     * Moves the row to archived without removing it. The default timestamp is taken at call time,
     * which starts the window in which the row stays in the current list.
     */
    @Query("UPDATE legal_reminders SET lifecycleStatus = 'archived', deletedAtEpochMillis = :deletedAt WHERE id = :id")
    suspend fun softDelete(id: Long, deletedAt: Long = System.currentTimeMillis())

    @Query(
        """
        UPDATE legal_reminders
        SET lastSmsAttemptEpochMillis = :attemptedAt,
            smsDeliveredAtEpochMillis = :deliveredAt,
            deliveryStatus = :failureReason
        WHERE id = :id
        """,
    )
    /**
     * Overwrites all three columns for the row: a null deliveredAt clears any earlier delivery
     * time, and failureReason is stored as deliveryStatus. Values of delivered or failed make the
     * row appear in observeReminderHistory.
     */
    suspend fun updateSmsStatus(
        id: Long,
        attemptedAt: Long,
        deliveredAt: Long?,
        failureReason: String?,
    )
}
