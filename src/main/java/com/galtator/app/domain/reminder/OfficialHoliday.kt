/*
 * Holds one official holiday as a Jalali month and day, where a null year means the date recurs
 * every year.
 */
package com.galtator.app.domain.reminder

data class OfficialHoliday(
    val title: String,
    val year: Int? = null,
    val month: Int,
    val day: Int,
    val isNationalHoliday: Boolean = true,
    val sourceReference: String = ""
)
