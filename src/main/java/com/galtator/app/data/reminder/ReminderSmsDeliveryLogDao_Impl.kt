/*
 * Stores and observes SMS delivery log rows for reminders, using the query helpers defined in this
 * same package. Logs can be read for one reminder, for a case through a join to legal_reminders,
 * or as the most recent across everything. Every list is newest first, with id breaking ties. Rows
 * move between Cursor, entity and ContentValues by column name.
 */
package com.galtator.app.data.reminder

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of ReminderSmsDeliveryLogDao. Its SQL follows the schema that GaltaTorDatabase_Impl creates.
 */
class ReminderSmsDeliveryLogDao_Impl(private val db: RoomDatabase) : ReminderSmsDeliveryLogDao {
    override fun observeForReminder(reminderId: Long): Flow<List<ReminderSmsDeliveryLogEntity>> =
        flow(db, arrayOf("reminder_sms_delivery_logs"), "SELECT * FROM reminder_sms_delivery_logs WHERE reminderId = ? ORDER BY createdAtEpochMillis DESC, id DESC", { st ->
            st.bindLong(1, reminderId.toLong())
        }) { list(it, ::readReminderSmsDeliveryLogEntity) }

    /**
     * Logs carry only reminderId, so the case is found through legal_reminders.linkedCaseId, and
     * both tables are passed to flow because the query reads both. The inner join leaves out logs
     * whose reminder row is missing or linked to another case.
     */
    override fun observeForCase(caseId: Long): Flow<List<ReminderSmsDeliveryLogEntity>> =
        flow(db, arrayOf("reminder_sms_delivery_logs", "legal_reminders"), "SELECT l.* FROM reminder_sms_delivery_logs AS l INNER JOIN legal_reminders AS r ON r.id = l.reminderId WHERE r.linkedCaseId = ? ORDER BY l.createdAtEpochMillis DESC, l.id DESC", { st ->
            st.bindLong(1, caseId.toLong())
        }) { list(it, ::readReminderSmsDeliveryLogEntity) }

    /**
     * Newest first across all reminders, and in SQLite a negative limit means no limit.
     */
    override fun observeRecent(limit: Int): Flow<List<ReminderSmsDeliveryLogEntity>> =
        flow(db, arrayOf("reminder_sms_delivery_logs"), "SELECT * FROM reminder_sms_delivery_logs ORDER BY createdAtEpochMillis DESC, id DESC LIMIT ?", { st ->
            st.bindLong(1, limit.toLong())
        }) { list(it, ::readReminderSmsDeliveryLogEntity) }

    /**
     * The four-argument call resolves to the package-level insert helper, not to this one-argument
     * member, so it is not recursive. CONFLICT_REPLACE means a log with an existing id overwrites
     * that row, while id 0 creates a new one.
     */
    override suspend fun insert(log: ReminderSmsDeliveryLogEntity): Long =
        insert(db, "reminder_sms_delivery_logs", SQLiteDatabase.CONFLICT_REPLACE, valuesReminderSmsDeliveryLogEntity(log))

    /**
     * providerMessageId and failureReason may be NULL and are read back as null.
     */
    private fun readReminderSmsDeliveryLogEntity(c: Cursor) = ReminderSmsDeliveryLogEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        reminderId = c.getLong(c.getColumnIndexOrThrow("reminderId")),
        workspaceId = c.getString(c.getColumnIndexOrThrow("workspaceId")),
        recipientMobile = c.getString(c.getColumnIndexOrThrow("recipientMobile")),
        textPreview = c.getString(c.getColumnIndexOrThrow("textPreview")),
        status = c.getString(c.getColumnIndexOrThrow("status")),
        providerMessageId = if (c.isNull(c.getColumnIndexOrThrow("providerMessageId"))) null else c.getString(c.getColumnIndexOrThrow("providerMessageId")),
        failureReason = if (c.isNull(c.getColumnIndexOrThrow("failureReason"))) null else c.getString(c.getColumnIndexOrThrow("failureReason")),
        chargedUnits = c.getInt(c.getColumnIndexOrThrow("chargedUnits")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    private fun valuesReminderSmsDeliveryLogEntity(e: ReminderSmsDeliveryLogEntity) = ContentValues().apply {
        // An id of 0 is left out so the database assigns a new key instead of replacing an
        // existing log.
        if (e.id != 0L) put("id", e.id)
        put("reminderId", e.reminderId)
        put("workspaceId", e.workspaceId)
        put("recipientMobile", e.recipientMobile)
        put("textPreview", e.textPreview)
        put("status", e.status)
        put("providerMessageId", e.providerMessageId)
        put("failureReason", e.failureReason)
        put("chargedUnits", e.chargedUnits)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    /**
     * The converter list is empty because every column is handled directly as a string or number.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
