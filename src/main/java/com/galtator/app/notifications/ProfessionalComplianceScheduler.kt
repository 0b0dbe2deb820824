/*
 * Works out one Jalali year's compliance deadlines from the stored lawyer profile and keeps a
 * wake-up alarm for each deadline that is still due. reconcile turns today into a Jalali year,
 * builds the occurrences for that year and then schedules or cancels an alarm for each one.
 * schedule and cancel build their PendingIntent the same way, from requestCode and the receiver
 * intent, so cancel can find an alarm that schedule set earlier.
 */
package com.galtator.app.notifications

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import com.galtator.app.data.profile.LawyerLicenseIssuer
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.data.profile.LawyerProfileRepository
import com.galtator.app.domain.reminder.JalaliDateConverter
import com.galtator.app.domain.reminder.ReminderDateTimeResolver
import java.time.LocalDate

class ProfessionalComplianceScheduler(private val context: Context) {
    private val alarms = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    /**
     * Each read builds a new repository and takes its current profile value, so every check sees
     * the latest stored issuer and expiry date.
     */
    private val profile: LawyerProfile get() = LawyerProfileRepository(context).profile.value

    fun reconcile(today: LocalDate = LocalDate.now()) {
        val jalaliToday = JalaliDateConverter.fromGregorianDate(today)
        occurrences(jalaliToday.year).forEach { occurrence ->
            val date = JalaliDateConverter.toGregorianDate(occurrence.year, occurrence.month, occurrence.day)
            // An alarm is cancelled if its period is already marked done, its date has passed or
            // it does not apply; a date of today still counts as due and gets scheduled.
            if (ProfessionalComplianceState(context).isCompleted(occurrence.kind, occurrence.periodKey) || date.isBefore(today) || !isApplicable(occurrence, jalaliToday.year)) cancel(occurrence) else schedule(occurrence, date)
        }
    }

    private fun isApplicable(item: ComplianceOccurrence, currentJalaliYear: Int): Boolean = when (item.kind) {
        ComplianceKind.TAX_RETURN -> true
        ComplianceKind.SUPPORT_FUND -> LawyerLicenseIssuer.fromStored(profile.issuer) == LawyerLicenseIssuer.BarAssociation
        // If the expiry date fails to parse, runCatching turns it into null, so the renewal does
        // not apply.
        ComplianceKind.LICENSE_RENEWAL -> LawyerLicenseIssuer.fromStored(profile.issuer) != null && runCatching { JalaliDateConverter.parse(profile.licenseExpiryDate) }.getOrNull()?.year == currentJalaliYear
    }

    private fun occurrences(year: Int): List<ComplianceOccurrence> {
        // An unrecognised issuer also gets month 8, but isApplicable then drops its renewal.
        val renewalMonth = if (LawyerLicenseIssuer.fromStored(profile.issuer) == LawyerLicenseIssuer.JudiciaryCenter) 9 else 8
        return buildList {
            add(ComplianceOccurrence(ComplianceKind.LICENSE_RENEWAL, year.toString(), year, renewalMonth, 28, true))
            // Both tax reminders use the year as their period, so completing it stops both, and
            // requestCode adds the day to keep their alarms apart.
            listOf(1 to false, 28 to true).forEach { (day, advance) -> add(ComplianceOccurrence(ComplianceKind.TAX_RETURN, year.toString(), year, 3, day, advance)) }
            // month / 3 gives the quarter number, for example month 9 gives "1403-Q3".
            listOf(3, 6, 9, 12).forEach { month -> add(ComplianceOccurrence(ComplianceKind.SUPPORT_FUND, "$year-Q${month / 3}", year, month, 28, true)) }
        }
    }

    private fun schedule(item: ComplianceOccurrence, date: LocalDate) {
        val pending = PendingIntent.getBroadcast(context, requestCode(item), ProfessionalComplianceReceiver.intent(context, item), PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The alarm fires at 09:00 in the legal time zone.
        val millis = date.atTime(NOTIFICATION_HOUR, 0).atZone(ReminderDateTimeResolver.LEGAL_TIME_ZONE).toInstant().toEpochMilli()
        alarms.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, millis, pending)
    }

    private fun cancel(item: ComplianceOccurrence) {
        // FLAG_NO_CREATE returns null when no matching alarm was ever set, so there is nothing to
        // cancel.
        val pending = PendingIntent.getBroadcast(context, requestCode(item), ProfessionalComplianceReceiver.intent(context, item), PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        if (pending != null) {
            alarms.cancel(pending)
            pending.cancel()
        }
    }

    companion object {
        private const val NOTIFICATION_HOUR = 9
        /**
         * The mask clears the sign bit, so the code is never negative.
         */
        fun requestCode(item: ComplianceOccurrence): Int =
            "${item.kind.name}:${item.periodKey}:${item.day}".hashCode() and 0x7fffffff
    }
}
