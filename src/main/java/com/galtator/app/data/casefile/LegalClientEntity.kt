/*
 * Maps one client of the case file to a row of legal_clients, which is archived by a flag and
 * soft-deleted by timestamp instead of being removed.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "legal_clients",
    indices = [
        Index(value = ["mobile"]),
        Index(value = ["nationalId"]),
        Index(value = ["displayName"]),
        Index(value = ["isArchived", "deletedAtEpochMillis"])
    ]
)
/**
 * Both timestamps take the clock time when the constructor runs without them, so copy() keeps the
 * old values unless new ones are passed. An id of 0 lets Room assign the key.
 */
data class LegalClientEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    val displayName: String,

    val personType: String = "INDIVIDUAL",

    val firstName: String? = null,
    val lastName: String? = null,
    val organizationName: String? = null,

    val mobile: String? = null,
    val nationalId: String? = null,
    val email: String? = null,
    val address: String? = null,
    val note: String? = null,

    val isArchived: Boolean = false,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val deletedAtEpochMillis: Long? = null
)
