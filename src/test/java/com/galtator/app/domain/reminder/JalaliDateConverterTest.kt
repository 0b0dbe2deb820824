/*
 * Checks that JalaliDateConverter.parse accepts Persian digits and a run of mixed separators,
 * converts to the matching Gregorian day and formats back with Latin digits and single slashes,
 * and that an impossible day is refused.
 */
package com.galtator.app.domain.reminder

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JalaliDateConverterTest {
    @Test
    fun persianDigitsAndMixedSeparatorsConvertToTheGregorianDay() {
        val date = JalaliDateConverter.parse("۱۴۰۳-۰۱//۰۱")
        assertEquals(LocalDate.of(2024, 3, 20), JalaliDateConverter.toGregorianDate(date))
        assertEquals("1403/01/01", JalaliDateConverter.format(date))
    }

    @Test
    fun aDayPastTheMonthIsRefused() {
        // The seventh Jalali month has 30 days, so day 31 must make parse throw.
        assertThrows(IllegalArgumentException::class.java) { JalaliDateConverter.parse("1403/07/31") }
    }
}
