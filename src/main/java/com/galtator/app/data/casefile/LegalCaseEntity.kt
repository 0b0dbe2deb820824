/*
 * Room entity for the legal_cases table: one row per case, with an optional client link, court and
 * archive references, a status with its latest note, and epoch-millisecond timestamps.
 */
package com.galtator.app.data.casefile

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * These indexes are not unique, so two rows may share a case or archive number.
 */
@Entity(
    tableName = "legal_cases",
    indices = [Index("clientId"), Index("archiveNumber"), Index("caseNumber"), Index("branchName"), Index("status"), Index("updatedAtEpochMillis")]
)
/**
 * An id of 0 lets Room assign one on insert; both timestamps default to the clock when the object
 * is built, not when it is saved.
 */
data class LegalCaseEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0L,
    val clientId: Long? = null,
    val title: String,
    val caseNumber: String? = null,
    val archiveNumber: String? = null,
    val opponentName: String? = null,
    val courtComplex: String? = null,
    val branchName: String? = null,
    val caseType: String? = null,
    val status: String = "ACTIVE",
    val confidentialityLevel: Int = 0,
    val isImportant: Boolean = false,
    val lastStatusNote: String? = null,
    val lastStatusUpdatedAtEpochMillis: Long? = null,
    val note: String? = null,
    val createdAtEpochMillis: Long = System.currentTimeMillis(),
    val updatedAtEpochMillis: Long = System.currentTimeMillis(),
    val closedAtEpochMillis: Long? = null,
    val deletedAtEpochMillis: Long? = null,
)
