/*
 * Room row holding one finance profile per case: the agreed fee in rials, an optional note, and
 * creation and update times.
 */
package com.galtator.app.data.productivity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Both timestamps default to construction time; copy() keeps them unless new values are passed.
 */
@Entity(tableName = "case_finance_profiles")
public data class CaseFinanceProfileEntity(
    @PrimaryKey public val caseId: Long,
    public val agreedFeeRials: Long = 0L,
    public val note: String? = null,
    public val createdAtEpochMillis: Long = System.currentTimeMillis(),
    public val updatedAtEpochMillis: Long = System.currentTimeMillis(),
)
