/*
 * Room entity for a log of consent events. Its clientId index is not unique, so one client can
 * have many rows, and all of them are deleted along with the client.
 */
package com.galtator.app.data.clientportal

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey
import com.galtator.app.data.casefile.LegalClientEntity

@Entity(
    tableName = "client_consent_history",
    foreignKeys = [
        ForeignKey(
            entity = LegalClientEntity::class,
            parentColumns = ["id"],
            childColumns = ["clientId"],
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index("clientId")]
)
/**
 * recordedAtEpochMillis defaults to construction time and sets the DAO's history order.
 * consentTextVersion may be null here, unlike on the current consent row.
 */
data class ClientConsentHistoryEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val clientId: Long,
    val eventType: String,
    val method: String = "IN_PERSON",
    val mobileAtEvent: String? = null,
    val recordedBy: String? = null,
    val consentTextVersion: String? = null,
    val note: String? = null,
    val recordedAtEpochMillis: Long = System.currentTimeMillis()
)
