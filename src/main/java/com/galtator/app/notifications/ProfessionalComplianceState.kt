/*
 * Stores completion flags in private preferences under the key "KIND:period", which matches the
 * kind and periodKey the scheduler checks. summary passes isCompleted to the factory together with
 * today's Jalali date.
 */
package com.galtator.app.notifications

import android.content.Context
import android.content.SharedPreferences
import com.galtator.app.data.profile.LawyerProfile
import com.galtator.app.domain.reminder.JalaliDateConverter
import java.time.LocalDate

class ProfessionalComplianceState(context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("professional_compliance", Context.MODE_PRIVATE)

    fun isCompleted(kind: ComplianceKind, period: String): Boolean = prefs.getBoolean("${kind.name}:$period", false)
    /**
     * apply updates the in-memory copy at once and writes to disk in the background, so a later
     * isCompleted call sees true right away.
     */
    fun complete(kind: ComplianceKind, period: String) { prefs.edit().putBoolean("${kind.name}:$period", true).apply() }

    fun summary(
        profile: LawyerProfile,
        today: LocalDate = LocalDate.now()
    ): ProfessionalComplianceSummary {
        return ProfessionalComplianceSummaryFactory.create(
            profile = profile,
            today = JalaliDateConverter.fromGregorianDate(today),
            isCompleted = ::isCompleted
        )
    }
}
