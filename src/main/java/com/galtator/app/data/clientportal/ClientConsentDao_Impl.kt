/*
 * Maps ClientConsentDao calls onto SQL over two tables. client_consents is read one row per
 * client, and client_consent_history is only ever inserted into and read here, either per client
 * or for all clients. Read and observe calls bind the client id as the only query argument and
 * turn each cursor row into an entity through the read* mappers. Inserts and the update build
 * ContentValues through the values* builders. Every query and write goes through the shared read,
 * flow, insert and update helpers on the given RoomDatabase, so the class keeps no state beyond
 * that handle.
 */
package com.galtator.app.data.clientportal

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import com.galtator.app.data.reminder.delete
import com.galtator.app.data.reminder.flow
import com.galtator.app.data.reminder.insert
import com.galtator.app.data.reminder.list
import com.galtator.app.data.reminder.one
import com.galtator.app.data.reminder.read
import com.galtator.app.data.reminder.single
import com.galtator.app.data.reminder.update
import com.galtator.app.data.reminder.write
import kotlinx.coroutines.flow.Flow

/**
 * Room implementation of ClientConsentDao. Its SQL follows the schema that GaltaTorDatabase_Impl creates.
 */
class ClientConsentDao_Impl(private val db: RoomDatabase) : ClientConsentDao {
    /**
     * With LIMIT 1 and no ORDER BY, a client with several consent rows gets one of them with no
     * set order between them.
     */
    override suspend fun getConsentForClient(clientId: Long): ClientConsentEntity? =
        read(db, "SELECT * FROM client_consents WHERE clientId = ? LIMIT 1", { st ->
            st.bindLong(1, clientId.toLong())
        }) { one(it, ::readClientConsentEntity) }

    /**
     * Runs the same query as getConsentForClient, but the table array names only client_consents,
     * so writes to client_consent_history are not listed for this flow.
     */
    override fun observeConsentForClient(clientId: Long): Flow<ClientConsentEntity?> =
        flow(db, arrayOf("client_consents"), "SELECT * FROM client_consents WHERE clientId = ? LIMIT 1", { st ->
            st.bindLong(1, clientId.toLong())
        }) { one(it, ::readClientConsentEntity) }

    /**
     * CONFLICT_ABORT means a row that breaks a constraint, such as an id that is already taken, is
     * not stored; the returned Long comes from the insert helper.
     */
    override suspend fun insertConsent(entity: ClientConsentEntity): Long =
        insert(db, "client_consents", SQLiteDatabase.CONFLICT_ABORT, valuesClientConsentEntity(entity))

    /**
     * Matches the row by entity.id and discards the changed-row count, so an id with no row
     * updates nothing and raises no error.
     */
    override suspend fun updateConsent(entity: ClientConsentEntity): Unit =
        update(db, "client_consents", valuesClientConsentEntity(entity), "id = ?", entity.id).let { }

    /**
     * Nothing in this class updates or deletes history rows; they are only added and read.
     */
    override suspend fun insertHistory(entity: ClientConsentHistoryEntity): Long =
        insert(db, "client_consent_history", SQLiteDatabase.CONFLICT_ABORT, valuesClientConsentHistoryEntity(entity))

    /**
     * Lists the newest event first; rows with equal recordedAtEpochMillis have no set order
     * between them.
     */
    override suspend fun listHistoryForClient(clientId: Long): List<ClientConsentHistoryEntity> =
        read(db, "SELECT * FROM client_consent_history WHERE clientId = ? ORDER BY recordedAtEpochMillis DESC", { st ->
            st.bindLong(1, clientId.toLong())
        }) { list(it, ::readClientConsentHistoryEntity) }

    override fun observeHistoryForClient(clientId: Long): Flow<List<ClientConsentHistoryEntity>> =
        flow(db, arrayOf("client_consent_history"), "SELECT * FROM client_consent_history WHERE clientId = ? ORDER BY recordedAtEpochMillis DESC", { st ->
            st.bindLong(1, clientId.toLong())
        }) { list(it, ::readClientConsentHistoryEntity) }

    /**
     * Covers every client and sorts oldest first, the reverse of the per-client history lists.
     */
    override suspend fun listAllHistory(): List<ClientConsentHistoryEntity> =
        read(db, "SELECT * FROM client_consent_history ORDER BY recordedAtEpochMillis ASC", { }) { list(it, ::readClientConsentHistoryEntity) }

    /**
     * Reads only isActive and returns the stored integer, not a Boolean: a true flag written
     * through valuesClientConsentEntity comes back as 1, false as 0, and a NULL column as null.
     */
    override suspend fun hasActiveConsent(clientId: Long): Int? =
        read(db, "SELECT isActive FROM client_consents WHERE clientId = ? LIMIT 1", { st ->
            st.bindLong(1, clientId.toLong())
        }) { one(it, { c -> if (c.isNull(0)) null else c.getInt(0) }) }

