package com.galtator.app.data.productivity

/**
 * Timestamp defaults are set at construction only; copy() carries the existing values over
 * unchanged.
 */
public data class CaseFinanceTransactionEntity(
    public val id: Long = 0L,
    public val caseId: Long,
    public val type: String,
    public val amountRials: Long,
    public val title: String,
    public val note: String? = null,
    public val occurredAtEpochMillis: Long = System.currentTimeMillis(),
    public val createdAtEpochMillis: Long = System.currentTimeMillis(),
    public val deletedAtEpochMillis: Long? = null,
)
