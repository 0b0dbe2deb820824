/*
 * Room entity for a client's current consent state. The unique clientId index keeps it to one row
 * per client, and deleting the parent client row deletes this row too.
 */
package com.galtator.app.data.clientportal

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galtator.app.data.casefile.LegalClientEntity

@Entity(
    tableName = "client_consents",
    foreignKeys = [
        ForeignKey(
            entity = LegalClientEntity::class,
            parentColumns = ["id"],
            childColumns = ["clientId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("clientId", unique = true)]
)
/**
 * The defaults describe consent that has not been granted: inactive, no grant or revoke time.
 * copy() keeps the old updatedAtEpochMillis unless it is passed explicitly.
 */
data class ClientConsentEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val clientId: Long,
    val isActive: Boolean = false,
    val method: String = "IN_PERSON",
    val mobileAtConsent: String? = null,
    val recordedBy: String? = null,
    val consentTextVersion: String = "v1",
    val grantedAtEpochMillis: Long? = null,
    val revokedAtEpochMillis: Long? = null,
    val note: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis()
)
