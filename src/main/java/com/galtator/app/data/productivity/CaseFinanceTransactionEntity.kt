/*
 * Room row for one money entry of a case, with a free-form type string, a rial amount, a title and
 * a nullable deletion time.
 */
package com.galtator.app.data.productivity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Each filter column gets its own single-column index; none is composite.
 */
@Entity(
    tableName = "case_finance_transactions",
    indices = [Index("caseId"), Index("type"), Index("occurredAtEpochMillis"), Index("deletedAtEpochMillis")]
)
public data class CaseFinanceTransactionEntity(
    @PrimaryKey(autoGenerate = true) public val id: Long = 0L,
    public val caseId: Long,
    public val type: String,
    public val amountRials: Long,
    public val title: String,
    public val note: String? = null,
    public val occurredAtEpochMillis: Long = System.currentTimeMillis(),
    public val createdAtEpochMillis: Long = System.currentTimeMillis(),
    public val deletedAtEpochMillis: Long? = null,
)
