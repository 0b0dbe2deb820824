/*
 * Pairs a date in one legal calendar system with its equivalent in another.
 */
package com.galtator.app.domain.reminder

data class LegalDateConversionResult(
    val sourceSystem: LegalCalendarSystem,
    val sourceYear: Int,
    val sourceMonth: Int,
    val sourceDay: Int,
    val targetSystem: LegalCalendarSystem,
    val targetYear: Int,
    val targetMonth: Int,
    val targetDay: Int,
)
