package com.galtator.app.data.productivity

/**
 * Timestamp defaults read the clock separately; copy() keeps them rather than refreshing.
 */
public data class CaseFinanceProfileEntity(
    public val caseId: Long,
    public val agreedFeeRials: Long = 0L,
    public val note: String? = null,
    public val createdAtEpochMillis: Long = System.currentTimeMillis(),
    public val updatedAtEpochMillis: Long = System.currentTimeMillis(),
)
