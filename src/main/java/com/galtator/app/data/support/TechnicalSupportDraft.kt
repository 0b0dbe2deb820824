package com.galtator.app.data.support

/**
 * Collects a support request: category, priority and summary are required, while other fields
 * default to empty, SOMETIMES, or no occurrence time.
 */
data class TechnicalSupportDraft(
    val category: TechnicalSupportCategory,
    val priority: TechnicalSupportPriority,
    val summary: String,
    val expectedResult: String = "",
    val frequency: TechnicalSupportFrequency = TechnicalSupportFrequency.SOMETIMES,
    val userReference: String = "",
    val occurredAtEpochMillis: Long? = null,
)
