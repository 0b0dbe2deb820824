/*
 * Room access to a client's single consent row and to its history of consent events, both looked
 * up by clientId. The suspend reads give one-off results, and the Flow variants emit again
 * whenever the underlying table changes. History rows are only inserted and read here. Consent
 * rows are inserted once and changed afterwards through updateConsent.
 */
package com.galtator.app.data.clientportal

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ClientConsentDao {
    /**
     * The unique clientId index allows at most one match, and null means no consent has been
     * recorded for that client.
     */
    @Query("SELECT * FROM client_consents WHERE clientId = :clientId LIMIT 1")
    suspend fun getConsentForClient(clientId: Long): ClientConsentEntity?

    @Query("SELECT * FROM client_consents WHERE clientId = :clientId LIMIT 1")
    fun observeConsentForClient(clientId: Long): Flow<ClientConsentEntity?>

    /**
     * ABORT together with the unique clientId index makes a second insert for the same client
     * throw instead of replacing the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertConsent(entity: ClientConsentEntity): Long

    /**
     * Room matches the row by primary key, so the entity must carry the stored id rather than the
     * default 0.
     */
    @Update
    suspend fun updateConsent(entity: ClientConsentEntity)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertHistory(entity: ClientConsentHistoryEntity): Long

    @Query("SELECT * FROM client_consent_history WHERE clientId = :clientId ORDER BY recordedAtEpochMillis DESC")
    suspend fun listHistoryForClient(clientId: Long): List<ClientConsentHistoryEntity>

    @Query("SELECT * FROM client_consent_history WHERE clientId = :clientId ORDER BY recordedAtEpochMillis DESC")
    fun observeHistoryForClient(clientId: Long): Flow<List<ClientConsentHistoryEntity>>

    /**
     * Oldest first across all clients, unlike the per-client history queries, which return newest
     * first.
     */
    @Query("SELECT * FROM client_consent_history ORDER BY recordedAtEpochMillis ASC")
    suspend fun listAllHistory(): List<ClientConsentHistoryEntity>

    /**
     * Room stores the Boolean as an integer, so this returns 1 or 0, or null when the client has
     * no consent row.
     */
    @Query("SELECT isActive FROM client_consents WHERE clientId = :clientId LIMIT 1")
    suspend fun hasActiveConsent(clientId: Long): Int?
}
