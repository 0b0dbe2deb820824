/*
 * Copies one backend holiday entry field by field into an OfficialHoliday. The year may be null,
 * and omitted fields default to a national holiday with an empty source reference.
 */
package com.galtator.app.data.deadline

import com.galtator.app.domain.reminder.OfficialHoliday

data class OfficialHolidayDto(
    val title: String,
    val year: Int? = null,
    val month: Int,
    val day: Int,
    val isNationalHoliday: Boolean = true,
    val sourceReference: String = ""
) {
    fun toDomain(): OfficialHoliday =
        OfficialHoliday(
            title = title,
            year = year,
            month = month,
            day = day,
            isNationalHoliday = isNationalHoliday,
            sourceReference = sourceReference
        )
}
