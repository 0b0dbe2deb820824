/*
 * Checks LegalReminderValidators and GaltaTorValidators by their results alone. validate returns a
 * map keyed by field name, empty when a draft passes. The single-field validators return null for
 * good input and a non-null message otherwise. One hearing draft is the base, and each case
 * changes it with copy, so every refusal comes from the fields that were changed.
 */
package com.galtator.app.ui.validators

import com.galtator.app.ui.model.DeadlineSubject
import com.galtator.app.ui.model.HearingSessionType
import com.galtator.app.ui.model.LegalReminderDraft
import com.galtator.app.ui.model.LegalReminderKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidatorsTest {
    /**
     * The base hearing uses Persian digits in its date and a dot between hour and minute, and the
     * first test shows this form passes with no errors.
     */
    private val hearing = LegalReminderDraft(
        kind = LegalReminderKind.Hearing,
        clientName = "رضا احمدی",
        hearingSessionType = HearingSessionType.CourtHearing,
        hearingDate = "۱۴۰۴/۰۱/۲۰",
        hearingTime = "۹.۳۰",
    )

    @Test
    fun aHearingOnAWorkingDayPassesAndOneOnAHolidayOrWithABadTimeIsRefused() {
        assertTrue(LegalReminderValidators.validate(hearing).isEmpty())
        // Both fields are broken at once: the date moves to a holiday, and 24:00 lies outside the
        // hours of a day.
        val refused = LegalReminderValidators.validate(hearing.copy(hearingDate = "1404/01/02", hearingTime = "24:00"))
        // The comparison relies on the map's key order, with the date key before the time key.
        assertEquals(listOf("hearingDate", "hearingTime"), refused.keys.toList())
    }

    @Test
    fun aDeadlineMayFallOnAHolidayButOtherNeedsItsOwnTitle() {
        // A deadline on the same holiday date as the refused hearing passes, because the holiday
        // rule is only enforced for hearings.
        val deadline = hearing.copy(kind = LegalReminderKind.Deadline, deadlineSubject = DeadlineSubject.Appeal, actionDate = "1404/01/02")
        assertTrue(LegalReminderValidators.validate(deadline).isEmpty())
        // Choosing Other with no custom title, together with a malformed receipt date, gives
        // exactly two errors, listed in that order.
        val other = deadline.copy(deadlineSubject = DeadlineSubject.Other, notificationReceiptDate = "1404-1")
        assertEquals(listOf("customDeadlineTitle", "notificationReceiptDate"), LegalReminderValidators.validate(other).keys.toList())
    }

    @Test
    fun accountFieldsAcceptGoodInputAndRefuseTheRest() {
        // A PIN in Persian digits is accepted, while 1234 is refused even though it has four
        // digits, and 135 is refused with three.
        assertNull(GaltaTorValidators.validatePin("۱۳۵۷"))
        assertNotNull(GaltaTorValidators.validatePin("1234"))
        assertNotNull(GaltaTorValidators.validatePin("135"))
        // Surrounding spaces are tolerated, and a name that is still too short once they are set
        // aside is refused.
        assertNull(GaltaTorValidators.validateFullName("  رضا احمدی "))
        assertNotNull(GaltaTorValidators.validateFullName(" رض "))
        assertNotNull(GaltaTorValidators.validateIranMobile("0912"))
        assertNull(GaltaTorValidators.validateInviteCode("AB12CD"))
        assertNotNull(GaltaTorValidators.validateInviteCode("AB12"))
    }
}
