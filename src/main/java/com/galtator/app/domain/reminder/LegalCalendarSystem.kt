/*
 * Names the two calendars that LegalDateConversion converts between.
 */
package com.galtator.app.domain.reminder

enum class LegalCalendarSystem { JALALI, GREGORIAN }