    /**
     * Finds each column by name, so the column order of SELECT * does not matter, but a missing
     * column throws IllegalArgumentException. Nullable fields test isNull first because getLong on
     * NULL yields 0 rather than null. method and consentTextVersion are read without that check.
     */
    private fun readClientConsentEntity(c: Cursor) = ClientConsentEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        clientId = c.getLong(c.getColumnIndexOrThrow("clientId")),
        isActive = c.getInt(c.getColumnIndexOrThrow("isActive")) != 0,
        method = c.getString(c.getColumnIndexOrThrow("method")),
        mobileAtConsent = if (c.isNull(c.getColumnIndexOrThrow("mobileAtConsent"))) null else c.getString(c.getColumnIndexOrThrow("mobileAtConsent")),
        recordedBy = if (c.isNull(c.getColumnIndexOrThrow("recordedBy"))) null else c.getString(c.getColumnIndexOrThrow("recordedBy")),
        consentTextVersion = c.getString(c.getColumnIndexOrThrow("consentTextVersion")),
        grantedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("grantedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("grantedAtEpochMillis")),
        revokedAtEpochMillis = if (c.isNull(c.getColumnIndexOrThrow("revokedAtEpochMillis"))) null else c.getLong(c.getColumnIndexOrThrow("revokedAtEpochMillis")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        createdAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("createdAtEpochMillis")),
        updatedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("updatedAtEpochMillis")),
    )

    /**
     * Unlike the consent mapper, this one treats consentTextVersion as nullable, so a history
     * event can carry no text version.
     */
    private fun readClientConsentHistoryEntity(c: Cursor) = ClientConsentHistoryEntity(
        id = c.getLong(c.getColumnIndexOrThrow("id")),
        clientId = c.getLong(c.getColumnIndexOrThrow("clientId")),
        eventType = c.getString(c.getColumnIndexOrThrow("eventType")),
        method = c.getString(c.getColumnIndexOrThrow("method")),
        mobileAtEvent = if (c.isNull(c.getColumnIndexOrThrow("mobileAtEvent"))) null else c.getString(c.getColumnIndexOrThrow("mobileAtEvent")),
        recordedBy = if (c.isNull(c.getColumnIndexOrThrow("recordedBy"))) null else c.getString(c.getColumnIndexOrThrow("recordedBy")),
        consentTextVersion = if (c.isNull(c.getColumnIndexOrThrow("consentTextVersion"))) null else c.getString(c.getColumnIndexOrThrow("consentTextVersion")),
        note = if (c.isNull(c.getColumnIndexOrThrow("note"))) null else c.getString(c.getColumnIndexOrThrow("note")),
        recordedAtEpochMillis = c.getLong(c.getColumnIndexOrThrow("recordedAtEpochMillis")),
    )

    /**
     * Serves both insert and update. Every field except id is always written, and a null Kotlin
     * value becomes SQL NULL.
     */
    private fun valuesClientConsentEntity(e: ClientConsentEntity) = ContentValues().apply {
        // An id of 0 marks an unsaved row. Leaving the key out means the insert does not supply
        // one and an update never rewrites id.
        if (e.id != 0L) put("id", e.id)
        put("clientId", e.clientId)
        // SQLite stores the Boolean as 1 or 0, and readClientConsentEntity turns it back with !=
        // 0.
        put("isActive", e.isActive)
        put("method", e.method)
        put("mobileAtConsent", e.mobileAtConsent)
        put("recordedBy", e.recordedBy)
        put("consentTextVersion", e.consentTextVersion)
        put("grantedAtEpochMillis", e.grantedAtEpochMillis)
        put("revokedAtEpochMillis", e.revokedAtEpochMillis)
        put("note", e.note)
        put("createdAtEpochMillis", e.createdAtEpochMillis)
        put("updatedAtEpochMillis", e.updatedAtEpochMillis)
    }

    private fun valuesClientConsentHistoryEntity(e: ClientConsentHistoryEntity) = ContentValues().apply {
        // Follows the same id 0 rule as valuesClientConsentEntity.
        if (e.id != 0L) put("id", e.id)
        put("clientId", e.clientId)
        put("eventType", e.eventType)
        put("method", e.method)
        put("mobileAtEvent", e.mobileAtEvent)
        put("recordedBy", e.recordedBy)
        put("consentTextVersion", e.consentTextVersion)
        put("note", e.note)
        put("recordedAtEpochMillis", e.recordedAtEpochMillis)
    }

    /**
     * No type converters are needed, because every field maps straight to an integer or text
     * column.
     */
    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
